/*
 * Envelope whose data is one CourseBean from the phone domain package.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.domain.CourseBean;

public class QueryCourseBaseResponse extends BaseResponse {
    private CourseBean data;

    public CourseBean getData() {
        return data;
    }
}
