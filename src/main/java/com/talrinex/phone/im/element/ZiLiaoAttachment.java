/*
 * Carries the message created under the "sendFlower" tag: text, sender accid and nickname, message
 * id and type. The only constructor sets text, accid and nickname, so msgId and msgType stay null
 * until a setter or parseData fills them. parseData and packData map all five fields to same-named
 * JSON keys.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class ZiLiaoAttachment extends MyCustomAttachment implements Serializable {


    public ZiLiaoAttachment(String text, String accid, String nickname) {
        super("sendFlower");
        this.text = text;
        this.accid = accid;
        this.nickname = nickname;
    }

    private String accid;
    private String msgId;
    /**
     * This field hides the inherited msgType, so the accessors and JSON methods here use this
     * field.
     */
    private String msgType;
    private String text;
    private String nickname;

    @Override
    public void fromJson(JSONObject data) {
        super.fromJson(data);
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

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Every field is read with getString, so a missing key gives null and never an exception.
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.text = data.getString("text");
        this.nickname = data.getString("nickname");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("text", text);
        data.put("nickname", nickname);
        return data;
    }
}
