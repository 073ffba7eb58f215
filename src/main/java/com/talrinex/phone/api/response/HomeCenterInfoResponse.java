package com.talrinex.phone.api.response;

public class HomeCenterInfoResponse extends BaseResponse {
    public static class liveListItem {
    }
}
