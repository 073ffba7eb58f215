/*
 * Account entry with its login type and vip count; check is the only writable field and records
 * whether this account is the one chosen.
 */
package com.renlerio.common.domain;

/**
 * An account that shares the phone (phoneLogin status 1010).
 */
public class User {
    private String account;
    private String nickname;
    private int loginType;
    private int vipcount;
    private boolean check;

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLoginType() {
        return loginType;
    }

    public int getVipcount() {
        return vipcount;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
