/*
 * Envelope reusing CourseFilterResponse.DataBean, the pair of a count and a list of courses.
 */
package com.talrinex.phone.api.response;

public class UserCourseListResponse extends BaseResponse {
    private CourseFilterResponse.DataBean data;

    public CourseFilterResponse.DataBean getData() {
        return data;
    }
}
