/*
 * Envelope whose data holds one list of courses plus a separate count. The nested DataBean is also
 * reused by UserCourseListResponse.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.CourseItem;
import java.util.List;

public class CourseFilterResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A page of courses and the total count.
     */
    public static class DataBean {
        /**
         * Total stored apart from the list, so it can exceed courses.size().
         */
        private int count;
        private List<CourseItem> courses;

        public int getCount() {
            return count;
        }

        public List<CourseItem> getCourses() {
            return courses;
        }
    }
}
