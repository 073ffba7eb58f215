/*
 * Serializable interest category with setters for id and name; click and hint have getters only
 * and default to false.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class Interent implements Serializable {
    private String id;
    private String cateName;
    private boolean click;
    private boolean hint;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public boolean isClick() {
        return click;
    }

    public boolean isHint() {
        return hint;
    }
}
