/*
 * Wraps each app request to the server as a static call that sends one HTTP request to an endpoint
 * address held in a Constant field. Most methods pass their parameter map and callback unchanged
 * to _getByParams or _postByParams, which are inherited from ApiBase, so the HTTP verb is the only
 * choice each method makes. loginOut and saveQQ build their requests directly through OkHttpUtils
 * instead, adding the header map from getLogoutHeader and their own timeouts. shortcutLogin is the
 * only method that picks its endpoint at run time, through getUrl. Every method returns void, so a
 * result or failure reaches the caller only through the callback, and ApiHelper declares no fields
 * of its own.
 */
package com.talrinex.phone.api;

import com.renlerio.common.config.Constant;
import com.talrinex.phone.api.callback.BaseCallback;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.request.UMLoginParam;
import com.talrinex.phone.api.response.AllInterentNewResponse;
import com.talrinex.phone.api.response.AllInterentResponse;
import com.talrinex.phone.api.response.BaseResponse;
import com.talrinex.phone.api.response.CheckUserVideoResponse;
import com.talrinex.phone.api.response.ClassChapterResponse;
import com.talrinex.phone.api.response.ClassListResponse;
import com.talrinex.phone.api.response.CourseFilterResponse;
import com.talrinex.phone.api.response.CourseFilterSearchResponse;
import com.talrinex.phone.api.response.FreeLivingListResponse;
import com.talrinex.phone.api.response.HomeCateDetailRecommendResponse;
import com.talrinex.phone.api.response.HomeCateDetailResponse;
import com.talrinex.phone.api.response.HomeCateDetailTopLiveResponse;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.api.response.ImgCodeResponse;
import com.talrinex.phone.api.response.LiveCourseReponse;
import com.talrinex.phone.api.response.LoginResponse;
import com.talrinex.phone.api.response.MyInfoResponseNew;
import com.talrinex.phone.api.response.QueryVodListResponse;
import com.talrinex.phone.api.response.RecommendCourseResponse;
import com.talrinex.phone.api.response.RiLiCourseReponse;
import com.talrinex.phone.api.response.SmallCourseResponse;
import com.talrinex.phone.api.response.UserCourseInfoResponse;
import com.talrinex.phone.api.response.UserCourseListResponse;
import com.talrinex.phone.api.response.UserSelectInterentResponse;
import com.talrinex.phone.api.response.UserVideoListResponse;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Map;

/**
 * 接口请求帮助类
 */
public class ApiHelper extends ApiBase {

    /**
     * Builds the GET directly instead of calling _getByParams so that it can attach the header map
     * returned by getLogoutHeader and set its own timeouts. The params map is added to the request
     * as query parameters.
     */
    public static void loginOut(Map<String, String> params, BaseCallback<BaseResponse> callback) {
        GetBuilder getBuilder = OkHttpUtils.get().headers(getLogoutHeader()).url(Constant.logout);
        // Each timeout is 30000 ms, or 30 seconds, and applies to its own phase: connecting,
        // writing the request and reading the response. execute(callback) hands the request to
        // OkHttpUtils, and success or failure arrives only in the callback.
        getBuilder.params(params).build().connTimeOut(30000).writeTimeOut(30000).readTimeOut(30000).execute(callback);
    }

    /**
     * Like most methods here it takes a raw BaseCallback, so no compile-time type ties this
     * endpoint to a response class; the callback the caller supplies decides how the body is
     * parsed.
     */
    public static void checkPhoneStatus(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.checkPhone, params, callback);
    }

    /**
     * One of only two methods, with getAllInterentNew, that take an EntityCallBack instead of a
     * BaseCallback. The response is expected as an ImgCodeResponse.
     */
    public static void getImgCode(Map<String, String> params, EntityCallBack<ImgCodeResponse> callback) {
        _getByParams(Constant.imgCode, params, callback);
    }

    public static void checkIsVip(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.isVip, params, callback);
    }

    /**
     * Uses POST even though it only reads a status, so a caller must not assume a GET when it
     * changes this call.
     */
    public static void getPushStatus(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.getStreamPushStatus, params, callback);
    }

    /**
     * The caller prepares a single UMLoginParam, which supplies both parts of the request:
     * getPlatform chooses the endpoint through getUrl, and toMapParams builds the parameter map.
     * For example, a WEIXIN platform sends a GET to Constant.wechatLogin, and the reply is parsed
     * as a LoginResponse.
     */
    public static void shortcutLogin(UMLoginParam umLoginParam, BaseCallback<LoginResponse> callback) {
        _getByParams(getUrl(umLoginParam.getPlatform()), umLoginParam.toMapParams(), callback);
    }

    /**
     * Sent as POST, and the callback is typed to MyInfoResponseNew, so the body must fit that
     * class.
     */
    public static void getMyInfor(Map<String, String> params, BaseCallback<MyInfoResponseNew> callback) {
        _postByParams(Constant.myinfo, params, callback);
    }

    public static void getOut(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getOut, params, callback);
    }

    /**
     * Built by hand in the same way as loginOut, with the same header map from getLogoutHeader and
     * the same 30000 ms timeouts, but as a POST form. The entries in params become form fields of
     * the request body.
     */
    public static void saveQQ(Map<String, String> params, BaseCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().headers(getLogoutHeader()).url(Constant.editInfoNew);
        postFormBuilder.params(params).build().connTimeOut(30000).writeTimeOut(30000).readTimeOut(30000).execute(callback);
    }

    /**
     * The image travels inside the params map, and the map holds only strings, so the caller must
     * turn the image into text before calling.
     */
    public static void upLoadImage(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.base64Upload, params, callback);
    }

    public static void mGetStudy(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.hasSchoolManualByUserId, params, callback);
    }

    public static void showAlert(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.showAlert, params, callback);
    }

    /**
     * Uses LiveCourseReponse, a response class shared with getUserLiveCourseList,
     * getUserLiveCourseListNew and courseCalendar. One callback implementation can therefore serve
     * all four live-schedule endpoints.
     */
    public static void getUserHisLiveCourseListNew(Map<String, String> params, BaseCallback<LiveCourseReponse> callback) {
        _getByParams(Constant.qryLiveHisCourseChapter, params, callback);
    }

    public static void suggest(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.suggest, params, callback);
    }

    /**
     * Uses the same endpoint and verb as queryCourse, so the two calls send identical requests.
     */
    public static void queryMyCourse(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryCourseByStudent, params, callback);
    }

    public static void queryCourseInfo(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getCourseById, params, callback);
    }

    public static void getCourseBaseInfo(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getCourseInfo, params, callback);
    }

    public static void getCourseBaseInfoNew(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getCourseInfoNew, params, callback);
    }
    public static void getCourseEvalution(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getCourseEvalution, params, callback);
    }

    public static void getCourseChapterList(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getCourseChapterList, params, callback);
    }
    public static void courseChapterList(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.courseChapterList, params, callback);
    }

    public static void homepageMiaoShaoTimeCate(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.home_miaosha_time_cate, params, callback);
    }

    public static void homepageMiaoCourseList(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.home_miaosha_course_list, params, callback);
    }

    public static void getDownMessageList(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.checkDownload, params, callback);
    }

    public static void queryCourseContent(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getContentByCourseId, params, callback);
    }

    public static void checkAuth(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.userSignStatus, params, callback);
    }

    public static void queryTeacherList(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.qryTeachers, params, callback);
    }

    public static void queryMoreCourseList(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryCourseByCourseId, params, callback);
    }

    public static void queryOrder(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.qryOrder, params, callback);
    }

    /**
     * Deleting an order, like cencelOrder below, is sent with GET even though it changes server
     * state.
     */
    public static void deteleOrder(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.deleteOrder, params, callback);
    }

    public static void cencelOrder(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.cancelOrder, params, callback);
    }

    /**
     * Sends a POST to Constant.queryCourseFilter, the same constant that getCourseFilterList calls
     * with GET and a typed CourseFilterResponse callback. The two calls differ in verb as well as
     * in callback type.
     */
    public static void getCourseInfo(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.queryCourseFilter, params, callback);
    }

    public static void getRecallInfoApi(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.getMsgFilterConfig, params, callback);
    }

    public static void queryBanner(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryBanner, params, callback);
    }

    public static void queryTopBanner(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryTopBanner, params, callback);
    }

    public static void queryHomeInterent(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryHomeCategory, params, callback);
    }

    public static void queryHomeHeadInfo(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryHomeHeadInfo, params, callback);
    }

    public static void queryHomeLittleCourse(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryHomePageLittleCourse, params, callback);
    }

    /**
     * One of the few home-page calls with a typed callback. The reply must parse as
     * HomeCenterInfoResponse.
     */
    public static void queryHomeCenterInfo(Map<String, String> params, BaseCallback<HomeCenterInfoResponse> callback) {
        _getByParams(Constant.queryHomeCenterInfo, params, callback);
    }

    public static void queryHomeInterentInfo(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.listClassroomLive, params, callback);
    }

    public static void queryHomeBottomInfo(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryHomeBottomInfo, params, callback);
    }

    public static void queryLiveCourse(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryLiveCourse, params, callback);
    }

    public static void newQueryMyCourse(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.qurryMyCourse, params, callback);
    }

    public static void queryUserInterestCate(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryUserInterestCate, params, callback);
    }

    public static void getCateInfo(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryCate, params, callback);
    }

    public static void sendFlower(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.sendFlower, params, callback);
    }

    public static void getZiliao(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.receiveMaterial, params, callback);
    }

    public static void reportKaoQin(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.reportKaoQin, params, callback);
    }

    /**
     * Every live-room call from here through meOutChannel is an independent POST. Nothing in this
     * class orders entering the room, raising a hand, answering an invitation or joining and
     * leaving a channel, so a caller that needs one step to finish before the next must wait for
     * each callback.
     */
    public static void inToLiveRoom(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.inToLiveRoom, params, callback);
    }

    public static void outOfLiveRoom(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.outOfLiveRoom, params, callback);
    }


    public static void raiseHand(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.raiseHand, params, callback);
    }

    public static void meAcceptInvite(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.acceptInvite, params, callback);
    }

    public static void meRejectInvite(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.rejectInvite, params, callback);
    }

    public static void meInChannel(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.inChannel, params, callback);
    }

    public static void meOutChannel(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.outChannel, params, callback);
    }

    /**
     * Chooses the login endpoint from the share SDK's SHARE_MEDIA value. QQ yields
     * Constant.qqLogin and WEIXIN yields Constant.wechatLogin.
     */
    private static String getUrl(SHARE_MEDIA platform) {
        // Switching on a null enum reference throws NullPointerException, so a UMLoginParam
        // without a platform fails here before any request is built.
        switch (platform) {
            case QQ: {
                return Constant.qqLogin;
            }
            case WEIXIN: {
                return Constant.wechatLogin;
            }
        }
        // Reached by every platform other than QQ and WEIXIN. shortcutLogin then passes this null
        // to _getByParams as the URL.
        return null;
    }

    /**
     * Identical to queryMyCourse: same endpoint, same verb and a raw callback.
     */
    public static void queryCourse(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryCourseByStudent, params, callback);
    }

    /**
     * Typed to UserCourseListResponse. getAllUserCourseList, further down, uses a different
     * endpoint and parses UserCourseInfoResponse.
     */
    public static void getUserCourseList(Map<String, String> params, BaseCallback<UserCourseListResponse> callback) {
        _getByParams(Constant.queryUserCourse, params, callback);
    }

    /**
     * GET variant of the course filter query, parsed as CourseFilterResponse. getCourseInfo posts
     * to the same constant.
     */
    public static void getCourseFilterList(Map<String, String> params, BaseCallback<CourseFilterResponse> callback) {
        _getByParams(Constant.queryCourseFilter, params, callback);
    }

    /**
     * The category detail page uses three separate GETs, getCatePageDetail, getCatePageTopLive and
     * getCatePageRecommend, each with its own response class. No ordering between them is enforced
     * here.
     */
    public static void getCatePageDetail(Map<String, String> params, BaseCallback<HomeCateDetailResponse> callback) {
        _getByParams(Constant.catePageDetail, params, callback);
    }

    public static void getCatePageTopLive(Map<String, String> params, BaseCallback<HomeCateDetailTopLiveResponse> callback) {
        _getByParams(Constant.catePageTopLive, params, callback);
    }

    public static void getCatePageRecommend(Map<String, String> params, BaseCallback<HomeCateDetailRecommendResponse> callback) {
        _getByParams(Constant.catePageRecommend, params, callback);
    }

    public static void getCourseFilterSearchList(Map<String, String> params, BaseCallback<CourseFilterSearchResponse> callback) {
        _getByParams(Constant.getCourseFilterSearchList, params, callback);
    }

    /**
     * getSmallCourseList, getOneCourseList and getStudyCourseList all parse into
     * SmallCourseResponse, so their responses must share that shape.
     */
    public static void getSmallCourseList(Map<String, String> params, BaseCallback<SmallCourseResponse> callback) {
        _getByParams(Constant.getSmallCourseList, params, callback);
    }

    public static void getOneCourseList(Map<String, String> params, BaseCallback<SmallCourseResponse> callback) {
        _getByParams(Constant.getOneCourseList, params, callback);
    }

    public static void getStudyCourseList(Map<String, String> params, BaseCallback<SmallCourseResponse> callback) {
        _getByParams(Constant.getStudyCourseList, params, callback);
    }
    /**
     * Sends the same GET to Constant.queryUserInterestCate as queryUserInterestCate, but with a
     * callback typed to UserSelectInterentResponse.
     */
    public static void getUserSelectInterent(Map<String, String> params, BaseCallback<UserSelectInterentResponse> callback) {
        _getByParams(Constant.queryUserInterestCate, params, callback);
    }

    /**
     * Older interest-category list. getAllInterentNew reads from Constant.getUserSelect with an
     * EntityCallBack, and setInterentNew saves with a POST.
     */
    public static void getAllInterent(Map<String, String> params, BaseCallback<AllInterentResponse> callback) {
        _getByParams(Constant.qryAllInterestCate, params, callback);
    }

    public static void setInterent(Map<String, String> params, BaseCallback<BaseResponse> callback) {
        _getByParams(Constant.qryCourseClass, params, callback);
    }

    public static void getClassList(Map<String, String> params, BaseCallback<ClassListResponse> callback) {
        _getByParams(Constant.qryCourseClass, params, callback);
    }

    /**
     * getRecommendCourseList and getZhuanTiCourseList both parse into RecommendCourseResponse.
     */
    public static void getRecommendCourseList(Map<String, String> params, BaseCallback<RecommendCourseResponse> callback) {
        _getByParams(Constant.getRecommendCourseList, params, callback);
    }

    public static void getFreeLivingList(Map<String, String> params, BaseCallback<FreeLivingListResponse> callback) {
        _getByParams(Constant.freeLivingList, params, callback);
    }
    public static void getZhuanTiCourseList(Map<String, String> params, BaseCallback<RecommendCourseResponse> callback) {
        _getByParams(Constant.getZhuanTiCourseList, params, callback);
    }

    /**
     * Typed to QueryVodListResponse. The chapter and video checks that follow each have their own
     * response class as well.
     */
    public static void qryVodList(Map<String, String> params, BaseCallback<QueryVodListResponse> callback) {
        _getByParams(Constant.qryVodList, params, callback);
    }
    public static void getClassChapters(Map<String, String> params, BaseCallback<ClassChapterResponse> callback) {
        _getByParams(Constant.qryChapter, params, callback);
    }
    public static void checkUserVideo(Map<String, String> params, BaseCallback<CheckUserVideoResponse> callback) {
        _getByParams(Constant.checkUserVideo, params, callback);
    }

    /**
     * Video evaluation is split by verb: reading it is a GET, while saveUserVideoEvalution and
     * eventVideoEvalution write with POST and expect only a BaseResponse.
     */
    public static void getUserVideoEvalution(Map<String, String> params, BaseCallback<VideoEvalutionResponse> callback) {
        _getByParams(Constant.getUserVideoEvalution, params, callback);
    }

    public static void saveUserVideoEvalution(Map<String, String> params, BaseCallback<BaseResponse> callback) {
        _postByParams(Constant.saveUserVideoEvalution, params, callback);
    }

    public static void eventVideoEvalution(Map<String, String> params, BaseCallback<BaseResponse> callback) {
        _postByParams(Constant.eventVideoEvalution, params, callback);
    }

    /**
     * Each call sends one separate POST, and this class neither batches nor throttles repeated
     * calls.
     */
    public static void uploadWatchHeart(Map<String, String> params, BaseCallback<BaseResponse> callback) {
        _postByParams(Constant.uploadWatchHeart, params, callback);
    }

    /**
     * The endpoint constant is myVideoCourse, and the reply is parsed as UserVideoListResponse.
     */
    public static void getUserVideoList(Map<String, String> params, BaseCallback<UserVideoListResponse> callback) {
        _getByParams(Constant.myVideoCourse, params, callback);
    }

    public static void getAllUserCourseList(Map<String, String> params, BaseCallback<UserCourseInfoResponse> callback) {
        _getByParams(Constant.getAllUserCourseList, params, callback);
    }

    public static void urgeSignContractStatus(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.urgeSignContractStatus, params, callback);
    }
    public static void closePrompt(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.closePrompt, params, callback);
    }


    /**
     * Paired with queryHomeFootData: the home page data comes from the two constants indexUp and
     * indexDown through two independent GETs.
     */
    public static void queryHomeHeadData(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.indexUp, params, callback);
    }

    public static void getUserLiveCourseList(Map<String, String> params, BaseCallback<LiveCourseReponse> callback) {
        _getByParams(Constant.liveSchedule, params, callback);
    }

    public static void getUserLiveCourseListNew(Map<String, String> params, BaseCallback<LiveCourseReponse> callback) {
        _getByParams(Constant.qryLiveCourseChapter, params, callback);
    }

    /**
     * The only call typed to RiLiCourseReponse, while the other schedule calls around it use
     * LiveCourseReponse.
     */
    public static void getUserRiLiCourseList(Map<String, String> params, BaseCallback<RiLiCourseReponse> callback) {
        _getByParams(Constant.qryLiveSchedule, params, callback);
    }

    public static void courseCalendar(Map<String, String> params, BaseCallback<LiveCourseReponse> callback) {
        _getByParams(Constant.courseCalendar, params, callback);
    }

    public static void queryHomeFootData(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.indexDown, params, callback);
    }

    public static void queryHomeCourse(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.qryCourse, params, callback);
    }

    public static void queryNewCourseInfo(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.courseInfo, params, callback);
    }

    public static void apply(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.applyCourse, params, callback);
    }

    /**
     * Version lookup on the app's own server with GET. checkNewVersion below asks an outside
     * service instead.
     */
    public static void queryNewVersion(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getVersion, params, callback);
    }

    /**
     * The only method that passes a literal address rather than a Constant field, so changing the
     * server settings in Constant does not affect where this POST goes.
     */
    public static void checkNewVersion(Map<String, String> params, BaseCallback callback) {
        _postByParams("https://www.pgyer.com/apiv2/app/check", params, callback);
    }

    public static void joinEarthDay(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.joinEarthDay, params, callback);
    }

    /**
     * The splash image and the advertisement image come from two separate GETs with raw callbacks.
     * The caller's callback decides how each body is parsed.
     */
    public static void getSplashImager(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.startConfig, params, callback);
    }

    public static void getAdvertiseImager(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.advertiseImg, params, callback);
    }

    /**
     * getConfig and getTabIconConfig read different constants with GET and keep no result here.
     * Callers must store what their callbacks receive.
     */
    public static void getConfig(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.globalConfiGuration, params, callback);
    }
    public static void getTabIconConfig(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.tabIconConfig, params, callback);
    }


    public static void getMySchedule(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.mySchedule, params, callback);
    }

    /**
     * Lists with GET from Constant.getListTeacher, while setCancelCollection changes the
     * collection by POSTing to Constant.collectTeacher.
     */
    public static void userCollectionList(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getListTeacher, params, callback);
    }

    public static void indexLikeCategory(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.indexLikeCategory, params, callback);
    }

    public static void setOneTeacherSource(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.setTeacherSource, params, callback);
    }
    public static void setCancelCollection(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.collectTeacher, params, callback);
    }

    /**
     * The second of the two methods that take an EntityCallBack. The reply is parsed as
     * AllInterentNewResponse.
     */
    public static void getAllInterentNew(Map<String, String> params, EntityCallBack<AllInterentNewResponse> callback) {
        _getByParams(Constant.getUserSelect, params, callback);
    }

    /**
     * Saves the interest selection by POSTing to Constant.setUserCates, and only a BaseResponse is
     * expected back.
     */
    public static void setInterentNew(Map<String, String> params, BaseCallback<BaseResponse> callback) {
        _postByParams(Constant.setUserCates, params, callback);
    }

    /**
     * POST with a BaseResponse callback, so the caller learns only the general result of the call.
     */
    public static void makeTeacherMessage(Map<String, String> params, BaseCallback<BaseResponse> callback) {
        _postByParams(Constant.makeMessage, params, callback);
    }

    public static void getRemind(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getRemind, params, callback);
    }

    public static void getUserCategorys(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getUserCategorys, params, callback);
    }
    public static void getInterentInfo(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.queryInterent, params, callback);
    }
    //用户添加学习记录
    public static void userAddStudyRecord(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.addStudyRecord, params, callback);
    }
    //检测用户有无未完成任务
    public static void getUnreadTip(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.uncompleted, params, callback);
    }
    //获取相关课程推荐列表接口
    public static void getCourseRecommendList(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getRelatedList, params, callback);
    }

    //开关配置查询
    public static void getConfigWrite(Map<String, String> params, BaseCallback callback) {
        // Sent with GET to Constant.configWrite, the same verb getConfigRead uses for
        // Constant.configRead.
        _getByParams(Constant.configWrite, params, callback);
    }

    //开关配置查询
    public static void getConfigRead(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.configRead, params, callback);
    }
    //直播认证接口
    public static void liveAuthApi(Map<String, String> params, BaseCallback callback) {
        // The live authentication, room property and message revoke calls that follow are all
        // POSTs with raw callbacks.
        _postByParams(Constant.liveAuth, params, callback);
    }
    //直播间信息接口
    public static void liveRoomInfoApi(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.chatroomGetProperties, params, callback);
    }

    //撤回直播间信息接口
    public static void liveRoomRevokeApi(Map<String, String> params, BaseCallback callback) {
        _postByParams(Constant.chatroomRevokeMessage, params, callback);
    }

    //获取未支付订单详情
    public static void getOrderInfo(Map<String, String> params, BaseCallback callback) {
        // GET with a raw callback. getPayTypes and huabeiPeriodInfo below follow the same pattern,
        // so each caller parses its own order and payment data.
        _getByParams(Constant.getUnpaidOrderDetail, params, callback);
    }

    public static void getPayTypes(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.getPayTypes, params, callback);
    }

    //花呗 分期信息
    public static void huabeiPeriodInfo(Map<String, String> params, BaseCallback callback) {
        _getByParams(Constant.huabeiPeriodInfo, params, callback);
    }



}
