/*
 * Extends BaseResponse with a data list whose element type, liveListItem, is nested in
 * HomeCenterInfoResponse. It also declares DataBean, a static nested bean of nine String fields,
 * each with a plain getter and setter.
 */
package com.talrinex.phone.api.response;

import java.util.List;

public class HomeCateDetailTopLiveResponse extends BaseResponse {

    private List<HomeCenterInfoResponse.liveListItem> data;

    public List<HomeCenterInfoResponse.liveListItem> getData() {
        return data;
    }

    public void setData(List<HomeCenterInfoResponse.liveListItem> data) {
        this.data = data;
    }

    /**
     * Because the class is static, instances can be created without an enclosing response object;
     * every field stays null until its setter runs.
     */
    public static class DataBean {
        private String courseId;
        private String title;
        private String classId;
        private String chapterId;
        /**
         * The start time is kept as text and nothing here parses it, so its format is whatever the
         * setter was given.
         */
        private String liveStartTime;
        /**
         * This is a String, not a boolean, so callers must compare its text and handle null before
         * doing so.
         */
        private String isLive;
        /**
         * Like applyNum, this is held as a String, so any numeric use has to parse it first.
         */
        private String lineNumber;
        private String applyNum;
        private String cover;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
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

        public String getApplyNum() {
            return applyNum;
        }

        public void setApplyNum(String applyNum) {
            this.applyNum = applyNum;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
