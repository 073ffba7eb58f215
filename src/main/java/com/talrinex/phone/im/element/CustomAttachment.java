/*
 * Fallback attachment that holds a message's raw text and returns it unchanged from toJson,
 * whatever the send flag.
 */
package com.talrinex.phone.im.element;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class CustomAttachment implements MsgAttachment {

    protected String content;

    public CustomAttachment(String content) {
        this.content = content;
    }

    @Override
    public String toJson(boolean send) {
        return content;
    }

    public String getContent() {
        return content;
    }
}
