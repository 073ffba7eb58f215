/*
 * Extends BaseResponse with one QueryCourseInfoBean data field, exposed through a plain getter and
 * setter.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.QueryCourseInfoBean;

public class QueryCourseResponse extends BaseResponse {
    private QueryCourseInfoBean data;

    public QueryCourseInfoBean getData() {
        return data;
    }

    public void setData(QueryCourseInfoBean data) {
        this.data = data;
    }
}
