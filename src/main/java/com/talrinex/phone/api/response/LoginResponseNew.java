/*
 * Extends BaseResponse with one AccountUserNew data field, exposed through a plain getter and
 * setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.AccountUserNew;

public class LoginResponseNew extends BaseResponse {
    private AccountUserNew data;

    public AccountUserNew getData() {
        return data;
    }

    public void setData(AccountUserNew data) {
        this.data = data;
    }
}
