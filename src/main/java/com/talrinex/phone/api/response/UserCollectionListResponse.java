package com.talrinex.phone.api.response;

public class UserCollectionListResponse extends BaseResponse {
}
