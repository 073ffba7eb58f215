/*
 * Read-only exam entry: paper and course names, start and end times, a check status and an isNew
 * flag, all strings, so any date or flag logic parses them in the caller.
 */
package com.renlerio.common.domain;

public class Exam {
    private String id;
    private String paperName;
    private String courseName;
    private String startTime;
    private String endTime;
    private String checkStatus;
    private String isNew;

    public String getId() {
        return id;
    }

    public String getPaperName() {
        return paperName;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getIsNew() {
        return isNew;
    }
}
