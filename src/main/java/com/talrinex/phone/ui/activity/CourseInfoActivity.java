/*
 * Shows a course detail screen. It loads the course whose id comes in the launch intent, checks
 * the user's access, and puts a detail fragment into the content frame based on the teaching
 * method and sign-up state. Data flows from the course-info presenter into
 * mQueryCourseBaseInfoView, which sets flags in initCourseData and then starts the auth check;
 * that callback picks a fragment and commits it through commitFragment. Button and item actions
 * branch on buttonNext to play, sign up through the apply presenter, or open ordering. EventBus
 * messages and the player's result keep mainFragment in step with playback, and isActivityAtBefore
 * limits several handlers to a screen in front.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.eventBus.MessageEventHold;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.base.BaseCourseDetailFragment;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.base.BaseVodCourseDetailFragment;
import com.talrinex.phone.core.course.presenter.ApplyPresenter2;
import com.talrinex.phone.core.course.presenter.CheckAuthPresenter;
import com.talrinex.phone.core.course.presenter.GetCourseInfoNewPresenter;
import com.talrinex.phone.core.course.view.ApplyView2;
import com.talrinex.phone.core.course.view.CheckAuthView;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoNewView;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.PlayBackHistory;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.ThirdOneCountEnum;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.fragment.course_info.VideoCourseAfterBuyFragment;
import com.talrinex.phone.ui.fragment.course_info.VideoCourseBeforeBuyFragment;
import com.talrinex.phone.ui.fragment.course_info_fragment.PublicCourseInfoFragment;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.ToLivingUtils;
import com.talrinex.phone.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mainFragment is the fragment shown in fl_fragment_content. Course data, auth results and
 * playback events are all forwarded to it.
 */
public class CourseInfoActivity extends BaseStatus2Activity {

    /**
     * Intent extra key for the course id. init reads it back with getStringExtra.
     */
    public static final String COURSES_ID = "course_id";

    boolean isStartLive = true;

    /**
     * Set by initCourseData from the course's live status. After a successful sign-up it chooses
     * the toast text and whether the live room opens one second later.
     */
    private boolean isLive = false;
    /**
     * True for every course type except "5311". In clickItemVod, buttonNext 1 uses it to choose
     * ordering over signing up.
     */
    private boolean isVipCourses = false;
    boolean autoApplyPlay = false;
    /**
     * Starts true, so a course counts as non-video until initCourseData sees teaching method
     * "8011". It decides whether the auth callback builds video fragments or
     * PublicCourseInfoFragment, and whether finish changes the exit animation.
     */
    boolean isLivingCourse = true;
    boolean autoPlay = false;

    /**
     * Set through setButtonNext. In startPlay and clickItemVod, the values 0, 2 and 4 lead to
     * playback and 1 and 3 to a sign-up request (or an order for a VIP course on 1 in
     * clickItemVod). The value 5 leads to ordering or a not-bought toast.
     */
    public int buttonNext;
    private String mCourseId;
    private ImmersionBar mImmersionBar;
    private CourseBean mCourseInfo;
    private GetCourseInfoNewPresenter mGetCourseInfoPresenter;
    private CheckAuthPresenter mCheckAuthPresenter;
    private ApplyPresenter2 applyPresenter;
    private String mClassId;
    private boolean hasAdded = false;
    private CourseDirectoryItemInfo mInfo;
    /**
     * True when the launch intent carried a PlayVideoInfo. It stops the course query from building
     * a resume message out of the saved playback history.
     */
    private boolean smallInPlay = false;
    /**
     * Built at most once, from the course's playback history, and handed to each new fragment so
     * playback can resume at the stored position.
     */
    private PlayVideoInfo mPlayMessage;
    /**
     * Marks a sign-up started from startPlay. applySuccess reads and clears it, so that sign-up
     * does not go on to open the live room.
     */
    private boolean mAutoApplyChapter;
    /**
     * True from init and between onResume and onPause. onMessageReceive, onVodItemSelect and
     * onVodPlay ignore events while it is false.
     */
    private boolean isActivityAtBefore = false;

    /**
     * Last values received by checkAuthSuccess, kept on the activity after the check.
     */
    public String placementStatus_ac;
    public String sign_ac;
    public String status_ac;

    /**
     * Launches the screen for one course id. No PlayVideoInfo extra is added, so init sets
     * smallInPlay to false.
     */
    public static void start(Context context, String couseId) {
        Intent intent = new Intent();
        intent.setClass(context, CourseInfoActivity.class);
        intent.putExtra(COURSES_ID, couseId);
        context.startActivity(intent);
    }

    /**
     * Same as start but with FLAG_ACTIVITY_CLEAR_TOP, so an existing instance in the task is
     * reused and the activities above it are closed.
     */
    public static void startTop(Context context, String couseId) {
        Intent intent = new Intent();
        intent.setClass(context, CourseInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(COURSES_ID, couseId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_info;
    }

    /**
     * Each field holds the last instance created of that kind. showVideoEvalution compares
     * mainFragment to mVideoCourseAfterBuyFragment by reference.
     */
    private VideoCourseBeforeBuyFragment mVideoCourseBeforeBuyFragment;
    private VideoCourseAfterBuyFragment mVideoCourseAfterBuyFragment;
    private BaseCourseDetailFragment mainFragment;
    private PublicCourseInfoFragment mPublicCourseInfoFragment;

    @BindView(R.id.fl_fragment_content)
    FrameLayout flFragmentContent;

    @Override
    public void init() {

        // Registered before anything else, so sticky LOGIN and CATEPLAY events posted earlier are
        // delivered. onDestroy unregisters.
        EventBus.getDefault().register(this);

        mCourseId = getIntent().getStringExtra(COURSES_ID);
        // Counts the screen as in front before the first onResume, so events that arrive during
        // setup are handled.
        isActivityAtBefore = true;
        mGetCourseInfoPresenter = new GetCourseInfoNewPresenter(this);
        mGetCourseInfoPresenter.attachView(mQueryCourseBaseInfoView);

        mCheckAuthPresenter = new CheckAuthPresenter(this);
        mCheckAuthPresenter.attachView(checkAuthView);

        applyPresenter = new ApplyPresenter2(this);
        applyPresenter.attachView(applyView);

        // The loading view stays up until checkAuthSuccess hides it, or until a failed course
        // query swaps it for an error view.
        showStatusView(LoadEnum.LOADING);

        // The first load passes isRefresh false, so success goes on to an auth check, which picks
        // and commits the fragment.
        mGetCourseInfoPresenter.queryCourseInfoNew(mCourseId,false);

        // A PlayVideoInfo extra means the screen was opened from ongoing playback. For VOD
        // playback the matching fragment is committed at once, before the course data returns.
        PlayVideoInfo playbean = (PlayVideoInfo) getIntent().getSerializableExtra("PLAYVIDEOINFO");
        if (playbean != null) {

            smallInPlay = true;

            if (playbean.isVodPlay()) {

                if (playbean.isBuy()) {
                    mVideoCourseAfterBuyFragment = VideoCourseAfterBuyFragment.newInstance();
                    mainFragment = mVideoCourseAfterBuyFragment;
                } else {
                    mVideoCourseBeforeBuyFragment = VideoCourseBeforeBuyFragment.newInstance();
                    mainFragment = mVideoCourseBeforeBuyFragment;
                }
                // This adds the fragment and sets hasAdded, so a later commit from the auth
                // callback with recover false leaves this fragment in place.
                commitFragment(false, mainFragment);
            }
        } else {
            smallInPlay = false;
        }

    }

    /**
     * Reloads with isRefresh true. When a fragment is shown, success only pushes the new course
     * into it instead of running the auth check again.
     */
    public void refresh() {
        mGetCourseInfoPresenter.queryCourseInfoNew(mCourseId,true);
    }

    QueryCourseBaseInfoNewView mQueryCourseBaseInfoView = new QueryCourseBaseInfoNewView() {

        @Override
        public void queryCourseBaseInfoSuccess(CourseBean bean,boolean isRefresh) {

            // Stored before the auth check, since checkAuthSuccess and the click handlers read
            // mCourseInfo and mClassId.
            mCourseInfo = bean;

            mClassId = bean.getClassId();

            // Skipped when launched with a play bean, when logged out, or when a message already
            // exists, so refreshes keep the first one.
            if (!smallInPlay && SPUtils.getIsLogin() && mPlayMessage == null) {
                if (bean.getPlayBackHistory() != null) {

                    PlayBackHistory playbean = bean.getPlayBackHistory();

                    mPlayMessage = new PlayVideoInfo();
                    mPlayMessage.setVid(playbean.getPolyvVid());
                    mPlayMessage.setTitle(playbean.getVideoName());
                    // Progress is scaled by 1000 for the position: a stored progress of 95 becomes
                    // 95000.
                    mPlayMessage.setCurrentPosition(playbean.getProgress() * 1000);
                    mPlayMessage.setVideoId(playbean.getVideoId());
                    mPlayMessage.setChapterId(playbean.getChapterId());
                    mPlayMessage.setCourseId(mCourseId);
                    mPlayMessage.setClassId(mClassId);

                }
            }

            // Must run before the auth check, because its callback reads isLivingCourse to choose
            // the fragment.
            initCourseData(bean);

            // A refresh with a fragment shown only updates that fragment's course. Otherwise the
            // auth check runs, and its callback builds or updates the fragment.
            if (isRefresh && mainFragment != null) {
                mainFragment.setCoursBean(mCourseInfo);
                if (mainFragment instanceof PublicCourseInfoFragment){
                    ((PublicCourseInfoFragment)mainFragment).setCoursInfo(mCourseInfo);
                }
            } else {
                mCheckAuthPresenter.checkAuth(mCourseInfo.getCourseId(), mClassId, false, false,isRefresh);
            }


        }

        @Override
        public void queryCourseBaseInfoFailed(ViewType viewType) {

            // DATA_ERROR maps to the data view, NETWORK_ERROR to the network view, and any other
            // type to the system view. onReloadData repeats the first query.
            if (viewType == ViewType.DATA_ERROR) {
                statusLayout.showStatusView(LoadEnum.DATA);
            } else if (viewType == ViewType.NETWORK_ERROR) {
                statusLayout.showStatusView(LoadEnum.NET);
            } else {
                statusLayout.showStatusView(LoadEnum.SYSTEM);
            }
        }

        @Override
        public void otherMessage(String msg) {
            ToastUtils.showShort(msg);
            statusLayout.showStatusView(LoadEnum.SYSTEM);
        }

    };

    /**
     * Receives the access check result and turns the sign-up status into the fragment that is
     * shown.
     */
    CheckAuthView checkAuthView = new CheckAuthView() {

        @Override
        public void checkAuthSuccess(String placementStatus_ac, String sign_ac, String status_ac, boolean isStudent, String liveingClassId, boolean color_tipus,
                                     boolean recover,boolean fragmentSetDataOnly) {

            hideStatusView();

            CourseInfoActivity.this.placementStatus_ac = placementStatus_ac;
            CourseInfoActivity.this.sign_ac = sign_ac;
            CourseInfoActivity.this.status_ac = status_ac;

            // Data-only mode leaves the fragment tree alone and just feeds the current fragment.
            // If none is shown yet, nothing happens.
            if (fragmentSetDataOnly){
                if (mainFragment != null) {
                    mainFragment.setCoursBean(mCourseInfo);
                    if (mPlayMessage != null) {
                        if (mainFragment instanceof BaseVodCourseDetailFragment) {
                            ((BaseVodCourseDetailFragment)mainFragment).setPlayMessage(mPlayMessage);
                        }
                    }
                    mainFragment.checkAuthSuccess(placementStatus_ac, sign_ac, status_ac, isStudent, liveingClassId,color_tipus);
                }

                return;
            }

            // Stays null for a live-style course, because those branches commit
            // PublicCourseInfoFragment themselves. The commitFragment call below then returns
            // early on null.
            BaseCourseDetailFragment replaceFragment = null;
            // Counts as signed up when sign_ac is "1" and status_ac is anything other than "1".
            // For example, sign 1 with status 0 takes this branch, while sign 1 with status 1
            // falls to the else branch.
            if ("1".equals(sign_ac) && !"1".equals(status_ac)) {//已报名
                if (!isLivingCourse) {
                    mVideoCourseAfterBuyFragment = VideoCourseAfterBuyFragment.newInstance();
                    replaceFragment = mVideoCourseAfterBuyFragment;
                } else {
                    mPublicCourseInfoFragment = PublicCourseInfoFragment.newInstance(mCourseInfo,mPlayMessage);
                    // recover true removes the current fragment and adds this one, so the live
                    // view is rebuilt in the signed-up state.
                    commitFragment(true, mPublicCourseInfoFragment);
                }
            } else {
                if (!isLivingCourse) {
                    mVideoCourseBeforeBuyFragment = VideoCourseBeforeBuyFragment.newInstance();
                    replaceFragment = mVideoCourseBeforeBuyFragment;
                } else {
                    mPublicCourseInfoFragment = PublicCourseInfoFragment.newInstance(mCourseInfo,mPlayMessage);
                    // With recover false this fragment is added only if no fragment has been added
                    // yet.
                    commitFragment(false, mPublicCourseInfoFragment);
                }
            }

            // For a video course, the recover flag from the check decides whether the new fragment
            // replaces the current one. If recover is false and a fragment is already added, the
            // new one is not added.
            commitFragment(recover, replaceFragment);

            // Runs on whichever fragment is current, which may be the earlier one if the new one
            // was not added.
            if (mainFragment != null) {
                mainFragment.setCoursBean(mCourseInfo);
                if (mPlayMessage != null) {
                    if (mainFragment instanceof BaseVodCourseDetailFragment) {
                        ((BaseVodCourseDetailFragment)mainFragment).setPlayMessage(mPlayMessage);
                    }
                }
                mainFragment.checkAuthSuccess(placementStatus_ac, sign_ac, status_ac, isStudent, liveingClassId,color_tipus);
            }

        }

        @Override
        public void checkAuthFailed(ViewType viewtype) {
            MyToast.show(mContext, "查询上课权限失败");
        }

    };

    /**
     * Sets three flags from string codes in the course and records a count event for the teaching
     * method. For example, "8011" makes it a video course and logs T20012, and any other value
     * logs T20022.
     */
    private void initCourseData(CourseBean bean) {
        if ("6101".equals(bean.getLiveStatus())) {
            isLive = true;
        } else {
            isLive = false;
        }

        if ("5311".equals(bean.getCourseType())) {
            isVipCourses = false;
        } else {
            isVipCourses = true;
        }

        if ("8011".equals(bean.getTeachingMethod())) {
            isLivingCourse = false;
            CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20012);
        } else {
            isLivingCourse = true;
            CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20022);
        }
    }

    /**
     * Shows replaceFragment in the content frame. With recover it removes the current fragment and
     * adds the new one. Without recover it adds only the first fragment ever, and later calls
     * commit an empty transaction. commitAllowingStateLoss lets it run from network callbacks
     * after the state may have been saved.
     */
    private void commitFragment(boolean recover, BaseCourseDetailFragment replaceFragment) {

        if (replaceFragment == null) {
            LogUtil.e("commitFragment", "replaceFragment is null");
            return;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (recover) {

            if (mainFragment != null) {
                fragmentTransaction.remove(mainFragment);
            }

            mainFragment = replaceFragment;
            fragmentTransaction.add(R.id.fl_fragment_content, mainFragment);
        } else {
            if (!hasAdded) {
                fragmentTransaction.add(R.id.fl_fragment_content, replaceFragment);
                mainFragment = replaceFragment;
            }
        }
        // Set on both paths, so after the first commit only a recover commit changes mainFragment.
        hasAdded = true;
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here on, the three handlers that check this flag ignore events until onResume.
        isActivityAtBefore = false;
    }

    /**
     * Creates and initialises the immersion bar only on the first call; later calls do nothing.
     */
    public void initImm() {
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.init();
        }
    }

    /**
     * Handles the live-class button. An empty class record id is ignored and a logged-out user is
     * sent to login. With autoPlay and status "1" it goes straight to the live room. Otherwise
     * buttonNext decides: 2 opens the live room behind a progress dialog that startLive dismisses,
     * 1 or 3 sends a sign-up, 5 starts ordering, and 0 shows the given message if there is one.
     */
    public void clickStartLive(String classRecordId, int buttonNext, String status, String toastMessage, boolean autoPlay) {

        if (TextUtils.isEmpty(classRecordId)) {
            LogUtil.e("clickStartLive", " classId is null");
            return;
        }

        if (SPUtils.getIsLogin()) {
            if (autoPlay && "1".equals(status)) {
                progressDialog.show();
                startLive(classRecordId, true, false);
            } else {

                switch (buttonNext) {
                    case 0:
                        if (!StringUtil.isEmpty(toastMessage)) {
                            MyToast.show(mContext, toastMessage);
                        }
                        break;
                    case 1:
                        applyPresenter.apply(mCourseInfo.getCourseId(), classRecordId);
                        break;
                    case 2:
                        progressDialog.show();
                        startLive(classRecordId, true, false);
                        break;
                    case 3:
                        applyPresenter.apply(mCourseInfo.getCourseId(), classRecordId);
                        break;
                    case 5:
                        commitOrder();
                        break;
                    default:
                }
            }

        } else {
            LoginMainActivity.start(mContext);
        }

    }

    private boolean isFinish;

    /**
     * Trial videos (auditions "1") play whatever buttonNext is. Otherwise 0, 2 and 4 play, and 1
     * and 3 sign up with mAutoApplyChapter set so the result does not open the live room. 5 shows
     * a not-bought toast, and other values do nothing. Unlike clickItemVod, this does not check
     * login.
     */
    public void startPlay(String classRecordId, CourseDirectoryItemInfo mInfo) {

        if (mInfo.getVideosBean() != null && "1".equals(mInfo.getVideosBean().getAuditions())) {
            playVideo(classRecordId, mInfo);
            return;
        }

        switch (buttonNext) {
            case 0:
            case 2:
                playVideo(classRecordId, mInfo);
                break;
            case 1:
                mAutoApplyChapter = true;
                applyPresenter.apply(mCourseInfo.getCourseId(), classRecordId);
                break;
            case 3:
                mAutoApplyChapter = true;
                applyPresenter.apply(mCourseInfo.getCourseId(), classRecordId);
                break;
            case 4:
                playVideo(classRecordId, mInfo);
                break;

            case 5:
                ToastUtils.showShort("您暂未购买课程 ");
                break;
        }
    }

    /**
     * Logs and stores the code that the click handlers switch on.
     */
    public void setButtonNext(int buttonNext) {
        LogUtil.d("setButtonNext", "#### setButtonNext =" + buttonNext);
        this.buttonNext = buttonNext;
    }

    /**
     * Writes classRecordId into the shared course object itself, so later reads of
     * mCourseInfo.getClassId, such as the class match in applySuccess, see this id. It then opens
     * the player with request code 2001 and logs a count tagged by whether the course type is
     * "5311".
     */
    public void playVideo(String classRecordId, CourseDirectoryItemInfo mInfo) {
        CourseBean courseBean = this.mCourseInfo;
        courseBean.setClassId(classRecordId);

        CourseVideoPlayActivity.startForResult(this, courseBean, mInfo, 2001);

        if ("5311".equals(courseBean.getCourseType())) {
            CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "公开课");
        } else {
            CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "vip课程");
        }

    }

    /**
     * Plays a downloaded copy, and only while the after-buy fragment is shown. It looks the item
     * up by id in the download database, rebuilds an item from the stored record, closes the float
     * window, and hands the item and a vid map to the catalog fragment. If the item, the download
     * or the catalog fragment is missing, nothing happens.
     */
    public void playVideoLocal(CourseDirectoryItemInfo item) {
        if (isFinishing()) {
            return;
        }
        if (mainFragment instanceof VideoCourseAfterBuyFragment) {
            if (item != null) {
                PolyvDownloadInfo downloadInfo = PolyvDownloadSQLiteHelper.getInstance(this).getVideoByVideoId(item.getId());

                if (downloadInfo != null) {
                    CourseDirectoryItemInfo items = new CourseDirectoryItemInfo();

                    items.setId(downloadInfo.getVideoId());
                    items.setPolyvVid(downloadInfo.getVid());
                    items.setVideoName(downloadInfo.getTitle());
                    items.setChapterId(downloadInfo.getChapterId());
                    items.setCourseId(downloadInfo.getCourseId());
                    UIUtils.destroyFloatWindow();

                    Map map = new HashMap();
                    map.put("vid", downloadInfo.getVid());
                    map.put("CourseDirectoryItemInfo", items);

                    if (mainFragment != null && mainFragment.getCatelogFragment() != null) {
                        mainFragment.getCatelogFragment().startPlayFixedVideoForLocal(items, map);
                    }
                }
            }
        }
    }


    /**
     * Keeps the item and autoPlay, then requires login. For 0, 2 or 4 it starts the item in the
     * catalog and chapter-select fragments when they exist. 1 orders a VIP course or signs up for
     * another, 3 signs up, and 5 orders. Sign-ups here use mClassId from the course, not a class
     * from the item.
     */
    public void clickItemVod(CourseDirectoryItemInfo mInfo, boolean autoPlay) {

        this.autoApplyPlay = autoPlay;
        this.mInfo = mInfo;

        if (SPUtils.getIsLogin()) {

            switch (buttonNext) {
                case 0:
                case 2:
                case 4:

                    if (mainFragment != null && mainFragment.getCatelogFragment() != null) {
                        mainFragment.getCatelogFragment().startPlayFixedVideo(mInfo);
                    }

                    if (mainFragment != null && mainFragment.getChapterSelectFragment() != null) {
                        mainFragment.getChapterSelectFragment().startPlayFixedVideo(mInfo);
                    }

                    break;
                case 1:
                    if (isVipCourses) {
                        goSubmintOrder();
                    } else {
                        studentApply(mCourseInfo.getCourseId(), mClassId);
                    }
                    break;
                case 3:
                    studentApply(mCourseInfo.getCourseId(), mClassId);
                    break;
                case 5:
                    commitOrder();
                    break;
            }

        } else {
            LoginMainActivity.start(mContext);
        }

    }

    /**
     * Handles the sign-up result; the flag below is read and cleared before any other step.
     */
    ApplyView2 applyView = new ApplyView2() {

        @Override
        public void applySuccess(JSONObject jsonObject, String classId) {

            boolean fromChapter = mAutoApplyChapter;
            mAutoApplyChapter = false;
            try {

                // Status "0" means success. Any other status leaves the screen unchanged.
                if ("0".equals(jsonObject.optString("status"))) {

                    // Re-runs the access check only when the signed-up class is the course's
                    // current class.
                    if (classId.equals(mCourseInfo.getClassId())) {
                        mCheckAuthPresenter.checkAuth(mCourseInfo.getCourseId(), mCourseInfo.getClassId(), true, true,false);
                    }

                    if (isLive) {
                        MyToast.show(mContext, "报名成功");
                    } else {
                        MyToast.show(mContext, "报名成功，课程已加入课表");
                    }

                    // The flag is used once and cleared on every result, so only the sign-up that
                    // set it skips the steps below.
                    if (fromChapter) {
                        return;
                    }

                    // For a live course the room opens one second after the toast, behind the
                    // progress dialog that startLive dismisses.
                    if (isLive) {
                        progressDialog.show();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                startLive(classId, true, false);
                            }

                        }, 1000);
                    }

                    if (!autoPlay) {
                        if (autoApplyPlay) {
                        }
                    }
                }
            } catch (Exception e) {
                // Any exception while handling the result, for example a null classId reaching
                // equals, ends in the system error toast.
                UIUtils.showSystemErorrToast();
            }
        }

        @Override
        public void applyFailed(ViewType viewType) {
            // Cleared on failure as well, so a failed chapter sign-up does not change how the next
            // result is handled.
            mAutoApplyChapter = false;
            UIUtils.showSystemErorrToast();
        }

    };

    /**
     * Public entry for a sign-up. Its result arrives in applyView.
     */
    public void studentApply(String courseId, String classRecordId) {
        applyPresenter.apply(courseId, classRecordId);
    }

    public void goSubmintOrder() {
        commitOrder();
    }

    /**
     * Builds the order parameters and opens the confirmation screen with them. When the current
     * fragment reports a MiaoSha activity, the first two of its parameters are sent as activityId
     * and activityRulesId. orderType is then "3" if the first is non-empty and "1" otherwise;
     * without the activity, orderType is "1".
     */
    private void commitOrder() {
        progressDialog.show();

        Map<String, String> mapsParames = new HashMap<>();

        mapsParames.put("courseId", mCourseInfo.getCourseId());
        mapsParames.put("courseType", "6810");
        mapsParames.put("orgType", "5220");

        if (mainFragment != null && mainFragment.hasMiaoShaActivity()) {

            mapsParames.put("activityId", mainFragment.getMiaoShaActivityParams().get(0));
            mapsParames.put("activityRulesId", mainFragment.getMiaoShaActivityParams().get(1));

            if (!TextUtils.isEmpty(mainFragment.getMiaoShaActivityParams().get(0))) {
                mapsParames.put("orderType", "3");
            } else {
                mapsParames.put("orderType", "1");
            }

        } else {
            mapsParames.put("orderType", "1");
        }

        JSONObject jsonObjectParames = new JSONObject(mapsParames);

        netNewOrder(mapsParames, jsonObjectParames);
    }

    /**
     * Dismisses the dialog that commitOrder showed and passes both the map and its JSON text to
     * OrderSureActivity. No request is made in this method.
     */
    private void netNewOrder(final Map<String, String> mapsParames, JSONObject jsonObjectParames) {

        progressDialog.dismiss();

        OrderSureActivity.start(mContext,mapsParames,jsonObjectParames.toString());
    }

    /**
     * Parses an order-submit response. "0" opens SubmitOrderActivity with the order id and number
     * and logs C10035, "6101" logs out, and "1510" and "1511" show toasts. Anything else shows the
     * server message and reports the parameters and response. getString throws JSONException when
     * oldOrder is absent.
     */
    private void doOrderInfo(String jsonObject, Map<String, String> mapsParames) throws JSONException {

        progressDialog.dismiss();

        JSONObject jo = new JSONObject(jsonObject);
        String status = jo.optString("status");

        if ("0".equals(status)) {// 订单提交成功
            JSONObject dataJo = jo.optJSONObject("data");
            JSONObject orderJo = dataJo.optJSONObject("order");

            orderJo.getString("oldOrder");
            String orderId = orderJo.optString("id");

            SubmitOrderActivity.start(mContext, orderId, orderJo.optString("orderNo"), mCourseInfo.getTeachingMethod());

            CountUtils.addAppCount(mContext, AppCountEnum.C10035);

        } else if ("6101".equals(status)) {// 需要重新登录
            SystemHelp.logout(mContext);
        } else if ("1510".equals(status)) {// 名额已被抢光
            ToastUtils.showShort("秒杀名额已售罄");
        } else if ("1511".equals(status)) {
            ToastUtils.showShort("活动不在进行中");
        } else {
            UIUtils.showToast(jo.optString("msg"));
            LogManager.reportDataError(mapsParames, jsonObject, Constant.subOrder);
        }
    }

    /**
     * Sticky, so a LOGIN posted before registration is still delivered. It re-runs the access
     * check only once the course and its class id are loaded.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        switch (event.type) {
            case EventConstant.LOGIN:

                if (mCourseInfo !=null && mCourseInfo.getClassId() != null){
                    mCheckAuthPresenter.checkAuth(mCourseInfo.getCourseId(), mCourseInfo.getClassId(), true, true,false);
                }

                break;
        }
    }

    /**
     * Sticky CATEPLAY events hand their play info to the current fragment's checkedAndPlay.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPlay message) {

        switch (message.type) {
            case EventConstant.CATEPLAY:
                if (mainFragment != null) {
                    mainFragment.checkedAndPlay(message.message);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Dismisses the progress dialog that callers show, then opens the live room for the course and
     * the given class.
     */
    private void startLive(String classId, boolean checkPing, boolean isFuLi) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        ToLivingUtils toLivingUtils = new ToLivingUtils(this);
        toLivingUtils.toLivingRoom(mCourseInfo.getCourseId(), classId, mCourseInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the guarded event handlers react again now that the screen is in front.
        isActivityAtBefore = true;
    }

    /**
     * Repeats the first load with isRefresh false, so the auth check runs again after an error
     * view.
     */
    @Override
    public void onReloadData() {
        mGetCourseInfoPresenter.queryCourseInfoNew(mCourseId,false);
    }

    /**
     * Lets the current fragment handle back first. The screen closes only when the fragment
     * returns false or no fragment is shown.
     */
    @Override
    public void onBackPressed() {
        if (mainFragment != null) {
            if (!mainFragment.onBackPressed()) {
                finish();
            }
        } else {
            finish();
        }
    }


    /**
     * For a video course with a "video" float window present, the exit animation is replaced. The
     * override comes after super.finish, as overridePendingTransition requires.
     */
    @Override
    public void finish() {
        super.finish();

        if (!isLivingCourse) {
            if (FloatWindow.get("video") != null) {
                overridePendingTransition(R.anim.push_float_in, R.anim.push_float_in);
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2001 is the request code that playVideo uses. The returned play info and is_play flag
        // reach only PublicCourseInfoFragment, and setPlayMessage runs only when this screen
        // already had a resume message.
        if (requestCode == 2001) {
            if (data != null) {
                try {
                    PlayVideoInfo videoInfo = (PlayVideoInfo) data.getSerializableExtra("watch_bean_play");
                    if (mainFragment instanceof PublicCourseInfoFragment) {
                        if (mPlayMessage != null) {
                            if (videoInfo != null) {
                                ((PublicCourseInfoFragment) mainFragment).setPlayMessage(videoInfo);
                            }
                        }

                        boolean isplay = data.getBooleanExtra("is_play", false);
                        ((PublicCourseInfoFragment) mainFragment).isSmallPlayAfterPlay(isplay, videoInfo);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Request 1020 reloads the course one second later through refresh.
        if (requestCode == 1020) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 1000);
        }

    }

    /**
     * Synchronized on the activity. It handles only UPLOAD_STUDY_RECORD_FOR_SMALL_END, which tells
     * PublicCourseInfoFragment that small-window playback ended with no video info.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public synchronized void onMessageReceive(MessageEventHold messageEvent) {

        if (!isActivityAtBefore) {
            return;
        }

        if (messageEvent == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        int type = messageEvent.type;

        if (type == EventConstant.UPLOAD_STUDY_RECORD_FOR_SMALL_END) {
            LogUtil.d("###", "########### detail page =");

            if (mainFragment instanceof PublicCourseInfoFragment) {
                ((PublicCourseInfoFragment) mainFragment).isSmallPlayAfterPlay(false, null);
            }

        }
    }

    /**
     * Also subscribes to MessageEventPlay, next to the sticky handler. It turns CLICK_ITEM_VOD or
     * CLICK_NEXT_VOD into a directory item with chapter, video id, title and videoDf, and starts
     * that item in a VOD fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodItemSelect(MessageEventPlay playEvent) {

        if (!isActivityAtBefore) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (playEvent.type == EventConstant.CLICK_ITEM_VOD || playEvent.type == EventConstant.CLICK_NEXT_VOD) {
            System.out.println("onVodItemSelect vodid =" + playEvent.message);

            if (mainFragment != null) {

                if (mainFragment instanceof BaseVodCourseDetailFragment) {
                    PlayVideoInfo playVideoInfo = playEvent.message;

                    CourseDirectoryItemInfo itemInfo = new CourseDirectoryItemInfo();
                    itemInfo.setChapterId(playVideoInfo.getChapterId());
                    itemInfo.setId(playVideoInfo.getVideoId());
                    itemInfo.setVideoName(playVideoInfo.getTitle());
                    itemInfo.setVideoDf(playVideoInfo.getVideoDf());

                    ((BaseVodCourseDetailFragment)mainFragment).startPlayFixedVideo(itemInfo);
                }

            }
        }
    }

    /**
     * Receives every MessageEvent, like the LOGIN handler. It acts only on VOD_PLAY_SUCCESS, which
     * it forwards to the current fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodPlay(MessageEvent messageEvent) {

        if (!isActivityAtBefore) {
            return;
        }

        if (messageEvent != null) {

            if (isFinishing()) {
                return;
            }

            if (messageEvent.type == EventConstant.VOD_PLAY_SUCCESS && mainFragment != null) {
                mainFragment.vodPlaySuccess(messageEvent.message);
            }
        }

    }

    /**
     * Unlike the other VOD handlers, it also runs while the screen is not in front. A
     * DOWN_PAGE_PAUSE_VOD event pauses the player fragment even while another screen is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pauseVod(MessageEvent messageEvent) {

        if (messageEvent != null) {

            if (isFinishing()) {
                return;
            }

            if (messageEvent.type == EventConstant.DOWN_PAGE_PAUSE_VOD) {

                if (mainFragment instanceof BaseVodCourseDetailFragment){
                    if (((BaseVodCourseDetailFragment) mainFragment).getMPlayerFragment() != null) {
                        ((BaseVodCourseDetailFragment) mainFragment).getMPlayerFragment().pauseVod();
                    }
                }

            }
        }

    }

    /**
     * For logged-in users, 1 orders, 2 opens the download manager, and 3 signs up with the
     * course's class id. Other values do nothing.
     */
    public void toDowmManage() {

        if (SPUtils.getIsLogin()) {

            switch (buttonNext) {

                case 1:
                    goSubmintOrder();
                    break;
                case 2:
                    DownManageActivity.start(this, mCourseInfo);
                    break;
                case 3:
                    studentApply(mCourseInfo.getCourseId(), mCourseInfo.getClassId());
                    break;
            }

        } else {
            LoginMainActivity.start(mContext);
        }
    }

    /**
     * Forwards only when the after-buy fragment created last is the one currently shown.
     */
    public void showVideoEvalution(String s, VideoEvalutionResponse.DataBean dataBean) {
        if (mainFragment != null && mVideoCourseAfterBuyFragment != null && mainFragment == mVideoCourseAfterBuyFragment) {
            mVideoCourseAfterBuyFragment.showVideoEvalution(s, dataBean);
        }
    }

    /**
     * Passed to the current fragment; nothing happens when no fragment is shown.
     */
    public void endGoBuy(){
        if (mainFragment != null){
            mainFragment.endGoBuy();
        }
    }
}
