package com.talrinex.phone.api.response;

public class UserCourseListResponse extends BaseResponse {
}
