/*
 * Directory list row built from a VideosBean, carrying display fields such as cover, teacher and
 * chapter number alongside the video data. The four-argument constructor copies the bean's fields
 * and keeps the bean itself. The no-argument constructor leaves everything to the setters.
 * getVideosBean returns the stored bean, or builds one from chapterId, id, videoName and videoDf
 * when none is stored. Serializing an instance also serializes videosBean, so that field's type
 * must be serializable too.
 */
package com.talrinex.phone.api.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renlerio.common.domain.VideosBean;

import java.io.Serializable;

public class CourseDirectoryItemInfo implements MultiItemEntity , Serializable{
    private boolean isLastItem = false;

    private String courseId;
    private boolean isClick;
    private String videoDf;
    private String oneName;
    private String period;
    private int indexName;
    private String cover;
    private String teacherName;
    private String chapterId;
    private String chapterNum;
    private VideosBean videosBean;

    public VideosBean getVideosBean() {
        // The bean is built once and cached, so later changes to chapterId, id, videoName or
        // videoDf do not reach it; setVideosBean(null) makes the next call rebuild it.
        if(videosBean == null){
            // Only these four fields are copied; sourceSize, polyvVid and seconds are not set on
            // the built bean.
            videosBean = new VideosBean();
            videosBean.setChapterId(getChapterId());
            videosBean.setVideoId(getId());
            videosBean.setVideoName(getVideoName());
            videosBean.setVideoDf(getVideoDf());
        }
        return videosBean;
    }

    public void setVideosBean(VideosBean videosBean) {
        this.videosBean = videosBean;
    }

    private String id;

    private String videoName;

    private String sourceSize;

    private String polyvVid;

    private String seconds;
    private int index;

    /**
     * The bean must be non-null, because its fields are read without a check.
     */
    public CourseDirectoryItemInfo(VideosBean videosBean, String oneName, int indexName, int index) {
        this.id = videosBean.getVideoId();
        this.videoName = videosBean.getVideoName();
        // Concatenating with "" turns whatever getSourceSize returns into a String; for example,
        // 2048 becomes "2048".
        this.sourceSize = videosBean.getSourceSize() + "";
        this.polyvVid = videosBean.getPolyvVid();
        this.seconds = videosBean.getSeconds();
        this.videoDf = videosBean.getVideoDf();
        this.indexName = indexName;
        this.oneName = oneName;
        this.index = index;
        // Keeping the same bean means getVideosBean returns it unchanged rather than a bean
        // rebuilt from these fields.
        this.videosBean = videosBean;
    }

    /**
     * Leaves every field unset, so getVideosBean builds its bean from whatever the setters have
     * assigned by the time it is first called.
     */
    public CourseDirectoryItemInfo() {
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.isLastItem = lastItem;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        this.isClick = click;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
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
     * Shares type 1 with CourseDirectoryInfo.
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

}
