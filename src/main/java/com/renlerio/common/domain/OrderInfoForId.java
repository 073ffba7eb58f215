package com.renlerio.common.domain;

public class OrderInfoForId {
    public static class ResultBean {
        public static class CourseDetailsBean {
        }
    }
}
