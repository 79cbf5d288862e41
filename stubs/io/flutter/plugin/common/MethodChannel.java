package io.flutter.plugin.common;

/**
 * Stand-in for Flutter's MethodChannel: a named channel on a messenger.
 */
public class MethodChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** Result: a success, an error, or not implemented. */
    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    final BinaryMessenger messenger;
    final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Sets the channel's handler; null removes it. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        if (handler == null) {
            messenger.handlers.remove(name);
        } else {
            messenger.handlers.put(name, handler);
        }
    }

    /** Sends a call to the Flutter side. */
    public void invokeMethod(String method, Object arguments) {
        // Skips this channel's messenger for the static sink; Flutter sends the encoded call
        // through the messenger.
        BinaryMessenger.flutter.send(name, method, arguments);
    }
}
