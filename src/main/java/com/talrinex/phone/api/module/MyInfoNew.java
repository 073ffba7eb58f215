package com.talrinex.phone.api.module;

public class MyInfoNew {
    public static class UserDetailBean {
    }
}
