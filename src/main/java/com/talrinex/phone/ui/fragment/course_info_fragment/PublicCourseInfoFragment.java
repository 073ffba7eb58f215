/*
 * Renders a course detail page for public and live courses. It takes a CourseBean and an optional
 * PlayVideoInfo from its arguments, fills the header, the live-chapter list, homework, rating and
 * price from the bean, and then lets initAuthParams turn the stored sign, status and placement
 * values into a bottom-button state (buttonNext and buttonHint) and a three-tab pager.
 * initCourseInfo must run before initAuthParams, because it recomputes isLive, isFinish and
 * isVipCourses, which the button logic, the share text and the catalog choice all read. Button and
 * live-row clicks go to the host activity with buttonNext, orders are posted with OkHttp, and
 * shares go through the Umeng ShareAction API.
 */
package com.talrinex.phone.ui.fragment.course_info_fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dd.ShadowLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.LiveHomeworkListAdapter;
import com.talrinex.phone.adapter.LiveListAdapter;
import com.talrinex.phone.adapter.TabFragmentPagerAdapter;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.EntityCallBack;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.api.response.DownMessageItemResponse;
import com.talrinex.phone.base.BaseCourseDetailFragment;
import com.talrinex.phone.core.course.presenter.CheckAuthPresenter;
import com.talrinex.phone.core.course.presenter.GetCourseInfoPresenter;
import com.talrinex.phone.core.course.presenter.PutClassVideoPresenter;
import com.talrinex.phone.core.course.view.PutClassVideoView;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoView;
import com.talrinex.phone.core.live.presenter.LiveAuthPresenter;
import com.talrinex.phone.core.live.presenter.LiveRoomInfoPresenter;
import com.talrinex.phone.customview.BrandMiddleTextView;
import com.talrinex.phone.customview.DetailMiaoShaView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.customview.PriceTextView;
import com.talrinex.phone.customview.dialog.CourseSeekDialog;
import com.talrinex.phone.customview.dialog.SelectBlueDialog;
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
import com.talrinex.phone.domain.NextLiveChapter;
import com.talrinex.phone.domain.TeacherInfo;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.ThirdOneCountEnum;
import com.talrinex.phone.polyv.widget.CourseEvalutionRatingBar;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.CourseVideoPlayActivity;
import com.talrinex.phone.ui.activity.DownManageActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.SubmitOrderActivity;
import com.talrinex.phone.ui.activity.TeacherListActivity;
import com.talrinex.phone.ui.activity.WebViewForHomeWorkActivity;
import com.talrinex.phone.ui.fragment.course_info.CourseDetailsFragment;
import com.talrinex.phone.ui.fragment.course_info.CourseRecommendFragment;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * 描述: 公开课, 公开课直播课
 */

public class PublicCourseInfoFragment extends BaseCourseDetailFragment implements SwipeRefreshLayout.OnRefreshListener, QueryCourseBaseInfoView {
    /**
     * Log tag passed to LogUtil by init, checkAuthSuccess and initAuthParams.
     */
    public String TAG = "PublicCourseInfoFragment";
    /**
     * Pull-to-refresh container; the app-bar offset listener enables it only while the app bar is
     * fully expanded.
     */
    @BindView(R.id.swipe_down_view)
    SwipeRefreshLayout swipeDownView;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rv_next_chapter)
    RecyclerView nextChapter;
    @BindView(R.id.rv_home_work)
    RecyclerView rvHomeWork;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.tag_shixue)
    TextView tagShixue;
    /**
     * Divider shown once the app bar is collapsed to within 5 px of its full scroll range.
     */
    @BindView(R.id.tab_line)
    View tab_line;
    /**
     * Second tab strip, shown over the collapsed toolbar; it is bound to the same ViewPager as
     * magicIndicator, so both always show the same selected tab.
     */
    @BindView(R.id.top_magicIndicator)
    MagicIndicator topMagicIndicator;
    @BindView(R.id.rl_price_content)
    LinearLayout normalPriceLayout;
    @BindView(R.id.rl_go_kill)
    RelativeLayout miaoShaLayout;
    @BindView(R.id.tv_only_one_price_layout)
    LinearLayout tv_only_one_price_layout;
    @BindView(R.id.tv_only_one_price)
    BrandMiddleTextView tv_only_one_price;
    @BindView(R.id.tv_free_tag)
    TextView tv_free_tag;
    @BindView(R.id.tv_price_low)
    TextView tv_price_low;
    @BindView(R.id.tv_price)
    BrandMiddleTextView tv_price;

    @BindView(R.id.tv_teacher_name)
    TextView tv_teacher_name;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.course_evalution_rating_bar)
    CourseEvalutionRatingBar course_evalution_rating_bar;
    @BindView(R.id.tv_course_evalution)
    TextView tv_course_evalution;
    @BindView(R.id.divider_evalution)
    View divider_evalution;
    @BindView(R.id.layout_evalution)
    View layout_evalution;

    @BindView(R.id.apply_count)
    TextView tvApply;
    @BindView(R.id.ll_live)
    RelativeLayout ll_live;
    @BindView(R.id.ShadowLayout)
    ShadowLayout mShadowLayout;
    @BindView(R.id.course_name)
    TextView tvName;
    @BindView(R.id.tabs)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;
    @BindView(R.id.tv_bottom_button)
    LongPressView tvBottomButton;
    /**
     * Shown when the last-watched video is not the one playing; it is toggled against
     * lastWatchLivngLayout by isSmallPlayAfterPlay and vodPlaySuccess.
     */
    @BindView(R.id.rl_state_content)
    RelativeLayout lastWatchTimeLayout;
    @BindView(R.id.rl_live_tag1)
    RelativeLayout lastWatchLivngLayout;

    @BindView(R.id.ll_bottom_content)
    ShadowLayout ll_bottom_content;
    /**
     * Last-watched row; its tag holds the video id of mPlayMessage, which vodPlaySuccess compares
     * with the video that just started.
     */
    @BindView(R.id.last_watch_layout)
    RelativeLayout lastWatchLayout;
    @BindView(R.id.tv_video_time)
    TextView tvVideoTime;
    @BindView(R.id.tv_chapter_title)
    TextView tvChapterTitle;

    /**
     * True when the bean has no upcoming live chapters (null or empty list); recomputed by
     * initCourseInfo.
     */
    private boolean isFinish;

    /**
     * Pages of the ViewPager, cleared and rebuilt by initFragmentAndVp; index i always pairs with
     * title i in mStrings.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Bean passed in through newInstance or setCoursInfo; its course type also decides the
     * logged-out button look in initAuthParams.
     */
    private CourseBean mCourseBean;
    private CourseDetailsFragment mCourseDetailsFragment;
    private CourseChapterSelectFragment mCourseChapterFragment;
    private CourseCatalogNormalFragment mCatalogFragment;
    private CourseRecommendFragment mCourseRecommendFragment;
    private static final String CHAPTERID = "chapter_id";
    private String mChapterId;
    private PlayVideoInfo mPlayMessage;
    public static final String PLAY_MESSAGE = "playMessage";
    /**
     * Tab titles that run parallel to mFragments; init seeds two titles, and initFragmentAndVp
     * replaces them and appends the third.
     */
    private ArrayList<String> mStrings;
    /**
     * Bean that the rendering code and the order, share and download requests read; initCourseData
     * sets it.
     */
    private CourseBean mCourseInfo;
    private String mClassId;
    /**
     * An empty activity id makes commitOrder send order type "1" and keeps showShareDialog off its
     * flash-sale text.
     */
    private String mActivityId;
    private String mActivityRulesId;
    private String mCourseId;
    private GetCourseInfoPresenter mGetCourseInfoPresenter;
    private CheckAuthPresenter mCheckAuthPresenter;
    private PutClassVideoPresenter mPutClassVideoPresenter;
    private LiveAuthPresenter mLiveAuthPresenter;
    private LiveRoomInfo mLiveRoomInfo;
    private LiveRoomInfoPresenter mLiveRoomInfoPresenter;
    private String mPermission;
    /**
     * Class id after initClassID, used by nextLiveClick and initDownData; the download path also
     * writes it into the bean.
     */
    private String mFragmentClassId;
    private LinearLayout mLlTimeContent;
    /**
     * 描述: 纯文字秒杀倒计时控件
     */
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    /**
     * 描述: 纯文字秒杀布局
     */
    private RelativeLayout mRlGoKill;
    private View mInflate;
    /**
     * 描述: 带图秒杀添加布局
     */
    private View mMInflate;
    /**
     * 描述: 带图秒杀小红点数量
     */
    private TextView mTvKillCount;
    private TextView mTvKillPriceOld;
    private TextView mTvKillPriceLast;
    private TextView mTvKillTime;
    private TextView mTvApplyCount2;
    /**
     * Flash-sale view that initActivity creates for VIP courses the user has not signed up for;
     * onDestroy cancels its timer.
     */
    private DetailMiaoShaView mDetailMiaoShaView;
    /**
     * When empty, showShareDialog falls back to the generic app share for a finished free course.
     */
    private String nextLiveTime;
    private long mResidue;
    /**
     * Set only by initCourseInfo, which recomputes it on every call.
     */
    private boolean isLive = false;
    /**
     * False only when the course type equals "5311"; this picks the chapter-select catalog (VIP)
     * or the normal catalog.
     */
    private boolean isVipCourses = false;
    /**
     * Raw authorization values stored by checkAuthSuccess and read by initAuthParams; sign_ac
     * equal to "1" counts as signed up.
     */
    String sign_ac;
    String status_ac;
    String placementStatus_ac;
    private boolean mIsNoFenBan;
    /**
     * Read from shared preferences with a default of false.
     */
    private boolean mFirstTip;
    /**
     * 描述: 沉浸式布局
     */
    protected ImmersionBar mImmersionBar;

    @Override
    public int getlayoutId() {
        return R.layout.fragment_public_info;
    }

    public CourseCatalogNormalFragment getPublicCourseListFragment() {
        return mCatalogFragment;
    }

    public String getChapterId() {
        return mChapterId;
    }

    public void setChapterId(String chapterId) {
        mChapterId = chapterId;
    }

    /**
     * Both objects travel as Serializable arguments. init dereferences the course bean at once, so
     * it must not be null; the play info may be null, which hides the last-watched row.
     */
    public static PublicCourseInfoFragment newInstance(CourseBean courseBean, PlayVideoInfo playVideoInfo) {
        Bundle mBundle = new Bundle();
        mBundle.putSerializable(COURSE_BEAN, courseBean);
        mBundle.putSerializable(PLAY_MESSAGE, playVideoInfo);
        PublicCourseInfoFragment fragment = new PublicCourseInfoFragment();
        fragment.setArguments(mBundle);
        return fragment;
    }

    /**
     * Returning false leaves back handling to the host.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onCenterPlayClick() {

    }

    @Override
    public void onZiXunClick() {

    }

    @Override
    public void setCoursBean(CourseBean classBeanPlay) {

    }

    /**
     * Intent extra key under which startTop passes the course id to CourseInfoActivity.
     */
    public static final String COURSESID = "course_id";
    public static final String COURSE_BEAN = "CourseChapterFragment_bean";

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes an existing CourseInfoActivity in the task come forward and
     * closes the activities above it, instead of stacking a new detail page.
     */
    public static void startTop(Context context, String courseId) {
        Intent intent = new Intent();
        intent.setClass(context, CourseInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(COURSESID, courseId);
        context.startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs here because it uses the bound views right away.
        init();
    }

    public void init() {
        LogUtil.d(TAG, "###### PublicCourseInfoFragment init");
        // A video id in the host intent's "PLAYVIDEOINFO" extra is kept in smallPlayVideoId.
        PlayVideoInfo mPlayVideoInfo = (PlayVideoInfo) mActivity.getIntent().getSerializableExtra("PLAYVIDEOINFO");
        if (mPlayVideoInfo != null) {
            smallPlayVideoId = mPlayVideoInfo.getVideoId();
        }
        mFirstTip = SPUtils.getBoolean(getActivity(), "FirstCourseTip", false);
        mCourseBean = (CourseBean) getArguments().getSerializable(COURSE_BEAN);
        mPlayMessage = (PlayVideoInfo) getArguments().getSerializable(PLAY_MESSAGE);
        mCourseId = mCourseBean.getCourseId();
        // The host's immersion setup runs first, and this fragment's ImmersionBar config then
        // overrides it with a white status bar and dark icons, offset by the v_divider view.
        if (getActivity() instanceof CourseInfoActivity)
            ((CourseInfoActivity) getActivity()).initImm();
        mImmersionBar = ImmersionBar.with(getActivity());
        mImmersionBar.statusBarColor(R.color.white).statusBarDarkFont(true).titleBar(R.id.v_divider).init();
        nextChapter.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Placeholder titles; initFragmentAndVp clears them in both of its branches.
        mStrings = new ArrayList<>(16);
        mStrings.add("详情");
        mStrings.add("目录");
        swipeDownView.setOnRefreshListener(PublicCourseInfoFragment.this);
        mPutClassVideoPresenter = new PutClassVideoPresenter(getActivity());
        // The attached view ignores every callback, so results of this presenter have no effect on
        // the page.
        mPutClassVideoPresenter.attachView(mPutClassVideoView);
        mGetCourseInfoPresenter = new GetCourseInfoPresenter(getActivity());
        // This fragment receives queryCourseBaseInfoSuccess and queryCourseBaseInfoFailed from the
        // course-info presenter.
        mGetCourseInfoPresenter.attachView(this);
        //appbar初始化
        initAppbar();
        // Must come before initAuthParams, which returns early while mCourseInfo is null and reads
        // the isLive, isFinish and isVipCourses flags computed here.
        initCourseData(mCourseBean);
        initAuthParams();
    }

    private void initAppbar() {
        // An offset of 0 means fully expanded and more negative values mean more collapsed, down
        // to minus getTotalScrollRange().
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                //只有 AppBar 完全展开时才允许下拉刷新
                if (offset >= 0) {
                    swipeDownView.setEnabled(true);
                } else {
                    swipeDownView.setEnabled(false);
                }

                // Example: with a scroll range of 600 px, an offset of -596 gives 596 >= 595, so
                // the divider shows.
                if (Math.abs(offset) >= appbar.getTotalScrollRange() - 5) {
                    tab_line.setVisibility(View.VISIBLE);
                } else {
                    tab_line.setVisibility(View.GONE);
                }

                // The top strip fades in when fully collapsed, fades out while at least 5 dp of
                // scroll is left, and fades in again in the last few pixels; for example, at a 3x
                // density with a 600 px range, an offset of -590 leaves 10 px < 15 px and takes
                // the last branch.
                if (Math.abs(offset) == appbar.getTotalScrollRange()) {
                    // The visibility checks make each 200 ms fade run only on a real change, not
                    // on every offset callback.
                    if (topMagicIndicator.getVisibility() == View.INVISIBLE) {
                        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                        mAlphaAnimation.setDuration(200);
                        topMagicIndicator.startAnimation(mAlphaAnimation);
                        topMagicIndicator.setVisibility(View.VISIBLE);
                    }
                } else if (DensityUtil.dip2px(getActivity(), 5) <=
                        appbar.getTotalScrollRange() - Math.abs(offset)) {
                    int temp = Math.abs(offset) + DensityUtil.dip2px(getActivity(), 100);
                    if (topMagicIndicator.getVisibility() == View.VISIBLE) {
                        AlphaAnimation mAlphaAnimation = new AlphaAnimation(1, 0.1f);
                        mAlphaAnimation.setDuration(200);
                        topMagicIndicator.startAnimation(mAlphaAnimation);
                        topMagicIndicator.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (topMagicIndicator.getVisibility() == View.INVISIBLE) {
                        AlphaAnimation mAlphaAnimation = new AlphaAnimation(0.1f, 1);
                        mAlphaAnimation.setDuration(200);
                        topMagicIndicator.startAnimation(mAlphaAnimation);
                        topMagicIndicator.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The behavior is null until the CoordinatorLayout has assigned one, hence the null check.
        AppBarLayout.Behavior mBehavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar.getLayoutParams()).getBehavior();
        if (mBehavior != null) {
            // canDrag always returning true lets the user drag the app bar itself in every state.
            mBehavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    @Override
    public void queryCourseBaseInfoSuccess(CourseBean classBeanPlay) {
        initCourseInfo(classBeanPlay);
    }

    /**
     * Every callback is empty.
     */
    PutClassVideoView mPutClassVideoView = new PutClassVideoView() {
        @Override
        public void getPutClassVideoSuccess() {

        }

        @Override
        public void getPutClassVideoFailed(String msg) {

        }

        @Override
        public void emptyData() {

        }

        @Override
        public void systemError() {

        }

        @Override
        public void netError() {

        }
    };

    /**
     * mCourseInfo and mClassId must be set before rendering, because initCourseInfo reads
     * mCourseInfo for the apply count, teacher and prices.
     */
    private void initCourseData(CourseBean courseInfo) {
        mCourseInfo = courseInfo;
        mClassId = mCourseInfo.getClassId();
        initData(mCourseInfo);
    }

    private void initData(CourseBean mCourseInfo) {
        initCourseInfo(mCourseInfo);
    }

    /**
     * 描述: 设置课程数据
     */
    private void initCourseInfo(CourseBean courseInfo) {
        if (mPlayMessage != null) {
            lastWatchLayout.setVisibility(View.VISIBLE);
            tvChapterTitle.setText(mPlayMessage.getTitle());
            lastWatchLayout.setTag(mPlayMessage.getVideoId());
            // The stored play position, in seconds, is formatted as a time string for the row.
            tvVideoTime.setText(DateUtils.secToTimeDan(mPlayMessage.getCurrentPosition()));
            ll_bottom_content.setVisibility(View.VISIBLE);
        } else {
            lastWatchLayout.setVisibility(View.GONE);
        }

        String cover = "https://res.course-app.example/" + courseInfo.getCover();
        tvName.setText(courseInfo.getTitle());

        // An empty count shows a bare "0" with no suffix; any other value goes through
        // Integer.parseInt, so non-numeric text throws NumberFormatException.
        tvApply.setText(TextUtils.isEmpty(mCourseInfo.getApplyNum()) ? "0" :
                DataUtils.parseApplyCount(Integer.parseInt(mCourseInfo.getApplyNum())) + "人已报名");

        TeacherInfo mainTeacherInfo = mCourseInfo.getMainTeacherInfo();
        if (mainTeacherInfo != null) {
            tv_teacher_name.setText(mainTeacherInfo.getTeacherName());
        }

        // isFinish depends only on whether any upcoming live chapter exists; the trial tag stays
        // hidden in both cases.
        if (courseInfo.getNextLiveChapter() == null || courseInfo.getNextLiveChapter().size() == 0) {
            isFinish = true;
            tagShixue.setVisibility(View.GONE);
        } else {
            isFinish = false;
            tagShixue.setVisibility(View.GONE);
        }

        // These are reset first so that a re-render whose bean has no live chapter clears the live
        // row and the list from a previous render.
        nextChapter.setVisibility(View.GONE);
        mShadowLayout.setVisibility(View.GONE);
        ll_live.setVisibility(View.GONE);
        isLive = false;


        if (!isFinish) {
            // Works on a copy so that removing live entries leaves the bean's own list untouched.
            List<NextLiveChapter> temp = new ArrayList<>(16);
            temp.addAll(courseInfo.getNextLiveChapter());
            if (temp.size() > 0) {
                // Live chapters are removed while scanning, and i-- keeps the next entry from
                // being skipped. For [A live, B, C live], A is removed (i goes back to 0), B
                // stays, C is removed, and the title ends up as C's name, because the last live
                // chapter wins.
                for (int i = 0; i < temp.size(); i++) {
                    if (temp.get(i).isLiveIng()) {
                        ll_live.setVisibility(View.VISIBLE);
                        isLive = true;
                        tv_title.setText(temp.get(i).getNextChapterName());
                        temp.remove(i);
                        i--;
                    }
                }


                // Only the chapters that are not live are listed.
                if (temp.size() > 0) {
                    nextChapter.setVisibility(View.VISIBLE);
                    mShadowLayout.setVisibility(View.VISIBLE);
                    LiveListAdapter homeWorkAdapter = new LiveListAdapter(temp);
                    nextChapter.setAdapter(homeWorkAdapter);
                }
            }
        }

        List<LastHomework> lastestHomeworkList = courseInfo.getLastestHomeworkList();

        // Homework needs both a non-null list and a logged-in user; with an empty list the adapter
        // is still attached, but the rows stay hidden.
        if (lastestHomeworkList != null && SPUtils.getIsLogin()) {
            if (lastestHomeworkList.size() > 0) {
                ll_bottom_content.setVisibility(View.VISIBLE);
                rvHomeWork.setVisibility(View.VISIBLE);
            }
            // The flag tells the adapter whether a last-watched row is present.
            LiveHomeworkListAdapter homeWorkAdapter = new LiveHomeworkListAdapter(lastestHomeworkList, mPlayMessage != null);
            homeWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    // The count event is recorded before the login check, so logged-out taps are
                    // counted too.
                    CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20017);
                    if (!SPUtils.getIsLogin()) {
                        LoginMainActivity.start(mContext);
                    } else {
                        // The homework URL is the unbind web base plus the path and the tapped
                        // item's chapter id.
                        String url = Constant.webUnbind + "i/homework/detail/" + lastestHomeworkList.get(position).getChapterId();
                        WebViewForHomeWorkActivity.start(getActivity(), url, true);
                    }
                }
            });
            rvHomeWork.setLayoutManager(new LinearLayoutManager(getContext()));
            rvHomeWork.setAdapter(homeWorkAdapter);
        }

        // A score of 0 is treated as "no rating" and hides both the divider and the rating block.
        if (courseInfo == null || courseInfo.getScore() == 0) {
            divider_evalution.setVisibility(View.GONE);
            layout_evalution.setVisibility(View.GONE);
        } else {
            divider_evalution.setVisibility(View.VISIBLE);
            layout_evalution.setVisibility(View.VISIBLE);
            course_evalution_rating_bar.setSelectedNumber(courseInfo.getScore());
            tv_course_evalution.setText(String.valueOf(courseInfo.getScore()));
        }

        // Any course type other than "5311", including null, makes the course count as VIP.
        if ("5311".equals(courseInfo.getCourseType())) {
            isVipCourses = false;
        } else {
            isVipCourses = true;
        }

        if (isVipCourses) {
            tv_free_tag.setVisibility(View.GONE);
            // With a discount price, tv_price shows the discounted amount and tv_price_low the
            // original; without one, only the single-price layout is shown.
            if (!TextUtils.isEmpty(mCourseInfo.getDiscountPrice())) {
                tv_price.setVisibility(View.VISIBLE);
                PriceTextView.setTextPriceDetailPage("¥" + mCourseInfo.getDiscountPrice(), tv_price);
                tv_price_low.setVisibility(View.VISIBLE);
                tv_price_low.setText("¥" + mCourseInfo.getPrice());
            } else {
                tv_price.setVisibility(View.GONE);
                tv_only_one_price_layout.setVisibility(View.VISIBLE);
                PriceTextView.setTextPriceDetailPage("¥" + mCourseInfo.getPrice(), tv_only_one_price);
                tv_price_low.setVisibility(View.GONE);
            }
        } else {
            // The free branch shows the free tag instead of any price.
            tv_price.setVisibility(View.GONE);
            tv_free_tag.setVisibility(View.VISIBLE);
            tv_price_low.setVisibility(View.GONE);
            tv_only_one_price_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Can run before the views are bound; then it only stores the message, and the next
     * initCourseInfo renders it.
     */
    public void setPlayMessage(PlayVideoInfo playVideoInfo) {
        this.mPlayMessage = playVideoInfo;

        if (mPlayMessage != null && lastWatchLayout != null) {
            ll_bottom_content.setVisibility(View.VISIBLE);
            lastWatchLayout.setVisibility(View.VISIBLE);
            tvChapterTitle.setText(mPlayMessage.getTitle());
            tvVideoTime.setText(DateUtils.secToTimeDan(mPlayMessage.getCurrentPosition()));
            lastWatchLayout.setTag(mPlayMessage.getVideoId());
        } else {
            if (lastWatchLayout != null) {
                lastWatchLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Switches the last-watched row to its playing state and marks the video in whichever catalog
     * fragment exists; any other input restores the time state and clears both catalogs' play
     * markers.
     */
    public void isSmallPlayAfterPlay(boolean isFloating, PlayVideoInfo
            mPlayVideoInfo) {
        if (isFloating && mPlayVideoInfo != null) {
            lastWatchTimeLayout.setVisibility(View.GONE);
            lastWatchLivngLayout.setVisibility(View.VISIBLE);

            if (mCatalogFragment != null) {
                mCatalogFragment.initFirstShow(mPlayVideoInfo);
            }

            if (mCourseChapterFragment != null) {
                mCourseChapterFragment.initFirstShow(mPlayVideoInfo);
            }
        } else {
            lastWatchTimeLayout.setVisibility(View.VISIBLE);
            lastWatchLivngLayout.setVisibility(View.GONE);

            if (mCatalogFragment != null) {
                mCatalogFragment.clearPlayTag();
            }

            if (mCourseChapterFragment != null) {
                mCourseChapterFragment.clearPlayTag();
            }
        }
    }

    /**
     * Records whether the pager was built in signed-up order; the tab title views read it when
     * mapping count events.
     */
    private boolean mHasBuy;

    /**
     * Not signed up gives [details, catalog, recommend]; signed up gives [catalog, details,
     * recommend]. The catalog is a chapter-select fragment for VIP courses and a normal catalog
     * otherwise, and each call creates new fragment instances.
     */
    private void initFragmentAndVp(CourseBean mCourseInfo, boolean mHasBuy) {
        this.mHasBuy = mHasBuy;
        // Both branches below also clear mStrings, so after the single append of the recommend
        // title, the titles and pages are exactly three each.
        mFragments.clear();

        if (!mHasBuy) {
            mCourseDetailsFragment = CourseDetailsFragment.newInstance(mCourseInfo);
            mFragments.add(mCourseDetailsFragment);
            mStrings.clear();
            mStrings.add("详情");
            mStrings.add("目录");
        }


        if (isVipCourses) {
            mCourseChapterFragment = CourseChapterSelectFragment.newInstance(mCourseInfo);
            mFragments.add(mCourseChapterFragment);
        } else {
            mCatalogFragment = CourseCatalogNormalFragment.newInstance(this.mCourseInfo);
            mFragments.add(mCatalogFragment);
        }

        if (mHasBuy) {
            mCourseDetailsFragment = CourseDetailsFragment.newInstance(mCourseInfo);
            mFragments.add(mCourseDetailsFragment);
            mStrings.clear();
            mStrings.add("目录");
            mStrings.add("详情");
        }

        mCourseRecommendFragment = CourseRecommendFragment.newInstance(mCourseInfo.getCourseId());
        mFragments.add(mCourseRecommendFragment);
        mStrings.add("推荐");

        TabFragmentPagerAdapter mTabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), mFragments, mStrings);
        viewpager.setAdapter(mTabFragmentPagerAdapter);
        // A limit of 3 keeps all three pages alive, so switching tabs does not recreate them.
        viewpager.setOffscreenPageLimit(3);
        initMagicIndicator(viewpager, mStrings);
    }

    /**
     * 描述: 请求课程数据失败
     */
    @Override
    public void queryCourseBaseInfoFailed(ViewType viewType) {
        // Only network and system errors change the status view; every other type is ignored.
        switch (viewType) {
            case NETWORK_ERROR:
                showStatusView(LoadEnum.NET);
                break;
            case SYSTEM_ERROR:
                showStatusView(LoadEnum.SYSTEM);
                break;
            default:
                break;
        }
    }

    @Override
    public void otherMessage(String msg) {
        // Any message, whatever its text, shows the system-error status.
        showStatusView(LoadEnum.SYSTEM);
    }

    /**
     * Builds two navigators over the same title list: the main strip pads titles with the sp19
     * dimension and records count events, and the top strip gives each title a fixed 75 dp width.
     */
    private void initMagicIndicator(ViewPager vp, List<String> courseChapterNoFenBanActivities) {
        CommonNavigator mCommonNavigator = new CommonNavigator(getActivity());
        mCommonNavigator.setScrollPivotX(0.65f);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs instead of an exception.
                return courseChapterNoFenBanActivities == null ? 0 : courseChapterNoFenBanActivities.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldFlipPagerTitleView simplePagerTitleView = new BoldFlipPagerTitleView(context);

                simplePagerTitleView.setColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setText(courseChapterNoFenBanActivities.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF303943"));

                float normalSize = getResources().getDimension(R.dimen.sp17);
                float selectSize = getResources().getDimension(R.dimen.sp19);
                // The sp17 dimension comes back in pixels and is converted before it is passed to
                // setTextSize.
                simplePagerTitleView.setTextSize(UIUtils.px2dip(normalSize));
                simplePagerTitleView.setPadding((int) selectSize, 0, (int) selectSize, 0);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
                    }
                });
                // Events fire when a title view is built, not on tap. The swap with mHasBuy keeps
                // each event tied to the same content: T20018 always goes to the details tab and
                // T20019 to the catalog, whether details sits at index 0 (not bought) or index 1
                // (bought).
                switch (index) {
                    case 0:
                        CountUtils.addAppCount(mContext, mHasBuy ? ThirdOneCountEnum.T20019 : ThirdOneCountEnum.T20018);
                        break;
                    case 1:
                        CountUtils.addAppCount(mContext, mHasBuy ? ThirdOneCountEnum.T20018 : ThirdOneCountEnum.T20019);
                        break;

                    case 2:
                        CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20020);
                        break;
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setLineWidth(DensityUtil.dip2px(context, 28));
                indicator.setColors(Color.parseColor("#FF3073F4"));
                return indicator;
            }
        });

        CommonNavigator mCommonNavigator1 = new CommonNavigator(getActivity());
        mCommonNavigator1.setScrollPivotX(0.65f);
        mCommonNavigator1.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return courseChapterNoFenBanActivities == null ? 0 : courseChapterNoFenBanActivities.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldFlipPagerTitleView simplePagerTitleView = new BoldFlipPagerTitleView(context);

                simplePagerTitleView.setColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setText(courseChapterNoFenBanActivities.get(index));
                simplePagerTitleView.setWidth(DensityUtil.dip2px(getContext(), 75));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF303943"));
                float normalSize = getResources().getDimension(R.dimen.sp17);
                simplePagerTitleView.setTextSize(UIUtils.px2dip(normalSize));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(DensityUtil.dip2px(context, 2));
                indicator.setLineWidth(DensityUtil.dip2px(context, 28));
                indicator.setColors(Color.parseColor("#FF3073F4"));
                return indicator;
            }
        });


        magicIndicator.setNavigator(mCommonNavigator);
        // Binding both indicators to one pager keeps their selection and scroll in sync with
        // swipes and title clicks.
        ViewPagerHelper.bind(magicIndicator, vp);
        topMagicIndicator.setNavigator(mCommonNavigator1);
        ViewPagerHelper.bind(topMagicIndicator, vp);
    }

    @Override
    public void onDestroy() {
        // The flash-sale countdown timer is stopped so it does not keep ticking after the fragment
        // is gone.
        super.onDestroy();
        if (mDetailMiaoShaView != null) {
            mDetailMiaoShaView.cancelTimer();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }

    @OnClick({R.id.ll_live, R.id.iv_back, R.id.iv_to_teacher_list, R.id.iv_share, R.id.last_watch_layout,
            R.id.iv_chat_to_teacher, R.id.iv_down, R.id.tv_bottom_button, R.id.ll_call})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.iv_share:
                if (mCourseInfo != null) {
                    showShareDialog();
                    CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20013);
                }
                break;
            case R.id.last_watch_layout:
                CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20016);
                if (mPlayMessage != null) {
                    // Opens the player on the last-watched video with request code 2001, so the
                    // host receives the result.
                    CourseVideoPlayActivity.startForResult(getActivity(), mCourseBean, mPlayMessage, 2001);
                }
                break;
            case R.id.iv_down:
                CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20014);
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                } else {
                    // The download icon follows buttonNext: state 0 downloads only when
                    // canOnlyDownload was set for a finished VIP course, state 5 reports that the
                    // course is not bought, states 2 and 4 download, and states 1 and 3 do
                    // nothing.
                    switch (buttonNext) {
                        case 0:
                            if (canOnlyDownload) {
                                initDownData();
                            } else {
                                ToastUtils.showShort("暂无权限 ");
                            }
                            break;
                        case 5:
                            ToastUtils.showShort("您暂未购买课程 ");
                            break;
                        case 2:
                        case 4:
                            if (mCourseInfo != null) {
                                initDownData();
                            }
                            break;
                        case 1:
                        case 3:
                            break;
                    }
                }
                break;
            case R.id.ll_call:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                } else {
                    // The consultation dialog gets the bean from the arguments, not mCourseInfo.
                    CourseSeekDialog mCourseSeekDialog = new CourseSeekDialog(getContext(), mCourseBean);
                    mCourseSeekDialog.show();
                }
                break;
            case R.id.tv_bottom_button:
            case R.id.ll_live:
                // Both the bottom button and the live row go through nextButtomClick, which uses
                // mClassId as is.
                CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20015);
                nextButtomClick();
                break;
            case R.id.iv_chat_to_teacher:
                CountUtils.addAppCount(mContext, AppCountEnum.C10028);
                if (SPUtils.getIsLogin()) {
                    // Opens a peer-to-peer chat with the main teacher's uid; nothing happens when
                    // the bean has no main teacher.
                    TeacherInfo teacherInfo = mCourseInfo.getMainTeacherInfo();
                    if (teacherInfo != null) {
                        P2PMessageActivity.start(mContext, teacherInfo.getTeacherUid(), null, null);
                    }
                } else {
                    LoginMainActivity.start(mContext);
                }
                break;
            case R.id.iv_to_teacher_list:
                CountUtils.addAppCount(mContext, AppCountEnum.C10027);
                TeacherListActivity.start(mContext, mCourseInfo.getCourseId(), true);
                break;
        }
    }

    /**
     * An empty class id is logged and ignored. A signed-up user with a live session only gets the
     * progress dialog; otherwise buttonNext decides: 0 shows the hint, 2 shows the progress
     * dialog, 5 starts an order, and 1 and 3 do nothing.
     */
    public void clickStartLive(String classId, boolean isLive, boolean isSignFinished) {
        if (TextUtils.isEmpty(classId)) {
            LogUtil.e("clickStartLive", " classId is null");
            return;
        }

        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
        } else {
            if (isLive && "1".equals(sign_ac)) {
                progressDialog.show();
                return;
            }
            switch (buttonNext) {
                case 0:
                    //已下架/无更新
                    if (!StringUtil.isEmpty(buttonHint)) {
                        MyToast.show(mContext, buttonHint);
                    }
                    break;
                case 1:
                    break;
                case 2:
                    //进入教室
                    progressDialog.show();
                    break;
                case 3:
                    break;
                case 5:
                    //购买课程
                    commitOrder();
                    break;
            }
        }

    }

    /**
     * Builds the order request body from the course and any flash-sale ids and posts it with
     * netNewOrder; the progress dialog stays up until the request ends.
     */
    private void commitOrder() {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        // The order type is "1" when the sale label reads sold out or there is no activity id, and
        // "3" otherwise; for example, activity "A" with a label that is not sold out gives "3".
        params.put("orderType", (mTvKillCount != null && "已售罄".equals(mTvKillCount.getText().toString())) || TextUtils.isEmpty(mActivityId) ? "1" : "3");
        params.put("courseId", mCourseInfo.getCourseId());
        params.put("courseType", "6810");
        params.put("orgType", "5220");
        params.put("activityId", mActivityId);
        params.put("activityRulesId", mActivityRulesId);
        JSONObject jsonObject = new JSONObject(params);
        netNewOrder(params, jsonObject);
    }

    /**
     * Posts the JSON body to the order endpoint with the user token and terminal type headers;
     * each outcome first dismisses the progress dialog.
     */
    private void netNewOrder(final Map<String, String> params, JSONObject jsonObject) {
        OkHttpUtils
                .postString()
                .url(Constant.subOrder)
                .addHeader("token", SPUtils.getToken())
                .addHeader("terminalType", "2")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // An unknown host is shown as a network toast; any other transport error
                        // is only reported.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            LogManager.reportSystemError(params, e, Constant.subOrder);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject json = new JSONObject(response);
                            String status = json.optString("status");
                            // Status "0" means the order was created and its details are under
                            // data.order.
                            if ("0".equals(status)) {
                                //下单成功
                                JSONObject mData = json.optJSONObject("data").optJSONObject("order");
                                // The oldOrder flag is read only when an activity id exists; if it
                                // is missing, getString throws, and the catch block reports the
                                // exception.
                                if (!TextUtils.isEmpty(mActivityId) && "true".equals(mData.getString("oldOrder"))) {
                                    showOrderTipDialog(mData);
                                } else {
                                    SubmitOrderActivity.start(mContext,
                                            mData.optString("id"),
                                            mData.optString("orderNo"),
                                            mCourseInfo.getTeachingMethod());
                                }
                                CountUtils.addAppCount(mContext, AppCountEnum.C10035);
                            } else {
                                // Status "1510" also sets the sale label to sold out, which makes
                                // the next commitOrder send order type "1".
                                if ("1510".equals(status)) {
                                    ToastUtils.showShort("秒杀名额已售罄");
                                    mTvKillCount.setText("已售罄");
                                } else if ("1511".equals(status)) {
                                    ToastUtils.showShort("活动不在进行中");
                                } else if ("6101".equals(status)) {
                                    // Status "6101" logs the user out.
                                    SystemHelp.logout(mContext);
                                } else {
                                    UIUtils.showToast(json.optString("msg"));
                                    LogManager.reportDataError(params, response, Constant.subOrder);
                                }
                            }
                        } catch (Exception e) {
                            // Catches parse failures and missing fields, so a malformed response
                            // is reported instead of crashing the callback.
                            LogManager.reportExceptionError(params, response, e, Constant.subOrder);
                        }
                    }
                });
    }

    /**
     * Offers to continue with the existing flash-sale order; confirming opens the order page with
     * that order's id and number, and both buttons close the dialog.
     */
    private void showOrderTipDialog(final JSONObject result) {
        final SelectBlueDialog customDialog = new SelectBlueDialog(mContext, R.style.CustomDialog);
        customDialog.setTitle("创建订单失败");
        customDialog.setContent("你已经有该课程的秒杀订单,不能再创建新订单了,要去之前的订单支付吗?");
        customDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitOrderActivity.start(mContext,
                        result.optString("id"),
                        result.optString("orderNo"),
                        mCourseInfo.getTeachingMethod());
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    /**
     * 描述: 预约/直播课立即点击
     */
    public void nextLiveClick() {
        // The class id is first replaced by the chapter-select fragment's chosen class, if one
        // exists, and then passed to the host with the current button state.
        mFragmentClassId = mClassId;
        mFragmentClassId = initClassID(mFragmentClassId);
        mActivity.clickStartLive(mFragmentClassId, buttonNext, sign_ac, buttonHint, false);
    }

    /**
     * Records a share count each time it opens, on top of the share-icon count in onViewClicked.
     * The text is chosen in priority order: a flash-sale activity first, then a live free course,
     * then a free course that is not live (next live time or the generic app share), and otherwise
     * the standard course share.
     */
    private void showShareDialog() {
        CountUtils.addAppCount(mContext, AppCountEnum.C10023);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_dialog, null);

        final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();

        String url = "";
        String content = "";
        boolean isAppShare = false;
        if (!TextUtils.isEmpty(mActivityId)) {
            content = "\"" + mCourseInfo.getTitle() + "\"正在限时秒杀大特惠,还不来抢购";
            url = Constant.shareCourse + mCourseInfo.getCourseId();
        } else if (!isVipCourses && isLive) {
            url = Constant.shareLiveCourse + mCourseInfo.getCourseId();
            content = "小伙伴们都在学习中，赶紧一起来上课吧！";
        } else if (!isVipCourses && !isLive) {
            if (TextUtils.isEmpty(nextLiveTime)) {
                isAppShare = true;
                url = "https://m.course-app.example/";
                content = "编程开发、设计运营、淘宝营销等千门好课等你来学";
            } else {
                content = "下节直播时间：" + nextLiveTime + "记得准时来上课哟~";
                url = Constant.shareCourse + mCourseInfo.getCourseId();
            }
        } else {
            url = Constant.shareCourse + mCourseInfo.getCourseId();
            content = "为您精心准备的优质课程，赶紧来报名吧！";
        }

        final UMWeb web = new UMWeb(url);
        // The generic app share always uses the launcher icon; a course share uses the cover image
        // URL and falls back to the icon when that URL is empty.
        if (isAppShare) {
            web.setTitle("示例学堂");
            web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
        } else {
            web.setTitle("示例学堂" + "-" + mCourseInfo.getTitle());
            String imgUrl = Utils.getImgUrl(mCourseInfo.getCover());
            if (TextUtils.isEmpty(imgUrl)) {
                web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
            } else {
                web.setThumb(new UMImage(mContext, imgUrl));
            }
        }
        web.setDescription(content);

        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each share view maps to its SHARE_MEDIA platform; cancel shares nothing.
                switch (v.getId()) {
                    case R.id.view_share_weixin://微信好友
                        new ShareAction(PublicCourseInfoFragment.this.getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_weixinfriend://微信朋友圈
                        new ShareAction(PublicCourseInfoFragment.this.getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_qq://QQ
                        new ShareAction(PublicCourseInfoFragment.this.getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                        break;
                    case R.id.share_qqzone://QQ空间
                        new ShareAction(PublicCourseInfoFragment.this.getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
                        break;

                    case R.id.view_share_xl://新浪微博
                        new ShareAction(PublicCourseInfoFragment.this.getActivity()).withMedia(web).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
                        break;
                    case R.id.share_cancel_btn://取消
                        break;
                }
                // Dismisses the dialog after any button, the cancel button included.
                dialog.dismiss();
            }
        };

        ViewGroup mViewShareWx = (ViewGroup) view.findViewById(R.id.view_share_weixin);
        ViewGroup mViewShareWxFriend = (ViewGroup) view.findViewById(R.id.view_share_weixinfriend);
        ViewGroup mViewShareQq = (ViewGroup) view.findViewById(R.id.view_share_qq);
        ViewGroup mViewShareXl = (ViewGroup) view.findViewById(R.id.view_share_xl);
        ViewGroup mViewShareQqZone = (ViewGroup) view.findViewById(R.id.share_qqzone);
        TextView share_cancel_btn = (TextView) view.findViewById(R.id.share_cancel_btn);

        mViewShareWx.setOnClickListener(clickListener);
        mViewShareWxFriend.setOnClickListener(clickListener);
        mViewShareQq.setOnClickListener(clickListener);
        mViewShareQqZone.setOnClickListener(clickListener);
        share_cancel_btn.setOnClickListener(clickListener);
        mViewShareXl.setOnClickListener(clickListener);


        // Removing the decor padding and setting full width with bottom gravity turns the dialog
        // into a full-width bottom sheet.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Every share callback is empty, so share results are not acted on.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Asks for only the first page of 10 items with hasVideo set to 1, to learn whether anything
     * can be downloaded, and opens the download manager only when the total count is above zero.
     */
    private void initDownData() {
        mFragmentClassId = mClassId;
        mFragmentClassId = initClassID(mFragmentClassId);
        progressDialog.show();
        Map<String, String> params = new HashMap<>(16);
        params.put("courseId", mCourseId);
        params.put("classId", mFragmentClassId);
        params.put("token", SPUtils.getToken());
        params.put("pageIndex", "1");
        params.put("pageSize", "10");
        params.put("hasVideo", "1");
        ApiHelper.getDownMessageList(params, new EntityCallBack<DownMessageItemResponse>(DownMessageItemResponse.class) {
            @Override
            public void onSuccess(DownMessageItemResponse response) {
                progressDialog.dismiss();
                if (response.getData().getTotalCount() <= 0) {
                    ToastUtils.showShort("暂无可下载视频");
                } else {
                    // bean is the same object as mCourseInfo, so the chosen class id is written
                    // into mCourseInfo itself before it is handed on.
                    CourseBean bean = mCourseInfo;
                    bean.setClassId(mFragmentClassId);
                    DownManageActivity.start(getActivity(), bean);
                }
                return;
            }

            @Override
            public void onError(Call call, Exception e, DownMessageItemResponse response) {
                UIUtils.showToast("系统异常");
                progressDialog.dismiss();
            }

            @Override
            public void onNetworkError() {
                UIUtils.showToast("网络加载失败,请重试");
                progressDialog.dismiss();
            }

            @Override
            public void onOtherStatus(String status, DownMessageItemResponse response) {
                UIUtils.showToast(response.getMsg());
                progressDialog.dismiss();
            }
        });
    }

    // 点播目录已选班级时优先使用其班级id
    private String initClassID(String s) {
        // The chapter fragment's class id wins only when the fragment exists, is added and has a
        // non-empty id; for example, null or empty there returns the passed id unchanged.
        if (mCourseChapterFragment != null && mCourseChapterFragment.isAdded() && !TextUtils.isEmpty(mCourseChapterFragment.getClassId())) {
            return mCourseChapterFragment.getClassId();
        } else {
            return s;
        }
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped at once; the host activity's refresh does the actual reload.
        swipeDownView.setRefreshing(false);
        if (mActivity != null) {
            mActivity.refresh();
        }
    }

    @Override
    public void onReloadData() {
        // A logged-out user goes to login; otherwise a loading status is shown and the result
        // arrives through queryCourseBaseInfoSuccess or queryCourseBaseInfoFailed.
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(getActivity());
        } else {
            showStatusView(LoadEnum.LOADING);
            mGetCourseInfoPresenter.queryCourseInfo(mCourseId);
        }
    }

    /**
     * setVipButton and setRedButton use the same red background; setOpenButton and setGreenButton
     * use the same blue background.
     */
    private void setVipButton() {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_red));
        tvBottomButton.setText("购买课程");
    }

    private void setOpenButton() {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_blue));
        tvBottomButton.setText("预约学习");
    }

    private void setGreenButton(String text) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_blue));
        tvBottomButton.setText(text);
    }

    private void setGrayButton(String text) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom));
        tvBottomButton.setText(text);
    }

    private void setRedButton(String text) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_red));
        tvBottomButton.setText(text);
    }

    @Override
    public void checkedAndPlay(PlayVideoInfo videoInfo) {

    }

    /**
     * 描述: 目录Fragment
     */
    @Override
    public CourseCatalogNormalFragment getCatelogFragment() {
        return mCatalogFragment;
    }


    /**
     * 描述: 点播目录
     */
    @Override
    public CourseChapterSelectFragment getChapterSelectFragment() {
        return mCourseChapterFragment;
    }


    @Override
    public void checkAuthSuccess(String placementStatus_ac, String sign_ac, String status_ac, boolean jumpFeedbackList, String courseId, boolean isVideo) {
        LogUtil.d(TAG, "###### VideoCourseBeforeBuyFragment checkAuthSuccess");
        this.placementStatus_ac = placementStatus_ac;
        this.sign_ac = sign_ac;
        this.status_ac = status_ac;
        mBackVideo = isVideo;
    }


    /**
     * 描述: 根据课程权限设置底部按钮
     */
    @Override
    public void initAuthParams() {
        // Returns early while mCourseInfo is null. The status values are checked before placement:
        // "-1", "5" and "4" give state 0, "6" gives state 5 (buy), placement "0" allows downloads
        // and entering class, and anything else means waiting for a class, which is state 2. The
        // tabs are always rebuilt, in signed-up order when sign_ac is "1".
        LogUtil.d(TAG, "###### VideoCourseBeforeBuyFragment initAuthParams");
        String sign_ac = this.sign_ac;
        String status_ac = this.status_ac;
        String placementStatus_ac = this.placementStatus_ac;
        if (mCourseInfo == null) {
            return;
        }
        // mBackVideo comes from checkAuthSuccess and can only switch isVideo on, never off.
        if (mBackVideo) {
            isVideo = true;
        }

        //已报名
        if ("1".equals(this.sign_ac)) {
            // Signed-up users do not see the price layout.
            normalPriceLayout.setVisibility(View.GONE);
            if (isVipCourses) {
                if ("-1".equals(this.status_ac)) {
                    buttonHint = "课程已下架";
                    buttonNext = 0;
                    MyToast.show(mContext, "课程已下架");
                } else if ("5".equals(this.status_ac)) {
                    buttonHint = "您已购买此购买课程";
                    buttonNext = 0;
                    this.setVipButton();
                } else if ("4".equals(this.status_ac)) {
                    buttonHint = "您的权限已到期，请联系课程老师";
                    buttonNext = 0;
                    MyToast.show(mContext, "您的权限已到期，请联系课程老师");
                    setGrayButton("权限已到期");
                } else if ("6".equals(this.status_ac)) {
                    buttonHint = "";
                    buttonNext = 5;
                    setRedButton("购买课程");
                } else if ("0".equals(this.placementStatus_ac)) {
                    ivDown.setVisibility(View.VISIBLE);
                    if (isLive) {
                        buttonNext = 2;
                        setGreenButton("进入教室");
                    } else {
                        if (isFinish) { //已结束
                            setGrayButton("暂无更新");
                            canOnlyDownload = true;
                            buttonNext = 0;
                        } else {
                            setGreenButton("进入教室");
                            buttonNext = 2;
                            buttonHint = "直播尚未开始";
                        }
                    }
                } else {
                    buttonHint = "待分班";
                    setGrayButton("待分班");
                    buttonNext = 2;
                }
            } else {
                // For a signed-up free course, a live session or a pending chapter gives state 2
                // and enter-class. Example: not live with isFinish true skips both, and the block
                // below sets state 0 with the gray no-update button.
                if (isLive) {
                    buttonNext = 2;
                    setGreenButton("进入教室");
                } else {
                    if (!isFinish) {
                        setGreenButton("进入教室");
                        buttonNext = 2;
                        buttonHint = "直播尚未开始";
                    }
                }

                if (isFinish && !isLive) {
                    buttonNext = 0;
                    buttonHint = "暂无更新";
                    setGrayButton("暂无更新");
                }
            }
            initFragmentAndVp(mCourseInfo, true);

        } else {
            // A VIP course the user has not signed up for gets state 5 and a flash-sale view; a
            // free one gets state 1, with enter-class styling while live, the booking button
            // before that, and gray no-update once finished.
            if (isVipCourses) {
                buttonNext = 5;
                initActivity();
                this.setVipButton();
            } else {
                if (isLive) {
                    buttonNext = 1;
                    isStartLive = true;
                    buttonHint = "报名成功";
                    setGreenButton("进入教室");
                } else {
                    buttonNext = 1;
                    setOpenButton();
                }

                if (isFinish && !isLive) {
                    buttonNext = 1;
                    setGrayButton("暂无更新");
                }
            }

            initFragmentAndVp(mCourseInfo, false);
        }
        if (mActivity != null) {
            // The host gets the same state that the bottom-button clicks send back to it.
            mActivity.setButtonNext(buttonNext);
        }

        // When logged out, the button look is reset from the argument bean's course type,
        // overriding the styling above; buttonNext is left as computed.
        if (!SPUtils.getIsLogin()) {
            if ("5311".equals(mCourseBean.getCourseType())) {
                if (isLive) {
                    setGreenButton("进入教室");
                } else {
                    setOpenButton();
                }
            } else {
                setVipButton();
            }
        }

        if (!isFinish && !isLive) {
            boolean isVipCourses = this.isVipCourses;
        }

    }

    /**
     * 描述: 展示秒杀
     */
    private void initActivity() {
        // The view receives both the normal and the flash-sale price layouts, which it manages
        // from the course bean.
        mDetailMiaoShaView = new DetailMiaoShaView(getContext(), normalPriceLayout, miaoShaLayout, mCourseInfo);
    }


    @Override
    public void nextButtomClick() {
        // Sends mClassId unchanged, unlike nextLiveClick, which first resolves the id through
        // initClassID.
        mActivity.clickStartLive(mClassId, buttonNext, sign_ac, buttonHint, false);
    }

    /**
     * Re-renders from the new bean and reloads the catalog fragment of the current kind;
     * initAuthParams must already have built the pager, or that fragment reference is null.
     */
    public void setCoursInfo(CourseBean courseBean) {
        mCourseBean = courseBean;
        initCourseData(mCourseBean);
        if (isVipCourses) {
            mCourseChapterFragment.reload();
        } else {
            mCatalogFragment.onRefresh();
        }
    }

    @Override
    public boolean hasMiaoShaActivity() {
        // True only when the view exists, reports an activity and has a non-empty activity id.
        return mDetailMiaoShaView != null && mDetailMiaoShaView.isHasActivity() && !TextUtils.isEmpty(mDetailMiaoShaView.getmActivityId());
    }

    @Override
    public List<String> getMiaoShaActivityParams() {
        // Returns [activityId, activityRulesId] in that order, or null when no flash-sale view was
        // created.
        if (mDetailMiaoShaView != null) {
            List<String> params = new ArrayList<>();
            params.add(mDetailMiaoShaView.getmActivityId());
            params.add(mDetailMiaoShaView.getmActivityRulesId());
            return params;
        } else {
            return null;
        }
    }

    @Override
    public void vodPlaySuccess(String vid) {
        // When the last-watched row is visible with a string tag, a match with the started video
        // id switches the row to its playing state, and any other id switches it back to the time
        // state.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        if (lastWatchLayout != null && lastWatchLayout.getVisibility() == View.VISIBLE && lastWatchLayout.getTag() != null && lastWatchLayout.getTag() instanceof String) {
            String tag = (String) lastWatchLayout.getTag();
            if (tag.equals(vid)) {
                lastWatchTimeLayout.setVisibility(View.GONE);
                lastWatchLivngLayout.setVisibility(View.VISIBLE);
            } else {
                lastWatchTimeLayout.setVisibility(View.VISIBLE);
                lastWatchLivngLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void endGoBuy() {

    }
}
