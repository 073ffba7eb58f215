/*
 * One course line of an order: course id, title, cover and price, all strings read through getters
 * only.
 */
package com.renlerio.common.domain;

public class OrderDetails {
    private String courseIdFk;
    private String courseTitle;
    private String courseCover;
    private String price;

    public String getCourseIdFk() {
        return courseIdFk;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public String getPrice() {
        return price;
    }
}
