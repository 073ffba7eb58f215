// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class ChatRoomMessageBuilder {

    private static ChatRoomMessage create(String roomId, MsgTypeEnum type) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, type, System.currentTimeMillis());
        message.setChatRoomMessageExtension(NIMClient.getService(ChatRoomService.class).myExtension(roomId));
        return message;
    }

    public static ChatRoomMessage createChatRoomTextMessage(String roomId, String text) {
        ChatRoomMessage message = create(roomId, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    public static ChatRoomMessage createChatRoomCustomMessage(String roomId, MsgAttachment attachment) {
        ChatRoomMessage message = create(roomId, MsgTypeEnum.custom);
        message.setAttachment(attachment);
        return message;
    }

    /** A placeholder carrying only a time (a query anchor). */
    public static ChatRoomMessage createEmptyChatRoomMessage(String roomId, long time) {
        return new ChatRoomMessage(roomId, MsgTypeEnum.text, time);
    }
}
