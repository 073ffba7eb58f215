package com.talrinex.phone.api.module;

public class HomeMiaoShaCateBean {
    public static class ListBean {
    }
}
