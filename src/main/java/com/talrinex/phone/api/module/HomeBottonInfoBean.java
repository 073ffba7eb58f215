package com.talrinex.phone.api.module;

public class HomeBottonInfoBean {
    public static class HotLiveCoursesBean {
    }
    public static class QualityVideoCoursesBean {
    }
    public static class RecommendCourseBean {
        public static class CourseListBean {
        }
    }
}
