/*
 * Seckill time slots together with the course list of one slot. The slot list is read-only, while
 * courseListBean has a setter, so the course list can be attached to this object after the slots
 * arrive.
 */
package com.talrinex.phone.api.module;

import java.util.List;

/**
 * Seckill time slots (home_miaosha_time_cate) and the course list of the chosen slot.
 */
public class HomeMiaoShaCateBean {
    private List<ListBean> list;
    /**
     * Set only through setCourseListBean; it stays null until then.
     */
    private HomeMiaoCourseListBean courseListBean;

    public List<ListBean> getList() {
        return list;
    }

    public HomeMiaoCourseListBean getCourseListBean() {
        return courseListBean;
    }

    public void setCourseListBean(HomeMiaoCourseListBean courseListBean) {
        this.courseListBean = courseListBean;
    }

    /**
     * One time slot: the rule id, the start time and the status, with getters only.
     */
    public static class ListBean {
        private int activityRulesId;
        /**
         * Held as a long, so large millisecond values fit.
         */
        private long startTime;
        private int status;

        public int getActivityRulesId() {
            return activityRulesId;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getStatus() {
            return status;
        }
    }
}
