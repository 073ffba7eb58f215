package com.talrinex.phone.api.module;

/**
 * The day a pop-up activity was last shown.
 */
public class HomeActivitySaveBean {
    private String id;
    private String date;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
