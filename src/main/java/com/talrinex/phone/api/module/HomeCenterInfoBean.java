/*
 * Holds a list of live-session entries, each a liveListItem bean of String fields such as course,
 * class and chapter ids, start time and counts. Unlike the other beans in this package, this class
 * extends no other class.
 */
package com.talrinex.phone.api.module;

import java.util.List;

public class HomeCenterInfoBean {

    /**
     * Package-private field with no initializer, so getLiveList returns null until setLiveList is
     * called.
     */
    List<liveListItem> liveList;

    public List<liveListItem> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<liveListItem> liveList) {
        this.liveList = liveList;
    }

    /**
     * Declared as a non-static inner class, so each liveListItem is tied to an enclosing
     * HomeCenterInfoBean instance and cannot be created with a plain new liveListItem() from
     * outside; code that builds these needs an outer instance, as in bean.new liveListItem().
     */
    public class liveListItem {

        private String courseId;
        private String courseName;
        private String classId;
        private String chapterId;
        private String liveStartTime;
        /**
         * isLive is kept as a String rather than a boolean, so callers compare its text value.
         */
        private String isLive;
        private String lineNumber;
        private String reportNumber;
        private String cover;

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

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getChapterId() {
            return chapterId;
        }

        public void setChapterId(String chapterId) {
            this.chapterId = chapterId;
        }

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(String liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public String getIsLive() {
            return isLive;
        }

        public void setIsLive(String isLive) {
            this.isLive = isLive;
        }

        public String getLineNumber() {
            return lineNumber;
        }

        public void setLineNumber(String lineNumber) {
            this.lineNumber = lineNumber;
        }

        public String getReportNumber() {
            return reportNumber;
        }

        public void setReportNumber(String reportNumber) {
            this.reportNumber = reportNumber;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
