/*
 * Wraps a text activity flag and one nested CoursesBean that holds the activity's ids, regular and
 * lowest price, and a total count, all as Strings. activityFlag is not a boolean, so it must be
 * compared as text or converted with Boolean.parseBoolean. The two levels are linked only by the
 * courses field, which stays null until it is set.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class KanJiaInfo implements Serializable {

    /**
     * activityFlag : true
     * courses : {"activityCourseId":"1","courseId":"14","courseLowPrice":"1.00","coursePrice":"100.00","totalNum":"4"}
     */

    private String activityFlag;
    /**
     * A single object, not a list; getCourses returns null if nothing was set.
     */
    private CoursesBean courses;

    public String getActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(String activityFlag) {
        this.activityFlag = activityFlag;
    }

    public CoursesBean getCourses() {
        return courses;
    }

    public void setCourses(CoursesBean courses) {
        this.courses = courses;
    }

    /**
     * This nested class is Serializable, so Java serialization of a KanJiaInfo whose courses
     * field is non-null includes it.
     */
    public static class CoursesBean implements Serializable {
        /**
         * activityCourseId : 1
         * courseId : 14
         * courseLowPrice : 1.00
         * coursePrice : 100.00
         * totalNum : 4
         */

        private String activityCourseId;
        /**
         * courseId and activityCourseId are separate ids that this bean stores without relating
         * them.
         */
        private String courseId;
        private String courseLowPrice;
        /**
         * Prices are text, so the difference between coursePrice "100.00" and courseLowPrice
         * "1.00" (99.00) only exists after parsing, for example with BigDecimal.
         */
        private String coursePrice;
        /**
         * totalNum is also text and must be parsed before any counting or comparison.
         */
        private String totalNum;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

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

        public String getActivityCourseId() {
            return activityCourseId;
        }

        public void setActivityCourseId(String activityCourseId) {
            this.activityCourseId = activityCourseId;
        }
    }
}
