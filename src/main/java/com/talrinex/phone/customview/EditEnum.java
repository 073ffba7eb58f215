package com.talrinex.phone.customview;

/**
 * Kinds of input field or login mode. OTHER covers everything else.
 */
public enum EditEnum {

    /**
     * 账号
     */
    ACCOUNT,

    /**
     * 密码
     */
    PASSWORD,

    /**
     * 手机号码输入框
     */
    PHONE,

    /**
     * 账号密码登录
     */
    ACCOUNT_PASSWORD,

    /**
     * 短信验证登录
     */
    SMS_CODE,

    /**
     * 其他情况
     */
    OTHER
}
