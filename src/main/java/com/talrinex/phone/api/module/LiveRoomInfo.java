/*
 * Live room data with the managers and lists read through getters. successInter has both a getter
 * and a setter, while qq and weChat can only be set here and have no getters in this class.
 */
package com.talrinex.phone.api.module;

import com.renlerio.common.domain.ManagersBean;
import java.util.List;

/**
 * Live room properties (chatroomGetProperties) plus the course's QQ and WeChat contacts.
 */
public class LiveRoomInfo extends BaseModel {
    private String roomid;
    private String courseId;
    private String classId;
    /**
     * The list is null when it is not set, so a caller must check it before looping.
     */
    private List<ManagersBean> managers;
    private String functionStatus;
    private List<String> teachQualityList;
    /**
     * false until setSuccessInter is called.
     */
    private boolean successInter;
    private String qq;
    private String weChat;

    /**
     * The setter is named setQQ though the field is qq.
     */
    public void setQQ(String qq) {
        this.qq = qq;
    }

    public String getRoomid() {
        return roomid;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getClassId() {
        return classId;
    }

    public List<ManagersBean> getManagers() {
        return managers;
    }

    public String getFunctionStatus() {
        return functionStatus;
    }

    public List<String> getTeachQualityList() {
        return teachQualityList;
    }

    public boolean isSuccessInter() {
        return successInter;
    }

    public void setSuccessInter(boolean successInter) {
        this.successInter = successInter;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }
}
