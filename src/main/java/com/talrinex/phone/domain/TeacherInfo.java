/*
 * Serializable holder for a teacher's name, user id, icon and description. The fields have getters
 * only, and no code here assigns them.
 */
package com.talrinex.phone.domain;

import java.io.Serializable;

/**
 * The course's main teacher (getCourseInfo mainTeacherInfo).
 */
public class TeacherInfo implements Serializable {
    private String teacherName;
    private String teacherUid;
    private String icon;
    private String desc;

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherUid() {
        return teacherUid;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }
}
