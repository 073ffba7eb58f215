/*
 * Extends BaseResponse with one QueryCourseBean data field, exposed through a plain getter and
 * setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.QueryCourseBean;

public class QueryCourseInfoResponse extends BaseResponse{
    private QueryCourseBean data;

    public QueryCourseBean getData() {
        return data;
    }

    public void setData(QueryCourseBean data) {
        this.data = data;
    }
}
