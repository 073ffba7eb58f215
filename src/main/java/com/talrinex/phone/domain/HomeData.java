/*
 * List entry for a multi-type adapter that carries a Course, an InterestCourse or both. itemType
 * selects how the entry is treated, and normalData (0) and labelData (1) are the two named values;
 * 0 is also the field's starting value.
 */
package com.talrinex.phone.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renlerio.common.domain.Course;
import com.renlerio.common.domain.InterestCourse;

public class HomeData implements MultiItemEntity {
    public static final int normalData = 0;
    public static final int labelData = 1;
    private int itemType = 0;
    private Course course;
    private InterestCourse interestCourse;

    /**
     * Stores all three arguments as given. Nothing here checks that itemType is 0 or 1, or that
     * the object matching that type is non-null.
     */
    public HomeData(int itemType, Course course, InterestCourse interestCourse) {
        this.itemType = itemType;
        this.course = course;
        this.interestCourse = interestCourse;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public InterestCourse getInterestCourse() {
        return interestCourse;
    }

    public void setInterestCourse(InterestCourse interestCourse) {
        this.interestCourse = interestCourse;
    }
}
