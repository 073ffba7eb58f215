/*
 * Extends BaseResponse with one MyInfo data field and a plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.MyInfo;

public class MyInfoResponse extends BaseResponse{
    private MyInfo data;

    public MyInfo getData() {
        return data;
    }

    public void setData(MyInfo data) {
        this.data = data;
    }
}
