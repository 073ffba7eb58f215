package com.talrinex.phone.api.response;

public class QueryOrderPayResponse extends BaseResponse {
}
