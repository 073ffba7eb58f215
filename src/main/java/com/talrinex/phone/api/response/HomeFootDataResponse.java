package com.talrinex.phone.api.response;

public class HomeFootDataResponse extends BaseResponse {
    public static class HomeFootData {
    }
    public static class Category {
    }
}
