/*
 * Extends BaseResponse with one HomeInterentBean data field, exposed through a plain getter and
 * setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.HomeInterentBean;

public class HomeInterentResponse extends BaseResponse {
    private HomeInterentBean data;

    public HomeInterentBean getData() {
        return data;
    }

    public void setData(HomeInterentBean data) {
        this.data = data;
    }
}
