package com.talrinex.phone.api.response;

public class QueryOrderHuaBeiResponse extends BaseResponse {
}
