package com.renlerio.common.domain;

public class Chapter {
    public static class Vedio {
    }
}
