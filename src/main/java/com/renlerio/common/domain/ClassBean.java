/*
 * Read-only holder for one class; because the dates are strings, callers must parse them into
 * numbers before building dates or comparing them.
 */
package com.renlerio.common.domain;

/**
 * One class (period) of a course, from qryCourseClass; dates are millisecond strings.
 */
public class ClassBean {
    private String id;
    private String period;
    private String startDate;
    private String endDate;
    private String status;
    private String teacherName;

    public String getId() {
        return id;
    }

    public String getPeriod() {
        return period;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getStatus() {
        return status;
    }

    public String getTeacherName() {
        return teacherName;
    }
}
