/*
 * Holds one course result for a search list as a mutable bean whose getters and setters read and
 * write private fields with no checks or conversion. Every scalar field is a String, including
 * counts, course type and price, so callers parse numbers themselves. The only structured field is
 * the discount detail, typed as HomeHeadDataResponse.DiscountInfo.
 */
package com.talrinex.phone.api.module;

import com.talrinex.phone.api.response.HomeHeadDataResponse;

public class CourseSearchItem extends BaseModel {
    private String courseId;
    private String title;
    private String cover;
    /**
     * Course type and apply count are Strings here, unlike the int fields of CourseItem, so a
     * value such as "1" needs Integer parsing before numeric use.
     */
    private String courseType;
    private String teachingMethod;
    private String applyNum;
    private String categoryId;
    private String price;
    /**
     * discount is a plain String held alongside discountInfo; the two are set independently and
     * neither setter updates the other.
     */
    private String discount;
    private String liveStatus;
    private String period;
    private String chapterNum;//总章节数
    private String newChapterNum;//最新章节数
    private String nextStartTime;
    /**
     * Nested type taken from the response class, so this bean depends on HomeHeadDataResponse;
     * getDiscountInfo returns the held reference itself, so changes made through it are seen by
     * this item.
     */
    private HomeHeadDataResponse.DiscountInfo discountInfo;
    /**
     * Plain String with no parsing, null until setAuditions is called.
     */
    private String auditions;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getTeachingMethod() {
        return teachingMethod;
    }

    public void setTeachingMethod(String teachingMethod) {
        this.teachingMethod = teachingMethod;
    }

    public String getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(String applyNum) {
        this.applyNum = applyNum;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getNewChapterNum() {
        return newChapterNum;
    }

    public void setNewChapterNum(String newChapterNum) {
        this.newChapterNum = newChapterNum;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public HomeHeadDataResponse.DiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(HomeHeadDataResponse.DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }
}
