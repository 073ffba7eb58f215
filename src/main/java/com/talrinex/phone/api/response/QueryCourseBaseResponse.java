package com.talrinex.phone.api.response;

public class QueryCourseBaseResponse extends BaseResponse {
}
