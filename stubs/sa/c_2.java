package sa;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's BinaryMessenger: holds a handler per channel name and hands each call
 * from the Flutter side to it; what the app sends goes to {@link #flutter}, the Flutter side.
 */
public class c_2 {
    /** The Flutter side, which receives what the app sends on any channel. */
    public interface Sink {
        void send(String channel, String method, Object arguments);
    }

    public static Sink flutter = (channel, method, arguments) -> {
    };

    final Map<String, k_2.c_2> handlers = new HashMap<>();

    /** A call from the Flutter side: a channel with no handler answers not implemented. */
    public void call(String channel, j_2 call, k_2.d_2 result) {
        k_2.c_2 handler = handlers.get(channel);
        if (handler == null) {
            result.c();
            return;
        }
        try {
            handler.a(call, result);
        } catch (RuntimeException e) {
            result.b("error", e.getMessage(), null);
        }
    }
}
