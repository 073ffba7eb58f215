/*
 * Holds course-list filter choices and turns them into request parameters and a filter label.
 * getRequestParams puts only non-empty values, and sends the category name as title when there is
 * no category id. getFilterType combines the teaching-method and course-type codes into a display
 * label, collapsing to a single 全部 when neither code is set.
 */
package com.talrinex.phone.api.module;

import com.talrinex.phone.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CourseFilterParams extends BaseModel {
    private String title;

    private String categoryId;
    private String categoryName;
    private String teachingMethod;// 教学模式（全部不需要传值）    8011-视频   8010-直播
    private String courseType;    // 课程类型（全部不需要传值）    5310-VIP   5311-公开
    /**
     * Private, so instances come only from the two-argument constructor.
     */
    private CourseFilterParams() {}

    public CourseFilterParams(String categoryId, String cateName) {
        // A null name returns before either field is set, so the given categoryId is dropped as
        // well.
        if (cateName == null) {
            return;
        }
        this.categoryId = categoryId;
        this.categoryName = cateName;
    }

    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<>();
        if (!StringUtil.isEmpty(title)) {
            params.put("title", title);
        }
        // Without a category id, the category name is sent under "title" and replaces any title
        // put above: title "java", no id and name "Design" give {"title":"Design"}.
        if (!StringUtil.isEmpty(categoryId)) {
            params.put("categoryId", categoryId);
        } else {
            if (!StringUtil.isEmpty(categoryName)) {
                params.put("title", categoryName);
            }
        }
        if (!StringUtil.isEmpty(teachingMethod)) {
            params.put("teachingMethod", teachingMethod);
        }
        if (!StringUtil.isEmpty(courseType)) {
            params.put("courseType", courseType);
        }
        return params;
    }

    public String getFilterType() {
        // Codes other than 8011 and 8010 fall back to 全部, the same as a null code.
        String method = "全部";
        if (teachingMethod != null) {
            switch (teachingMethod) {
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
        String type = method + "  全部  ";
        // The label takes the form method, two spaces, type, two spaces: teachingMethod "8010"
        // with no courseType gives "直播  全部  ", and courseType "5310" alone gives "全部  VIP课  ".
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
        // When both codes are empty, this replaces the combined label, giving "全部  " instead of
        // "全部  全部  ".
        if (isAllCourse()) {
            type = "全部  ";
        }
        return type;
    }

    private boolean isAllCourse() {
        return StringUtil.isEmpty(teachingMethod) && StringUtil.isEmpty(courseType);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTeachingMethod() {
        return teachingMethod;
    }

    public void setTeachingMethod(String teachingMethod) {
        this.teachingMethod = teachingMethod;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

}
