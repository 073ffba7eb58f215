/*
 * Models a sendFlower custom message carrying sender account id, message id, type and nickname.
 * The fields come either from the five-argument constructor or from parseData through the base
 * fromJson, and packData returns them as a flat object that the base toJson wraps under data.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 自定义消息体，送花
 */
public class FlowerAttachment extends MyCustomAttachment implements Serializable {
    private String accid;
    private String msgId;
    /**
     * Hides the base msgType; getMsgType returns this value, while getType stays sendFlower.
     */
    private String msgType;
    private String nickname;

    public FlowerAttachment() {
        super("sendFlower");
    }

    /**
     * The first argument is ignored. The rest are stored directly without any JSON parsing.
     */
    public FlowerAttachment(String s, String accid, String msgId, String msgType, String nickname) {
        this();
        this.accid = accid;
        this.msgId = msgId;
        this.msgType = msgType;
        this.nickname = nickname;
    }

    @Override
    public void fromJson(JSONObject data) {
        super.fromJson(data);
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getString returns null for a missing key, so absent keys leave the field null
        // instead of failing.
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        nickname = data.getString("nickname");
    }

    @Override
    protected JSONObject packData() {

        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("nickname", nickname);
        return data;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
