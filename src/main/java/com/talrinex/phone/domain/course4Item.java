/*
 * List row pairing a CourseBean with a ClassBean whose item type is always TYPE_ITEM_FOUR, so the
 * course adapter binds it with that layout. Both beans are returned by getters exactly as passed
 * in, including null if the caller passed null.
 */
package com.talrinex.phone.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrinex.phone.adapter.LiveExpandableCourseItemAdapter;
import com.renlerio.common.domain.ClassBean;

/**
 * History and class row of the course page (LiveExpandableCourseItemAdapter.TYPE_ITEM_FOUR).
 */
public class course4Item implements MultiItemEntity {
    private CourseBean courseBean;
    private ClassBean classsBean;

    public course4Item(CourseBean courseBean, ClassBean classsBean) {
        this.courseBean = courseBean;
        this.classsBean = classsBean;
    }

    @Override
    public int getItemType() {
        return LiveExpandableCourseItemAdapter.TYPE_ITEM_FOUR;
    }

    public CourseBean getCourseBean() {
        return courseBean;
    }

    public ClassBean getClasssBean() {
        return classsBean;
    }
}
