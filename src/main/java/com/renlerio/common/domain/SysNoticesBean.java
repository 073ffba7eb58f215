/*
 * Read-only notice with a title and its content text.
 */
package com.renlerio.common.domain;

public class SysNoticesBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
