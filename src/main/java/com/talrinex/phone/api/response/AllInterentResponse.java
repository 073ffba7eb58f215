/*
 * Extends BaseResponse with a single AllInterent data field and a plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.AllInterent;

public class AllInterentResponse extends BaseResponse {
    private AllInterent data;

    public AllInterent getData() {
        return data;
    }

    public void setData(AllInterent data) {
        this.data = data;
    }
}
