/*
 * Envelope whose data is a single Courses object, not a list.
 */
package com.talrinex.phone.api.response;

import com.renlerio.common.domain.Courses;

public class QueryNewCourseResponse extends BaseResponse {
    private Courses data;

    public Courses getData() {
        return data;
    }
}
