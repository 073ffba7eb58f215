/*
 * Abstract base for attachments identified by an int type, implementing the IM SDK's MsgAttachment
 * interface. Subclasses supply parseData and packData; fromJson feeds incoming data in, and toJson
 * sends packData's output with the type through CustomAttachParser.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class TeamAttachment implements MsgAttachment {

    protected int type;

    TeamAttachment(int type) {
        this.type = type;
    }

    //解析得到的json数据
    public void fromJson(JSONObject data) {
        // A null object is skipped, and the fields keep their default values.
        if (data != null) {
            parseData(data);
        }

    }

    @Override
    public String toJson(boolean b) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);
}
