package com.ixlelor.risk_manage;

import android.util.Log;

/**
 * Reports an exception caught while reading the device's storage facts: written to the error log.
 */
public class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    public static void report(Exception e) {
        Log.e(TAG, "storage check failed", e);
    }
}
