/*
 * Extends BaseResponse with one HomeMiaoShaCateBean data field, read and written through a plain
 * getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.HomeMiaoShaCateBean;

public class HomeMiaoShaCateResponse extends BaseResponse {
    private HomeMiaoShaCateBean data;

    public HomeMiaoShaCateBean getData() {
        return data;
    }

    public void setData(HomeMiaoShaCateBean data) {
        this.data = data;
    }
}
