package com.talrinex.phone.api.module;

import java.util.List;

/**
 * qryLiveCourseChapter data: the server time and the live lessons.
 */
public class LiveCourseItem {
    private long startDate;
    private List<CourseItem> items;

    public long getStartDate() {
        return startDate;
    }

    public List<CourseItem> getItems() {
        return items;
    }
}
