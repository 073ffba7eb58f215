/*
 * Serializable combo record: an id, title, price string and the CoursesBean list it bundles, which
 * is null until filled and has no setter.
 */
package com.renlerio.common.domain;

import java.io.Serializable;
import java.util.List;

public class MyCombo implements Serializable {
    private String id;
    private String title;
    private String price;
    private List<CoursesBean> courses;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public List<CoursesBean> getCourses() {
        return courses;
    }
}
