/*
 * Extends BaseResponse with a nested data object that pairs a list of CourseSearchItem results
 * with an int total.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.BaseModel;
import com.talrinex.phone.api.module.CourseSearchItem;

import java.util.List;

public class CourseFilterSearchResponse extends BaseResponse {

    private CourseFilterSearchData data;

    public CourseFilterSearchData getData() {
        return data;
    }

    public void setData(CourseFilterSearchData data) {
        this.data = data;
    }

    /**
     * This inner class is not static, so each instance is tied to an enclosing
     * CourseFilterSearchResponse and cannot be created without one.
     */
    public class CourseFilterSearchData extends BaseModel{
        private List<CourseSearchItem> data;
        /**
         * The total defaults to 0 and is set separately from the list, so it need not equal the
         * list's size.
         */
        private int total;

        public List<CourseSearchItem> getData() {
            return data;
        }

        public void setData(List<CourseSearchItem> data) {
            this.data = data;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }

}
