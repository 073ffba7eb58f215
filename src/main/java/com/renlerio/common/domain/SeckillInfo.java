/*
 * Describes a timed discount sale for a course: the ids of the activity and its rule, start and
 * end times, a current time, a flag, a state, and a nested block with normal price, low price and
 * stock. All times and prices are text. Because the sample times use fixed-width year-month-day
 * hour:minute:second text, plain string comparison of localDateTime against the start and end
 * orders them the same way the times do. activityState is a separate boolean that nothing here
 * derives from those times.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class SeckillInfo implements Serializable{

    /**
     * activityFlag : 0
     * activityId : 402880f15f16e260015f16e390f90001   活动id
     * activityRulesId : 464979c77c2d44dcacfd8640486b5b52  规则id
     * activityStartTime : 2017-10-17 13:00:00    活动开始时间
     * activityEndTime : 2017-10-17 20:00:00   活动结束时间
     * localDateTime : 2017-10-17 13:01:01    系统时间
     * courseActivityInfo : {"coursePrice":"1800.00","courseLowPrice":"618.00","stockNum":"100"}
     */

    private String activityFlag;
    private String activityId;
    private String activityRulesId;
    private String activityStartTime;
    private String activityEndTime;
    private String localDateTime;
    /**
     * Defaults to false and changes only through setActivityState.
     */
    private boolean activityState;
    private CourseActivityInfoBean courseActivityInfo;

    public String getActivityFlag() {
        return activityFlag;
    }

    public boolean isActivityState() {
        return activityState;
    }

    public void setActivityState(boolean activityState) {
        this.activityState = activityState;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getActivityRulesId() {
        return activityRulesId;
    }

    public void setActivityRulesId(String activityRulesId) {
        this.activityRulesId = activityRulesId;
    }

    public String getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public String getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public String getLocalDateTime() {
        return localDateTime;
    }

    public void setLocalDateTime(String localDateTime) {
        this.localDateTime = localDateTime;
    }

    /**
     * Null until set, so guard it before reading prices or stock.
     */
    public CourseActivityInfoBean getCourseActivityInfo() {
        return courseActivityInfo;
    }

    public void setCourseActivityInfo(CourseActivityInfoBean courseActivityInfo) {
        this.courseActivityInfo = courseActivityInfo;
    }

    /**
     * Price fields hold decimal text such as "1800.00" and "618.00"; parsed with BigDecimal they
     * give a saving of 1182.00 without floating-point rounding.
     */
    public static class CourseActivityInfoBean {
        /**
         * coursePrice : 1800.00
         * courseLowPrice : 618.00
         * stockNum : 100
         */
        private String coursePrice;
        private String courseLowPrice;
        /**
         * Text like "100"; parse it before testing for zero stock.
         */
        private String stockNum;

        public String getCoursePrice() {
            return coursePrice;
        }

        public void setCoursePrice(String coursePrice) {
            this.coursePrice = coursePrice;
        }

        public String getCourseLowPrice() {
            return courseLowPrice;
        }

        public void setCourseLowPrice(String courseLowPrice) {
            this.courseLowPrice = courseLowPrice;
        }

        public String getStockNum() {
            return stockNum;
        }

        public void setStockNum(String stockNum) {
            this.stockNum = stockNum;
        }
    }
}
