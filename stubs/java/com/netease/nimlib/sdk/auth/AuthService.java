// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;

/** Any non-empty account and token log in; the account is then the sender of every message. */
public class AuthService {
    private String account;
    private StatusCode status = StatusCode.UNLOGIN;

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new AbortableFuture<>(ResponseCode.RES_EUNKNOWN, null);
        }
        account = info.getAccount();
        status = StatusCode.LOGINED;
        return new AbortableFuture<>(ResponseCode.RES_SUCCESS, info);
    }

    public void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    /** The logged-in account, or null. */
    public String getAccount() {
        return account;
    }

    public StatusCode getStatus() {
        return status;
    }
}
