// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ObserverList;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;

import java.util.List;

/** Keeps the chat room observers; ChatRoomService delivers to them. */
public class ChatRoomServiceObserver {
    final ObserverList<List<ChatRoomMessage>> receiveMessage = new ObserverList<>();
    final ObserverList<ChatRoomMessage> msgStatus = new ObserverList<>();
    final ObserverList<AttachmentProgress> attachmentProgress = new ObserverList<>();
    final ObserverList<ChatRoomStatusChangeData> onlineStatus = new ObserverList<>();
    final ObserverList<ChatRoomKickOutEvent> kickOutEvent = new ObserverList<>();

    /** New messages of any room: those received and (echoed) those sent. */
    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        receiveMessage.register(observer, register);
    }

    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        msgStatus.register(observer, register);
    }

    public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
        attachmentProgress.register(observer, register);
    }

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        onlineStatus.register(observer, register);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        kickOutEvent.register(observer, register);
    }
}
