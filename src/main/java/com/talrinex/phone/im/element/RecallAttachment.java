package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 撤回消息: replaces a recalled message and shows only its notice text.
 */
public class RecallAttachment extends MyCustomAttachment implements Serializable {
    private String text;

    public RecallAttachment() {
        super("recallMessage");
    }

    public RecallAttachment(String text) {
        this();
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void parseData(JSONObject data) {
        text = data.getString("text");
    }

    /**
     * Flat: msgType and text side by side, as CustomAttachParser reads them.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msgType", msgType);
        data.put("text", text);
        return data;
    }

    @Override
    public String toJson(boolean send) {
        return packData().toJSONString();
    }
}
