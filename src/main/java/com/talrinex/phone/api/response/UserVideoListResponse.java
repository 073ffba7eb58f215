/*
 * Envelope whose DataBean carries totalPage and two separate lists, data and courses, of the same
 * item type.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.CourseItem;
import java.util.List;

public class UserVideoListResponse extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalPage;
        /**
         * The two lists are independent; each getter returns only its own list, which is null
         * unless set.
         */
        private List<CourseItem> data;
        private List<CourseItem> courses;

        public int getTotalPage() {
            return totalPage;
        }

        public List<CourseItem> getData() {
            return data;
        }

        public List<CourseItem> getCourses() {
            return courses;
        }
    }
}
