/*
 * Models a followOne custom message whose fields can be read from JSON but whose outgoing text is
 * fixed.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 自定义消息体，followOne
 */
public class ChatSendOneAttachment extends MyCustomAttachment implements Serializable {
    private String content = "1";
    /**
     * Hides the base msgType, so getMsgType returns the parsed value, not followOne.
     */
    private String msgType;

    public ChatSendOneAttachment() {
        super("followOne");
    }

    public ChatSendOneAttachment(String s) {
        this();
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.getString("content");
        msgType = data.getString("msgType");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("content", content);
        data.put("msgType", msgType);
        return data;
    }

    /**
     * Skips content, msgType and packData entirely: the sent text is always
     * {"msgType":"followOne","content":"1"}, with no data wrapper.
     */
    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData("followOne", "1");
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
}
