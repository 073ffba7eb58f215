// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

/** Why the user was put out of a room; the stand-in never does. */
public class ChatRoomKickOutEvent {
    private final String roomId;
    private final ChatRoomKickOutReason reason;

    public enum ChatRoomKickOutReason {
        ROOM_DISMISSED(1), BLACKLISTED(2), LOGIN_ELSEWHERE(3);

        private final int value;

        ChatRoomKickOutReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public ChatRoomKickOutEvent(String roomId, ChatRoomKickOutReason reason) {
        this.roomId = roomId;
        this.reason = reason;
    }

    public String getRoomId() {
        return roomId;
    }

    public ChatRoomKickOutReason getReason() {
        return reason;
    }
}
