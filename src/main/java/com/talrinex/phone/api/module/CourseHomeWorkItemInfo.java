/*
 * Homework row for a course's chapter list, holding completion and remark flags, a deadline and a
 * title as strings. getItemType returns 2, which keeps these rows apart from the type-1 directory
 * rows in a multi-type adapter.
 */
package com.talrinex.phone.api.module;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class CourseHomeWorkItemInfo implements MultiItemEntity , Serializable{
    private boolean isLastItem = false;
    private String submitDeadline;
    private String title;

    /**
     * Sets the five string fields; isClick and isLastItem keep their false defaults.
     */
    public CourseHomeWorkItemInfo(String completeFlag, String chapterId, String remarkFlag, String submitDeadline, String title) {
        this.completeFlag = completeFlag;
        this.chapterId = chapterId;
        this.remarkFlag = remarkFlag;
        this.submitDeadline = submitDeadline;
        this.title = title;
    }

    public CourseHomeWorkItemInfo() {
    }

    public String getSubmitDeadline() {
        return submitDeadline;
    }

    public void setSubmitDeadline(String submitDeadline) {
        this.submitDeadline = submitDeadline;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        this.isLastItem = lastItem;
    }

    /**
     * Defaults to false and changes only through setClick.
     */
    private boolean isClick;
    private String completeFlag;

    private String chapterId;

    public String getCompleteFlag() {
        return completeFlag;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public boolean isClick() {
        return isClick;
    }

    public String getRemarkFlag() {
        return remarkFlag;
    }

    public void setRemarkFlag(String remarkFlag) {
        this.remarkFlag = remarkFlag;
    }

    private String remarkFlag;

    public void setClick(boolean click) {
        this.isClick = click;
    }

    /**
     * Type 2 differs from the 1 that both directory row classes return.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
