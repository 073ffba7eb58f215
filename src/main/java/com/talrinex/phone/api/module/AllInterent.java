package com.talrinex.phone.api.module;

public class AllInterent {
    public static class CategorysBean {
        public static class SubCatesBean {
        }
    }
}
