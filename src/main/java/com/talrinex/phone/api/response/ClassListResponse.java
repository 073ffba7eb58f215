package com.talrinex.phone.api.response;

public class ClassListResponse extends BaseResponse {
}
