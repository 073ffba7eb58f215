package com.talrinex.phone.api.module;

import java.util.List;

/**
 * queryHomePageLittleCourse data.
 */
public class HomeLittleCourseBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * A course entry of the small-course strip; auditions is read as text ("true"/"false").
     */
    public static class ResultsBean extends com.talrinex.phone.api.module.ResultsBean {
        public String getAuditions() {
            return String.valueOf(isAuditions());
        }
    }
}
