/*
 * List row wrapping a CourseBean whose item type is always TYPE_ITEM_TWO, so the expandable course
 * adapter binds it with that view type. The bean has no getter here.
 */
package com.talrinex.phone.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrinex.phone.adapter.LiveExpandableCourseItemAdapter;

/**
 * Teacher row of the course page (LiveExpandableCourseItemAdapter.TYPE_ITEM_TWO).
 */
public class course2Item implements MultiItemEntity {
    private CourseBean courseBean;

    public course2Item(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    @Override
    public int getItemType() {
        return LiveExpandableCourseItemAdapter.TYPE_ITEM_TWO;
    }
}
