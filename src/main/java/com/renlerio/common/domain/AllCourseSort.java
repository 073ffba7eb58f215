/*
 * Holds one sort option's title and whether it is the chosen one; the title is fixed at
 * construction and only the flag can change.
 */
package com.renlerio.common.domain;

public class AllCourseSort {
    private String title;
    private boolean click;

    public AllCourseSort(String title, boolean click) {
        this.title = title;
        this.click = click;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
