/*
 * Holds one suggestion row: an icon resource id and three texts. The values are set in the
 * constructor, but the fields are public and can be changed.
 */
package com.talrinex.phone.ui;

/**
 * A row of the search suggestion list.
 */
public class SearchBean {
    public int iconId;
    public String title;
    public String content;
    public String comments;

    public SearchBean(int iconId, String title, String content, String comments) {
        this.iconId = iconId;
        this.title = title;
        this.content = content;
        this.comments = comments;
    }
}
