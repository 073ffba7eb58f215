/*
 * Envelope whose data is a list of groups. Each group pairs a cateId and cateName with its own
 * list of course results.
 */
package com.talrinex.phone.api.response;

import com.talrinex.phone.api.module.ResultsBean;
import java.util.List;

/**
 * catePageRecommend: the courses of each sub-category.
 */
public class HomeCateDetailRecommendResponse extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * cateId is a string, so compare ids with equals rather than ==.
         */
        private String cateId;
        private String cateName;
        private List<ResultsBean> courses;

        public String getCateId() {
            return cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public List<ResultsBean> getCourses() {
            return courses;
        }
    }
}
