/*
 * Pairs a HomeLittleCourseBean with an item type for a multi-type list. The constructor hands the
 * type to MultipleItem and keeps the bean, which the setter can replace later.
 */
package com.talrinex.phone.api.module;

import com.talrinex.phone.domain.MultipleItem;

/**
 *
 * 小课时选择的item
 */

public class HomeLittleCourseBeanItem extends MultipleItem {

    private HomeLittleCourseBean homeLittleCourseBean;

    public HomeLittleCourseBean getHomeLittleCourseBean() {
        return homeLittleCourseBean;
    }

    public void setHomeLittleCourseBean(HomeLittleCourseBean homeLittleCourseBean) {
        this.homeLittleCourseBean = homeLittleCourseBean;
    }

    public HomeLittleCourseBeanItem(int itemType, HomeLittleCourseBean homeLittleCourseBean) {
        super(itemType);
        this.homeLittleCourseBean = homeLittleCourseBean;
    }
}
