package com.talrinex.phone.api.response;

public class QueryNewCourseResponse extends BaseResponse {
}
