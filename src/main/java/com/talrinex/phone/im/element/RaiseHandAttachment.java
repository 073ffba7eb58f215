/*
 * Models the reply created under the "allowRaiseHand" tag, which carries a yes-or-no allow flag.
 * parseData and packData copy msgId, msgType and allow between the object and a fastjson
 * JSONObject.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/*{"allow":true,"msgId":"1234567","msgType":"allowRaiseHand"}*/

public class RaiseHandAttachment extends MyCustomAttachment implements Serializable {


    private String msgId;
    /**
     * This field hides the inherited msgType, so the accessors and JSON methods here use this
     * field.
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


    public RaiseHandAttachment() {
        super("allowRaiseHand");
    }

    public RaiseHandAttachment(String s) {
        this();
    }

    @Override
    protected void parseData(JSONObject data) {
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        // getBoolean returns null when allow is absent, and unboxing that null throws
        // NullPointerException; a string "true" or the number 1 becomes true.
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
