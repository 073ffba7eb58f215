package com.talrinex.phone.api.module;

public class AllCourseModel {
    public static class CoursesBean {
    }
}
