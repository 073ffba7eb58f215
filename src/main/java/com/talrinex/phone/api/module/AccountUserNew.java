/*
 * Read-only login result: a token and a nested UserBean with nickname and avatar. There are no
 * setters, so the values are set only by whatever builds the object; user stays null when it is
 * not set.
 */
package com.talrinex.phone.api.module;

/**
 * login data: the token and the user's nickname and avatar.
 */
public class AccountUserNew {
    private String token;
    private UserBean user;

    public String getToken() {
        return token;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private String nickname;
        private String headImg;

        public String getNickname() {
            return nickname;
        }

        public String getHeadImg() {
            return headImg;
        }
    }
}
