package com.renlerio.common.manager;

/**
 * Messages shown to the user for failures.
 */
public class HintManager {

    public static final String NETWORK_ERROR = "网络连接失败，请检查网络设置";
    public static final String SYSTEM_ERROR = "系统繁忙，请稍后再试";
    public static final String LOSE_LOGIN = "登录已失效，请重新登录";
}
