/*
 * Serializable chapter record with getters only; index, the dates, times and status flags all stay
 * strings, so any comparison or parsing happens in the caller.
 */
package com.renlerio.common.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One chapter of getCourseChapterList with its videos; index "0" marks the new chapter numbering.
 */
public class ChapterItem implements Serializable {
    private String id;
    private String title;
    private String index;
    private String startDate;
    private String startTime;
    private String endTime;
    private String liveStatus;
    private String completeFlag;
    /**
     * homework and videos are null until filled, since nothing here creates them, so a caller
     * iterating videos needs a null check first.
     */
    private HomeWorkBean homework;
    private List<VideosBean> videos;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIndex() {
        return index;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public String getCompleteFlag() {
        return completeFlag;
    }

    public HomeWorkBean getHomework() {
        return homework;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }
}
