/*
 * Carries one row of a user's course schedule: course identity, current and next chapter,
 * teachers, dates and status flags, all as Strings behind plain getters and setters. No method
 * validates, converts or cross-checks values, so related fields hold whatever was last set on each
 * one independently. Unlike the other beans here, it does not implement Serializable, so
 * ObjectOutputStream throws NotSerializableException if asked to write it.
 */
package com.renlerio.common.domain;

/**
 * 我的课表 在主页中显示
 *
 */
public class CourseTable {
  /**
   * id, classIdFk and courseId are three independent fields, and none is derived from another
   * here.
   */
  private String id;// user_course_group Id
  private String userId;
  private String title;// 标题
  private String classIdFk;
  private String period;// 第几期
  private String resetStatus;
  private String cover;// 头像
  private String type;
  private String applyNum;// 报名人数
  /**
   * liveStatusDicFk and classStatus are separate fields, and setting one does not touch the other.
   */
  private String liveStatusDicFk;// 课程状态
  private String classStatus;// 课程状态
  /**
   * startTime, liveChapterStartTime and startDate are unrelated text values with no enforced
   * format, so writers and readers must agree on how each is written.
   */
  private String startTime;// 正在直播时间
  private String schoolName;// 校区问题
  private String liveChapterId;// 直播课程id
  private String liveChapterTitle;// 第几章节 例：第六章 这里没有显示是锦鲤是0
  private String liveChapterStartTime;// 正在直播章节开始时间
  private String startDate;
  private String chapterTeacherId;
  private String chapterTeacherName;
  /**
   * teacherName and mainTeacher are independent, so code reading one won't see a value stored only
   * in the other.
   */
  private String teacherName;// 主讲老师姓名
  private String chapterTitle;// 学到第几期 例：第七期 这里没有显示是锦鲤是0
  private String shangkeStatusDicFk;// 可以开始学习的状态
  /**
   * Nothing checks that listenBeginDate comes before listenEndDate; the pair is stored as given.
   */
  private String listenBeginDate;
  private String listenEndDate;
  private String placementStatus;
  private String price;
  /**
   * applyNum, flowerCount, chapterNum and endChapterNumber are strings. In text order "10" sorts
   * before "9", so they must be parsed before numeric comparison.
   */
  private String flowerCount;
  private String typeDicFk;
  private String endChapterNumber;
  private String mainTeacher;// 主讲老师姓名
  private String chapterNum;// 时间进度
  private String nextChapterId;// 下节录播课id
  private String status;// 用于我的课程
  private String dropOutStatus;// 是否可以退班
  private String position;//// 开播的直播间
  private String courseId;
  private String unshelveDicFk;

  /**
   * The accessors pass values through unchanged, so a field that was never set reads back as null.
   */
  public String getEndChapterNumber() {
    return endChapterNumber;
  }

  public void setEndChapterNumber(String endChapterNumber) {
    this.endChapterNumber = endChapterNumber;
  }

  public String getStartDate() {
    return startDate;
  }

  public void setStartDate(String startDate) {
    this.startDate = startDate;
  }

  public String getPlacementStatus() {
    return placementStatus;
  }

  public void setPlacementStatus(String placementStatus) {
    this.placementStatus = placementStatus;
  }

  public String getSchoolName() {
    return schoolName;
  }

  public void setSchoolName(String schoolName) {
    this.schoolName = schoolName;
  }

  public String getClassStatus() {
    return classStatus;
  }

  public void setClassStatus(String classStatus) {
    this.classStatus = classStatus;
  }

  public String getChapterTeacherId() {
    return chapterTeacherId;
  }

  public void setChapterTeacherId(String chapterTeacherId) {
    this.chapterTeacherId = chapterTeacherId;
  }

  public String getTeacherName() {
    return teacherName;
  }

  public void setTeacherName(String teacherName) {
    this.teacherName = teacherName;
  }

  public String getChapterTeacherName() {
    return chapterTeacherName;
  }

  public void setChapterTeacherName(String chapterTeacherName) {
    this.chapterTeacherName = chapterTeacherName;
  }

  public String getLiveChapterTitle() {
    return liveChapterTitle;
  }

  public void setLiveChapterTitle(String liveChapterTitle) {
    this.liveChapterTitle = liveChapterTitle;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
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

  public String getShangkeStatusDicFk() {
    return shangkeStatusDicFk;
  }

  public void setShangkeStatusDicFk(String shangkeStatusDicFk) {
    this.shangkeStatusDicFk = shangkeStatusDicFk;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;

  }

  public String getListenBeginDate() {
    return listenBeginDate;
  }

  public void setListenBeginDate(String listenBeginDate) {
    this.listenBeginDate = listenBeginDate;
  }

  public String getDropOutStatus() {
    return dropOutStatus;
  }

  public void setDropOutStatus(String dropOutStatus) {
    this.dropOutStatus = dropOutStatus;
  }

  public String getClassIdFk() {
    return classIdFk;
  }

  public void setClassIdFk(String classIdFk) {
    this.classIdFk = classIdFk;
  }

  public String getFlowerCount() {
    return flowerCount;
  }

  public void setFlowerCount(String flowerCount) {
    this.flowerCount = flowerCount;
  }

  public String getChapterTitle() {
    return chapterTitle;
  }

  public void setChapterTitle(String chapterTitle) {
    this.chapterTitle = chapterTitle;

  }

  public String getMainTeacher() {
    return mainTeacher;
  }

  public void setMainTeacher(String mainTeacher) {
    this.mainTeacher = mainTeacher;
  }

  public String getUnshelveDicFk() {
    return unshelveDicFk;
  }

  public void setUnshelveDicFk(String unshelveDicFk) {
    this.unshelveDicFk = unshelveDicFk;
  }

  public String getLiveChapterStartTime() {
    return liveChapterStartTime;
  }

  public void setLiveChapterStartTime(String liveChapterStartTime) {
    this.liveChapterStartTime = liveChapterStartTime;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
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

  public String getListenEndDate() {
    return listenEndDate;
  }

  public void setListenEndDate(String listenEndDate) {
    this.listenEndDate = listenEndDate;
  }

  public String getNextChapterId() {
    return nextChapterId;
  }

  public void setNextChapterId(String nextChapterId) {
    this.nextChapterId = nextChapterId;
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

  public String getResetStatus() {
    return resetStatus;
  }

  public void setResetStatus(String resetStatus) {
    this.resetStatus = resetStatus;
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

  public String getLiveChapterId() {
    return liveChapterId;
  }

  public void setLiveChapterId(String liveChapterId) {
    this.liveChapterId = liveChapterId;
  }

  public String getPosition() {
    return position;
  }

  public void setPosition(String position) {
    this.position = position;
  }

  public String getCourseId() {
    return courseId;
  }

  public void setCourseId(String courseId) {
    this.courseId = courseId;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }
}
