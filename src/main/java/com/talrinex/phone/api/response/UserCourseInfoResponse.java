/*
 * Envelope whose data pairs results, a list of AllCourseModel.CoursesBean, with a totalCount. The
 * count is stored separately and need not match the list's size.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.AllCourseModel;
import java.util.List;

public class UserCourseInfoResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalCount;
        private List<AllCourseModel.CoursesBean> results;

        public int getTotalCount() {
            return totalCount;
        }

        public List<AllCourseModel.CoursesBean> getResults() {
            return results;
        }
    }
}
