/*
 * Logs the milliseconds between startRecord and stopRecrd, using one static start time shared by
 * all callers.
 */
package com.talrinex.phone.util;

import android.util.Log;

public class LaunchTimer {
    private static long sTime;

    public static void startRecord() {
        sTime = System.currentTimeMillis();
    }

    public static void stopRecrd() {
        long diff = System.currentTimeMillis() - sTime;
        Log.e("LaunchTime", "diff: " + diff);
    }
}
