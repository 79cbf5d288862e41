package io.flutter.plugin.common;

import java.util.Map;

/**
 * Stand-in for Flutter's MethodCall: a method name and a map of arguments.
 */
public class MethodCall {
    public final String method;
    final Map<String, Object> arguments;

    public MethodCall(String method, Map<String, Object> arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        // Null arguments throw here; Flutter's MethodCall gives null.
        return (T) arguments.get(key);
    }

    public boolean hasArgument(String key) {
        return arguments.containsKey(key);
    }
}
