/*
 * List row wrapping a CourseBean whose item type is always TYPE_ITEM_THIRD, so the expandable
 * course adapter binds it with that view type. The bean is stored but no getter exposes it.
 */
package com.talrinex.phone.domain;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talrinex.phone.adapter.LiveExpandableCourseItemAdapter;

/**
 * Course detail row of the course page (LiveExpandableCourseItemAdapter.TYPE_ITEM_THIRD).
 */
public class course3Item implements MultiItemEntity {
    private CourseBean courseBean;

    public course3Item(CourseBean courseBean) {
        this.courseBean = courseBean;
    }

    @Override
    public int getItemType() {
        return LiveExpandableCourseItemAdapter.TYPE_ITEM_THIRD;
    }
}
