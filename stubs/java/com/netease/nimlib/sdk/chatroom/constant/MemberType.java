// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.chatroom.constant;

/** A member's role in a chat room. */
public enum MemberType {
    NORMAL(0), CREATOR(1), ADMIN(2), GUEST(3);

    private final int value;

    MemberType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static MemberType typeOfValue(int value) {
        for (MemberType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NORMAL;
    }
}
