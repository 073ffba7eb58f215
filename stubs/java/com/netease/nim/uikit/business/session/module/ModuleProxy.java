// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/** What the message panels ask of the screen that holds them. */
public interface ModuleProxy {
    /** Sends the message; true when it was accepted. */
    boolean sendMessage(IMMessage message);

    void shouldCollapseInputPanel();

    boolean isLongClickEnabled();
}
