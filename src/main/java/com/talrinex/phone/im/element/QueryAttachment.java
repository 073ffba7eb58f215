/*
 * Holds the message created under the "startRaiseHand" tag: sender accid and nickname, message id
 * and type, and the list of raised hands as RaiseHandListBean objects. parseData reads the
 * single-value fields with fastjson and passes the raiseHandList array to Gson for typed
 * conversion. packData puts every field, including the list, into a fresh JSONObject.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.domain.RaiseHandListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QueryAttachment extends MyCustomAttachment implements Serializable {
    public QueryAttachment() {
        super("startRaiseHand");
    }

    public QueryAttachment(String s) {
        this();
    }

    private String accid;
    private String msgId;
    /**
     * Declaring msgType here hides the inherited field of the same name, so the accessors and both
     * JSON methods use this copy.
     */
    private String msgType;
    private String nickname;
    private List<RaiseHandListBean> raiseHandList;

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

    @Override
    protected void parseData(JSONObject data) {
        this.accid = data.getString("accid");
        this.msgId = data.getString("msgId");
        this.msgType = data.getString("msgType");
        this.nickname = data.getString("nickname");
        // A missing raiseHandList key makes getJSONArray return null, and the toString call then
        // throws. The anonymous TypeToken subclass keeps the ArrayList<RaiseHandListBean> type
        // that erasure would otherwise lose, so a two-element array yields a two-element list of
        // beans.
        raiseHandList = new Gson().fromJson(data.getJSONArray("raiseHandList").toString(), new TypeToken<ArrayList<RaiseHandListBean>>() {
        }.getType());

    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("accid", accid);
        data.put("msgId", msgId);
        data.put("msgType", msgType);
        data.put("nickname", nickname);
        data.put("raiseHandList", raiseHandList);
        return data;
    }
}
