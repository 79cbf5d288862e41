package sa;

/**
 * Stand-in for Flutter's MethodChannel: a named channel on a messenger.
 */
public class k_2 {
    /** MethodCallHandler. */
    public interface c_2 {
        void a(j_2 call, d_2 result);
    }

    /** Result: a success, an error, or not implemented. */
    public interface d_2 {
        void a(Object result);

        void b(String code, String message, Object details);

        void c();
    }

    final sa.c_2 messenger;
    final String name;

    public k_2(sa.c_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the channel's handler; null removes it. */
    public void e(c_2 handler) {
        if (handler == null) {
            messenger.handlers.remove(name);
        } else {
            messenger.handlers.put(name, handler);
        }
    }

    /** Sends a call to the Flutter side. */
    public void c(String method, Object arguments) {
        sa.c_2.flutter.send(name, method, arguments);
    }
}
