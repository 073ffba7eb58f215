/*
 * Extends BaseResponse with one AccountCountInfo data field, exposed through a getter and setter
 * that perform no checks.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.AccountCountInfo;

public class CheckPhoneResponse extends BaseResponse{
    private AccountCountInfo data;

    public AccountCountInfo getData() {
        return data;
    }

    public void setData(AccountCountInfo data) {
        this.data = data;
    }
}
