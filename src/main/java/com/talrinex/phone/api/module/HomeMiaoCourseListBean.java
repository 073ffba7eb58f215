/*
 * Holds one timed sale block made up of activity start and end times, a localDateTime value and
 * the list of courses offered. Each course is a static nested ListBean of plain fields with
 * getters and setters. All three times are raw longs with no conversion, so any countdown or
 * comparison between them is left to the caller, and each one is 0 when never set.
 */
package com.talrinex.phone.api.module;

import java.util.List;

/**
 * @describe 秒杀课程数据
 */
public class HomeMiaoCourseListBean {

    /**
     * Start, end and localDateTime share the long type, so a caller can subtract them directly;
     * for example, an end of 5000 minus a local value of 2000 leaves 3000, in whatever unit the
     * source used.
     */
    private long activityEndTime;
    private long activityStartTime;
    private long localDateTime;
    /**
     * Null until setCourseList is called, and the getter returns the stored list itself.
     */
    private List<ListBean> courseList;

    public long getActivityEndTime() {
        return activityEndTime;
    }

    public void setActivityEndTime(long activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public long getActivityStartTime() {
        return activityStartTime;
    }

    public void setActivityStartTime(long activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public long getLocalDateTime() {
        return localDateTime;
    }

    public void setLocalDateTime(long localDateTime) {
        this.localDateTime = localDateTime;
    }

    public List<ListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<ListBean> courseList) {
        this.courseList = courseList;
    }

    /**
     * Static nested class, so entries can be created without an outer HomeMiaoCourseListBean
     * instance.
     */
    public static class ListBean {

        private String courseId;
        private String courseName;
        private String courseLowPrice;//秒杀前原价
        private String activityRulesId;
        /**
         * isNewCourse is text rather than a boolean, so its values are compared as strings.
         */
        private String isNewCourse;
        /**
         * coursePrice sits alongside courseLowPrice and both are Strings, so any price comparison
         * needs parsing first.
         */
        private String coursePrice;
        private String courseCoverImage;
        /**
         * tryStudyFlag and stockNum are the only non-String fields of an entry, and they default
         * to false and 0 when never set.
         */
        private boolean tryStudyFlag;
        private int stockNum;
        private String quality;
        private String teachingMethod;

        public String getIsNewCourse() {
            return isNewCourse;
        }

        public void setIsNewCourse(String isNewCourse) {
            this.isNewCourse = isNewCourse;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getTeachingMethod() {
            return teachingMethod;
        }

        public void setTeachingMethod(String teachingMethod) {
            this.teachingMethod = teachingMethod;
        }

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCourseLowPrice() {
            return courseLowPrice;
        }

        public void setCourseLowPrice(String courseLowPrice) {
            this.courseLowPrice = courseLowPrice;
        }

        public String getCoursePrice() {
            return coursePrice;
        }

        public void setCoursePrice(String coursePrice) {
            this.coursePrice = coursePrice;
        }

        public String getCourseCoverImage() {
            return courseCoverImage;
        }

        public void setCourseCoverImage(String courseCoverImage) {
            this.courseCoverImage = courseCoverImage;
        }

        public boolean isTryStudyFlag() {
            return tryStudyFlag;
        }

        public void setTryStudyFlag(boolean tryStudyFlag) {
            this.tryStudyFlag = tryStudyFlag;
        }

        public int getStockNum() {
            return stockNum;
        }

        public void setStockNum(int stockNum) {
            this.stockNum = stockNum;
        }

        public String getActivityRulesId() {
            return activityRulesId;
        }

        public void setActivityRulesId(String activityRulesId) {
            this.activityRulesId = activityRulesId;
        }
    }
}
