// Stand-in for the Flutter engine io.flutter (not served): only the members this app calls.
package io.flutter.plugin.common;

/**
 * Carries method calls between the Dart side and the app. A call the Dart side makes on a
 * channel is delivered with send to the handler set for that channel name.
 */
public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result result);
}
