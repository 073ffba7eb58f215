package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 公告 (type 107 / updateAnnouncement): the room's new announcement text.
 */
public class AnnouncementAttachment extends MyCustomAttachment implements Serializable {
    private String text;

    public AnnouncementAttachment() {
        super("107");
    }

    public AnnouncementAttachment(String text) {
        this();
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void parseData(JSONObject data) {
        text = data.getString("text");
    }

    /**
     * Flat: msgType and text side by side, as both parsers read them.
     */
    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msgType", msgType);
        data.put("text", text);
        return data;
    }

    @Override
    public String toJson(boolean send) {
        return packData().toJSONString();
    }
}
