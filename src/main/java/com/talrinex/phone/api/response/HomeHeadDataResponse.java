package com.talrinex.phone.api.response;

public class HomeHeadDataResponse extends BaseResponse {
    public static class Categorys {
    }
    public static class DiscountInfo {
    }
    public static class Course {
    }
    public static class HomeHeadData {
    }
}
