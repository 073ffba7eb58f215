/*
 * Selectable tag holding a category id, a title and a checked flag that callers toggle. The id can
 * be set but has no getter here.
 */
package com.talrinex.phone.domain;

public class Tag {
    private int id;
    private String cateId;
    private String title;
    /**
     * Starts false for each new Tag.
     */
    private boolean checked;

    public void setId(int id) {
        this.id = id;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
