// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.log;

import android.util.Log;

public class PolyvCommonLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
