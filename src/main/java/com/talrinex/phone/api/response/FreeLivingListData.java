package com.talrinex.phone.api.response;

public class FreeLivingListData {
    public static class ResultsBean {
    }
}
