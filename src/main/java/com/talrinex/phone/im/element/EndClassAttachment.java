/*
 * Models a classOver custom message with a message id, type, class id and an outRoom flag. The
 * base fromJson fills these through parseData, and packData returns them for sending.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 自定义消息体，下课
 */
public class EndClassAttachment extends MyCustomAttachment implements Serializable {
    /**
     * msgType hides the base field, so getMsgType gives the parsed value while getType stays
     * classOver.
     */
    private String msgId, msgType, classId;
    private boolean outRoom;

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

    public boolean isOutRoom() {
        return outRoom;
    }

    public void setOutRoom(boolean outRoom) {
        this.outRoom = outRoom;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public EndClassAttachment() {
        super("classOver");
    }

    public EndClassAttachment(String s) {
        this();
    }

    @Override
    protected void parseData(JSONObject data) {
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        classId = data.getString("classId");
        // The check avoids unboxing a null Boolean from getBoolean when the key is missing. It
        // searches the whole serialised text, so it also passes when outRoom appears only inside
        // another value.
        if (data.toString().contains("outRoom")) {
            outRoom = data.getBoolean("outRoom");
        } else {
            outRoom = false;
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("classId", classId);
        // Always written, so input that lacked outRoom goes out with false.
        data.put("outRoom", outRoom);
        return data;
    }
}
