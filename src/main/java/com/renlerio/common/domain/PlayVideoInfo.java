/*
 * Serializable, mutable description of one lesson playback: video id, bitrate and title, the
 * course, class, chapter and video ids, the resume position, videoDf and the buy, vodPlay and hand
 * flags.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

/**
 * The lesson to play and where to resume; currentPosition is in milliseconds.
 */
public class PlayVideoInfo implements Serializable {
    private String vid;
    private int bitrate;
    private String title;
    private String courseId;
    private String classId;
    private String chapterId;
    private String videoId;
    /**
     * An int of milliseconds reaches 2,147,483,647 ms, about 24.8 days, far longer than any single
     * lesson.
     */
    private int currentPosition;
    private String videoDf;
    private boolean buy;
    private boolean vodPlay;
    private boolean hand;

    /**
     * Leaves every string null, bitrate and currentPosition at 0 and all three flags false;
     * callers fill what they need through the setters.
     */
    public PlayVideoInfo() {
    }

    /**
     * Sets only the identifying fields; currentPosition stays 0, so playback starts from the
     * beginning unless setCurrentPosition is called, and videoDf and the flags keep their
     * defaults.
     */
    public PlayVideoInfo(String vid, int bitrate, String title, String courseId, String classId, String chapterId, String videoId) {
        this.vid = vid;
        this.bitrate = bitrate;
        this.title = title;
        this.courseId = courseId;
        this.classId = classId;
        this.chapterId = chapterId;
        this.videoId = videoId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    /**
     * bitrate has no setter, so a non-zero value can only come from the seven-argument
     * constructor.
     */
    public int getBitrate() {
        return bitrate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public String getVideoDf() {
        return videoDf;
    }

    public void setVideoDf(String videoDf) {
        this.videoDf = videoDf;
    }

    public boolean isBuy() {
        return buy;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public boolean isVodPlay() {
        return vodPlay;
    }

    public void setVodPlay(boolean vodPlay) {
        this.vodPlay = vodPlay;
    }

    public void setHand(boolean hand) {
        this.hand = hand;
    }
}
