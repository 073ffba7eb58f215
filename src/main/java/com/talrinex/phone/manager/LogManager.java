package com.talrinex.phone.manager;

import android.util.Log;

import com.talrinex.phone.customview.FloatWindow.LogUtil;

import java.util.Map;

/**
 * Error reports: what went wrong (the request's url or a label), the request params, the server's
 * answer and the exception, written as one line to the error log.
 */
public class LogManager {

    private static final String TAG = "LogManager";

    private static void report(String kind, String where, Object params, String response, Throwable e) {
        StringBuilder report = new StringBuilder(kind).append(" at ").append(where);
        if (params != null) {
            report.append(" params=").append(params);
        }
        if (response != null) {
            report.append(" response=").append(response);
        }
        if (e != null) {
            report.append(" exception=").append(Log.getStackTraceString(e));
        }
        LogUtil.e(TAG, report.toString());
    }

    /** The answer could not be handled (an exception while reading it). */
    public static void reportExceptionError(Map<?, ?> params, String response, Exception e, String url) {
        report("exception", url, params, response, e);
    }

    /** The request failed (network or server). */
    public static void reportSystemError(Map<?, ?> params, Exception e, String url) {
        report("system", url, params, null, e);
    }

    public static void reportSystemError(Exception e, String url) {
        report("system", url, null, null, e);
    }

    /** The server answered with a failure status. */
    public static void reportDataError(Map<?, ?> params, String response, String url) {
        report("data", url, params, response, null);
    }

    public static void reportError(Exception e, String label) {
        report("error", label, null, null, e);
    }

    public static void reportError(String message, String label) {
        report("error", label, null, message, null);
    }

    public static void reportError(String response, Exception e, String label) {
        report("error", label, null, response, e);
    }

    public static void reportError(Map<?, ?> params, Exception e, String label) {
        report("error", label, params, null, e);
    }

    /** A failure answer (response), the request (url or label) and its status or description. */
    public static void reportError(String response, String where, String status) {
        report("error " + status, where, null, response, null);
    }
}
