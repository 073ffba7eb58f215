package com.talrinex.phone.api.module;

public class HomeInterentBean {
    public static class CategoryListBean {
    }
}
