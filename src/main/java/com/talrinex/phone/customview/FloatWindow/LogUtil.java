package com.talrinex.phone.customview.FloatWindow;

import android.util.Log;

/**
 * The app's log: debug and error lines, with a tag or under the default one.
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
