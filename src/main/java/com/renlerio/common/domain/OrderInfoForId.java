/*
 * Wraps the unpaid order in a single result field; ResultBean holds the order's money and status,
 * and each CourseDetailsBean one course line, all read through getters only.
 */
package com.renlerio.common.domain;

import java.util.List;

/**
 * getUnpaidOrderDetail data: the order to pay.
 */
public class OrderInfoForId {
    /**
     * Null until filled, so getResult() can return null and callers must check it before reading
     * the order.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String orderNo;
        private String status;
        private String courseType;
        private String cover;
        private String title;
        /**
         * Both amounts are strings; compared as text, "9" sorts after "10", so parse them before
         * any arithmetic or comparison.
         */
        private String payableMoney;
        private String oldMoney;
        private List<CourseDetailsBean> courseDetails;

        public String getOrderNo() {
            return orderNo;
        }

        public String getStatus() {
            return status;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getPayableMoney() {
            return payableMoney;
        }

        public String getOldMoney() {
            return oldMoney;
        }

        public List<CourseDetailsBean> getCourseDetails() {
            return courseDetails;
        }

        public static class CourseDetailsBean {
            private String courseId;
            private String title;
            private String price;

            public String getCourseId() {
                return courseId;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
