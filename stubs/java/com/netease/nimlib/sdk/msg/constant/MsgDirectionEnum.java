// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
