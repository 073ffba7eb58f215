/*
 * Models a mixStreamFail custom message with sender account id, message id, type, nickname and a
 * raise-hand list. Incoming JSON reaches parseData through the base fromJson, and outgoing text is
 * packData's object wrapped under data by the base toJson with the fixed type mixStreamFail.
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

public class MixStreamAttachment extends MyCustomAttachment implements Serializable {
    private String accid;
    private String msgId;
    /**
     * Shadows the base msgType: getMsgType returns the parsed value, while getType and the sent
     * wrapper hold mixStreamFail.
     */
    private String msgType;
    private String nickname;
    private List<RaiseHandListBean> raiseHandList;

    public MixStreamAttachment() {
        super("mixStreamFail");
    }

    /**
     * Ignores its argument and does exactly what the no-argument constructor does.
     */
    public MixStreamAttachment(String s) {
        this();
    }

    @Override
    protected void parseData(JSONObject data) {
        accid = data.getString("accid");
        msgId = data.getString("msgId");
        msgType = data.getString("msgType");
        nickname = data.getString("nickname");
        Gson gson = new Gson();
        // Without a raiseHandList key, getJSONArray returns null and the toString call throws, so
        // the key is mandatory. Going through text lets Gson apply the TypeToken and produce
        // RaiseHandListBean instances; an empty array gives an empty list.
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
        // The list is kept as objects here and only becomes JSON when the outer object is written
        // as a string.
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
