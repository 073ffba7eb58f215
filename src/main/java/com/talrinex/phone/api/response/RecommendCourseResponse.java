/*
 * Envelope for one page of courses. Its data carries the display fields templateName, topicTitle
 * and poster, a totalItem across all pages, and the page's courses. Course is Serializable, and so
 * is its HomeHeadDataResponse.DiscountInfo field, so a whole course can pass through Java
 * serialization. Of Course's fields, only courseName and type can be changed after parsing.
 */
package com.talrinex.phone.api.response;

import java.io.Serializable;
import java.util.List;

/**
 * getRecommendCourseList / getZhuanTiCourseList: one page of a recommendation or topic list.
 */
public class RecommendCourseResponse extends BaseResponse {
    private RecommendCourse data;

    public RecommendCourse getData() {
        return data;
    }

    public static class RecommendCourse {
        private String templateName;
        private String topicTitle;
        private String poster;
        /**
         * Total across all pages. For example, if pages hold 10 courses, totalItem 25 means three
         * pages, and the last page holds 5.
         */
        private int totalItem;
        private List<Course> courseList;

        public String getTemplateName() {
            return templateName;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public String getPoster() {
            return poster;
        }

        public int getTotalItem() {
            return totalItem;
        }

        public List<Course> getCourseList() {
            return courseList;
        }
    }

    public static class Course implements Serializable {
        /**
         * id is a string, so compare ids with equals rather than ==.
         */
        private String id;
        private String title;
        /**
         * title and courseName are separate fields; setCourseName changes only courseName, never
         * title.
         */
        private String courseName;
        private String cover;
        private String price;
        /**
         * discount and discountInfo are independent fields. discountInfo has no setter and stays
         * null unless the parsed data fills it.
         */
        private String discount;
        private HomeHeadDataResponse.DiscountInfo discountInfo;
        private String applyNum;
        private String auditions;
        private String liveStatus;
        private String nextLiveTime;
        private String teachingMethod;
        private String courseType;
        /**
         * type can be changed through setType, unlike courseType, which has only a getter.
         */
        private String type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public String getDiscount() {
            return discount;
        }

        public HomeHeadDataResponse.DiscountInfo getDiscountInfo() {
            return discountInfo;
        }

        public String getApplyNum() {
            return applyNum;
        }

        public String getAuditions() {
            return auditions;
        }

        public String getLiveStatus() {
            return liveStatus;
        }

        public String getNextLiveTime() {
            return nextLiveTime;
        }

        public String getTeachingMethod() {
            return teachingMethod;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
