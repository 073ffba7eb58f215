// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, audio, file, notification, tip, custom, robot
}
