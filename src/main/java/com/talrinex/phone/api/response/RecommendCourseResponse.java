package com.talrinex.phone.api.response;

public class RecommendCourseResponse extends BaseResponse {
    public static class RecommendCourse {
    }
    public static class Course {
    }
}
