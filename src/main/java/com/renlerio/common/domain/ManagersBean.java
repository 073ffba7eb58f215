/*
 * Serializable pair of an accid string and a role string with getters and setters and no
 * validation, so either may be null or any text.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class ManagersBean implements Serializable{
    private String accid;
    private String role;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
