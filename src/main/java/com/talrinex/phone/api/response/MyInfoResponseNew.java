/*
 * Extends BaseResponse with a single MyInfoNew data field and its plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.MyInfoNew;

public class MyInfoResponseNew extends BaseResponse {
    private MyInfoNew data;

    public MyInfoNew getData() {
        return data;
    }

    public void setData(MyInfoNew data) {
        this.data = data;
    }
}
