/*
 * Flattens one Chapter.Vedio into a directory list row that also carries a chapter label and
 * positions. The constructor copies the video fields and stores oneName, indexName and index.
 * chapterId and period stay null until their setters run. getItemType returns a fixed 1, which a
 * multi-type adapter uses to choose the layout for this row.
 */
package com.talrinex.phone.api.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renlerio.common.domain.Chapter;

public class CourseDirectoryInfo implements MultiItemEntity {
    private String chapterId;
    /**
     * Boxed, so it can hold null; the constructor replaces the 0 default with whatever it copies
     * from the video.
     */
    private Integer downloadStatus = 0;
    private String videoDf;
    private String oneName;
    private String period;
    private int indexName;

    private String id;

    private String videoName;

    private String sourceSize;

    private String polyvVid;

    private String seconds;
    private int index;
    /**
     * The video must be non-null, because every field is read from it without a check.
     */
    public CourseDirectoryInfo(Chapter.Vedio vedio,String oneName, int indexName, int index) {
        this.id =vedio.getId();
        this.videoName = vedio.getVideoName();
        this.sourceSize =vedio. getSourceSize();
        this.polyvVid = vedio.getPolyvVid();
        this.seconds = vedio.getSeconds();
        this.videoDf = vedio.getVideoDf();
        this.downloadStatus = vedio.getDownloadStatus();
        // indexName and index come from the caller rather than the video, so positions follow the
        // caller's numbering.
        this.indexName = indexName;
        this.oneName = oneName;
        this.index = index;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getVideoDf() {
        return videoDf;
    }

    public void setVideoDf(String videoDf) {
        this.videoDf = videoDf;
    }

    public String getOneName() {
        return oneName;
    }

    public void setOneName(String oneName) {
        this.oneName = oneName;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }


    public String getId() {
        return id;
    }

    public int getIndexName() {
        return indexName;
    }

    public void setIndexName(int indexName) {
        this.indexName = indexName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(String sourceSize) {
        this.sourceSize = sourceSize;
    }

    public String getPolyvVid() {
        return polyvVid;
    }

    public void setPolyvVid(String polyvVid) {
        this.polyvVid = polyvVid;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    /**
     * Matches the 1 of CourseDirectoryItemInfo and differs from the 2 of CourseHomeWorkItemInfo,
     * so an adapter mixing these classes lays out both directory classes alike.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Integer getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
