package com.talrinex.phone.api.response;

public class SmallCourseResponse extends BaseResponse {
}
