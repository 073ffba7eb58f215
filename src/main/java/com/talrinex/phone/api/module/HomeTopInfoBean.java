package com.talrinex.phone.api.module;

public class HomeTopInfoBean {
    public static class ActivityListBean {
    }
    public static class BannerListBean {
    }
    public static class TopicListBean {
    }
}
