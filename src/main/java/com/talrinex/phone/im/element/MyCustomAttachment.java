/*
 * Base for the typed custom attachments: each subclass fixes its type string through the
 * constructor and supplies parseData and packData. fromJson skips parsing for null input, and
 * toJson wraps packData's result as {msgType, data} through CustomAttachParser.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class MyCustomAttachment implements MsgAttachment {

    protected String msgType;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    MyCustomAttachment(String type) {
        msgType = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(msgType, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();

    public String getType() {
        return msgType;
    }
}
