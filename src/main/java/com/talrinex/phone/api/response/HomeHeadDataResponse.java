/*
 * Envelope with several nested read-only types. Of these, data refers only to HomeHeadData, which
 * has no fields; Categorys, DiscountInfo and Course stand alone for other code. DiscountInfo
 * implements Serializable, which the Serializable RecommendCourseResponse.Course needs so that its
 * discountInfo field can be serialized.
 */
package com.talrinex.phone.api.response;

import com.renlerio.common.domain.InterestCourse;
import java.io.Serializable;

public class HomeHeadDataResponse extends BaseResponse {
    private HomeHeadData data;

    public HomeHeadData getData() {
        return data;
    }

    public static class HomeHeadData {
    }

    /**
     * A chosen interest category (cateId, cateName).
     */
    public static class Categorys extends InterestCourse {
    }

    /**
     * A course's discount; start and end are millisecond strings.
     */
    public static class DiscountInfo implements Serializable {
        /**
         * discount is text; parse it before using it as a number.
         */
        private String discount;
        private String discountTitle;
        /**
         * To compare with System.currentTimeMillis(), parse both times with Long.parseLong first;
         * a non-numeric value throws NumberFormatException.
         */
        private String discountStartTime;
        private String discountEndTime;

        public String getDiscount() {
            return discount;
        }

        public String getDiscountTitle() {
            return discountTitle;
        }

        public String getDiscountStartTime() {
            return discountStartTime;
        }

        public String getDiscountEndTime() {
            return discountEndTime;
        }
    }

    /**
     * Unlike RecommendCourseResponse.Course, this Course is not Serializable and has no id.
     */
    public static class Course {
        private String title;
        private String cover;
        private String price;
        private String applyNum;
        private String courseType;
        /**
         * liveStatus is a string; compare it with equals.
         */
        private String liveStatus;

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getPrice() {
            return price;
        }

        public String getApplyNum() {
            return applyNum;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getLiveStatus() {
            return liveStatus;
        }
    }
}
