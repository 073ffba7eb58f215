/*
 * Turns the JSON text of an incoming custom message into an attachment object chosen by its
 * msgType value. Most types get a fresh MyCustomAttachment subclass that then reads the whole
 * top-level object through fromJson; a few build their result directly and return early. An
 * unknown type, or any exception while parsing, yields a CustomAttachment holding the raw text.
 * The static packData helpers build the outgoing JSON strings used by the attachments' toJson
 * methods.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";
    private static final String MSG_TYPE = "msgType";

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);

            String type = object.getString(KEY_TYPE);
            String type_ = object.getString(MSG_TYPE);
            MyCustomAttachment attachment = null;

            JSONObject data = object.getJSONObject(KEY_DATA);

            // Switching on a null string throws NullPointerException, so a message without msgType
            // lands in the catch and comes back as a raw CustomAttachment.
            switch (type_) {
                case "sendFlower":
                    attachment = new FlowerAttachment();
                    break;
                case "agreeRaiseHand":
                    attachment = new AllowAttachment();
                    break;
                case "startRaiseHand":
                    attachment = new QueryAttachment();
                    break;
                case "inviteJoinInChannel":
                    attachment = new TeaToStuAttachment();
                    break;
                case "mixStreamFail":
                    attachment = new MixStreamAttachment();
                    break;
                case "receiveMaterial":
                    // This case returns null: fromJson is skipped below and null reaches the
                    // caller.
                    attachment = null;
                    break;
                case "kickOutOfChannel":
                    attachment = new KickOutAttachment();
                    break;
                case "newInChannel":
                    attachment = new SuccessAttachment();
                    break;
                case "allowRaiseHand":
                    attachment = new RaiseHandAttachment();
                    break;
                case "updateAnnouncement":
                    attachment = new AnnouncementAttachment();
                    break;
                case "newOutChannel":
                    attachment = new DeleteAttachment();
                    break;
                case "classMute":
                    attachment = new ClassMuteAttachment();
                    break;
                case "classStart":
                    attachment = new StartClassAttachment();
                    break;
                case "classOver":
                    attachment = new EndClassAttachment();
                    break;
                case "allowSendPicture":
                    attachment = new SendPictureAttachment();
                    break;
                case "recallMessage":
                    RecallAttachment recallAttachment = new RecallAttachment();
                    // parseData is called directly on the top-level object instead of through
                    // fromJson, and the result is returned at once.
                    recallAttachment.parseData(object);
                    return recallAttachment;
                case "followOne":
                    // Returned without reading any fields, because its toJson always sends the
                    // same fixed content.
                    return new ChatSendOneAttachment();
                case "normalText":
                    String content = object.getString("content");
                    // Only the top-level content value is passed on; no other key is read for this
                    // type.
                    return new ChatTextAttachment(content);
                default:
                    // Unknown types keep the raw JSON text unchanged.
                    return new CustomAttachment(json);
            }

            if (attachment != null) {
                // The whole top-level object, not the data sub-object, is passed, so subclasses
                // read keys such as msgId from the top level. For example
                // {"msgType":"classMute","msgId":"m1","mute":"1"} yields a ClassMuteAttachment
                // with msgId m1 and mute "1".
                attachment.fromJson(object);
            }
            return attachment;
        } catch (Exception e) {
        }

        // Reached only after an exception above, such as malformed JSON or a failing parseData;
        // the raw text is kept.
        return new CustomAttachment(json);
    }

    /**
     * 根据消息类型打包数据
     *
     * @param type 消息类型
     * @param data json数据
     * @return string
     */
    public static String packData(int type, JSONObject data) {
        // Builds {"msgType": type, "data": data} and leaves out data when it is null; an int type
        // is written as a JSON number.
        JSONObject object = new JSONObject();
        object.put(MSG_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    public static String packData(String type, JSONObject data) {
        // MyCustomAttachment.toJson uses this form. For example ("classMute", {"mute":"1"}) gives
        // {"msgType":"classMute","data":{"mute":"1"}}.
        JSONObject object = new JSONObject();
        object.put(MSG_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    public static String packData(String type, String version, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(MSG_TYPE, type);
        // Adds a version key beside msgType and the optional data.
        object.put("version", version);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }

    public static String packData(String msgType, String content) {
        // A flat form with content beside msgType and no data key, as ChatSendOneAttachment sends.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(MSG_TYPE, msgType);
        jsonObject.put("content", content);
        return jsonObject.toJSONString();
    }
}
