package com.talrinex.phone.api.response;

public class QueryBannerResponse extends BaseResponse {
}
