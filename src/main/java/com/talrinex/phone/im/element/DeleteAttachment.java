/*
 * Models a newOutChannel custom message: sender account id, message id, type, nickname and the
 * raise-hand list. parseData fills these from a JSON object handed over by the base fromJson, and
 * packData returns them for the base toJson to wrap under data with the fixed type newOutChannel.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.domain.RaiseHandListBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DeleteAttachment extends MyCustomAttachment implements Serializable {
    private String accid;
    private String msgId;
    /**
     * Hides the base msgType. getMsgType returns the value read from JSON, while getType and the
     * sent wrapper keep newOutChannel.
     */
    private String msgType;
    private String nickname;
    private List<RaiseHandListBean> raiseHandList;

    public DeleteAttachment() {
        super("newOutChannel");
    }

    /**
     * The string argument is discarded; construction is the same as with no arguments.
     */
    public DeleteAttachment(String s) {
        this();
    }

    @Override
    protected void parseData(JSONObject data) {
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        nickname = data.getString("nickname");
        Gson gson = new Gson();
        // The key is required: getJSONArray returns null for a missing raiseHandList and toString
        // then throws. Converting through text lets Gson, with the TypeToken, create typed
        // RaiseHandListBean elements; an input of [] becomes an empty list.
        String array = data.getJSONArray("raiseHandList").toString();
        Type type = new TypeToken<ArrayList<RaiseHandListBean>>() {
        }.getType();
        raiseHandList = gson.fromJson(array, type);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("nickname", nickname);
        // The bean list is put in unconverted and becomes JSON only when the outer object is
        // serialised.
        data.put("raiseHandList", raiseHandList);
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<RaiseHandListBean> getRaiseHandList() {
        return raiseHandList;
    }

    public void setRaiseHandList(List<RaiseHandListBean> raiseHandList) {
        this.raiseHandList = raiseHandList;
    }
}
