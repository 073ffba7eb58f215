package com.talrinex.phone.api.response;

public class HomeCateDetailRecommendResponse extends BaseResponse {
    public static class DataBean {
    }
}
