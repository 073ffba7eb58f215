// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.impl;

import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;

public class NimUIKitImpl {
    private static MsgRevokeFilter msgRevokeFilter;

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }
}
