/*
 * Holds one course video for playback and download lists: ids, names, duration text, size, quality
 * text and chapter id. It also keeps client-side state: download status, selection, click, title
 * number and last watch position. VodItemBean carries the same sample keys, but sourceSize here is
 * a long, so moving data between the two needs Long.parseLong or String.valueOf.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class VideosBean implements Serializable{

    /**
     * videoId : 2c9090ee4f9e9b3b014f9ea6b6a50000
     * videoName : Flex 介绍 - 移动Web开发
     * seconds : 0
     * sourceSize : 37245111
     * auditions : 5000
     * chapterId : 7c9e10352aa34f25ab4a5a3d7a9c9298
     */

    private String videoId;
    private String videoName;
    private String polyvVid;
    private String seconds;
    /**
     * A long holds sizes beyond the int limit of 2147483647; the sample value 37245111 would fit
     * either type.
     */
    private long sourceSize;
    private String auditions;
    private String videoDf;
    private String chapterId;
    /**
     * Starts at -1 instead of the int default 0, so an object whose state was never set can be
     * told apart from one set to 0.
     */
    private int videoState=-1;//下载状态
    private boolean isSelect;
    private boolean isClick;
    private String titleNum;
    /**
     * Defaults to 0 until setWatchPosition is called; it holds whatever unit the caller stores.
     */
    private  int watchPosition;

    public int getWatchPosition() {
        return watchPosition;
    }

    public void setWatchPosition(int watchPosition) {
        this.watchPosition = watchPosition;
    }

    public String getTitleNum() {
        return titleNum;
    }

    public void setTitleNum(String titleNum) {
        this.titleNum = titleNum;
    }

    /**
     * These accessor names drop the is prefix of isClick and isSelect, so bean-property tools see
     * the properties as click and select.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getVideoState() {
        return videoState;
    }

    public void setVideoState(int videoState) {
        this.videoState = videoState;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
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

    public long getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(long sourceSize) {
        this.sourceSize = sourceSize;
    }

    public String getAuditions() {
        return auditions;
    }

    public void setAuditions(String auditions) {
        this.auditions = auditions;
    }

    public String getVideoDf() {
        return videoDf;
    }

    public void setVideoDf(String videoDf) {
        this.videoDf = videoDf;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }
}
