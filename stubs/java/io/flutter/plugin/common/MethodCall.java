// Stand-in for the Flutter engine io.flutter (not served): only the members this app calls.
package io.flutter.plugin.common;

import java.util.Map;

import org.json.JSONObject;

/** A call by method name; the arguments are a Map or a JSONObject of named values (or null). */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The named argument, or null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments instanceof Map) {
            return (T) ((Map<?, ?>) arguments).get(key);
        } else if (arguments instanceof JSONObject) {
            return (T) ((JSONObject) arguments).opt(key);
        }
        return null;
    }
}
