/*
 * Profile data: one nested UserDetailBean holding six read-only strings (uid, account, nickname,
 * phone, qq and avatar). getUserDetail returns null when the detail is not set.
 */
package com.talrinex.phone.api.module;

/**
 * myinfo data.
 */
public class MyInfoNew {
    private UserDetailBean userDetail;

    public UserDetailBean getUserDetail() {
        return userDetail;
    }

    /**
     * Getters only, so the values are set only by whatever builds the object.
     */
    public static class UserDetailBean {
        private String uid;
        private String account;
        private String nickname;
        private String phone;
        private String qq;
        private String headImg;

        public String getUid() {
            return uid;
        }

        public String getAccount() {
            return account;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getQq() {
            return qq;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
