/*
 * Holds one course entry for a home-page list as a plain mutable bean, where each private field is
 * read and written only through its own getter and setter, with no validation or derived values.
 * Besides catalog data such as title, cover, price and chapter counts, it carries live-session
 * data (class and chapter ids, live date and time, teacher) and display flags (listType, isLast,
 * isFromHistory, isClass) that a list can set after the item is built. Most numeric-looking
 * values, such as price, chapterNum and period, are kept as Strings, while id, courseType,
 * applyNum and the live timestamps are numeric. The only setter that changes its input is
 * setClassStatus.
 */
package com.talrinex.phone.api.module;

/**
 * Description: 首页课程项目
 */

public class CourseItem extends BaseModel {
    /**
     * Numeric id, kept apart from the String courseId; the two are stored independently and
     * nothing keeps them in step.
     */
    private int id;
    private String courseId;
    private String title;
    private String cover;
    private String teachingMethod;
    /**
     * courseType is an int here, while CourseSearchItem keeps its course type as a String, so the
     * value must be converted when moving between the two.
     */
    private int courseType;
    private int applyNum;
    /**
     * Price is stored as text exactly as received, with no parsing or formatting.
     */
    private String price;
    private String chapterNum;//课程章节
    private String period;//课程时间
    private String nextStartTime;
    private String liveStatus;
    private String endChapterNum;
    private String applyTime;//班级开课时间
    private String classId;
    private String classStatus;
    private String chapterName;

    private String icon;
    /**
     * List-position flag that starts false and changes only through setLast.
     */
    private boolean isLast;
    //最终类型
    private int listType;
    /**
     * liveDate and liveTime are two separate longs, each 0 until its setter is called.
     */
    private long liveDate;
    private long liveTime;
    private String teacherIcon;
    private String teacherName;
    /**
     * Starts false explicitly, and setFromHistory is the only way to change it.
     */
    private boolean isFromHistory = false;
    private String hasVideo;
    private String chapterId;

    private String weChat;
    private String qqs;

    private boolean isClass;//是否是班级

    private String auditions;

    public String getAuditions() {
        return auditions;
    }

    public void setAuditions(String auditions) {
        this.auditions = auditions;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public boolean isFromHistory() {
        return isFromHistory;
    }

    public void setFromHistory(boolean fromHistory) {
        isFromHistory = fromHistory;
    }

    /**
     * Second accessor for hasVideo that returns the same String as getHasVideo, so either one can
     * be used.
     */
    public String isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public String getQqs() {
        return qqs;
    }

    public void setQqs(String qqs) {
        this.qqs = qqs;
    }

    public boolean isClass() {
        return isClass;
    }

    /**
     * Setter for isClass, named setClass so that it pairs with isClass().
     */
    public void setClass(boolean aClass) {
        isClass = aClass;
    }

    public long getLiveDate() {
        return liveDate;
    }

    public void setLiveDate(long liveDate) {
        this.liveDate = liveDate;
    }

    public long getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(long liveTime) {
        this.liveTime = liveTime;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public void setTeacherIcon(String teacherIcon) {
        this.teacherIcon = teacherIcon;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * 章节名称  -----直播专用
     *
     * @return
     */
    public String getChapterName() {
        return chapterName;
    }

    /**
     * 章节名称  -----直播专用
     *
     * @param chapterName
     */
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * 班级ID   -----直播专用
     *
     * @return
     */
    public String getClassId() {
        return classId;
    }

    /**
     * 班级ID   -----直播专用
     *
     * @param classId
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(String classStatus) {
        // A null status is stored as the empty string, so getClassStatus returns null only if this
        // setter was never called; for example, setClassStatus(null) followed by getClassStatus()
        // gives "".
        this.classStatus = classStatus == null ? "" : classStatus;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getTeachingMethod() {
        return teachingMethod;
    }

    public void setTeachingMethod(String teachingMethod) {
        this.teachingMethod = teachingMethod;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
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

    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getEndChapterNum() {
        return endChapterNum;
    }

    public void setEndChapterNum(String endChapterNum) {
        this.endChapterNum = endChapterNum;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
