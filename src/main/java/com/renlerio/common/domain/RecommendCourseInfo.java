/*
 * Holds one recommended course as shown in a listing: ids and name, cover, counters, price, type,
 * teaching and live status codes, next start time and teacher name. Every field is a String and
 * nothing is validated, so numbers such as applyNum "24" or price "0" arrive as text and must be
 * parsed by callers. Unlike most beans in this package it does not implement Serializable, so it
 * cannot go through Java object serialization.
 */
package com.renlerio.common.domain;

public class RecommendCourseInfo {

    /**
     * applyNum : 24
     * auditions : 8000
     * courseId : 2c909fdb5a7f9a66015a7f9cc2880000
     * courseName : 数字营销策略、深度分析
     * type : 5
     * teachingMethod : 1
     * price : 0
     * liveStatus : 1
     * nextStartTime : 2016-08-17 17:10
     */

    private String applyNum;
    private String auditions;
    private String courseId;
    private String courseName;
    private String cover;
    private String type;
    /**
     * type, teachingMethod and liveStatus hold raw code strings; compare them with equals rather
     * than ==, since two equal strings need not be the same object.
     */
    private String teachingMethod;
    private String price;
    private String liveStatus;
    /**
     * The sample value is year-month-day hour:minute text; parse it with a matching pattern before
     * doing any time arithmetic.
     */
    private String nextStartTime;
    private String teacherName;

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getAuditions() {
        return auditions;
    }

    public void setAuditions(String auditions) {
        this.auditions = auditions;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTeachingMethod() {
        return teachingMethod;
    }

    public void setTeachingMethod(String teachingMethod) {
        this.teachingMethod = teachingMethod;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
