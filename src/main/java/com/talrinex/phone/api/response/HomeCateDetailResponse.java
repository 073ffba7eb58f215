/*
 * Envelope with nested read-only types: a live lesson entry, and a course entry scoped inside a
 * three-level category type. DataBean itself declares no fields, so data carries none of these
 * directly; other code reaches them through their qualified names.
 */
package com.talrinex.phone.api.response;

public class HomeCateDetailResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public static class LiveClassBean {
            private String courseName;
            private String liveStartTime;
            /**
             * isLive is a string flag, not a boolean; compare its text.
             */
            private String isLive;

            public String getCourseName() {
                return courseName;
            }

            public String getLiveStartTime() {
                return liveStartTime;
            }

            public String getIsLive() {
                return isLive;
            }
        }

        /**
         * Declares no fields of its own; it only scopes CourseListBean.
         */
        public static class ThreeLevelCateListBean {
            public static class CourseListBean {
                private String id;
                private String teachingMethod;

                public String getId() {
                    return id;
                }

                public String getTeachingMethod() {
                    return teachingMethod;
                }
            }
        }
    }
}
