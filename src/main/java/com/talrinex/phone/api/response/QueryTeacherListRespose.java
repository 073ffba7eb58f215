package com.talrinex.phone.api.response;

public class QueryTeacherListRespose extends BaseResponse {
}
