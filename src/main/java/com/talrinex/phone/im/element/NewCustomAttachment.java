/*
 * A generic attachment built from raw JSON text: the constructor parses the text and takes accid,
 * msgId, msgType, nickname and a nested msg object from its top level. getInnerBean converts that
 * msg object into a class the caller chooses. toJson writes the same five keys back as one flat
 * object, without the {msgType, data} wrapper that MyCustomAttachment uses.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

public class NewCustomAttachment<T> implements MsgAttachment, Serializable {


    private String accid;
    private String msgId;
    private String msgType;
    private String nickname;
    /**
     * Holds the raw text given to the constructor, or null if parsing it threw; packData does not
     * write it.
     */
    private String content;

    private JSONObject msg;

    /**
     * Returns null both when no msg object was read and when conversion throws. For example msg
     * {"name":"a"} and a bean class with a name property give a bean whose name is a.
     */
    public T getInnerBean(Class<T> tClass) {
        if (msg == null) {
            return null;
        }
        try {
            return JSONObject.toJavaObject(msg, tClass);
        } catch (Exception e) {
            return null;
        }
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public JSONObject getMsg() {
        return msg;
    }

    public void setMsg(JSONObject msg) {
        this.msg = msg;
    }

    public NewCustomAttachment(String content) {
        try {
            this.content = content;
            JSONObject object = JSON.parseObject(content);
            fromJson(object);
        } catch (Exception e) {
            this.content = null;
        }
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // No wrapper is added, so the sent text is just packData's five keys.
        return CustomAttachParserNew.packData(packData());
    }

    protected void parseData(JSONObject data) {
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        // getJSONObject yields null when msg is absent, which getInnerBean then reports as null.
        msg = data.getJSONObject("msg");
        nickname = data.getString("nickname");
    }

    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("nickname", nickname);
        data.put("msg", msg);
        return data;
    }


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

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

}
