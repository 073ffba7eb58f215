/*
 * Extends BaseResponse with a small static nested data bean that holds a single float score.
 */
package com.talrinex.phone.api.response;

public class QueryCourseEvalutionResponse extends BaseResponse{

    private CourseEvalutionBean data;

    public CourseEvalutionBean getData() {
        return data;
    }

    public void setData(CourseEvalutionBean data) {
        this.data = data;
    }

    public static class CourseEvalutionBean {
        /**
         * The explicit 0 matches the default for a float field, so an unset score reads as 0.
         */
        private float score = 0;

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }
    }
}
