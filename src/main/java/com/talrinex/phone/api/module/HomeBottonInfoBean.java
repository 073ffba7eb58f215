/*
 * Groups course types of the home feed. Two empty subclasses of CourseSearchItem only give the hot
 * live courses and quality video courses their own types. RecommendCourseBean holds a template id,
 * a template name and its course list.
 */
package com.talrinex.phone.api.module;

import com.talrinex.phone.api.response.RecommendCourseResponse;
import java.io.Serializable;
import java.util.List;

public class HomeBottonInfoBean {
    /**
     * Adds nothing to CourseSearchItem; only its type differs.
     */
    public static class HotLiveCoursesBean extends CourseSearchItem {
    }

    public static class QualityVideoCoursesBean extends CourseSearchItem {
    }

    /**
     * Serializable, so instances can go into a Bundle or Intent.
     */
    public static class RecommendCourseBean implements Serializable {
        private String id;
        /**
         * The field name keeps this spelling, and its getter does too.
         */
        private String templateNmae;
        private List<CourseListBean> courseList;

        public String getId() {
            return id;
        }

        public String getTemplateNmae() {
            return templateNmae;
        }

        public List<CourseListBean> getCourseList() {
            return courseList;
        }

        /**
         * Adds only courseId to the fields of RecommendCourseResponse.Course.
         */
        public static class CourseListBean extends RecommendCourseResponse.Course {
            private String courseId;

            public String getCourseId() {
                return courseId;
            }
        }
    }
}
