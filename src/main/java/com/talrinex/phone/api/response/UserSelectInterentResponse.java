package com.talrinex.phone.api.response;

public class UserSelectInterentResponse extends BaseResponse {
}
