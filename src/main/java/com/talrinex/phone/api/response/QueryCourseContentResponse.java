/*
 * Extends BaseResponse with a single QueryCourseContentBean data field, read and written through a
 * plain getter and setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.QueryCourseContentBean;

public class QueryCourseContentResponse extends BaseResponse{
    private QueryCourseContentBean data;

    public QueryCourseContentBean getData() {
        return data;
    }

    public void setData(QueryCourseContentBean data) {
        this.data = data;
    }
}
