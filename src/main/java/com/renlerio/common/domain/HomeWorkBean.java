/*
 * Serializable holder for four homework values: completion flag, grading flag, deadline and title.
 * Each is a String with a getter and setter. The flags must be compared as exact strings, and a
 * field that was never set reads back as null.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class HomeWorkBean implements Serializable{
    private String completeFlag;//完成标志
    private String remarkFlag;//批改标志
    private String submitDeadline;//截止日期
    private String title;//作业标题

    public String getCompleteFlag() {
        return completeFlag;
    }

    public void setCompleteFlag(String completeFlag) {
        this.completeFlag = completeFlag;
    }

    public String getRemarkFlag() {
        return remarkFlag;
    }

    public void setRemarkFlag(String remarkFlag) {
        this.remarkFlag = remarkFlag;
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

}
