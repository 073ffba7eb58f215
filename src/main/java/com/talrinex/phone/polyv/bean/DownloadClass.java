/*
 * Holds one class or course grouping for the download screens: a title, a list of DownLoadChapter
 * entries, a parallel list of chapter title strings, some descriptive string fields and a
 * selection flag. Everything is plain get/set access, and it is Serializable so the whole object,
 * including both lists, can be passed or stored as one unit.
 */
package com.talrinex.phone.polyv.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DownloadClass implements Serializable {
    private String classTitle;
    /**
     * Starts as null because no constructor sets it, so callers must call setDownLoadChapter
     * before iterating the list.
     */
    private List<DownLoadChapter> downLoadChapter;
    /**
     * Starts as an empty list, so getChapterTitle returns a usable list unless setChapterTitle is
     * given null.
     */
    private List<String> chapterTitle = new ArrayList<>();
    private String teachingMethod;
    private String courseType;
    private String prieo;
    private String showTitle;
    /**
     * Uses the boolean accessor pair isSelect and setSelect, and defaults to false.
     */
    private boolean isSelect;

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTeachingMethod() {
        return teachingMethod;
    }

    public void setTeachingMethod(String teachingMethod) {
        this.teachingMethod = teachingMethod;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getPrieo() {
        return prieo;
    }

    public void setPrieo(String prieo) {
        this.prieo = prieo;
    }



    public String getShowTitle() {
        return showTitle;
    }

    public void setShowTitle(String showTitle) {
        this.showTitle = showTitle;
    }

    public String getClassTitle() {
        return classTitle;
    }

    public void setClassTitle(String classTitle) {
        this.classTitle = classTitle;
    }

    public List<DownLoadChapter> getDownLoadChapter() {
        return downLoadChapter;
    }

    public void setDownLoadChapter(List<DownLoadChapter> downLoadChapter) {
        this.downLoadChapter = downLoadChapter;
    }

    public List<String> getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(List<String> chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    /**
     * Sets only the title; the chapter list stays null and the other strings stay null.
     */
    public DownloadClass(String classTitle) {
        this.classTitle = classTitle;
    }
    public DownloadClass() {
    }
}
