// Stand-in for the Flutter engine io.flutter (not served): only the members this app calls.
package io.flutter.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain view standing for a Flutter page. Its first frame is reported as soon as a listener is
 * added. It holds the channels' handlers, so send delivers a call as the Dart side would make it.
 * The page has one route, so popping it closes the activity.
 */
public class FlutterView extends FrameLayout implements BinaryMessenger {
    private final Activity activity;
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public interface FirstFrameListener {
        void onFirstFrame();
    }

    public FlutterView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void addFirstFrameListener(final FirstFrameListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFirstFrame();
            }
        });
    }

    public void popRoute() {
        activity.finish();
    }

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, result);
        } else if (result != null) {
            result.notImplemented();
        }
    }
}
