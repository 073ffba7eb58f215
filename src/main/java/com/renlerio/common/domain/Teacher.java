/*
 * Serializable teacher profile: user id, nickname, icon and description, read through getters,
 * with no setters.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class Teacher implements Serializable {
    private String userId;
    private String nick;
    private String icon;
    private String desc;

    public String getUserId() {
        return userId;
    }

    public String getNick() {
        return nick;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }
}
