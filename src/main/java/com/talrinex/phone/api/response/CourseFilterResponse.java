package com.talrinex.phone.api.response;

public class CourseFilterResponse extends BaseResponse {
}
