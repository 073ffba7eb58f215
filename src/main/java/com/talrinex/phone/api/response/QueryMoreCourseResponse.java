/*
 * Extends BaseResponse with a single QueryMoreCourseBean data field, read and written through a
 * plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.QueryMoreCourseBean;

public class QueryMoreCourseResponse extends BaseResponse{
    private QueryMoreCourseBean data;

    public QueryMoreCourseBean getData() {
        return data;
    }

    public void setData(QueryMoreCourseBean data) {
        this.data = data;
    }
}
