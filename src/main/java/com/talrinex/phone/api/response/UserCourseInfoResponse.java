package com.talrinex.phone.api.response;

public class UserCourseInfoResponse extends BaseResponse {
}
