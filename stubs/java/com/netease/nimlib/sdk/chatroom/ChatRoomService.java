// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Chat rooms kept in memory: any room can be entered once logged in; messages sent are stored in
 * the room history and answered with success (their status goes to the status observers; the
 * receive observers get only other members' messages, see receiveMessage).
 */
public class ChatRoomService {
    private final Map<String, List<ChatRoomMessage>> history = new HashMap<>();
    private final Map<String, List<ChatRoomMember>> members = new HashMap<>();

    private ChatRoomServiceObserver observer() {
        return NIMClient.getService(ChatRoomServiceObserver.class);
    }

    private synchronized List<ChatRoomMessage> history(String roomId) {
        List<ChatRoomMessage> list = history.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            history.put(roomId, list);
        }
        return list;
    }

    private synchronized List<ChatRoomMember> members(String roomId) {
        List<ChatRoomMember> list = members.get(roomId);
        if (list == null) {
            list = new ArrayList<>();
            members.put(roomId, list);
        }
        return list;
    }

    public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
        return enterChatRoomEx(data, 0);
    }

    /** Fails (302) when not logged in; the member's nick is the account. */
    public AbortableFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        // The retryCount argument is ignored in this stub, and entering happens once, whereas the
        // SDK retries entering the room up to that many times.
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (account == null) {
            return new AbortableFuture<>(ResponseCode.RES_EUNKNOWN, null);
        }
        String roomId = data.getRoomId();
        Object avatar = data.getExtension() == null ? null : data.getExtension().get("headIcon");
        ChatRoomMember me = new ChatRoomMember(roomId, account, MemberType.NORMAL, account,
                avatar == null ? null : avatar.toString(), data.getExtension(), System.currentTimeMillis());
        exitChatRoom(roomId);
        members(roomId).add(me);
        observer().onlineStatus.deliver(new ChatRoomStatusChangeData(StatusCode.LOGINED, roomId));
        return new AbortableFuture<>(ResponseCode.RES_SUCCESS,
                new EnterChatRoomResultData(roomId, me, new ChatRoomInfo(roomId, members(roomId).size())));
    }

    public void exitChatRoom(String roomId) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        List<ChatRoomMember> list = members(roomId);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAccount().equals(account)) {
                list.remove(i);
            }
        }
    }

    /**
     * This stub always answers 0, whereas the SDK gives the error code with which entering this
     * room last failed.
     */
    public int getEnterErrorCode(String roomId) {
        return 0;
    }

    /** My sender info in a room (null when not in it). */
    ChatRoomMessageExtension myExtension(String roomId) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        for (ChatRoomMember member : members(roomId)) {
            if (member.getAccount().equals(account)) {
                return new ChatRoomMessageExtension(member.getNick(), member.getAvatar());
            }
        }
        return null;
    }

    /**
     * The resend flag is ignored, and every message is marked a success at once in this stub,
     * unlike the SDK, which sends it to the server and can report a failure.
     */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        message.setStatus(MsgStatusEnum.success);
        if (!history(message.getSessionId()).contains(message)) {
            history(message.getSessionId()).add(message);
        }
        observer().msgStatus.deliver(message);
        return InvocationFuture.success(null);
    }

    /** Test helper: a message from another member arrives (see MessageImpl.setFrom). */
    public void receiveMessage(ChatRoomMessage message) {
        history(message.getSessionId()).add(message);
        observer().receiveMessage.deliver(Collections.singletonList(message));
    }

    /** Test helper: a custom message from another member; its JSON goes through the registered parser. */
    public void receiveCustomMessage(String roomId, String account, String json) {
        ChatRoomMessage message = new ChatRoomMessage(roomId, MsgTypeEnum.custom, System.currentTimeMillis());
        message.setFrom(account, account);
        message.setAttachment(NIMClient.getService(MsgService.class).parseAttachment(json));
        receiveMessage(message);
    }

    /** QUERY_OLD: messages before time (0 = now), newest first; QUERY_NEW: after time, oldest first. */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long time, int limit,
                                                                      QueryDirectionEnum direction) {
        List<ChatRoomMessage> result = new ArrayList<>();
        List<ChatRoomMessage> list = new ArrayList<>(history(roomId));
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        if (old) {
            Collections.reverse(list);
        }
        for (ChatRoomMessage message : list) {
            boolean fits = old ? time <= 0 || message.getTime() < time : message.getTime() > time;
            if (fits && result.size() < limit) {
                result.add(message);
            }
        }
        return InvocationFuture.success(result);
    }

    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        return InvocationFuture.success(new ChatRoomInfo(roomId, members(roomId).size()));
    }

    /** The members now in the room (whatever the query type and time). */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        // The query type and time arguments are ignored in this stub, whereas the SDK filters
        // members by the query type and pages from the given time.
        List<ChatRoomMember> list = new ArrayList<>(members(roomId));
        return InvocationFuture.success(list.subList(0, Math.min(limit, list.size())));
    }

    /** Downloads the file of the message on a background thread; progress and status go to the observers. */
    public AbortableFuture<Void> downloadAttachment(final ChatRoomMessage message, boolean thumb) {
        // The thumb flag is ignored, so the full file is always fetched, whereas in the SDK a true
        // thumb downloads only the thumbnail.
        if (!(message.getAttachment() instanceof FileAttachment) || ((FileAttachment) message.getAttachment()).getUrl() == null) {
            return new AbortableFuture<>(ResponseCode.RES_ENONEXIST, null);
        }
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        message.setAttachStatus(AttachStatusEnum.transferring);
        new Thread(() -> {
            try {
                File file = new File(attachment.getPathForSave());
                file.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(attachment.getUrl()).openConnection();
                long total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        observer().attachmentProgress.deliver(new AttachmentProgress(message.getUuid(), done, Math.max(total, done)));
                    }
                }
                attachment.setPath(file.getAbsolutePath());
                message.setAttachStatus(AttachStatusEnum.transferred);
            } catch (Exception e) {
                message.setAttachStatus(AttachStatusEnum.fail);
            }
            observer().msgStatus.deliver(message);
        }).start();
        return new AbortableFuture<>(ResponseCode.RES_SUCCESS, null);
    }
}
