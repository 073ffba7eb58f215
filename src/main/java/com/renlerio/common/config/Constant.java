package com.renlerio.common.config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * Addresses of the server. Every API endpoint member is rootUrl followed by the member's own name
 * (for example login = base + "api/login"); the other members are the web bases and share-link
 * prefixes. All of them are recomputed by {@link #init(String)} from the server base, which
 * AppConfig reads from the setting.
 */
public class Constant {

    /** API base: server base + "api/". */
    public static String rootUrl;
    /** H5 site base, ends in "/". */
    public static String webUnbind;
    /** Second web base (pay redirect), ends in "/". */
    public static String xiaowei2;
    /** Cookie domain of the web pages. */
    public static String authUrl;
    /** Share-link prefixes; the course id (and class id) are appended. */
    public static String shareCourse;
    public static String shareLiveCourse;

    /** API endpoints. */
    public static String acceptInvite, addStudyRecord, advertiseImg, appAlipay, appJDPay, appWXPay,
            applyCourse, base64Upload, bingPhone, bingPhoneQQ, bingPhoneWX, cancelByStudent,
            cancelOrder, catePageDetail, catePageRecommend, catePageTopLive, chatroomGetProperties,
            chatroomRevokeMessage, checkDownload, checkPhone, checkUserInfo, checkUserVideo,
            checkVideo, closePrompt, collectTeacher, configRead, configWrite, courseCalendar,
            courseChapterList, courseInfo, deleteByStudent, deleteOrder, editInfoNew,
            eventVideoEvalution, fillUserInfo, freeLivingList, getActiveSysNotices,
            getAllUserCourseList, getAreaCode, getBargainActivityCourse, getConfirmationOrder,
            getContentByCourseId, getCourseById, getCourseChapterList, getCourseEvalution,
            getCourseFilterSearchList, getCourseInfo, getCourseInfoNew, getExamList, getImInfo,
            getKeywords, getListTeacher, getMsgFilterConfig, getOneCourseList, getOut,
            getPacksByCourseId, getPayTypes, getRecommendCourseList, getRelatedList, getRemind,
            getSign, getSmallCourseList, getStreamPushStatus, getStudyCourseList,
            getUnpaidOrderDetail, getUserCategorys, getUserSelect, getUserVideoEvalution,
            getVersion, getZhuanTiCourseList, globalConfiGuration, hasSchoolManualByUserId,
            home_miaosha_course_list, home_miaosha_time_cate, huabeiPay, huabeiPeriodInfo, imgCode,
            inChannel, inToLiveRoom, indexDown, indexLikeCategory, indexUp, isVip, joinEarthDay,
            listClassroomLive, liveAuth, liveSchedule, login, logout, makeMessage, mySchedule,
            myVideoCourse, myinfo, orderConfirm, outChannel, outOfLiveRoom, phoneLogin,
            phoneRegist, qqLogin, qryAllInterestCate, qryChapter, qryCourse, qryCourseClass,
            qryLiveCourseChapter, qryLiveHisCourseChapter, qryLiveSchedule, qryOrder, qryTeachers,
            qryVodList, queryActiveCouponsForCourse, queryAllKey, queryBanner, queryByStudent,
            queryCanReceiveUseUseCouponsForUser, queryCate, queryCourseByCourseId,
            queryCourseByStudent, queryCourseFilter, queryHomeBottomInfo, queryHomeCategory,
            queryHomeCenterInfo, queryHomeHeadInfo, queryHomePageLittleCourse, queryInterent,
            queryIntrestCate, queryLiveCourse, queryMyCoupons, queryTopBanner, queryUserCourse,
            queryUserInterestCate, qurryMyCourse, raiseHand, receiveCoupon, receiveMaterial,
            rejectInvite, reportKaoQin, saveInfo, saveScan, saveUserVideoEvalution, seckillDetails,
            sendCode, sendFlower, setInterestCate, setTeacherSource, setUserCates, showAlert,
            signupCourse, signupCourse2, startConfig, subOrder, suggest, tabIconConfig,
            uncompleted, updatePassword, updatePasswordStandard, uploadWatchHeart,
            urgeSignContractStatus, userSignStatus, voiceCode, wechatLogin;

    /** The members above the endpoints, which are not rootUrl + name. */
    private static final List<String> BASES = Arrays.asList("rootUrl", "webUnbind", "xiaowei2",
            "authUrl", "shareCourse", "shareLiveCourse");

    static {
        init(AppConfig.serverBase());
    }

    /**
     * Sets every address from the server base (which ends in "/").
     */
    public static void init(String base) {
        rootUrl = base + "api/";
        webUnbind = base + "h5/";
        xiaowei2 = base;
        authUrl = base;
        shareCourse = base + "share/course/";
        shareLiveCourse = base + "share/live/";
        for (Field field : Constant.class.getFields()) {
            if (BASES.contains(field.getName())) {
                continue;
            }
            try {
                field.set(null, rootUrl + field.getName());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
