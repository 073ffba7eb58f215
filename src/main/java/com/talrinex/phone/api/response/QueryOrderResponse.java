package com.talrinex.phone.api.response;

public class QueryOrderResponse extends BaseResponse {
}
