/*
 * Only a container for the nested CoursesBean, one entry of a user's course list; the outer class
 * has no fields. CoursesBean exposes fifteen string fields through getters only, with no setters
 * or constructor arguments, so its values are set only by whatever builds it.
 */
package com.talrinex.phone.api.module;

public class AllCourseModel {
    /**
     * One of the user's courses (getAllUserCourseList results).
     */
    public static class CoursesBean {
        /**
         * Every field is a string, numbers and times included, and any field that is not set stays
         * null.
         */
        private String courseId;
        private String courseType;
        private String title;
        private String cover;
        private String teachingMethod;
        /**
         * chapterNum and endChapterNum are text, so they must be parsed before they are compared
         * or added.
         */
        private String chapterNum;
        private String endChapterNum;
        private String period;
        /**
         * nextStartTime is kept as text too, in whatever form the payload gives it.
         */
        private String nextStartTime;
        /**
         * The status fields are strings, so checks against them must compare text, not numbers.
         */
        private String liveStatus;
        private String status;
        private String classStatus;
        private String classAccessStatus;
        private String schedule;
        /**
         * unShelve is a string as well, not a boolean.
         */
        private String unShelve;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getTeachingMethod() {
            return teachingMethod;
        }

        public String getChapterNum() {
            return chapterNum;
        }

        public String getEndChapterNum() {
            return endChapterNum;
        }

        public String getPeriod() {
            return period;
        }

        public String getNextStartTime() {
            return nextStartTime;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getStatus() {
            return status;
        }

        public String getClassStatus() {
            return classStatus;
        }

        public String getClassAccessStatus() {
            return classAccessStatus;
        }

        public String getSchedule() {
            return schedule;
        }

        public String getUnShelve() {
            return unShelve;
        }
    }
}
