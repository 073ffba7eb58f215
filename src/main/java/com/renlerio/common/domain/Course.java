/*
 * Holds one course's data as text fields plus two lists, with one getter and one setter per field
 * and no logic. Every value, including price, counts and times, stays a String that callers must
 * parse. The class implements Serializable without declaring serialVersionUID, so the runtime
 * derives the stream id from the class shape. Adding or removing a field therefore makes earlier
 * serialized instances fail to deserialize.
 */
package com.renlerio.common.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 课程bean
 *
 */
public class Course implements Serializable {

  private String id;// 课程ID
  private String liveStatusDicFk;// 字典表liveStatusDicFk
  /**
   * Price is text, so arithmetic or numeric sorting needs parsing, along with null or blank
   * handling, by the caller.
   */
  private String price;// 课程价格
  /**
   * courseId is separate from id, and nothing here syncs them, so setting one leaves the other
   * unchanged.
   */
  private String courseId;
  private String title;// 标题
  private String typeDicFk;// 字典表
  private List<Teacher> courseTeacherInfo;
  private String applyNum;
  private String marketPhone;
  /**
   * qqs and qqGroups are single strings kept apart from the qqGroupVOs list, and nothing in this
   * class keeps the three consistent.
   */
  private String qqs;// qq号
  private String qqGroups;
  private String classStartTime;// 开班时间
  private String classEndTime;// 结课 开班结课时间合并为课程时间
  private String classId;
  private String period;
  /**
   * The flag is stored as text, so checks must compare against the strings "0" and "1", not ints.
   */
  private String signUp;// 是否可以报名 0 不可以 1 可以
  private String buttonStatus;
  private String placementStatus;
  private String unshelveDicFk;
  private String cover;// 课程封面
  private List<QqGroupVOs> qqGroupVOs;


  public List<Teacher> getCourseTeacherInfo() {
    return courseTeacherInfo;
  }

  /**
   * The setter keeps the caller's list itself, not a copy, so later changes to that list show
   * through getCourseTeacherInfo. A null value is stored and returned as given.
   */
  public void setCourseTeacherInfo(List<Teacher> courseTeacherInfo) {
    this.courseTeacherInfo = courseTeacherInfo;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getLiveStatusDicFk() {
    return liveStatusDicFk;
  }

  public void setLiveStatusDicFk(String liveStatusDicFk) {
    this.liveStatusDicFk = liveStatusDicFk;
  }

  public String getPrice() {
    return price;
  }

  public void setPrice(String price) {
    this.price = price;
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

  public String getMarketPhone() {
    return marketPhone;
  }

  public void setMarketPhone(String marketPhone) {
    this.marketPhone = marketPhone;
  }

  public String getQqs() {
    return qqs;
  }

  public void setQqs(String qqs) {
    this.qqs = qqs;
  }

  public String getQqGroups() {
    return qqGroups;
  }

  public void setQqGroups(String qqGroups) {
    this.qqGroups = qqGroups;
  }

  public String getClassStartTime() {
    return classStartTime;
  }

  public void setClassStartTime(String classStartTime) {
    this.classStartTime = classStartTime;
  }

  public String getClassEndTime() {
    return classEndTime;
  }

  public void setClassEndTime(String classEndTime) {
    this.classEndTime = classEndTime;
  }

  public String getClassId() {
    return classId;
  }

  public void setClassId(String classId) {
    this.classId = classId;
  }

  public String getPeriod() {
    return period;
  }

  public void setPeriod(String period) {
    this.period = period;
  }

  public String getSignUp() {
    return signUp;
  }

  public void setSignUp(String signUp) {
    this.signUp = signUp;
  }

  public String getButtonStatus() {
    return buttonStatus;
  }

  public void setButtonStatus(String buttonStatus) {
    this.buttonStatus = buttonStatus;
  }


  public String getPlacementStatus() {
    return placementStatus;
  }

  public void setPlacementStatus(String placementStatus) {
    this.placementStatus = placementStatus;
  }

  public String getUnshelveDicFk() {
    return unshelveDicFk;
  }

  public void setUnshelveDicFk(String unshelveDicFk) {
    this.unshelveDicFk = unshelveDicFk;
  }

  public String getCover() {
    return cover;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

  public List<QqGroupVOs> getQqGroupVOs() {
    return qqGroupVOs;
  }

  /**
   * As with the teacher list, the reference is stored directly and shared with the caller.
   */
  public void setQqGroupVOs(List<QqGroupVOs> qqGroupVOs) {
    this.qqGroupVOs = qqGroupVOs;
  }
}
