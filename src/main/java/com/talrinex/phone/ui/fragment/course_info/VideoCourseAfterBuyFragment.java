/*
 * Drives a recorded-course detail screen made of a 16:9 player area, a course header, a
 * last-watched and homework card, and a tab pager of catalog, details and an optional
 * recommendation page. Course data comes in through setCoursBean and auth results through
 * checkAuthSuccess, but neither touches the UI until initView has run from onViewCreated.
 * initAuthParams runs once both are ready, choosing the bottom button and the buttonNext code that
 * clickStarVod acts on. Playback goes through initVideoPlayerFragment, which creates the child
 * player on the first call and reuses it afterwards, and keeps the catalog fragment in step
 * through initFirstShow. Leaving the screen either hands the video to a floating window or uploads
 * the study record and destroys the player, then finishes the activity.
 */
package com.talrinex.phone.ui.fragment.course_info;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd.ShadowLayout;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.PlayVideoInfo;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.LiveHomeworkListAdapter;
import com.talrinex.phone.adapter.TabFragmentPagerAdapter;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.base.BaseVodCourseDetailFragment;
import com.talrinex.phone.core.course.presenter.CheckUserVideoItemPresenter;
import com.talrinex.phone.core.userstudy.presenter.UserStudyRecordPresenter;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.IFloatWindowImpl;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.customview.dialog.CourseSeekDialog;
import com.talrinex.phone.customview.scollTab.CommonNavigator;
import com.talrinex.phone.customview.scollTab.CommonNavigatorAdapter;
import com.talrinex.phone.customview.scollTab.MagicIndicator;
import com.talrinex.phone.customview.scollTab.helper.ViewPagerHelper;
import com.talrinex.phone.customview.scollTab.model.IPagerIndicator;
import com.talrinex.phone.customview.scollTab.model.IPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.BoldFlipPagerTitleView;
import com.talrinex.phone.customview.scollTab.view.LinePagerIndicator;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LastHomework;
import com.talrinex.phone.domain.TeacherInfo;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.ThirdOneCountEnum;
import com.talrinex.phone.player.chatroom.widget.UserEvalutionUtils;
import com.talrinex.phone.polyv.fragment.VideoPlayerFragment;
import com.talrinex.phone.polyv.utils.PolyvScreenUtils;
import com.talrinex.phone.polyv.widget.CourseEvalutionRatingBar;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.TeacherListActivity;
import com.talrinex.phone.ui.activity.WebViewForHomeWorkActivity;
import com.talrinex.phone.ui.fragment.course_info_fragment.CourseCatalogNormalFragment;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点播详情 购买页面
 */

public class VideoCourseAfterBuyFragment extends BaseVodCourseDetailFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_bottom_button)
    LongPressView tvBottomButton;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;
    @BindView(R.id.rl_play_content)
    RelativeLayout playContent;
    @BindView(R.id.fragment_content)
    FrameLayout playFrame;
    @BindView(R.id.rv_home_work)
    RecyclerView rvHomeWork;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.swipe_down_view)
    SwipeRefreshLayout swipeDownView;
    @BindView(R.id.tv_chapter_title)
    TextView tv_chapter_title;
    @BindView(R.id.tv_video_time)
    TextView tv_video_time;
    @BindView(R.id.apply_count)
    TextView apply_count;
    @BindView(R.id.course_name)
    TextView course_name;
    @BindView(R.id.ll_to_message)
    LinearLayout ll_to_message;
    @BindView(R.id.last_watch_layout)
    ShadowLayout last_watch_layout;
    @BindView(R.id.last_watch_layout_only)
    RelativeLayout last_watch_layout_only;
    @BindView(R.id.coordinator_Layout)
    CoordinatorLayout mBottomLayout;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.iv_chat_to_teacher)
    ImageView iv_chat_to_teacher;
    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.rl_live_tag)
    RelativeLayout lastWatchLivngLayout;
    @BindView(R.id.rl_state_content)
    RelativeLayout lastWatchTimeLayout;
    @BindView(R.id.rl_title_hide)
    RelativeLayout   titleHide;
    @BindView(R.id.tab_line)
    View   tab_line;
    @BindView(R.id.tab_layout)
    FrameLayout   tabsLayout;
    @BindView(R.id.course_fuwu)
    TextView   course_fuwu;
    @BindView(R.id.layout_evalution)
    View   layout_evalution;
    @BindView(R.id.tv_course_evalution)
    TextView   tv_course_evalution;
    @BindView(R.id.divider_evalution)
    View   divider_evalution;
    @BindView(R.id.course_evalution_rating_bar)
    CourseEvalutionRatingBar   course_evalution_rating_bar;


    /**
     * Main teacher of the current course, refreshed on every ready setCoursBean call. It may be
     * null, in which case the teacher name label keeps its old text.
     */
    private TeacherInfo teacherInfo;
    private static final String COURSE = "course";

    /**
     * Index-aligned with mStrings: page i of the pager is titled mStrings.get(i). Both lists are
     * replaced, not cleared, in initFragmentAndVp.
     */
    private ArrayList<Fragment> viewPageFragments = new ArrayList<>();
    private ArrayList<String> mStrings = new ArrayList<>();

    private static final String TAG = "VideoCourseAfterBuyFragment";
    /**
     * Null until the first setCoursBean call. Several click handlers and initVideoPlayerFragment
     * read it directly.
     */
    private CourseBean mCourseInfo;
    /**
     * Created only when the course reports related courses, so it stays null for courses without a
     * recommendation tab.
     */
    private CourseRecommendFragment mCourseRecommendFragment;
    /**
     * Set to true by initRecord on every play request. showFloatWindowOrReleasePlayer opens the
     * floating window only when this is true.
     */
    public boolean mIsStart;
    /**
     * When true, tapping the play icon with no saved video goes through clickStarVod instead of
     * starting a trial video.
     */
    public boolean mAuditionEnd = false; //试听没了
    /**
     * Set at the very start of initView. setCoursBean, initAuthParams and onViewClicked all do
     * nothing while it is false, because the bound views may not exist yet.
     */
    public boolean mViewInited = false;//控件有没有赋值
    /**
     * Becomes true in checkAuditionAfterAuth when the course has a positive audition count, and is
     * passed on to the player.
     */
    public boolean mCanAuditions;
    /**
     * Child player hosted in fragment_content. It is null until the first initVideoPlayerFragment
     * call creates it.
     */
    private VideoPlayerFragment mFragment;
    @Override
    public void setPlayMessage(PlayVideoInfo mPlayMessage) {
        this.mPlayMessage = mPlayMessage;
    }

    @Override
    public VideoPlayerFragment getMPlayerFragment() {
        return mFragment;
    }

    @Override
    public void startPlayFixedVideo(CourseDirectoryItemInfo videoItem) {
        if(isAdded()){
            if(mCourseChapterFragment!=null){
                mCourseChapterFragment.startPlayFixedVideo(videoItem);
            }
        }
    }

    /**
     * True for every course type except "5311". It decides whether an unsigned user gets a buy
     * button or an apply button.
     */
    public boolean isVipCourses;
    private UserStudyRecordPresenter mUserStudyRecordPresenter;
    private boolean autoPlay = true;

    /**
     * Takes no arguments: the course arrives later through setCoursBean, and the play info arrives
     * through setPlayMessage or the activity intent.
     */
    public static VideoCourseAfterBuyFragment newInstance() {
        return new VideoCourseAfterBuyFragment();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void nextButtomClick() {

    }

    @Override
    public void endGoBuy() {
    }

    /**
     * No MiaoSha activity applies on this page: the params are null and hasMiaoShaActivity reports
     * false.
     */
    @Override
    public List<String> getMiaoShaActivityParams() {
        return null;
    }

    @Override
    public boolean hasMiaoShaActivity() {
        return false;
    }

    @Override
    public void setCoursBean(CourseBean mCourseInfo) {
        LogUtil.d(TAG, "###### VideoCourseBeforeBuyFragment setCoursBean");
        this.mCourseInfo = mCourseInfo;
        this.mCourseId = mCourseInfo.getCourseId();
        // For example, a course type of "5311" gives false, while any other value, including null,
        // gives true.
        isVipCourses = "5311".equals(mCourseInfo.getCourseType()) ? false : true;
        if (mViewInited) {
            // Ends a pull-to-refresh started in onRefresh, since a refreshed course is delivered
            // through this method.
            if (swipeDownView != null && swipeDownView.isRefreshing()) {
                swipeDownView.setRefreshing(false);
            }
            // The first ready call finds no pages and builds everything. Later calls, such as
            // after a refresh, only reload the catalog and recommendation lists so that the tabs
            // and child fragments are kept.
            if(mCourseChapterFragment!=null&&viewPageFragments.size()>1){
                mCourseChapterFragment.reloadListData();
                if(mCourseRecommendFragment!=null){
                    mCourseRecommendFragment.reloadListData();
                }
            }else{
                // The first build has to happen here rather than in initView because the pager
                // pages are created from the course data. initAuthParams is retried now that
                // mViewInited is set.
                swipeDownView.setOnRefreshListener(this);
                initAppbar();
                initFragmentAndVp(mCourseInfo);
                initAuthParams();
            }
            PicassoHelp.initDefaultImage("https://res.courses.example/" + this.mCourseInfo.getCover(), ivCover);
            course_name.setText(this.mCourseInfo.getTitle());
            // The last-watched row appears only past 100 of currentPosition. A saved position of
            // 90 hides it, and 250 shows the title with its time.
            if (mPlayMessage != null&&mPlayMessage.getCurrentPosition()>100) {
                last_watch_layout_only.setVisibility(View.VISIBLE);
                tv_chapter_title.setText(mPlayMessage.getTitle());
                tv_video_time.setText(DateUtils.secToTimeDan(mPlayMessage.getCurrentPosition()));
                // The video id stored as the tag is what setLastWatchLivngLayout later compares
                // against the id that starts playing.
                last_watch_layout_only.setTag(mPlayMessage.getVideoId());
                // If the floating player arrived with the same video, the row shows the playing
                // tag instead of the saved time.
                if(!TextUtils.isEmpty(smallPlayVideoId)&&smallPlayVideoId.equals(mPlayMessage.getVideoId())){
                    lastWatchTimeLayout.setVisibility(View.GONE);
                    lastWatchLivngLayout.setVisibility(View.VISIBLE);
                }
            } else {
                last_watch_layout_only.setVisibility(View.GONE);
            }
            this.teacherInfo = this.mCourseInfo.getMainTeacherInfo();
            if(teacherInfo!=null){
                tv_teacher_name.setText(teacherInfo.getTeacherName());
            }

            // A score of 0 is treated as no rating: the divider and rating block are hidden
            // instead of showing zero stars.
            if(mCourseInfo!=null&&mCourseInfo.getScore()!=0){
                divider_evalution.setVisibility(View.VISIBLE);
                layout_evalution.setVisibility(View.VISIBLE);
                course_evalution_rating_bar.setSelectedNumber(mCourseInfo.getScore());
                tv_course_evalution.setText(String.valueOf(mCourseInfo.getScore()));
            }else{
                divider_evalution.setVisibility(View.GONE);
                layout_evalution.setVisibility(View.GONE);
            }


            List<LastHomework> lastestHomeworkList = this.mCourseInfo.getLastestHomeworkList();
            if (lastestHomeworkList != null && lastestHomeworkList.size() > 0) {
                // The second argument is true whenever a play message exists.
                LiveHomeworkListAdapter homeworkListAdapter = new LiveHomeworkListAdapter(lastestHomeworkList, mPlayMessage == null ? false : true);
                homeworkListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Logged-out users are sent to login, and no count is recorded for the
                        // tap.
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                            return;
                        }
                        CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20007);
                        // The homework page address is built from the configured web base plus the
                        // tapped row's chapter id.
                        String url = Constant.webUnbind + "i/homework/detail/" + lastestHomeworkList.get(position).getChapterId();
                        WebViewForHomeWorkActivity.start(getActivity(), url, true);
                    }
                });
                rvHomeWork.setLayoutManager(new LinearLayoutManager(getContext()));
                rvHomeWork.setAdapter(homeworkListAdapter);
            }
            // The whole card is hidden only when both parts are empty: no last-watched row and no
            // homework. Either part alone keeps it visible.
            if (last_watch_layout_only.getVisibility() == View.GONE&&(lastestHomeworkList == null || lastestHomeworkList.size() == 0)) {
                last_watch_layout.setVisibility(View.GONE);
            } else {
                last_watch_layout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Switches the last-watched row between saved time and playing tag. It acts only if the row is
     * visible and carries a string video id tag, as set in setCoursBean. An empty vid changes
     * nothing.
     */
    private  void setLastWatchLivngLayout(String vid){
        if(TextUtils.isEmpty(vid)){
            return;
        }
        if(last_watch_layout_only!=null&&last_watch_layout_only.getVisibility() == View.VISIBLE&&last_watch_layout_only.getTag()!=null&&last_watch_layout_only.getTag() instanceof  String){
            if(((String)(last_watch_layout_only.getTag())).equals(vid)){
                lastWatchTimeLayout.setVisibility(View.GONE);
                lastWatchLivngLayout.setVisibility(View.VISIBLE);
            }else{
                lastWatchTimeLayout.setVisibility(View.VISIBLE);
                lastWatchLivngLayout.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void vodPlaySuccess(String vid) {
        LogUtil.d("vodPlaySuccess", "vodPlaySuccess #### vodId =" + vid);
        setLastWatchLivngLayout(vid);
    }
    /**
     * 初始化一部分数据
     */
    private synchronized void initView() {
        // Set before anything else so the setCoursBean replay at the end of this method and any
        // later auth callback see the views as ready.
        mViewInited = true;
        // A play info in the host activity's intent marks this screen as opened with a video
        // already in small-window play, and it becomes the play message.
        PlayVideoInfo videoInfo=(PlayVideoInfo) mActivity.getIntent().getSerializableExtra("PLAYVIDEOINFO");
        if(videoInfo!=null){
            mPlayMessage=videoInfo;
            smallInPlay=true;
        }else{
            smallInPlay=false;
        }
        // Floating playback on leaving is allowed unless the "video_play" config is stored as
        // false.
        allowSmallPlay= SPUtils.getConfigBoolean("video_play", true);
        LogUtil.d(TAG, "###### VideoCourseBeforeBuyFragment initView");
        // Sizes the player area to a 16:9 height for the current width. onConfigurationChanged
        // repeats this for portrait.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playContent.getLayoutParams();
        params.height = PolyvScreenUtils.generateHeight16_9(getActivity());
        playContent.setLayoutParams(params);

        mUserStudyRecordPresenter = new UserStudyRecordPresenter(getContext());
        mCheckUserVideoItemPresenter = new CheckUserVideoItemPresenter(getContext());
        // Evaluation info fetched for a chapter is forwarded to the player, and is dropped if no
        // player exists yet.
        mCheckUserVideoItemPresenter.attachListener(new CheckUserVideoItemPresenter.UserVideoEvalutionListener() {
            @Override
            public void onUserVideoEvalutionUpdated(String vid, VideoEvalutionResponse.DataBean dataBean) {
                if(mFragment!=null){
                    mFragment.setEvalutionProp(vid,dataBean);
                }
            }
        });

        // When a video carried over from the floating window, an existing "video" window is left
        // alone and playback resumes here. Otherwise any floating window is destroyed.
        if(smallInPlay&&mPlayMessage!=null){
            IFloatWindowImpl floatWindow = FloatWindow.get("video");
            if (floatWindow==null){
                UIUtils.destroyFloatWindow();
            }
            smallPlayVideoId=mPlayMessage.getVideoId();
            initVideoPlayerFragment(mPlayMessage);
        }else{
            UIUtils.destroyFloatWindow();
        }
        // Replays a course that arrived before the views were ready, now that mViewInited is true.
        if(mCourseInfo!=null){
            setCoursBean(mCourseInfo);
        }
    }
    /**
     * Starts or switches playback in the embedded player and hides the cover and title overlay. It
     * returns without effect when this fragment is not attached.
     */
    public void initVideoPlayerFragment(PlayVideoInfo playVideoInfo) {
        if (!isAdded()) {
            return;
        }
        // initRecord runs before anything else so mIsStart is set even when the player already
        // exists. showFloatWindowOrReleasePlayer uses mIsStart to decide whether to open the floating window.
        initRecord(playVideoInfo);

        mPlayMessage = playVideoInfo;
        // mIsBuyCourse stays null until initAuthParams runs, so the play info keeps its own flag
        // until auth is known.
        if (mIsBuyCourse != null) {
            mPlayMessage.setBuy(mIsBuyCourse);
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The first call creates the player with the saved start position and adds it to
        // fragment_content. Later calls reuse it through play() instead of stacking another player
        // fragment.
        if (mFragment == null) {
            mFragment = VideoPlayerFragment.newInstance(mPlayMessage, false, 4, mPlayMessage.getCurrentPosition());
            mCheckUserVideoItemPresenter.fetchEvalutionInfo(playVideoInfo.getChapterId());
            transaction.add(R.id.fragment_content, mFragment);
            transaction.commit();
        } else {
            mFragment.play(mPlayMessage.getCurrentPosition(),mPlayMessage.getVid(), mPlayMessage.getBitrate(), true, false, mPlayMessage.getClassId(), mPlayMessage.getVideoId(), mPlayMessage.getTitle());
            mFragment.setPolyvDownloadInfo(mPlayMessage.getVideoId());
            mFragment.setTitle(mPlayMessage.getTitle());
            mFragment.setIsBuyCourse(mPlayMessage.isBuy());
            mCheckUserVideoItemPresenter.fetchEvalutionInfo(playVideoInfo.getChapterId());
        }
        // For example, an audition count of "2" passes the current mCanAuditions to the player. An
        // empty or "0" count skips this step.
        if (mCourseInfo != null) {
            if (!TextUtils.isEmpty(mCourseInfo.getAuditionsNum()) && Integer.parseInt(mCourseInfo.getAuditionsNum()) > 0) {
                if(mFragment!=null){
                    mFragment.setmCanAuditions(mCanAuditions);
                }
            }
        }
        // Whatever buy flag was applied above, the player is marked as bought at the end of every
        // call.
        mFragment.setIsBuyCourse(true);
        ivCover.setVisibility(View.GONE);
        titleHide.setVisibility(View.GONE);
        // Keeps the catalog list highlighting the item that is now playing, but only once that
        // page is attached.
        if(mCourseChapterFragment!=null&&mCourseChapterFragment.isAdded()){
            mCourseChapterFragment.initFirstShow(mPlayMessage);
        }
    }

    /**
     * Marks playback as started, then on the first play only adds a study record and warns when
     * the device is online without WiFi.
     */
    private void initRecord(PlayVideoInfo playVideoInfo) {
        mIsStart = true;
        // mIsFirstPlay is never cleared here, so later videos on the same screen add no further
        // study records.
        if (!mIsFirstPlay) {
            mUserStudyRecordPresenter.addStudyRecord(playVideoInfo.getCourseId(), playVideoInfo.getClassId());
            mIsFirstPlay = true;
            if (!UIUtils.isWifiConnected(UIUtils.getContext()) && Utils.isNetworkAvailable(UIUtils.getContext())) {
                ToastUtils.showShort("您当前未连接WiFi，继续播放将会消耗流量");
            }
        }
    }

    @Override
    public int getlayoutId() {
        return R.layout.fragment_video_after_buy;
    }

    /**
     * In landscape the bottom content and title are hidden and the player fills the window height.
     * Portrait restores both and the 16:9 height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG,"onConfigurationChanged");
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBottomLayout.setVisibility(View.GONE);
            title_layout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playContent.getLayoutParams();
            params.height = DensityUtil.getWindowHeight(getActivity());
            playContent.setLayoutParams(params);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBottomLayout.setVisibility(View.VISIBLE);
            title_layout.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) playContent.getLayoutParams();
            params.height = PolyvScreenUtils.generateHeight16_9(getActivity());
            playContent.setLayoutParams(params);
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stays on until setCoursBean receives the refreshed course and turns it off.
        swipeDownView.setRefreshing(true);
        if(mActivity!=null){
            mActivity.refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Read from config in initView and checked when leaving, to decide between floating window and
     * releasing the player.
     */
    private boolean allowSmallPlay;
    /**
     * Also blocks the start-learning button from restarting a saved video once something has
     * played.
     */
    private boolean mIsFirstPlay;//第一个播放
    /**
     * Catalog page built in initFragmentAndVp. It stays null before the first ready setCoursBean
     * call, which is why callers check it.
     */
    private CourseCatalogNormalFragment mCourseChapterFragment;
    private CheckUserVideoItemPresenter mCheckUserVideoItemPresenter;
    @Override
    public CourseCatalogNormalFragment getCatelogFragment() {
        return mCourseChapterFragment;
    }

    @Override
    public void onZiXunClick() {

    }

    @Override
    public void checkedAndPlay(PlayVideoInfo videoInfo) {
        UIUtils.destroyFloatWindow();
        initVideoPlayerFragment(videoInfo);
    }

    @Override
    public void onReloadData() {

    }
    /**
     * True only when initView found a play info in the activity intent. It also decides whether
     * the catalog is primed with that video when the pages are built.
     */
    private boolean smallInPlay=false;
    @Override
    public synchronized void checkAuthSuccess(String placementStatus, String sign, String status, boolean hasMiaoShaActivity,String txt,boolean back) {
        LogUtil.d(TAG,"###### VideoCourseBeforeBuyFragment checkAuthSuccess");
        this.placementStatus_ac = placementStatus;
        this.sign_ac = sign;
        this.status_ac = status;
        this.mBackVideo = back;
        checkAuthSuccessDone = true;
        initAuthParams();
    }
    @Override
    public void initAuthParams() {
        if (!checkAuthSuccessDone) {
            return;
        }
        if (!mViewInited) {
            return;
        }

        if(hasInitAuth){
            return;
        }
        LogUtil.d(TAG,"###### VideoCourseBeforeBuyFragment initAuthParams");
        // For example, sign "1" with status "2" gives mIsBuyCourse true, and sign "1" with status
        // "1" gives false. Any sign other than "1" gives false.
        if ("1".equals(sign_ac) && !"1".equals(status_ac)) {
            mIsBuyCourse = true;
        } else {
            mIsBuyCourse = false;
        }

        // buttonNext tells clickStarVod what the bottom button does: 0 does nothing, 1 opens
        // ordering, 2 plays, and 3 applies to join.
        if ("1".equals(sign_ac)) {
            if ("-1".equals(status_ac)) {
                buttonHint = "课程已下架";
                buttonNext = 0;
                MyToast.show(mContext, "课程已下架");
            } else if ("1".equals(status_ac)) {
                MyToast.show(mContext, "您还未购买课程");
                buttonHint = "您已购买此课程";
                buttonNext = 0;
                setRedButton("购买课程");
            } else if ("2".equals(status_ac)) {
                buttonHint = "您的权限已到期，请联系课程老师";
                buttonNext = 0;
                MyToast.show(mContext, "您的权限已到期，请联系课程老师");
                setGrayButton("权限已到期");

            } else if ("3".equals(status_ac)) {
                buttonHint = "未分班，请联系老师分班";
                buttonNext = 0;
                setGrayButton("待分班");
                MyToast.show(mContext, "未分班，请联系老师分班");
            } else {
                // Signed with any status other than -1, 1, 2 or 3 starts learning, and the label
                // becomes continue-learning when a play message exists.
                setGreenButton("开始学习");
                buttonNext = 2;
            }
        } else {
            // Not signed: a VIP course offers purchase, and any other course offers a free apply.
            if (isVipCourses) {
                initActivity();
                buttonNext = 1;
                setRedButton("购买课程");
            } else {
                buttonNext = 3;
                setGreenButton("开始学习");
            }
        }
        // The buy flag is pushed to the play info, the player and the activity so that all three
        // agree with the chosen button.
        if (mPlayMessage != null) {
            mPlayMessage.setBuy(mIsBuyCourse);
        }
        if(mFragment!=null){
            mFragment.setIsBuyCourse(mIsBuyCourse);
        }
        if(mActivity!=null){
            mActivity.setButtonNext(buttonNext);
        }
        hasInitAuth=true;
        // The audition check runs only for VIP courses whose button ended up as the red buy
        // button, that is status "1" or the unsigned VIP path.
        if (isVipCourses&&"购买课程".equals(tvBottomButton.getText().toString())) {
            checkAuditionAfterAuth();
        }
    }

    //监听折叠，切换下拉刷新与 tab 背景
    private void initAppbar() {
        // Pull-to-refresh works only while the app bar is fully expanded. With a total scroll
        // range of 300, an offset of -290 or lower turns the tab strip white and shows its line,
        // and -200 keeps it transparent.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                System.out.println("### verticalOffset =" + i + "  total =" + appbar.getTotalScrollRange());
                if (i >= 0) {
                    swipeDownView.setEnabled(true);
                } else {
                    swipeDownView.setEnabled(false);
                }
                if (Math.abs(i) >= appbar.getTotalScrollRange()-10) {
                    tabsLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    tab_line.setVisibility(View.VISIBLE);
                } else {
                    tabsLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                    tab_line.setVisibility(View.GONE);
                }
            }
        });
        // Forces the app bar to accept drags even when the touch starts on it, and is skipped if
        // no behavior is attached.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        if (behavior != null) {
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }
    //初始化 推荐 目录 fragment 和tab
    private void initFragmentAndVp(CourseBean CourseBean) {
        // Pages are catalog, details and then, only if related courses exist, recommendation.
        // Titles are added in the same order.
        viewPageFragments = new ArrayList<>();
        mStrings = new ArrayList<>();
        mCourseChapterFragment = CourseCatalogNormalFragment.newInstance(CourseBean);
        mCourseChapterFragment.setBuyCourse(true);
        viewPageFragments.add(mCourseChapterFragment);
        mStrings.add("目录");
        viewPageFragments.add(CourseDetailsFragment.newInstance(CourseBean));
        mStrings.add("详情");
        if (CourseBean.isExistRelated()) {
            mCourseRecommendFragment = CourseRecommendFragment.newInstance(CourseBean.getCourseId());
            viewPageFragments.add(mCourseRecommendFragment);
            mStrings.add("推荐");
        }
        // When a video carried over from the floating window, the catalog is told which item is
        // playing before it is shown.
        if(mPlayMessage!=null&&smallInPlay){
            mCourseChapterFragment.initFirstShow(mPlayMessage);
        }
        TabFragmentPagerAdapter fragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), viewPageFragments, mStrings);
        viewpager.setAdapter(fragmentPagerAdapter);
        // A limit of 3 keeps all two or three pages alive, so the reloadListData calls in
        // setCoursBean find them created.
        viewpager.setOffscreenPageLimit(3);
        initMagicIndicator(viewpager, mStrings);
    }
    private void initMagicIndicator(ViewPager vp, List<String> titleList) {
        // Looks up the indicator again from the root view. It is the same id as the bound tabs
        // field.
        MagicIndicator tabs = (MagicIndicator) view.findViewById(R.id.tabs);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Each tab is 75dp wide, and the navigator scrolls so the selected tab sits at 0.65 of the
        // strip's width.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                BoldFlipPagerTitleView simplePagerTitleView = new BoldFlipPagerTitleView(context);
                simplePagerTitleView.setWidth(DensityUtil.dip2px(getContext(), 75));
                simplePagerTitleView.setColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF303943"));
                simplePagerTitleView.setTextSize(UIUtils.px2dip(getResources().getDimension(R.dimen.sp16)));
                // Tapping a tab switches the page and records a count chosen by which title text
                // it contains.
                simplePagerTitleView.setOnClickListener(view -> {
                    vp.setCurrentItem(index);
                    String title = titleList.get(index);
                    if (!TextUtils.isEmpty(title)) {
                        if (title.indexOf("详情") != -1) {
                            CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20008);
                        } else if (title.indexOf("目录") != -1) {
                            CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20009);
                        } else if (title.indexOf("推荐") != -1) {
                            CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20010);
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setLineWidth(DensityUtil.dip2px(context, 27));
                indicator.setColors(Color.parseColor("#FF3073F4"));
                return indicator;
            }
        });
        tabs.setNavigator(commonNavigator);

        ViewPagerHelper.bind(tabs, vp);
    }
    private void initActivity() {

    }

    @Override
    public boolean onBackPressed() {
        if(mFragment!=null&&mFragment.isFullScreen()){
            mFragment.onClickSwitchScreen();
            return true;
        }
        showFloatWindowOrReleasePlayer();
        return true;
    }
    /**
     * With an active activity, it moves a started video to a floating window when allowed. If not,
     * it uploads the study record, saves the video info and destroys the video view. It then
     * finishes the activity in both cases.
     */
    public void  showFloatWindowOrReleasePlayer(){
        if (mActivity!=null&&!mActivity.isFinishing()){
            if (mIsStart&&allowSmallPlay&&mPlayMessage!=null) {
                initFloatWindow(mActivity, mFragment);
            }else if(mFragment!=null){
                mFragment.studyRecordUpload(true);
                PolyvVideoView polyvVideoView = mFragment.getPlayView();
                putVideoInfo( polyvVideoView );
                if(polyvVideoView!=null){
                    polyvVideoView.destroy();
                }
            }
            mActivity.finish();
        }
    }

    @Override
    public void onCenterPlayClick() {

    }

    //已播放过时显示“继续学习”
    private void setGreenButton(String text) {
        // Shows the continue-learning label instead of the given text whenever a play message
        // exists.
        String buttonText = mPlayMessage != null ? "继续学习" : text;
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_blue));
        tvBottomButton.setText(buttonText);
    }

    private void setGrayButton(String text) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom));
        tvBottomButton.setText(text);
    }

    private void setRedButton(String text) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_red));
        tvBottomButton.setText(text);
    }

    /**
     * For example, an audition count of "3" enables auditions and tells an existing player. An
     * empty count or "0" leaves mCanAuditions unchanged.
     */
    private void checkAuditionAfterAuth(){
        if (mCourseInfo != null && !TextUtils.isEmpty(mCourseInfo.getAuditionsNum()) && Integer.parseInt(mCourseInfo.getAuditionsNum()) > 0) {
            mCanAuditions = true;
            if(mFragment!=null){
                mFragment.setmCanAuditions(mCanAuditions);
            }
        }
    }
    /**
     * Requires login, then acts on buttonNext as set in initAuthParams. Code 2 resumes the saved
     * video only if nothing has played yet, or asks the catalog to start a video when there is no
     * saved one.
     */
    private void clickStarVod() {
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
            return;
        }
        switch (buttonNext) {
            case 0:
                break;
            case 1:
                mActivity.goSubmintOrder();
                break;
            case 2:
                if(mCourseChapterFragment!=null){
                    if(mPlayMessage!=null){
                        if (!mIsFirstPlay) {
                            initVideoPlayerFragment(mPlayMessage);
                            mCourseChapterFragment.initFirstShow(mPlayMessage);
                        }
                    }else{
                        mCourseChapterFragment.startPlayOneVideo();
                    }
                }
                break;
            case 3:
                mActivity.studentApply(mCourseInfo.getCourseId(),mCourseInfo.getClassId());
                break;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_play,R.id.ll_call,R.id.iv_to_teacher_list,R.id.tv_bottom_button,R.id.iv_share,R.id.iv_down,R.id.iv_chat_to_teacher,R.id.last_watch_layout})
    public void onViewClicked(View view) {
        if(!mViewInited){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_chat_to_teacher:
                CountUtils.addAppCount(mContext, AppCountEnum.C10028);
                if(SPUtils.getIsLogin()){
                    // Without a main teacher the tap does nothing; setCoursBean also handles the
                    // case where it is null.
                    if(mCourseInfo.getMainTeacherInfo()!=null){
                        P2PMessageActivity.start(mContext, mCourseInfo.getMainTeacherInfo().getTeacherUid(), null, null);//网易云跳转
                    }
                }else{
                    LoginMainActivity.start(mContext);
                }
                break;
            case R.id.tv_bottom_button:
                autoPlay = true;
                clickStarVod();
                break;
                case R.id.iv_down:
                  if(mActivity!=null){
                      mActivity.toDowmManage();
                  }
                CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20002);
                break;
            case R.id.iv_share:
                showShareDialog(mCourseInfo,null);
                break;
            case R.id.iv_back:
              showFloatWindowOrReleasePlayer();
                break;
            case R.id.iv_to_teacher_list:
                CountUtils.addAppCount(mContext, AppCountEnum.C10027);
                TeacherListActivity.start(mContext, mCourseInfo.getCourseId(), true);
                break;
            case R.id.ll_call:
                if(!SPUtils.getIsLogin()){
                    LoginMainActivity.start(mContext);
                    return;
                }
                new CourseSeekDialog(getContext(), mCourseInfo).show();
                break;
            case R.id.last_watch_layout:
                if(mPlayMessage!=null){
                    initVideoPlayerFragment(mPlayMessage);
                    if(mCourseChapterFragment!=null&&mCourseChapterFragment.isAdded()){
                        mCourseChapterFragment.initFirstShow(mPlayMessage);
                    }
                }
                CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20006);
                break;
            case R.id.iv_play:
                if(!SPUtils.getIsLogin()){
                    LoginMainActivity.start(mActivity);
                }else {
                    // A saved video resumes directly and returns, so the T20004 count below is
                    // recorded only for the clickStarVod path.
                    if(mPlayMessage!=null){
                        initVideoPlayerFragment(mPlayMessage);
                        if(mCourseChapterFragment!=null&&mCourseChapterFragment.isAdded()){
                            mCourseChapterFragment.initFirstShow(mPlayMessage);
                        }
                        return;
                    }else{
                        // With auditions over or not allowed, the tap acts like the bottom button.
                        // Otherwise the catalog starts a trial video.
                        if ( mAuditionEnd || !mCanAuditions) {
                            autoPlay = true;
                            clickStarVod();
                            CountUtils.addAppCount(mContext, AppCountEnum.C10024,"courseType","录播课程");
                        } else {
                            mCourseChapterFragment.startPlayOneVideo();
                            return;
                        }
                    }
                }
               CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20004);
                break;
        }
    }

    /**
     * Shows the evaluation dialog for a video over the player, and only when a context, a player
     * and a course all exist.
     */
    public void showVideoEvalution(String vid, VideoEvalutionResponse.DataBean bean){
        Context context=getContext();
        if(context!=null&&mFragment!=null&&mCourseInfo!=null){
            // The screen state before the dialog is kept so that completing the dialog reopens the
            // screen only if it had been open. Cancelling always reopens it and cancels the
            // evaluation.
            final boolean wasCloseScreen=mFragment.isCloseScreen();
            if(!wasCloseScreen){
                mFragment.closeScreen();
            }
            UserEvalutionUtils.showEvaluation(context,false,vid,mCourseInfo.getCourseId(),mCourseInfo.getClassId(),bean,getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, new UserEvalutionUtils.UserEvalutionCallback() {
                @Override
                public void onCancelled() {
                    if(mFragment!=null){
                        mFragment.openScreen();
                        mFragment.cancelEvalution();
                    }
                }

                @Override
                public void onCompleted() {
                    if(!wasCloseScreen&&mFragment!=null){
                        mFragment.openScreen();
                    }
                }
            });
        }
    }
}
