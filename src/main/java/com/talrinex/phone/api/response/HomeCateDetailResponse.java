package com.talrinex.phone.api.response;

public class HomeCateDetailResponse extends BaseResponse {
    public static class DataBean {
        public static class LiveClassBean {
        }
        public static class ThreeLevelCateListBean {
            public static class CourseListBean {
            }
        }
    }
}
