// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/** System messages kept in memory (added by tests with receiveSystemMessage). */
public class SystemMessageService {
    private final List<SystemMessage> messages = new ArrayList<>();

    /** Test helper: a system message arrives. */
    public synchronized void receiveSystemMessage(SystemMessage message) {
        messages.add(0, message);
    }

    /** Newest first. */
    public synchronized List<SystemMessage> querySystemMessagesBlock(int offset, int limit) {
        return new ArrayList<>(messages.subList(Math.min(offset, messages.size()), Math.min(offset + limit, messages.size())));
    }

    public synchronized void deleteSystemMessage(long messageId) {
        messages.remove(find(messageId));
    }

    /** Read state is not kept. */
    public void setSystemMessageRead(long messageId) {
    }

    public synchronized void setSystemMessageStatus(long messageId, SystemMessageStatus status) {
        SystemMessage message = find(messageId);
        if (message != null) {
            message.setStatus(status);
        }
    }

    private SystemMessage find(long messageId) {
        for (SystemMessage message : messages) {
            if (message.getMessageId() == messageId) {
                return message;
            }
        }
        return null;
    }
}
