package com.talrinex.phone.api.response;

public class QueryUserInterestCateRespose extends BaseResponse {
}
