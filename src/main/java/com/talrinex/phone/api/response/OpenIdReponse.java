/*
 * Extends BaseResponse with a single OpenIdBean data field and its plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.OpenIdBean;

public class OpenIdReponse extends BaseResponse {
    private OpenIdBean data;

    public OpenIdBean getData() {
        return data;
    }

    public void setData(OpenIdBean data) {
        this.data = data;
    }
}
