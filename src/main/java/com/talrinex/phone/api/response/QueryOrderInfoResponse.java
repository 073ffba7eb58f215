package com.talrinex.phone.api.response;

public class QueryOrderInfoResponse extends BaseResponse {
}
