/*
 * Models a classMute custom message with a message id, a type and a mute value, all kept as
 * strings; the base class fills them through parseData and sends them through packData.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 自定义消息体，禁言
 */
public class ClassMuteAttachment extends MyCustomAttachment implements Serializable {
    /**
     * msgType here hides the base field, so getMsgType reports the parsed value while getType
     * stays classMute.
     */
    private String msgId, msgType, mute;

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Reads the mute field under the name allow; the value is the raw string taken from the mute
     * key.
     */
    public String getAllow() {
        return mute;
    }

    public void setAllow(String mute) {
        this.mute = mute;
    }

    public ClassMuteAttachment() {
        super("classMute");
    }

    public ClassMuteAttachment(String s) {
        this();
    }

    @Override
    protected void parseData(JSONObject data) {
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        mute = data.getString("mute");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("mute", mute);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        return data;
    }
}
