/*
 * Extends BaseResponse with a single HomeBottomInfoBean data field, read and written through a
 * plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.HomeBottomInfoBean;

public class HomeBottonInfoResponse extends BaseResponse{
    private HomeBottomInfoBean data;

    public HomeBottomInfoBean getData() {
        return data;
    }

    public void setData(HomeBottomInfoBean data) {
        this.data = data;
    }
}
