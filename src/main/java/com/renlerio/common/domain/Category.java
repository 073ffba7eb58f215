/*
 * Serializable holder whose fields are filled from outside; pid has no setter, while id, name, the
 * child list and the click flag can be rewritten.
 */
package com.renlerio.common.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Category tree node (queryCate / queryInterent): categorys holds the child categories.
 */
public class Category implements Serializable {
    private String id;
    private String pid;
    private String name;
    private List<Category> categorys;
    /**
     * Defaults to false, so every node starts unselected until setClick(true) is called on it.
     */
    private boolean click;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Category> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<Category> categorys) {
        this.categorys = categorys;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
