/*
 * Search-screen counterpart of CourseFilterParams that sends the keys courseName, cateId,
 * teacherMethod and courseType and builds the same filter label. getRequestParams drops empty
 * values. When a category id is present, it sends courseName as an empty string.
 */
package com.talrinex.phone.api.module;

import com.talrinex.phone.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CourseFilterSearchParams extends BaseModel {
    private String courseName ;

    private String cateId;
    private String teacherMethod;// 教学模式（全部不需要传值）    8011-视频   8010-直播
    private String courseType;    // 课程类型（全部不需要传值）    5310-VIP   5311-公开

    /**
     * Public, unlike in CourseFilterParams, so a search can start with every field null and be
     * filled through setters.
     */
    public CourseFilterSearchParams() {
    }

    public CourseFilterSearchParams(String cateId, String courseName) {
        // A null name returns before either field is set, which discards cateId too.
        if (courseName == null) {
            return;
        }
        this.cateId = cateId;
        this.courseName = courseName;
    }

    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(courseName)) {
            params.put("courseName", courseName);
        }
        // A category id forces courseName to "" and overwrites the value put above: cateId "12"
        // with courseName "math" gives {"cateId":"12","courseName":""}.
        if (!StringUtil.isEmpty(cateId)) {
            params.put("cateId", cateId);
            params.put("courseName", "");
        } else {
            if (!StringUtil.isEmpty(courseName)) {
                params.put("courseName", courseName);
            }
        }
        if (!StringUtil.isEmpty(teacherMethod)) {
            // The key here is teacherMethod, while CourseFilterParams sends teachingMethod.
            params.put("teacherMethod", teacherMethod);
        }
        if (!StringUtil.isEmpty(courseType)) {
            params.put("courseType", courseType);
        }
        return params;
    }

    /**
     * Uses the same mapping as CourseFilterParams.getFilterType: teacherMethod "8011" with
     * courseType "5311" gives "视频  公开课  ", and two empty codes give "全部  ".
     */
    public String getFilterType() {
        String method = "全部";
        if (teacherMethod != null) {
            switch (teacherMethod) {
                case "8011":
                    method = "视频";
                    break;
                case "8010":
                    method = "直播";
                    break;
                default:
                    method = "全部";
                    break;
            }
        }
        // Starts as method plus 全部, so an unmatched courseType keeps that label.
        String type = method + "  全部  ";
        if (courseType == null) {
            type = method + "  全部  ";
        } else {
            switch (courseType) {
                case "5310":
                    type = method + "  VIP课  ";
                    break;
                case "5311":
                    type = method + "  公开课  ";
                    break;
                default:
                    type = method + "  全部  ";
                    break;
            }
        }
        if (isAllCourse()) {
            type = "全部  ";
        }
        return type;
    }

    private boolean isAllCourse() {
        return StringUtil.isEmpty(teacherMethod) && StringUtil.isEmpty(courseType);
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public String getTeacherMethod() {
        return teacherMethod;
    }

    public void setTeacherMethod(String teacherMethod) {
        this.teacherMethod = teacherMethod;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }
}
