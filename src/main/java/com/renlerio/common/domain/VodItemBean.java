/*
 * Holds one on-demand video entry with ids, names, duration, size, quality, chapter id and sort
 * order, all as text. It also has a flag saying whether the video is already stored locally. That
 * flag is client state: it starts false and changes only through setLocaHas.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class VodItemBean implements Serializable{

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
     * Text form of the size, unlike the long in VideosBean; Long.parseLong turns "37245111" into
     * 37245111 and throws NumberFormatException on null or non-digit text.
     */
    private String sourceSize;
    private String auditions;
    private String videoDf;
    private String chapterId;
    /**
     * Kept as text, so sorting on it compares strings: "10" comes before "9" unless the value is
     * parsed to a number first.
     */
    private String sorts;
    private boolean locaHas=false;//本地有没有该视频

    public boolean isLocaHas() {
        return locaHas;
    }

    public void setLocaHas(boolean locaHas) {
        this.locaHas = locaHas;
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

    public String getSourceSize() {
        return sourceSize;
    }

    public void setSourceSize(String sourceSize) {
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

    public String getSorts() {
        return sorts;
    }

    public void setSorts(String sorts) {
        this.sorts = sorts;
    }
}
