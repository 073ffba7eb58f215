// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk;

public class ResponseCode {
    public static final int RES_SUCCESS = 200;
    public static final int RES_EUNKNOWN = 302;
    public static final int RES_ENONEXIST = 404;
    public static final int RES_EXCEPTION = 1000;
}
