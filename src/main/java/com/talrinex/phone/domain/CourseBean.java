/*
 * Serializable holder for one course, with most values, including counts, prices, times and status
 * codes, kept as Strings, plus nested lists of homework, upcoming live chapters, trial videos and
 * QQ groups. No code here validates, parses or links fields; each accessor only reads or replaces
 * one field. The getNextLiveChapterList and getNextLiveChapter accessor pairs share the single
 * nextLiveChapterList field. Java serialization of a bean walks into every non-null nested object,
 * so each of those objects must be Serializable as well.
 */
package com.talrinex.phone.domain;

import com.talrinex.phone.api.response.HomeHeadDataResponse;

import java.io.Serializable;
import java.util.List;

public class CourseBean implements Serializable {
    private String id;
    private String title;
    private String cover;
    private String courseType;
    private String teachingMethod;
    /**
     * Counts and amounts here, such as applyNum, price, discount, discountPrice, teacherCount,
     * chapterNum and auditionsNum, are Strings. Any arithmetic or numeric comparison must parse
     * them first and cope with null or non-numeric text.
     */
    private String applyNum;
    private String categoryId;
    private String categoryName;
    /**
     * No code here derives discountPrice from price and discount; all three are set separately and
     * can disagree.
     */
    private String price;
    private String phone;
    private String qq;
    private String classId;
    private String period;
    private String discount;
    private String discountPrice;
    /**
     * The start and end times are plain Strings, and this class checks no format or ordering
     * between them.
     */
    private String startTime;
    private String endTime;
    private String teacherName;
    private String icon;
    private String desc;
    private String teacherUid;
    private String teacherCount;
    private String liveStatus;
    private String position;
    /**
     * The only float field. It starts at 0, so an unscored course reads 0.0 rather than null, and
     * setScore applies no range check.
     */
    private float score=0;

    private String backVideo;
    /**
     * Typed by a class nested in HomeHeadDataResponse, which ties this bean to that response
     * class.
     */
    private HomeHeadDataResponse.DiscountInfo discountInfo;

    /**
     * The teacher icon and description are set separately from mainTeacherInfo, and no code here
     * keeps them in step.
     */
    private String teacherIcon;
    private String teacherDesc;

    private String chapterNum;
    private String nextChapterName;
    private String nextStartTime;
    private String liveChapterName;
    /**
     * Both status codes are Strings, so test them with equals, for example
     * "1".equals(courseStatus), never with ==.
     */
    private String courseStatus;//上课状态（0表示尚未开课，1表示已开课）
    private String classStatus;//课的状态（1表示已上课，2表示未上课）
    /**
     * As a primitive boolean it reads false until setOldChapter is called.
     */
    private boolean oldChapter;//0表示目前为最新章节
    private boolean existRelated;
    private String weChat;
    /**
     * A String kept separately from auditionsVideoList; neither is derived from the other.
     */
    private String auditions;

    private String quality;


    private String learningGoal;
    private String suitableCrowds;
    /**
     * PlayBackHistory, TeacherInfo and the list elements must be Serializable whenever they are
     * present, or serializing the bean throws NotSerializableException.
     */
    private PlayBackHistory playBackHistory;
    /**
     * Set independently of auditionsVideoList, so it need not equal that list's size.
     */
    private String auditionsNum;//试听视频数
    /**
     * Held apart from id, and no accessor copies one into the other, so callers must read
     * whichever field the source filled.
     */
    private String courseId;
    private String courseDetail;
    private List<QqGroups> qqGroups;
    private TeacherInfo mainTeacherInfo;
    private List<LastHomework> lastestHomeworkList;
    private List<NextLiveChapter> nextLiveChapterList;
    /**
     * AuditionsVideo, like LastHomework, implements Serializable, so these two lists serialize as
     * long as their elements are of those types.
     */
    private List<AuditionsVideo> auditionsVideoList;

    public String getAuditions() {
        return auditions;
    }

    public void setAuditions(String auditions) {
        this.auditions = auditions;
    }

    public String getLearningGoal() {
        return learningGoal;
    }

    public void setLearningGoal(String learningGoal) {
        this.learningGoal = learningGoal;
    }

    public String getSuitableCrowds() {
        return suitableCrowds;
    }

    public void setSuitableCrowds(String suitableCrowds) {
        this.suitableCrowds = suitableCrowds;
    }

    public PlayBackHistory getPlayBackHistory() {
        return playBackHistory;
    }

    public void setPlayBackHistory(PlayBackHistory playBackHistory) {
        this.playBackHistory = playBackHistory;
    }

    /**
     * Returns the stored list itself, which is null until set, so any change a caller makes to it
     * changes this bean.
     */
    public List<NextLiveChapter> getNextLiveChapterList() {
        return nextLiveChapterList;
    }

    public void setNextLiveChapterList(List<NextLiveChapter> nextLiveChapterList) {
        this.nextLiveChapterList = nextLiveChapterList;
    }

    public List<AuditionsVideo> getAuditionsVideoList() {
        return auditionsVideoList;
    }

    public void setAuditionsVideoList(List<AuditionsVideo> auditionsVideoList) {
        this.auditionsVideoList = auditionsVideoList;
    }

    public TeacherInfo getMainTeacherInfo() {
        return mainTeacherInfo;
    }

    public void setMainTeacherInfo(TeacherInfo mainTeacherInfo) {
        this.mainTeacherInfo = mainTeacherInfo;
    }

    public List<LastHomework> getLastestHomeworkList() {
        return lastestHomeworkList;
    }

    public void setLastestHomeworkList(List<LastHomework> lastestHomeworkList) {
        this.lastestHomeworkList = lastestHomeworkList;
    }

    /**
     * A second getter over the same nextLiveChapterList field, so it always returns the same
     * object as getNextLiveChapterList.
     */
    public List<NextLiveChapter> getNextLiveChapter() {
        return nextLiveChapterList;
    }

    /**
     * Replaces the same field as setNextLiveChapterList, so whichever setter runs last decides
     * what both getters return.
     */
    public void setNextLiveChapter(List<NextLiveChapter> nextLiveChapter) {
        this.nextLiveChapterList = nextLiveChapter;
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to a CourseBean and must
     * be created from one, as in outer.new QqGroups(). Java serialization of a group therefore
     * also writes its enclosing bean.
     */
    public class QqGroups implements Serializable{
        private String groupNum;
        private String groupName;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getGroupNum() {
            return groupNum;
        }

        public void setGroupNum(String groupNum) {
            this.groupNum = groupNum;
        }
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getAuditionsNum() {
        return auditionsNum;
    }

    public void setAuditionsNum(String auditionsNum) {
        this.auditionsNum = auditionsNum;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public boolean isExistRelated() {
        return existRelated;
    }

    public void setExistRelated(boolean existRelated) {
        this.existRelated = existRelated;
    }

    public String getWeChat() {
        return weChat;
    }

    public void setWeChat(String weChat) {
        this.weChat = weChat;
    }

    public boolean isOldChapter() {
        return oldChapter;
    }

    public void setOldChapter(boolean oldChapter) {
        this.oldChapter = oldChapter;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public List<QqGroups> getQqGroups() {
        return qqGroups;
    }

    public void setQqGroups(List<QqGroups> qqGroups) {
        this.qqGroups = qqGroups;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTeacherUid() {
        return teacherUid;
    }

    public void setTeacherUid(String teacherUid) {
        this.teacherUid = teacherUid;
    }

    public String getTeacherCount() {
        return teacherCount;
    }

    public void setTeacherCount(String teacherCount) {
        this.teacherCount = teacherCount;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(String liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getChapterNum() {
        return chapterNum;
    }

    public void setChapterNum(String chapterNum) {
        this.chapterNum = chapterNum;
    }

    public String getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(String courseStatus) {
        this.courseStatus = courseStatus;
    }

    public String getNextStartTime() {
        return nextStartTime;
    }

    public void setNextStartTime(String nextStartTime) {
        this.nextStartTime = nextStartTime;
    }

    public String getClassStatus() {
        return classStatus;
    }

    public void setClassStatus(String classStatus) {
        this.classStatus = classStatus;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLiveChapterName() {
        return liveChapterName;
    }

    public void setLiveChapterName(String liveChapterName) {
        this.liveChapterName = liveChapterName;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public String getNextChapterName() {
        return nextChapterName;
    }

    public void setNextChapterName(String nextChapterName) {
        this.nextChapterName = nextChapterName;
    }

    public String getTeacherDesc() {
        return teacherDesc;
    }

    public void setTeacherDesc(String teacherDesc) {
        this.teacherDesc = teacherDesc;
    }

    public String getTeacherIcon() {
        return teacherIcon;
    }

    public void setTeacherIcon(String teacherIcon) {
        this.teacherIcon = teacherIcon;
    }

    public String getBackVideo() {
        return backVideo;
    }

    public void setBackVideo(String backVideo) {
        this.backVideo = backVideo;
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

    public float getScore() {
        return score;
    }

    /**
     * Stores any float as given, including negative values and NaN.
     */
    public void setScore(float score) {
        this.score = score;
    }

}
