package com.talrinex.phone.api.module;

public class HomeLittleCourseBean {
    public static class ResultsBean {
    }
}
