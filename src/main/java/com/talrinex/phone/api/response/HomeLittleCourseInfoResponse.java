/*
 * Extends BaseResponse with a single HomeLittleCourseBean data field, read and written through a
 * plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.HomeLittleCourseBean;

public class HomeLittleCourseInfoResponse extends BaseResponse {
    private HomeLittleCourseBean data;

    public HomeLittleCourseBean getData() {
        return data;
    }

    public void setData(HomeLittleCourseBean data) {
        this.data = data;
    }
}
