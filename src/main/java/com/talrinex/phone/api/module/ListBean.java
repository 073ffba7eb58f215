/*
 * Read-only entry of one favourite teacher: id, nick, avatar and course name, all strings.
 */
package com.talrinex.phone.api.module;

/**
 * A favourite teacher (getListTeacher).
 */
public class ListBean {
    private String teacherId;
    private String nick;
    private String headImg;
    private String courseName;

    public String getTeacherId() {
        return teacherId;
    }

    public String getNick() {
        return nick;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getCourseName() {
        return courseName;
    }
}
