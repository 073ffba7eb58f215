/*
 * Keyword-and-name pair; name can be rewritten, while keyword keeps the value it was loaded with.
 */
package com.renlerio.common.domain;

public class CourseKey {
    private String keyword;
    private String name;

    public String getKeyword() {
        return keyword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
