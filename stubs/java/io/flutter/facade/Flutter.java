// Stand-in for the Flutter engine io.flutter (not served): only the members this app calls.
package io.flutter.facade;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;

import io.flutter.view.FlutterView;

public class Flutter {
    /** A FlutterView for the route; no Dart code runs behind it, so the route is not used. */
    public static FlutterView createView(Activity activity, Lifecycle lifecycle, String initialRoute) {
        return new FlutterView(activity);
    }
}
