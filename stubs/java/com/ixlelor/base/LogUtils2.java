// Stand-in for the instalment pay SDK com.ixlelor (missing classes, not served): only the members this app calls.
package com.ixlelor.base;

import android.util.Log;

public class LogUtils2 {
    public static void logError(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
