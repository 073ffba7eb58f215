/*
 * A second attachment parser keyed on msgType, mixing numeric type codes with the text types
 * normalText and followOne. Unlike CustomAttachParser it never calls fromJson, so only values
 * passed to the constructors reach the objects. Unknown types and any exception fall back to
 * NewCustomAttachment, which parses the raw text itself.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParserNew implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String MSG_TYPE = "msgType";

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);

            String type = object.getString(KEY_TYPE);
            String type_ = object.getString(MSG_TYPE);
            MsgAttachment attachment = null;

            JSONObject data = object.getJSONObject(KEY_DATA);
            // 100：送花，107：公告，109：资料
            switch (type_) {
                // text, accid and nickname are read from the top level of the object, not from
                // data.
                case "109":
                    attachment = new ZiLiaoAttachment(object.getString("text"), object.getString("accid"), object.getString("nickname"));
                    break;
                case "107":
                    attachment = new AnnouncementAttachment(object.getString("text"));
                    break;
                case "normalText":
                    String content = object.getString("content");
                    attachment = new ChatTextAttachment(content);
                    break;
                case "followOne":
                    // Returned empty; the followOne wire text is fixed in its toJson.
                    attachment = new ChatSendOneAttachment();
                    break;
                case "100":
                    // A bare FlowerAttachment is returned with every field null, since nothing is
                    // parsed for it here.
                    attachment = new FlowerAttachment();
                    break;
                default:
                    // NewCustomAttachment reparses the raw string in its constructor.
                    attachment = new NewCustomAttachment(json);
                    break;
            }

            return attachment;
        } catch (Exception e) {
        }

        // Reached after any exception, including the NullPointerException from switching on a
        // missing msgType.
        return new NewCustomAttachment(json);
    }

    /**
     * 根据消息类型打包数据
     *
     * @param data json数据
     * @return string
     */
    public static String packData(JSONObject data) {
        // Serialises the given object as is, without a msgType wrapper.
        return data.toJSONString();
    }


    public static String packData(String msgType, String content) {
        // The same flat {msgType, content} shape as CustomAttachParser's two-string packData.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(MSG_TYPE, msgType);
        jsonObject.put("content", content);
        return jsonObject.toJSONString();
    }
}
