/*
 * Extends BaseResponse with a single ImgCodeInfo data field and its plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.ImgCodeInfo;

public class ImgCodeResponse extends BaseResponse {
    private ImgCodeInfo data;

    public ImgCodeInfo getData() {
        return data;
    }

    public void setData(ImgCodeInfo data) {
        this.data = data;
    }
}
