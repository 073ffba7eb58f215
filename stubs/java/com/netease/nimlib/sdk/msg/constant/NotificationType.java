// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.msg.constant;

/** What a chat room notification reports. */
public enum NotificationType {
    ChatRoomMemberIn, ChatRoomMemberExit, ChatRoomMemberBlackAdd, ChatRoomMemberKicked,
    ChatRoomMemberMuteAdd, ChatRoomMemberMuteRemove, ChatRoomRoomMuted, ChatRoomRoomDeMuted
}
