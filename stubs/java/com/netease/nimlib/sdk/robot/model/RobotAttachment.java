// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.robot.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** A robot message; the stand-in has no robots, so none is ever created. */
public class RobotAttachment implements MsgAttachment {

    public boolean isRobotSend() {
        return false;
    }

    @Override
    public String toJson(boolean send) {
        return "{}";
    }
}
