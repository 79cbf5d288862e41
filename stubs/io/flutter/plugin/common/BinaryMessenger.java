package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Flutter's BinaryMessenger: holds a handler per channel name and hands each call
 * from the Flutter side to it; what the app sends goes to {@link #flutter}, the Flutter side.
 */
public class BinaryMessenger {
    /** The Flutter side, which receives what the app sends on any channel. */
    public interface Sink {
        void send(String channel, String method, Object arguments);
    }

    public static Sink flutter = (channel, method, arguments) -> {
    };

    final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    /** A call from the Flutter side: a channel with no handler answers not implemented. */
    public void call(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, result);
        } catch (RuntimeException e) {
            result.error("error", e.getMessage(), null);
        }
    }
}
