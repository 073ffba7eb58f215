/*
 * Envelope whose data pairs a courseList of results with a totalCount. The count is stored apart
 * from the list, so the two can differ.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.ResultsBean;
import java.util.List;

public class SmallCourseResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalCount;
        private List<ResultsBean> courseList;

        public int getTotalCount() {
            return totalCount;
        }

        public List<ResultsBean> getCourseList() {
            return courseList;
        }
    }
}
