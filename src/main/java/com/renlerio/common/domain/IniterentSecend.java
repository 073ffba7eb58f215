/*
 * Wraps a Category as a selectable node that callers link to a parent and children after
 * construction; click records whether the node is selected.
 */
package com.renlerio.common.domain;

import java.util.List;

/**
 * Second- or third-level interest built from a Category; type is 2 or 3, parent and childs link the levels.
 */
public class IniterentSecend {
    private String id;
    private String name;
    private String title;
    private String icon;
    private int type;
    private boolean click;
    private boolean show;
    private IniterentSecend parent;
    /**
     * The two link directions are set separately, so a caller that sets a child's parent must also
     * add that child to the parent's childs list to keep the tree consistent.
     */
    private List<IniterentSecend> childs;

    /**
     * Copies only id and name; title, icon, parent and childs stay null, type stays 0, and click
     * and show stay false until set.
     */
    public IniterentSecend(Category category) {
        id = category.getId();
        name = category.getName();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public IniterentSecend getParent() {
        return parent;
    }

    public void setParent(IniterentSecend parent) {
        this.parent = parent;
    }

    public List<IniterentSecend> getChilds() {
        return childs;
    }

    public void setChilds(List<IniterentSecend> childs) {
        this.childs = childs;
    }
}
