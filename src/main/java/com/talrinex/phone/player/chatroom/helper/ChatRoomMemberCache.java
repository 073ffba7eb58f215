/*
 * Remembers the user's own member record per chat room in a lazily created singleton. The map is
 * keyed by room id, so each room keeps one record. Saving again replaces it, and clearRoomCache
 * forgets it.
 */
package com.talrinex.phone.player.chatroom.helper;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's own member record per chat room, kept from entering the room until leaving it.
 */
public class ChatRoomMemberCache {
    private static ChatRoomMemberCache sInstance;

    private Map<String, ChatRoomMember> mMyMembers = new HashMap<>();

    public static synchronized ChatRoomMemberCache getInstance() {
        if (sInstance == null) {
            sInstance = new ChatRoomMemberCache();
        }
        return sInstance;
    }

    public void saveMyMember(ChatRoomMember member) {
        // Keyed by the record's own room id. ChatRoomMsgViewHolderBase reads it back to name the
        // user's sent messages.
        mMyMembers.put(member.getRoomId(), member);
    }

    public ChatRoomMember getMyMember(String roomId) {
        return mMyMembers.get(roomId);
    }

    public void clearRoomCache(String roomId) {
        mMyMembers.remove(roomId);
    }
}
