/*
 * greenDAO entity for one inbox message, with each field persisted as a column. id is the
 * auto-incremented primary key, and messageId carries a unique constraint, so a second row with
 * the same messageId cannot be inserted. read and uid are ordinary columns that can filter the
 * inbox by read state and by account. Callers build rows either empty, then fill them through
 * setters, or all at once with the full constructor.
 */
package com.talrinex.phone.greenDao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A push message kept in the inbox (table PULL_MESSAGE). read is "1" for unread and "0" for
 * read; uid is the account it was received for.
 */
@Entity
public class PullMessage {

    /**
     * Boxed Long so a message not yet stored can hold null, which lets greenDAO assign the next
     * autoincrement value on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * The unique constraint rejects duplicate messageIds. SQLite does not treat NULLs as equal
     * under UNIQUE, so several rows may still have a null messageId.
     */
    @Unique
    private String messageId;
    private String title;
    private String content;
    private String courseId;
    private String classId;
    private boolean app_popupFlag;
    /**
     * Kept as text rather than a boolean, so checks compare strings; a null value matches neither
     * state.
     */
    private String read;
    private String uid;
    private String type;
    private String url;
    /**
     * Boxed so a missing send time stays null instead of reading as 0.
     */
    private Long sendDateTime;
    private String functionPage;
    private String strategyType;

    /**
     * Leaves every object field null and app_popupFlag false until setters assign them.
     */
    public PullMessage() {
    }

    /**
     * Takes every column in declaration order, id first; pass null as the id for a row that has
     * not been inserted yet.
     */
    public PullMessage(Long id, String messageId, String title, String content, String courseId,
            String classId, boolean app_popupFlag, String read, String uid, String type, String url,
            Long sendDateTime, String functionPage, String strategyType) {
        this.id = id;
        this.messageId = messageId;
        this.title = title;
        this.content = content;
        this.courseId = courseId;
        this.classId = classId;
        this.app_popupFlag = app_popupFlag;
        this.read = read;
        this.uid = uid;
        this.type = type;
        this.url = url;
        this.sendDateTime = sendDateTime;
        this.functionPage = functionPage;
        this.strategyType = strategyType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * Because this is a primitive boolean, an unset flag reads false, whereas the String and Long
     * fields read null.
     */
    public boolean getApp_popupFlag() {
        return app_popupFlag;
    }

    public void setApp_popupFlag(boolean app_popupFlag) {
        this.app_popupFlag = app_popupFlag;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getSendDateTime() {
        return sendDateTime;
    }

    public void setSendDateTime(Long sendDateTime) {
        this.sendDateTime = sendDateTime;
    }

    public String getFunctionPage() {
        return functionPage;
    }

    public void setFunctionPage(String functionPage) {
        this.functionPage = functionPage;
    }

    public String getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(String strategyType) {
        this.strategyType = strategyType;
    }
}
