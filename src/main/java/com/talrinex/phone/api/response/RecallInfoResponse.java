package com.talrinex.phone.api.response;

public class RecallInfoResponse extends BaseResponse {
}
