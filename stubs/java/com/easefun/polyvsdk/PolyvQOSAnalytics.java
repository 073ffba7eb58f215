// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk;

import android.util.Log;

/** Quality-of-service reports go to the maker's statistics server; the stand-in only logs them. */
public class PolyvQOSAnalytics {

    public static String getQOSAnalyticsParam() {
        return "";
    }

    public static void error(String pid, String vid, String errorType, String domain, String uri, String status,
                             String session, String param, String errorMessage, String extra) {
        Log.e("PolyvQOSAnalytics", errorType + " vid=" + vid + " " + errorMessage + " " + extra);
    }
}
