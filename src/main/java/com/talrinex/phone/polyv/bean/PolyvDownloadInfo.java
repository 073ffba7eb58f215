/*
 * Serializable record of one lesson video for the download screens: the player's vid, bitrate and
 * file size, progress counters, and the course, class and chapter it belongs to. It also carries
 * list-screen state such as the selection flag and a nested list of entries. duration and filesize
 * have no setters, so only the constructors can give them values.
 */
package com.talrinex.phone.polyv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A downloaded or downloading lesson (table downvideolist): video, course, class and chapter, with progress percent of total.
 */
public class PolyvDownloadInfo implements Serializable {
    private String vid;
    private String title;
    private String duration;
    private long filesize;
    private int bitrate;
    /**
     * Progress counter paired with total. Both default to 0, so any ratio derived from them must
     * guard against total being 0.
     */
    private long percent;
    private long total;
    private String courseTitle;
    private String classTitle;
    private String chapterTitle;
    private int isread;
    private String videoType;
    private String videoId;
    private String courseId;
    private String classId;
    private String chapterId;
    private String preiod;
    private String cover;
    private String teacherName;
    private String chapterNum;
    private int num;
    /**
     * Selection state for list screens. It is not transient, so it is serialized along with the
     * download data.
     */
    private boolean select;
    private int downloadSize;
    /**
     * Nested entries of the same type, so the whole list stays serializable. It is null until set.
     */
    private ArrayList<PolyvDownloadInfo> downloadedList;

    /**
     * Leaves every field at its default (null, 0 or false); an entry made this way can never get a
     * duration or file size.
     */
    public PolyvDownloadInfo() {
    }

    public PolyvDownloadInfo(String vid, String duration, long filesize, int bitrate, String title) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
    }

    public PolyvDownloadInfo(String vid, String duration, long filesize, int bitrate, String title, String videoId) {
        // Delegates to the five-argument constructor, so videoId is the only extra field set.
        this(vid, duration, filesize, bitrate, title);
        this.videoId = videoId;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public int getIsread() {
        return isread;
    }

    public void setIsread(int isread) {
        this.isread = isread;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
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

    public String getPreiod() {
        return preiod;
    }

    public void setPreiod(String preiod) {
        this.preiod = preiod;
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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(int downloadSize) {
        this.downloadSize = downloadSize;
    }

    public ArrayList<PolyvDownloadInfo> getDownloadedList() {
        return downloadedList;
    }

    public void setDownloadedList(ArrayList<PolyvDownloadInfo> downloadedList) {
        this.downloadedList = downloadedList;
    }
}
