/*
 * Extends BaseResponse with a data list whose element type, Course, is nested in
 * HomeHeadDataResponse.
 */
package com.talrinex.phone.api.response;

import java.util.List;

public class QueryHomeCourseResponse extends BaseResponse {
    private List<HomeHeadDataResponse.Course> data;

    public List<HomeHeadDataResponse.Course> getData() {
        return data;
    }

    public void setData(List<HomeHeadDataResponse.Course> data) {
        this.data = data;
    }
}
