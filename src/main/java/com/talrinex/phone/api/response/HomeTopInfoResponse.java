/*
 * Extends BaseResponse with one HomeTopInfoBean data field, exposed through a plain getter and
 * setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.HomeTopInfoBean;

public class HomeTopInfoResponse extends BaseResponse{
    private HomeTopInfoBean data;

    public HomeTopInfoBean getData() {
        return data;
    }

    public void setData(HomeTopInfoBean data) {
        this.data = data;
    }
}
