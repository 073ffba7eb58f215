package com.talrinex.phone.api.response;

public class VideoEvalutionResponse extends BaseResponse {
    public static class DataBean {
        public static class ScoringRuleItemBean {
        }
    }
}
