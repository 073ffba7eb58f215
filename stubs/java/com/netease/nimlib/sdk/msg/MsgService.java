// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One-to-one messages kept in memory per contact. Sent messages are stored, answered with
 * success and echoed to the receive observers; received ones (receiveMessage) count as unread
 * until clearUnreadCount.
 */
public class MsgService {
    private final Map<String, List<IMMessage>> history = new HashMap<>();
    private final Map<String, Integer> unread = new HashMap<>();
    private final Map<String, RecentContact> recents = new LinkedHashMap<>();
    private MsgAttachmentParser parser;

    private MsgServiceObserve observer() {
        return NIMClient.getService(MsgServiceObserve.class);
    }

    /** Kept for custom attachments; the in-process messages carry their attachment objects. */
    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** An incoming custom message's attachment, read from its JSON by the registered parser. */
    public MsgAttachment parseAttachment(String json) {
        return parser.parse(json);
    }

    /**
     * The send finishes at once with success and no server round trip, and the resend flag is
     * ignored; in the SDK the status settles only when the server answers, and a send can end in
     * fail.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        message.setStatus(MsgStatusEnum.success);
        store(message);
        observer().msgStatus.deliver(message);
        return InvocationFuture.success(null);
    }

    /** Test helper: a message from the contact arrives (see MessageImpl.setFrom). */
    public void receiveMessage(IMMessage message) {
        Integer count = unread.get(message.getSessionId());
        unread.put(message.getSessionId(), count == null ? 1 : count + 1);
        store(message);
    }

    private synchronized void store(IMMessage message) {
        List<IMMessage> list = history.get(message.getSessionId());
        if (list == null) {
            list = new ArrayList<>();
            history.put(message.getSessionId(), list);
        }
        if (!list.contains(message)) {
            list.add(message);
        }
        observer().receiveMessage.deliver(Collections.singletonList(message));
        updateRecent(message.getSessionId(), message.getSessionType());
    }

    private synchronized void updateRecent(String contactId, SessionTypeEnum sessionType) {
        List<IMMessage> list = history.get(contactId);
        IMMessage last = list == null || list.isEmpty() ? null : list.get(list.size() - 1);
        Integer count = unread.get(contactId);
        recents.remove(contactId);
        recents.put(contactId, new RecentContact(contactId, sessionType, last == null ? null : last.getFromAccount(),
                last == null ? null : last.getContent(), last == null ? 0 : last.getTime(), count == null ? 0 : count));
        observer().recentContact.deliver(Collections.singletonList(recents.get(contactId)));
    }

    /** Most recent conversation first. */
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        List<RecentContact> list = new ArrayList<>(recents.values());
        Collections.reverse(list);
        return InvocationFuture.success(list);
    }

    /** Up to limit messages of the anchor's conversation before (QUERY_OLD) or after it, oldest first. */
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                         int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        List<IMMessage> list = history.get(anchor.getSessionId());
        for (int i = 0; list != null && i < list.size(); i++) {
            long time = list.get(i).getTime();
            if (direction == QueryDirectionEnum.QUERY_OLD ? anchor.getTime() <= 0 || time < anchor.getTime() : time > anchor.getTime()) {
                result.add(list.get(i));
            }
        }
        if (result.size() > limit) {
            result = direction == QueryDirectionEnum.QUERY_OLD ? result.subList(result.size() - limit, result.size()) : result.subList(0, limit);
        }
        if (!asc) {
            Collections.reverse(result);
        }
        return InvocationFuture.success(result);
    }

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (int count : unread.values()) {
            total += count;
        }
        return total;
    }

    public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
        unread.remove(account);
        if (recents.containsKey(account)) {
            updateRecent(account, sessionType);
        }
    }

    public synchronized void deleteChattingHistory(IMMessage message) {
        List<IMMessage> list = history.get(message.getSessionId());
        if (list != null) {
            list.remove(message);
        }
    }

    /** No words are banned locally: always operator 0 (pass). */
    public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
        return new LocalAntiSpamResult(0);
    }
}
