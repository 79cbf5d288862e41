package sa;

import java.util.Map;

/**
 * Stand-in for Flutter's MethodCall: a method name and a map of arguments.
 */
public class j_2 {
    public final String a;
    final Map<String, Object> arguments;

    public j_2(String method, Map<String, Object> arguments) {
        this.a = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T a(String key) {
        return (T) arguments.get(key);
    }

    public boolean c(String key) {
        return arguments.containsKey(key);
    }
}
