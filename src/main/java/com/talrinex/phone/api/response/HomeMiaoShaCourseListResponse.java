/*
 * Extends BaseResponse with a single HomeMiaoCourseListBean data field, read and written through a
 * plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.HomeMiaoCourseListBean;

public class HomeMiaoShaCourseListResponse extends BaseResponse {
    private HomeMiaoCourseListBean data;

    public HomeMiaoCourseListBean getData() {
        return data;
    }

    public void setData(HomeMiaoCourseListBean data) {
        this.data = data;
    }
}
