package com.talrinex.phone.api.response;

public class QueryVodListResponse extends BaseResponse {
}
