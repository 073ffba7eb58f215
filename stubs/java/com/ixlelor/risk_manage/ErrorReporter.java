// Stand-in for the instalment pay SDK com.ixlelor (missing classes, not served): only the members this app calls.
package com.ixlelor.risk_manage;

import com.ixlelor.base.LogUtils2;

public class ErrorReporter {
    /** Logs an error met while collecting device data. */
    public static void report(Exception e) {
        LogUtils2.logError("FqlPaySDK-Core", "report", e);
    }
}
