/*
 * Read-only holder of one schedule entry's title, date, start and end. All four are strings, so
 * callers parse the times themselves before comparing them.
 */
package com.talrinex.phone.api.module;

/**
 * A scheduled live lesson (qryLiveSchedule); times are millisecond strings.
 */
public class RiLiCourseItem {
    private String title;
    private String liveDate;
    private String liveTime;
    private String liveEndTime;

    public String getTitle() {
        return title;
    }

    public String getLiveDate() {
        return liveDate;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }
}
