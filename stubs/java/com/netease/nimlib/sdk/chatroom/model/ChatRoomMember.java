// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.chatroom.constant.MemberType;

import java.util.Map;

/** A member of a chat room as last seen (online, not muted, not blacklisted when made). */
public class ChatRoomMember {
    private String roomId;
    private final String account;
    private final MemberType memberType;
    private final String nick;
    private final String avatar;
    private final Map<String, Object> extension;
    private final long enterTime;

    public ChatRoomMember(String roomId, String account, MemberType memberType, String nick, String avatar,
                          Map<String, Object> extension, long enterTime) {
        this.roomId = roomId;
        this.account = account;
        this.memberType = memberType;
        this.nick = nick;
        this.avatar = avatar;
        this.extension = extension;
        this.enterTime = enterTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAccount() {
        return account;
    }

    public MemberType getMemberType() {
        return memberType;
    }

    public int getMemberLevel() {
        return 0;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    /**
     * Online, blacklist, mute and temporary-mute state are fixed values in this stub, unlike the
     * SDK, whose member object reports each member's actual state in the room.
     */
    public boolean isOnline() {
        return true;
    }

    public long getEnterTime() {
        return enterTime;
    }

    public long getUpdateTime() {
        return enterTime;
    }

    public boolean isInBlackList() {
        return false;
    }

    public boolean isMuted() {
        return false;
    }

    public boolean isTempMuted() {
        return false;
    }

    public long getTempMuteDuration() {
        return 0;
    }

    public boolean isValid() {
        return true;
    }
}
