package com.talrinex.phone.api.response;

public class UserVideoListResponse extends BaseResponse {
}
