/*
 * Holds one result entry as a mutable bean of sixteen private fields. Each field has a public
 * getter and setter that read or write it directly, with no checks or conversion. Three fields are
 * boolean and use is-prefixed getters; the other thirteen are strings.
 */
package com.talrinex.phone.api.module;

public class ResultsBean {
    /**
     * Boolean fields default to false, so an entry whose setter never ran reads as false rather
     * than unknown; auditions and newCourse behave the same way.
     */
    private boolean showLine;
    private String courseId;
    private String cover;
    private String title;
    /**
     * The price is kept as text, not a number, so any sum, comparison or formatting must parse it
     * first and handle null, which is its value until setPrice runs.
     */
    private String price;
    private String liveStatus;
    private String activityType;
    private String nextStartTime;
    private String videoDuration;
    private boolean auditions;
    /**
     * This is stored independently of price; nothing here relates the two values or checks that
     * one is lower than the other.
     */
    private String discountsPrice;
    /**
     * This holds a count as a String, so it may contain null or any text, and numeric use needs
     * parsing.
     */
    private String applyNum;
    private boolean newCourse;
    private String quality;
    private String type;
    private String teachingMethod;

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Boolean properties use the is prefix of the JavaBean convention, unlike the get-prefixed
     * String accessors.
     */
    public boolean isAuditions() {
        return auditions;
    }

    public void setAuditions(boolean auditions) {
        this.auditions = auditions;
    }

    public String getDiscountsPrice() {
        return discountsPrice;
    }

    public void setDiscountsPrice(String discountsPrice) {
        this.discountsPrice = discountsPrice;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public boolean isNewCourse() {
        return newCourse;
    }

    public void setNewCourse(boolean newCourse) {
        this.newCourse = newCourse;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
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

    /**
     * Setters store their argument exactly as given, null included; none of them trims, validates
     * or normalizes it.
     */
    public void setTeachingMethod(String teachingMethod) {
        this.teachingMethod = teachingMethod;
    }
}
