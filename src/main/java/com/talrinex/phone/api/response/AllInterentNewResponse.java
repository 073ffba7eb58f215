/*
 * Extends BaseResponse with one AllInterentBean data field, read and written through a plain
 * getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.AllInterentBean;

public class AllInterentNewResponse extends BaseResponse {
    private AllInterentBean data;

    public AllInterentBean getData() {
        return data;
    }

    public void setData(AllInterentBean data) {
        this.data = data;
    }
}
