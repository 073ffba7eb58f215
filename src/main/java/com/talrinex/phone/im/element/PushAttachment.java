/*
 * Carries a client log record (line type, user id, client type and version, class id and name) as
 * a custom IM attachment created under the "SYS_LOG" tag. parseData fills the fields from an
 * incoming JSON object, and packData writes the same six keys back out. toJson wraps that object
 * together with the inherited msgType and the separate version field through
 * CustomAttachParser.packData.
 */
package com.talrinex.phone.im.element;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PushAttachment extends MyCustomAttachment implements Serializable {


    private String lineType;
    private String userId;
    private int clientType;
    private String clientVer;
    private int classId;
    private String className ;
    /**
     * version is public and parseData never reads it, so after parsing it keeps its earlier value;
     * toJson sends it beside the data object, not inside it.
     */
    public String version;

    public PushAttachment() {
        super("SYS_LOG");

    }

    /**
     * The argument is ignored, so this builds the same object as the no-argument constructor.
     */
    public PushAttachment(String s) {
        this();
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getLineType() {
        return lineType;
    }

    public void setLineType(String lineType) {
        this.lineType = lineType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public String getClientVer() {
        return clientVer;
    }

    public void setClientVer(String clientVer) {
        this.clientVer = clientVer;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.lineType = data.getString("lineType");
        // fastjson's getInteger returns null for a missing key, and unboxing that null into the
        // int field throws NullPointerException, so clientType and classId must be present; a
        // string such as "3" is converted to 3.
        this.clientType = data.getInteger("clientType");
        this.clientVer = data.getString("clientVer");
        this.classId = data.getInteger("classId");
        this.className = data.getString("className");
        this.userId = data.getString("userId");
    }

    @Override
    public String toJson(boolean b) {
        // The boolean flag is not used; msgType is not declared in this class, so it is the
        // inherited field.
        return CustomAttachParser.packData(msgType, version, packData());
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("lineType", lineType);
        data.put("clientType", clientType);
        data.put("clientVer", clientVer);
        data.put("classId", classId);
        data.put("className", className);
        data.put("userId", userId);
        return data;
    }


}
