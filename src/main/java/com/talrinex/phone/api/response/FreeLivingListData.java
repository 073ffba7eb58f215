/*
 * Holds only a list of lesson entries and, unlike the response classes, does not extend
 * BaseResponse, so it has no status or msg of its own. Each entry is a read-only set of string
 * fields.
 */
package com.talrinex.phone.api.response;

import java.util.List;

/**
 * freeLivingList data: one page of free live lessons.
 */
public class FreeLivingListData {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * A free live lesson; liveStep "1" live now, "2" not started; times are millisecond strings.
     */
    public static class ResultsBean {
        /**
         * Every field is a string, counts and times included, so callers convert values before
         * arithmetic or comparison.
         */
        private String courseId;
        private String title;
        private String cover;
        private String chapterName;
        private String teacherName;
        private String teacherIcon;
        /**
         * applyNum is a count held as text; parse it before any arithmetic.
         */
        private String applyNum;
        /**
         * Compare with "1".equals(liveStep); == on strings compares references, not text.
         */
        private String liveStep;
        private String liveDate;
        /**
         * Start and end are separate strings. The length is Long.parseLong(end) -
         * Long.parseLong(start), e.g. 3600000 for one hour; a non-numeric value throws
         * NumberFormatException.
         */
        private String liveStartTime;
        private String liveEndTime;

        public String getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getChapterName() {
            return chapterName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherIcon() {
            return teacherIcon;
        }

        public String getApplyNum() {
            return applyNum;
        }

        public String getLiveStep() {
            return liveStep;
        }

        public String getLiveDate() {
            return liveDate;
        }

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }
    }
}
