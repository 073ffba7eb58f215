/*
 * Extends BaseResponse with one OssTokenBean data field, read and written through a plain getter
 * and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.OssTokenBean;

public class OssTokenResponse extends BaseResponse {
    private OssTokenBean data;

    public OssTokenBean getData() {
        return data;
    }

    public void setData(OssTokenBean data) {
        this.data = data;
    }
}
