/*
 * Holds a course summary (id, title, cover, price, enrolment count, chapter count and start date
 * and time) as Strings behind plain getters and setters, with no parsing or checks. It is
 * Serializable with a runtime-computed serialVersionUID, so changing its fields breaks reading of
 * earlier serialized copies.
 */
package com.renlerio.common.domain;

import java.io.Serializable;

public class HomeCoursesTwo implements Serializable {
  private String id;// 课程ID
  private String liveStatusDicFk;
  private String price;// 课程价格
  private String title;// 标题
  private String cover;
  private String typeDicFk;// 字典表
  private String applyNum;// 报名人数
  /**
   * startTime is kept apart from chapterStartDate and chapterStartTime. No method combines the
   * date and time pieces, so a caller that needs one timestamp must join them itself.
   */
  private String startTime;
  /**
   * This is text, so as numbers "12" is greater than "9", but as strings it sorts lower. Parse it
   * before comparing.
   */
  private String endChapterNumber;
  private String chapterStartDate;
  private String chapterStartTime;

  public String getLiveStatusDicFk() {
    return liveStatusDicFk;
  }

  public void setLiveStatusDicFk(String liveStatusDicFk) {
    this.liveStatusDicFk = liveStatusDicFk;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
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

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
  }

  public String getTypeDicFk() {
    return typeDicFk;
  }

  public void setTypeDicFk(String typeDicFk) {
    this.typeDicFk = typeDicFk;
  }

  public String getApplyNum() {
    return applyNum;
  }

  public void setApplyNum(String applyNum) {
    this.applyNum = applyNum;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndChapterNumber() {
    return endChapterNumber;
  }

  public void setEndChapterNumber(String endChapterNumber) {
    this.endChapterNumber = endChapterNumber;
  }

  public String getChapterStartDate() {
    return chapterStartDate;
  }

  public void setChapterStartDate(String chapterStartDate) {
    this.chapterStartDate = chapterStartDate;
  }

  public String getChapterStartTime() {
    return chapterStartTime;
  }

  public void setChapterStartTime(String chapterStartTime) {
    this.chapterStartTime = chapterStartTime;
  }
}
