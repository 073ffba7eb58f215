/*
 * Custom IM message carrying a single text under the type normalText. parseData reads content from
 * a JSON object, and packData writes it back as an object holding only content. toJson ignores
 * both packData and the send flag and builds its string through CustomAttachParser.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 自定义消息体，normalText: a short chat text sent as a custom message.
 */
public class ChatTextAttachment extends MyCustomAttachment implements Serializable {
    private String content;

    /**
     * Fixes the message type; content stays null until it is set or parsed.
     */
    public ChatTextAttachment() {
        super("normalText");
    }

    public ChatTextAttachment(String content) {
        this();
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        return data;
    }

    /**
     * The flat form {"msgType":"normalText","content":...} that both parsers read back.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(msgType, content);
    }
}
