/*
 * Models the reply created under the "allowSendPicture" tag, which carries a yes-or-no allow flag.
 * parseData and packData copy msgId, msgType and allow between the object and a fastjson
 * JSONObject.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/*{"allow":true,"msgId":"1234567","msgType":"allowSendPicture"}*/

public class SendPictureAttachment extends MyCustomAttachment implements Serializable {

    private String msgId;
    /**
     * This field hides the inherited field of the same name, and the getter, setter and JSON
     * methods all read this one.
     */
    private String msgType;
    private boolean allow;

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

    public boolean getAllow() {
        return allow;
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }


    public SendPictureAttachment() {
        super("allowSendPicture");
    }

    public SendPictureAttachment(String s) {
        this();
    }

    @Override
    protected void parseData(JSONObject data) {
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        // If allow is missing, getBoolean returns null and unboxing it throws
        // NullPointerException, so senders must include the key.
        this.allow = data.getBoolean("allow");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("allow", allow);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        return data;
    }
}
