// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** Tells which messages may not be revoked. */
public interface MsgRevokeFilter {
    boolean shouldIgnore(IMMessage message);
}
