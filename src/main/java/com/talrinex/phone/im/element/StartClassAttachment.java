/*
 * Represents the notice created under the "classStart" tag. parseData and packData copy msgId,
 * msgType and classId between the object and a fastjson JSONObject using same-named keys.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

//{"msgType":"classStart","msgId":"1234567","classId":"具体id"}

public class StartClassAttachment extends MyCustomAttachment implements Serializable {
    public StartClassAttachment() {
        super("classStart");
    }

    public StartClassAttachment(String s) {
        this();
    }

    private String msgId;
    /**
     * This field hides the inherited msgType, so the accessors and JSON methods use this copy.
     */
    private String msgType;
    private String classId;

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

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        // classId is kept as text here, unlike the int in PushAttachment. getString calls toString
        // on whatever is stored, so a numeric 42 becomes "42", and a missing key leaves null
        // instead of throwing.
        this.classId = data.getString("classId");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("classId", classId);
        return data;
    }
}
