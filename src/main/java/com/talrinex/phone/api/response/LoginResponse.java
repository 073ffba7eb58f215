/*
 * Extends BaseResponse with a single AccountUser data field and its plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.AccountUser;

public class LoginResponse extends BaseResponse {
    private AccountUser data;

    public AccountUser getData() {
        return data;
    }

    public void setData(AccountUser data) {
        this.data = data;
    }
}
