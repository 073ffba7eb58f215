package com.talrinex.phone.api.response;

public class CourseRecommendListResponse extends BaseResponse {
}
