/*
 * Envelope whose data wraps the teacher list in a QueryTeacherListBean, one level above the list.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.QueryTeacherListBean;

public class QueryTeacherListRespose extends BaseResponse {
    private QueryTeacherListBean data;

    public QueryTeacherListBean getData() {
        return data;
    }
}
