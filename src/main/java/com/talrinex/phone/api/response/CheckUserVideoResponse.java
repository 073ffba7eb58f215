/*
 * Extends BaseResponse with a single CheckVid data field and its plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.CheckVid;

public class CheckUserVideoResponse extends BaseResponse {
    private CheckVid data;

    public CheckVid getData() {
        return data;
    }

    public void setData(CheckVid data) {
        this.data = data;
    }
}
