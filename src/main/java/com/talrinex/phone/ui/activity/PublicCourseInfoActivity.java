/*
 * Shows one course's detail page from a course id (and optional chapter id) in the launching
 * intent: GetCourseInfoPresenter loads the course, then the header, price bar, tabbed fragments
 * and a separately fetched flash-sale (seckill) panel are filled. After each load,
 * CheckAuthPresenter reports sign-up and permission state, and checkAuthSuccess combines it with
 * the isLive, isFinish and isVipCourses flags set by initCourseInfo to choose the bottom button
 * and the buttonNext code. The bottom button, play icon, download icon and chapter taps all branch
 * on buttonNext to apply, enter the live room, play, order or just toast. Pull-to-refresh and
 * reload repeat the course query and reuse existing fragments.
 */
package com.talrinex.phone.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.zhouwei.library.CustomPopWindow;
import com.github.florent37.glidepalette.GlidePalette;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.SeckillInfo;
import com.renlerio.common.domain.VideosBean;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ItemAdapter;
import com.talrinex.phone.adapter.TabFragmentPagerAdapter;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.course.presenter.ApplyPresenter2;
import com.talrinex.phone.core.course.presenter.CheckAuthPresenter;
import com.talrinex.phone.core.course.presenter.GetCourseInfoPresenter;
import com.talrinex.phone.core.course.presenter.PutClassVideoPresenter;
import com.talrinex.phone.core.course.view.ApplyView2;
import com.talrinex.phone.core.course.view.CheckAuthView;
import com.talrinex.phone.core.course.view.PutClassVideoView;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoView;
import com.talrinex.phone.core.live.presenter.LiveAuthPresenter;
import com.talrinex.phone.core.live.presenter.LiveRoomInfoPresenter;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.LongPressView;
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
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.fragment.course_info.CourseChapterFragment;
import com.talrinex.phone.ui.fragment.course_info.CourseDetailsFragment;
import com.talrinex.phone.ui.fragment.course_info.CourseRecommendFragment;
import com.talrinex.phone.ui.fragment.course_info.PublicCourseListFragment;
import com.talrinex.phone.util.CountDownUtils;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.ToLivingUtils;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONObject;

/**
 * 公开课
 */
public class PublicCourseInfoActivity extends BaseStatus2Activity implements SwipeRefreshLayout.OnRefreshListener, QueryCourseBaseInfoView {

    /**
     * Intent extra key for an optional chapter id; it is private, so only the three-argument start
     * below puts it.
     */
    private static final String CHAPTERID = "chapter_id";
    /**
     * Intent extra key for the course id. init finishes the activity when this extra is missing or
     * empty.
     */
    public static final String COURSESID = "course_id";
    @BindView(R.id.backdrop)
    ImageView backdrop;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tabs)
    MagicIndicator tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rl_play)
    RelativeLayout rlPlay;
    @BindView(R.id.swipe_down_view)
    SwipeRefreshLayout swipeDownView;
    @BindView(R.id.card_view1)
    RelativeLayout cardView1;
    /**
     * Main bottom action button. Its text comes from setVipButton, setOpenButton and the
     * coloured-button helpers, while its parent llBottomButton gets the matching background.
     */
    @BindView(R.id.tv_bottom_button)
    LongPressView tvBottomButton;

    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.devider_top)
    ImageView deviderTop;
    @BindView(R.id.v_top_tip)
    View vTopTip;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_next_time)
    TextView tvNextTime;
    @BindView(R.id.tv_apply)
    TextView tvApply;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_price_content)
    RelativeLayout rlPriceContent;
    @BindView(R.id.tv_next_chapter)
    TextView tvNextChapter;
    @BindView(R.id.ll_next_course)
    LinearLayout llNextCourse;
    @BindView(R.id.ll_live_chapter)
    LinearLayout llLiveChapter;
    @BindView(R.id.tv_live_chapter)
    TextView tvLiveChapter;
    @BindView(R.id.iv_down)
    ImageView ivDown;

    /**
     * Course id from the intent; every course query (init, onRefresh, onReloadData) and the study
     * record saved in onActivityResult use it.
     */
    private String mCourseId;
    private GetCourseInfoPresenter mGetCourseInfoPresenter;
    private boolean mFirstTip;
    private CheckAuthPresenter mCheckAuthPresenter;
    private PutClassVideoPresenter mPutClassVideoPresenter;
    /**
     * Last course loaded; null until queryCourseBaseInfoSuccess runs, which is why several click
     * paths check it first. playVideo and initDownData write a class id into this same object.
     */
    private CourseBean mCourseInfo;
    private ApplyPresenter2 applyPresenter;
    /**
     * Set just before an apply request started by a chapter tap or the download icon; applySuccess
     * clears it and returns early, so those applies do not go on to open the live room.
     */
    private boolean mAutoApplyChapter;
    protected ImmersionBar mImmersionBar;

    public String getChapterId() {
        return mChapterId;
    }

    public void setChapterId(String chapterId) {
        mChapterId = chapterId;
    }

    /**
     * Chapter id from the intent or from setChapterId; when non-empty, initCourseInfo collapses
     * the app bar after each load.
     */
    private String mChapterId;
    private LiveRoomInfo mLiveRoomInfo;

    /**
     * Start.
     *
     * @param context  the context
     * @param courseId the course id
     */
    public static void start(Context context, String courseId) {
        // Launch with only the course id, so mChapterId stays null and the header stays expanded
        // after load.
        Intent intent = new Intent();
        intent.setClass(context, PublicCourseInfoActivity.class);
        intent.putExtra(COURSESID, courseId);
        context.startActivity(intent);
    }

    /**
     * Adds the chapter id, which makes initCourseInfo collapse the header once the course has
     * loaded.
     */
    public static void start(Context context, String courseId, String chapterId) {
        Intent intent = new Intent();
        intent.setClass(context, PublicCourseInfoActivity.class);
        intent.putExtra(COURSESID, courseId);
        intent.putExtra(CHAPTERID, chapterId);
        context.startActivity(intent);
    }

    public static void startTop(Context context, String courseId) {
        Intent intent = new Intent();
        intent.setClass(context, PublicCourseInfoActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if this activity is already in the task the activities
        // above it are removed instead of another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(COURSESID, courseId);
        context.startActivity(intent);
    }


    /**
     * Gets layout id.
     *
     * @return the layout id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_public_info;
    }

    /**
     * Init.
     */
    @Override
    public void init() {
        // Asks the window manager to dim the windows behind this one.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mFirstTip = SPUtils.getBoolean(this, "FirstCourseTip", false);
        mCourseId = getIntent().getStringExtra(COURSESID);
        mChapterId = getIntent().getStringExtra(CHAPTERID);
        // Without a course id there is nothing to query, so the activity toasts and finishes; the
        // return keeps presenters and views from being set up on a finishing activity.
        if (TextUtils.isEmpty(mCourseId)) {
            UIUtils.showToast("数据异常");
            finish();
            return;
        }
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.addTag("PublicCourseInfoActivity").init();
        mRgb = Color.parseColor("#FF848A90");
        // Tab titles, starting with the details and catalogue tabs; initFragmentAndVp appends a
        // third when the course has related courses, keeping titles index-aligned with mFragments.
        mStrings = new ArrayList<>(16);
        mStrings.add("课程详情");
        mStrings.add("课程目录");
        swipeDownView.setOnRefreshListener(this);
        // Backdrop and play overlay get the same height, 60% of the screen width: on a 1080 px
        // wide screen that is 648 px, so the play layer covers exactly the cover image.
        int height = (int) (ScreenUtils.getScreenWidth() * 0.6);
        // Existing margins are copied into fresh RelativeLayout params so only the height changes.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.MarginLayoutParams(backdrop.getLayoutParams()));
        layoutParams.height = height;
        backdrop.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams playLayoutParams = new RelativeLayout.LayoutParams(new RelativeLayout.MarginLayoutParams(rlPlay.getLayoutParams()));
        playLayoutParams.height = height;
        rlPlay.setLayoutParams(playLayoutParams);
        // All presenters get their view callbacks before any request is sent, so every response
        // has a listener to reach.
        mPutClassVideoPresenter = new PutClassVideoPresenter(this);
        mPutClassVideoPresenter.attachView(mPutClassVideoView);
        initAppbar();
        mGetCourseInfoPresenter = new GetCourseInfoPresenter(this);
        mGetCourseInfoPresenter.attachView(this);
        mCheckAuthPresenter = new CheckAuthPresenter(this);
        mCheckAuthPresenter.attachView(checkAuthView);
        applyPresenter = new ApplyPresenter2(this);
        applyPresenter.attachView(applyView);
        // The loading view stays up until queryCourseBaseInfoSuccess hides it or
        // queryCourseBaseInfoFailed swaps in an error view.
        showStatusView(LoadEnum.LOADING);
        mGetCourseInfoPresenter.queryCourseInfo(mCourseId);
    }

    private void initAppbar() {
        // Pull-to-refresh is enabled only while the offset is 0, i.e. the app bar is fully
        // expanded; once scrolling makes the offset negative the swipe is disabled so it does not
        // compete with the collapsing scroll.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if (i >= 0) {
                    swipeDownView.setEnabled(true);
                } else {
                    swipeDownView.setEnabled(false);
                }
            }
        });
        // The behavior exists only after the CoordinatorLayout has assigned one, hence the null
        // check below.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appbar
                .getLayoutParams())
                .getBehavior();
        if (behavior != null) {
            // Returning true lets the user drag the app bar itself to collapse or expand it, not
            // only the scrolling content.
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return true;
                }
            });
        }
    }

    /**
     * Order matters: mCourseInfo must be set before initActivityData reads its course id and
     * before initData starts the auth check, whose callback returns early while mCourseInfo is
     * null. mClassId from here is the class used by the bottom button, play icon and downloads.
     */
    @Override
    public void queryCourseBaseInfoSuccess(CourseBean courseInfo) {
        mCourseInfo = courseInfo;
        mClassId = mCourseInfo.getClassId();
        //判断是否有秒杀活动
        initActivityData();
        hideStatusView();
        initData(courseInfo);
    }

    /**
     * On the first load mFragments is empty and the pager is built; on a refresh it already holds
     * at least two fragments, so the attached ones reload their data instead of new ones being
     * added, which would duplicate tabs.
     */
    private void initData(CourseBean courseInfo) {
        title.setText(courseInfo.getTitle());
        initCourseInfo(courseInfo);
        // Called after initCourseInfo so the isLive, isFinish and isVipCourses flags that
        // checkAuthSuccess reads already match this course.
        mCheckAuthPresenter.checkAuth(courseInfo.getCourseId(), courseInfo.getClassId(), true, false, true);
        if (mFragments.size() > 1) {
            if (mCourseChapterFragment != null && mCourseChapterFragment.isAdded()) {
                mCourseChapterFragment.reload();
            }
            if (mPublicCourseListFragment != null && mPublicCourseListFragment.isAdded()) {
                mPublicCourseListFragment.reloadListData();
            }
            if (mCourseRecommendFragment != null && mCourseRecommendFragment.isAdded()) {
                mCourseRecommendFragment.reloadListData();
            }
        } else {
            initFragmentAndVp(courseInfo);
        }
    }

    /**
     * Picks one of three page states: live status 6101 sets isLive and shows the live chapter row;
     * otherwise an empty next start time sets isFinish and hides both rows; otherwise the next
     * chapter and its time are shown. Both flags are reset first so a refresh does not keep stale
     * values.
     */
    private void initCourseInfo(CourseBean courseInfo) {
        // The cover path is appended to a fixed image host; the palette callback in
        // GlideGetColorHelper also updates mRgb.
        GlideGetColorHelper("https://res.edu-platform.example/" + courseInfo.getCover(), backdrop);
        tvName.setText(courseInfo.getTitle());
        tvApply.setText(String.format("%s人",courseInfo.getApplyNum()));
        tvNextChapter.setText(courseInfo.getNextChapterName());
        isLive = false;
        isFinish = false;
        if ("6101".equals(courseInfo.getLiveStatus())) {
            //直播中...
            isLive = true;
            tvLiveChapter.setText(String.format("正在直播:  %s",courseInfo.getLiveChapterName()));
            llLiveChapter.setVisibility(View.VISIBLE);
            llNextCourse.setVisibility(View.GONE);
        } else {
            if (StringUtil.isEmpty(courseInfo.getNextStartTime())) {
                isFinish = true;
                llLiveChapter.setVisibility(View.GONE);
                llNextCourse.setVisibility(View.GONE);
                rlPlay.setBackgroundColor(Color.parseColor("#20000000"));
            } else {
                llLiveChapter.setVisibility(View.GONE);
                llNextCourse.setVisibility(View.VISIBLE);
                tvNextChapter.setText(String.format("下节直播:  %s",courseInfo.getNextChapterName()));
                // The next start time arrives as a millisecond string; Long.valueOf throws
                // NumberFormatException if it is not numeric.
                String nextTime = TimeUtils.millis2String(Long.valueOf(courseInfo.getNextStartTime()));
                System.out.println("### nextTime ="+nextTime);
                // Drops the last three characters (the :ss seconds field for a pattern ending in
                // seconds) and swaps dashes for slashes, so yyyy-MM-dd HH:mm:ss becomes yyyy/MM/dd
                // HH:mm. showShareDialog reuses this text in its description.
                nextLiveTime = nextTime.substring(0, nextTime.length() - 3).replaceAll("-", "/");
                tvNextTime.setText(nextLiveTime);
            }
        }
        // Logged-out users have no permission state, so the button is chosen here: course type
        // 5311 gets the green enter button while live or the reserve button otherwise, and any
        // other type gets the buy button. Logged-in users get theirs from checkAuthSuccess.
        if (!SPUtils.getIsLogin()) {
            if ("5311".equals(courseInfo.getCourseType())) {
                if (isLive) {
                    setGreenButton("进入教室");
                } else {
                    setOpenButton();
                }
            } else {
                setVipButton();
            }
        }
        // Course type 5311 is the one this code treats as free: it clears isVipCourses, shows the
        // free label in green and hides the download icon; every other type shows the price in red
        // and the download icon.
        if ("5311".equals(courseInfo.getCourseType())) {
            isVipCourses = false;
            tvPrice.setText("免费");
            ivDown.setVisibility(View.INVISIBLE);
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_lu));
        } else {
            isVipCourses = true;
            ivDown.setVisibility(View.VISIBLE);
            tvPrice.setText("¥" + courseInfo.getPrice());
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hong));
        }
        if (!TextUtils.isEmpty(mChapterId)) {
            appbar.setExpanded(false);
        }
    }

    /**
     * Pages in tab order: details, then either the chapter list (VIP) or the public course list,
     * then recommendations when present. Its size also tells initData whether the pager has been
     * built.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private CourseChapterFragment mCourseChapterFragment;
    private PublicCourseListFragment mPublicCourseListFragment;
    private CourseRecommendFragment mCourseRecommendFragment;

    /**
     * Reads isVipCourses, so it must run after initCourseInfo sets it; exactly one of
     * mCourseChapterFragment and mPublicCourseListFragment is created per build and the other
     * stays null.
     */
    private void initFragmentAndVp(CourseBean courseInfo) {
        mFragments.add(CourseDetailsFragment.newInstance(courseInfo));
        if (isVipCourses) {
            mCourseChapterFragment = CourseChapterFragment.newInstance(courseInfo);
            mFragments.add(mCourseChapterFragment);
        } else {
            mPublicCourseListFragment = PublicCourseListFragment.newInstance(courseInfo);
            mFragments.add(mPublicCourseListFragment);
        }
        if (courseInfo.isExistRelated()) {
            mCourseRecommendFragment = CourseRecommendFragment.newInstance(courseInfo.getCourseId());
            mFragments.add(mCourseRecommendFragment);
            mStrings.add("课程推荐");
        }
        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), mFragments, mStrings);

        viewpager.setAdapter(mAdapter);
        // A limit of 3 keeps all of the up to three pages alive, so switching tabs does not
        // recreate them and the reload calls in initData reach attached fragments.
        viewpager.setOffscreenPageLimit(3);
        initMagicIndicator(viewpager, mStrings);
    }


    //秒杀**********************************

    private TextView mTvKillPriceLast;
    private RelativeLayout mRlGoKill;
    private TextView mTvKillPriceOld;
    private TextView mTvApplyCount2;
    private TextView mTvKillTime;
    private LinearLayout mLlTimeContent;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private TextView mTvKillCount;

    /**
     * Binds the seckill views first, then asks the server for this course's seckill details with
     * the saved token. The panel appears only when the status is 0 and the activity state is true;
     * otherwise the normal price bar stays.
     */
    private void initActivityData() {
        initSeckillView();
        Map<String, String> params = new HashMap<>();
        params.put("courseId", mCourseInfo.getCourseId());
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.seckillDetails)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // UnknownHostException is shown as a network problem; every other failure
                        // shows the generic system toast and is reported with the request params.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.seckillDetails);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                // A missing data object makes dataObject null and throws here; the
                                // catch below turns that into a system toast and an exception
                                // report.
                                SeckillInfo seckillInfo = new Gson().fromJson(dataObject.toString(), SeckillInfo.class);
                                if (seckillInfo.isActivityState()) {
                                    initActivitySeckillView(seckillInfo);
                                }
                            } else {
                                UIUtils.showSystemErorrToast();
                                LogManager.reportDataError(params, response, Constant.seckillDetails);
                            }
                        } catch (Exception e) {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params, response, e, Constant.seckillDetails);
                        }
                    }
                });

    }

    /**
     * Views are looked up by id rather than through ButterKnife; this runs on every course load,
     * before the seckill response arrives, so the fields are set whenever the panel is filled.
     */
    private void initSeckillView() {
        mTvKillPriceLast = (TextView) findViewById(R.id.tv_kill_price_last);
        mRlGoKill = (RelativeLayout) findViewById(R.id.rl_go_kill);
        mTvKillPriceOld = (TextView) findViewById(R.id.tv_kill_price_old);
        mTvApplyCount2 = (TextView) findViewById(R.id.tv_apply_count2);
        mTvKillTime = (TextView) findViewById(R.id.tv_kill_time);
        mLlTimeContent = (LinearLayout) findViewById(R.id.ll_time_content);
        mTvHour = (TextView) findViewById(R.id.tv_hour);
        mTvMinute = (TextView) findViewById(R.id.tv_minute);
        mTvSecond = (TextView) findViewById(R.id.tv_second);
        mTvKillCount = (TextView) findViewById(R.id.tv_kill_count);
    }

    /**
     * Ids kept from the seckill response: commitOrder sends both with the order and treats a
     * non-empty mActivityId as a seckill order, and showShareDialog picks the seckill share text
     * from it.
     */
    private String mActivityRulesId;
    private String mActivityId;
    /**
     * Remaining seckill time in milliseconds: activity end time minus the server's current time.
     */
    private long mResidue;
    private CountDownTimer mCountDownTimer;

    /**
     * Hides the normal price bar, shows the seckill panel with original price, sale price, sign-up
     * count and stock, then starts a one-second countdown to the activity end.
     */
    private void initActivitySeckillView(final SeckillInfo seckillInfo) {
        //显示秒杀view布局
        rlPriceContent.setVisibility(View.GONE);
        mActivityRulesId = seckillInfo.getActivityRulesId();
        mActivityId = seckillInfo.getActivityId();

        mRlGoKill.setVisibility(View.VISIBLE);

        mTvKillPriceOld.setText("¥" + mCourseInfo.getPrice());

        // Defaults to 0.00 when the low price is empty or "0"; otherwise it goes through
        // formatPrice. Double.valueOf throws on a non-numeric price, which lands in the caller's
        // catch.
        String coursePrice = "0.00";
        if (!TextUtils.isEmpty(seckillInfo.getCourseActivityInfo().getCourseLowPrice()) && !"0".equals(seckillInfo.getCourseActivityInfo().getCourseLowPrice())) {
            coursePrice = formatPrice(Double.valueOf(seckillInfo.getCourseActivityInfo().getCourseLowPrice()));
        }

        //处理.0
        if (!TextUtils.isEmpty(coursePrice)) {
            if (coursePrice.endsWith(".0")) {
                coursePrice = coursePrice + 0;
            }
            // formatPrice's pattern has no required integer digit, so 0.5 comes back as .50;
            // prefixing 0 turns it into 0.50.
            if (coursePrice.startsWith(".")) {
                coursePrice = 0 + coursePrice;
            }
        }
        mTvKillPriceLast.setText(coursePrice);
        mTvApplyCount2.setText("报名人数: " + mCourseInfo.getApplyNum());
        String stockNum = seckillInfo.getCourseActivityInfo().getStockNum();
        // Integer.parseInt throws on an empty or non-numeric stock. Stock above 0 shows the
        // remaining count; 0 or less shows the sold-out text, which commitOrder later compares to
        // choose the order type.
        mTvKillCount.setText(Integer.parseInt(stockNum) > 0 ? String.format("仅剩%s名额", seckillInfo.getCourseActivityInfo().getStockNum()) : "已售罄");

        //传回是毫秒
        long currentTime = Long.parseLong(seckillInfo.getLocalDateTime());
        // Both times are server values, so the countdown does not depend on the device clock.
        long endTime = Long.parseLong(seckillInfo.getActivityEndTime());
        //当前时间与结束时间的时间差
        mResidue = (endTime - currentTime);

        //时分秒初始化
        List<String> timeList = CountDownUtils.initData(mResidue / 1000);
        // Only entries 1 to 3 of the list are shown, as hour, minute and second; one-digit parts
        // get a leading zero, so 5 shows as 05, and entry 0 is not displayed.
        mTvHour.setText(timeList.get(1).length() == 1 ? "0" + timeList.get(1) : timeList.get(1));
        mTvMinute.setText(timeList.get(2).length() == 1 ? "0" + timeList.get(2) : timeList.get(2));
        mTvSecond.setText(timeList.get(3).length() == 1 ? "0" + timeList.get(3) : timeList.get(3));
        // Cancels a timer from an earlier load so a refresh does not leave two timers updating the
        // same views.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Ticks every 1000 ms for mResidue ms; a zero or negative residue finishes at once and
        // shows the ended state.
        mCountDownTimer = new CountDownTimer(mResidue, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                parseDay(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                initTimeFinish();
            }
        }.start();
    }

    /**
     * Shows the ended label, hides the running clock and zeroes the digits; also used when an
     * order response says the activity is not running.
     */
    private void initTimeFinish() {
        mTvKillTime.setVisibility(View.VISIBLE);
        mLlTimeContent.setVisibility(View.INVISIBLE);
        mTvHour.setText("00");
        mTvMinute.setText("00");
        mTvSecond.setText("00");
    }

    /**
     * 保留两位小数，返回String
     */
    public String formatPrice(double price) {
        // "#.00" always gives two fraction digits and rounds half-even: 12.5 gives 12.50, 3.456
        // gives 3.46, and 0.5 gives .50 with no leading zero.
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return decimalFormat.format(price);
    }

    /**
     * Same formatting as the first display in initActivitySeckillView, applied to each tick's
     * remaining milliseconds.
     */
    private void parseDay(long ms) {
        List<String> timeList = CountDownUtils.initData(ms / 1000);
        mTvHour.setText(timeList.get(1).length() == 1 ? "0" + timeList.get(1) : timeList.get(1));
        mTvMinute.setText(timeList.get(2).length() == 1 ? "0" + timeList.get(2) : timeList.get(2));
        mTvSecond.setText(timeList.get(3).length() == 1 ? "0" + timeList.get(3) : timeList.get(3));
    }

    //***************************************************************************************

    PutClassVideoView mPutClassVideoView = new PutClassVideoView() {
        @Override
        public void getPutClassVideoSuccess() {

        }

        @Override
        public void netError() {

        }

        @Override
        public void emptyData() {

        }

        @Override
        public void systemError() {

        }

        @Override
        public void getPutClassVideoFailed(String m) {

        }
    };
    /**
     * Set by checkAuthSuccess. startPlay plays for 0, 2 and 4, applies for 1 and 3 and toasts for
     * 5; clickStartLive toasts buttonHint for 0, applies for 1 and 3, enters the live room for 2
     * and orders for 5.
     */
    private int buttonNext = 0; // 0-提示 1-报名 2-进入直播 3-报名 5-购买课程

    /**
     * Toast text clickStartLive shows when buttonNext is 0; an empty hint shows nothing.
     */
    private String buttonHint = "";//按钮点击提示

    /**
     * Raw auth values from the last checkAuthSuccess; clickStartLive reads sign_ac so callers
     * passing isHasPermission can skip the buttonNext switch.
     */
    String placementStatus_ac, sign_ac, status_ac;

    /**
     * True only when the user was not signed up to a live public course; applySuccess then opens
     * the live room one second after a successful apply.
     */
    private boolean isStartLive = false;
    private boolean isVideo = false;


    CheckAuthView checkAuthView = new CheckAuthView() {
        // Runs after each checkAuth. Sign "1" means already signed up: the pager jumps to the
        // catalogue tab and, for VIP courses, status -1, 5, 4, 6 or placementStatus 0 pick the
        // button, any other value falling to the awaiting-class state. Otherwise VIP courses get
        // the buy code 5 and public courses apply code 1.
        @Override
        public void checkAuthSuccess(String placementStatus, String sign, String status, boolean isSign, String mSignTime, boolean hasVideoList, boolean canRepeatGetCardRecord, boolean isFromLivePlayer) {
            mBackVideo = hasVideoList;
            placementStatus_ac = placementStatus;
            sign_ac = sign;
            status_ac = status;
            // The auth values are stored before this check, but nothing else runs until course
            // info is present, since the branches below read it.
            if (mCourseInfo == null) {
                return;
            }
            if (mBackVideo) {
                isVideo = true;
            }
            llBottomButton.setVisibility(View.VISIBLE);
            boolean isClose = false;
            if ("1".equals(sign)) {
                //切换显示
                viewpager.setCurrentItem(1, false);
                if (isVipCourses) {
                    if ("-1".equals(status)) {
                        //下架
                        buttonHint = "课程已下架";
                        buttonNext = 0;
                        MyToast.show(mContext, "课程已下架");
                    } else if ("5".equals(status)) {
                        //未购买
                        buttonHint = "您还未购买课程";
                        buttonNext = 0;
                        setVipButton();
                    } else if ("4".equals(status)) {
                        //过期
                        buttonHint = "您的权限已到期，请联系课程老师";
                        buttonNext = 0;
                        MyToast.show(mContext, "您的权限已到期，请联系课程老师");
                        setGrayButton("权限已到期");
                    } else if ("6".equals(status)) {
                        buttonHint = "";
                        buttonNext = 5;
                        setRedButton("购买课程");
                    } else if (TextUtils.equals("0", placementStatus)) {
                        // Placed user whose status matched none of the cases above: the button
                        // follows the live, finished or upcoming state from initCourseInfo.
                        if (isLive) {
                            buttonNext = 2;
                            setGreenButton("进入教室");
                        } else {

                            if (isFinish) {
                                setGrayButton("暂无更新");
                                buttonNext = 0;
                            } else {
                                String nextTime = TimeUtils.millis2String(Long.valueOf(mCourseInfo.getNextStartTime()));
                                // Cuts the year and seconds off the formatted time and inserts 月
                                // and 日, so MM-dd HH:mm becomes MM月dd日HH:mm for a yyyy-MM-dd
                                // HH:mm:ss pattern. Code 2 stays, so a tap still tries to enter,
                                // with buttonHint saying it has not started.
                                String time = nextTime.substring(5, nextTime.length() - 3).replaceFirst("-", "月").replaceFirst(" ", "日");
                                setGrayButton("下节直播 " + time);
                                tvBottomButton.setTextSize(12);
                                buttonNext = 2;
                                buttonHint = "直播尚未开始";
                            }
                        }
                        // Marks the placed state; only then does a VIP course show the next-course
                        // row further down.
                        isClose = true;
                    } else {
                        //待分班
                        buttonHint = "待分班";
                        setGrayButton("待分班");
                        buttonNext = 2;
                        mIsNoFenBan = true;
                    }
                } else {
                    // Signed-up public course: live gives the enter button, upcoming gives a grey
                    // button with the next time, and the check below overrides a finished,
                    // not-live course to code 0 with the no-update hint.
                    if (isLive) {
                        buttonNext = 2;
                        setGreenButton("进入教室");
                    } else if (!isFinish) {
                        String nextTime = TimeUtils.millis2String(Long.valueOf(mCourseInfo.getNextStartTime()));
                        String time = nextTime.substring(5, nextTime.length() - 3).replaceFirst("-", "月").replaceFirst(" ", "日");
                        setGrayButton("下节直播 " + time);
                        tvBottomButton.setTextSize(12);
                        buttonNext = 2;
                        buttonHint = "直播尚未开始";
                    }
                    if (isFinish && !isLive) {
                        buttonNext = 0;
                        buttonHint = "暂无更新";
                        setGrayButton("暂无更新");
                    }
                }
            } else {
                if (isVipCourses) {
                    //未购买
                    buttonNext = 5;
                    setVipButton();
                } else {
                    // Public course not yet signed up: code 1 makes the first tap apply. When
                    // live, isStartLive lets applySuccess go on into the room after the apply
                    // succeeds.
                    if (isLive) {
                        buttonNext = 1;
                        isStartLive = true;
                        buttonHint = "报名成功";
                        setGreenButton("进入教室");
                    } else {
                        buttonNext = 1;
                        setOpenButton();
                    }
                    // A finished course keeps code 1, so a tap still applies, but the button shows
                    // no update.
                    if (isFinish && !isLive) {
                        buttonNext = 1;
                        setGrayButton("暂无更新");
                    }
                }
            }
            // The next-course row is hidden while live or finished, shown for public courses
            // otherwise, and shown for VIP courses only in the placed state; other VIP cases keep
            // the visibility initCourseInfo gave it.
            if (isFinish || isLive) {
                llNextCourse.setVisibility(View.GONE);
            } else if (isVipCourses) {
                if (isClose) {
                    llNextCourse.setVisibility(View.VISIBLE);
                }
            } else {
                llNextCourse.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void checkAuthFailed(ViewType type) {
            MyToast.show(mContext, "查询上课权限失败");
        }
    };


    private String mClassId;
    private boolean isFinish;


    private CustomPopWindow mMitemPopWindow;
    private int mRgb;

    private String nextLiveTime;
    private boolean isLive = false;
    private boolean isVipCourses = false;
    private View mMInflate;
    private boolean mBackVideo;
    private String mPermission;
    private View mInflate;
    private boolean mIsInflate;
    private boolean mIsNoFenBan;

    ApplyView2 applyView = new ApplyView2() {
        @Override
        public void applySuccess(JSONObject response, String classId) {
            // Only a status "0" response counts as success. When the applied class is the page's
            // class, auth is checked again so the button moves off the apply state.
            try {
                if ("0".equals(response.optString("status"))) {
                    if (classId.equals(mCourseInfo.getClassId())) {
                        mCheckAuthPresenter.checkAuth(mCourseInfo.getCourseId(), mCourseInfo.getClassId(), true, false, true);
                    }
                    if (isLive) {
                        MyToast.show(mContext, "报名成功");
                    } else {
                        MyToast.show(mContext, "报名成功，课程已加入课表");
                    }
                    // Applies started from a chapter tap or the download icon stop here, after the
                    // success toast, so they do not open the live room.
                    if (mAutoApplyChapter) {
                        mAutoApplyChapter = false;
                        return;
                    }
                    if (isStartLive) {
                        progressDialog.show();
                        // Waits 1000 ms on the main thread with the progress dialog showing;
                        // startLive dismisses it before handing off.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startLive(classId, true, false);
                            }
                        }, 1000);
                    }
                }
            } catch (Exception e) {
                UIUtils.showSystemErorrToast();
            }
        }

        @Override
        public void applyFailed(ViewType viewType) {
            UIUtils.showSystemErorrToast();
        }
    };

    /**
     * Dismisses the progress dialog callers show, then ToLivingUtils takes the course id, the
     * given class id and the loaded course.
     */
    private void startLive(final String classId, final boolean isHasPermission, boolean IsAppCountEnter) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        ToLivingUtils mToLivingUtils = new ToLivingUtils(this);
        mToLivingUtils.toLivingRoom(mCourseInfo.getCourseId(), classId, mCourseInfo);

    }

    private ArrayList<String> mStrings;

    /**
     * Loads the image with placeholder and error images and fit-center scaling while GlidePalette
     * extracts a palette from it; a muted swatch, when present, replaces the default mRgb, and the
     * collapsed toolbar scrim is set fully transparent either way.
     */
    private void GlideGetColorHelper(String imageURL, ImageView imageView) {
        Glide.with(this)
                .load(imageURL)
                .apply(new RequestOptions()
                        .placeholder(R.mipmap.load_img)
                        .error(R.mipmap.load_error)
                        .fitCenter()
                ).listener(GlidePalette.with(imageURL)
                .use(3)
                .intoCallBack(
                        palette -> {
                            //使用提取的调色板
                            Palette.Swatch mutedSwatch = palette.getMutedSwatch();
                            if (mutedSwatch != null) {
                                mRgb = mutedSwatch.getRgb();
                            }
                            collapsing.setContentScrimColor(0x00000000);// 折叠的标题栏的背景色
                        })
                .crossfade(true))
                .into(imageView);

    }

    /**
     * 开始课程
     *
     * @param childChapter
     */
    public void startPlay(String classId, CourseDirectoryItemInfo childChapter) {
        //1.试看
        if (childChapter.getVideosBean() != null && "1".equals(childChapter.getVideosBean().getAuditions())) {
            //可以播放
            playVideo(classId, childChapter);
            // An audition chapter (auditions "1") plays regardless of sign-up or purchase state.
            return;
        }
        //2.判断是否有权限
        switch (buttonNext) {
            // Without audition, buttonNext decides: 0, 2 and 4 open the player; 1 and 3 apply with
            // mAutoApplyChapter set, so applySuccess does not open the live room; 5 tells the user
            // the course is not bought.
            case 0:
            case 2:
            case 4:
                playVideo(classId, childChapter);
                break;
            case 1:
                mAutoApplyChapter = true;
                applyPresenter.apply(mCourseInfo.getCourseId(), classId);
                break;
            case 3:
                mAutoApplyChapter = true;
                applyPresenter.apply(mCourseInfo.getCourseId(), classId);
                break;
            case 5:
                //购买课程
                ToastUtils.showShort("您暂未购买课程 ");
                break;
            default:
                break;
        }
    }

    private void playVideo(String classId, CourseDirectoryItemInfo childChapter) {
        // temp is mCourseInfo itself, so the class id set here stays on the loaded course for
        // later calls. Request code 2001 is what onActivityResult checks to save the study record.
        CourseBean temp = mCourseInfo;
        temp.setClassId(classId);
        CourseVideoPlayActivity.startForResult(this, temp, childChapter, 2001);
        // The play event is counted as public or VIP by the same 5311 course type check used in
        // initCourseInfo.
        if ("5311".equals(temp.getCourseType())) {
            CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "公开课");
        } else {
            CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "vip课程");
        }
    }

    @Override
    public void queryCourseBaseInfoFailed(ViewType type) {
        // Only network and system errors replace the loading view; any other type leaves the
        // current status view as is.
        switch (type) {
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
    public void otherMessage(String message) {
        // Any server message ends in the system error view.
        showStatusView(LoadEnum.SYSTEM);
    }


    /**
     * Builds the tab strip: adjust mode spreads titles across the width, tapping a title selects
     * its page, and ViewPagerHelper.bind keeps the indicator in step with swipes. titles is the
     * list given to the pager adapter, so tab and page counts match.
     */
    private void initMagicIndicator(final ViewPager vp, final List<String> titles) {

        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.tabs);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setScrollPivotX(0.65f);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives no tabs rather than a crash.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldFlipPagerTitleView simplePagerTitleView = new BoldFlipPagerTitleView(context);
                simplePagerTitleView.setColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF303943"));
                // The 16sp dimension's pixel value goes through px2dip before setTextSize.
                simplePagerTitleView.setTextSize(UIUtils.px2dip(getResources().getDimension(R.dimen.sp16)));
                simplePagerTitleView.setOnClickListener(view -> vp.setCurrentItem(index));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // A 28 dp by 3 dp line marks the selected title.
                indicator.setLineHeight(DensityUtil.dip2px(context, 3));
                indicator.setLineWidth(DensityUtil.dip2px(context, 28));
                //指标线
                indicator.setColors(Color.parseColor("#FF3073F4"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, vp);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the countdown stops its ticks from writing to views of a destroyed activity.
        super.onDestroy();
        if (null != mImmersionBar) {
            mImmersionBar.destroy();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private String mFragmentClassId;


    @OnClick({R.id.tv_bottom_button, R.id.ll_call, R.id.iv_share, R.id.iv_play, R.id.iv_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_bottom_button:
                CountUtils.addAppCount(mContext, AppCountEnum.C10033);
                clickStartLive(mClassId, false, false);
                break;
            case R.id.ll_call:
                if (!SPUtils.getIsLogin()) {
                    //判断登录
                    LoginMainActivity.start(mContext);
                } else {
                    showContactPopup();
                }
                break;
            case R.id.iv_play:
                //play
                CountUtils.addAppCount(mContext, AppCountEnum.C10024, "courseType", "直播课");
                ivPlay.setEnabled(false);
                clickStartLive(mClassId, false, false);
                break;
            case R.id.iv_down:
                CountUtils.addAppCount(mContext, AppCountEnum.C10037);
                if (!SPUtils.getIsLogin()) {
                    //判断登录
                    LoginMainActivity.start(mContext);
                } else {
                    // Download needs login: codes 0, 2 and 4 break out to the download check, 1
                    // and 3 apply instead and return, and 5 or any other code returns without
                    // downloading.
                    switch (buttonNext) {
                        case 0:
                            break;
                        case 1:
                            mAutoApplyChapter = true;
                            applyPresenter.apply(mCourseInfo.getCourseId(), mClassId);
                            return;
                        case 2:
                        case 4:
                            break;
                        case 3:
                            mAutoApplyChapter = true;
                            applyPresenter.apply(mCourseInfo.getCourseId(), mClassId);
                            return;
                        case 5:
                            //购买课程
                            ToastUtils.showShort("您暂未购买课程 ");
                            return;
                        default:
                            return;
                    }
                    // mCourseInfo is null until the first course load, so the download check is
                    // skipped before then.
                    if (mCourseInfo != null) {
                        initDownData();
                    }
                }
                break;
            case R.id.iv_share:
                if (mCourseInfo != null) {
                    showShareDialog();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Needs a non-empty class id and a login. isHasPermission true with sign_ac "1" enters the
     * live room directly; otherwise buttonNext chooses toast, apply, enter or order. Logged-out
     * users go to the login screen.
     */
    public void clickStartLive(String classId, boolean isHasPermission, boolean IsAppCountEnter) {
        // The class id comes from course info; before it loads, or when the course has none, a tap
        // only re-enables the play icon.
        if (TextUtils.isEmpty(classId)) {
            LogUtil.e("clickStartLive", " classId is null");
            ivPlay.setEnabled(true);
            return;
        }
        if (SPUtils.getIsLogin()) {
            if (isHasPermission && "1".equals(sign_ac)) {
                progressDialog.show();
                startLive(classId, true, IsAppCountEnter);
                return;
            }
            switch (buttonNext) {
                case 0:
                    if (!StringUtil.isEmpty(buttonHint)) {
                        MyToast.show(mContext, buttonHint);
                    }
                    break;
                case 1:
                    applyPresenter.apply(mCourseInfo.getCourseId(), classId);
                    break;
                case 2:
                    progressDialog.show();
                    startLive(classId, true, IsAppCountEnter);
                    break;
                case 3:
                    applyPresenter.apply(mCourseInfo.getCourseId(), classId);
                    break;
                case 5:
                    commitOrder();
                    break;
                default:
                    break;

            }
        } else {
            //判断登录
            LoginMainActivity.start(mContext);
        }
        ivPlay.setEnabled(true);
    }

    private void commitOrder() {
        //保存订单
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        String courseSubOrderType;
        // A seckill order (type 3) needs a known activity id and a stock label not reading sold
        // out; anything else is a normal order (type 1). That label is set by
        // initActivitySeckillView or by a 1510 order response.
        if (!"已售罄".equals(mTvKillCount.getText().toString()) && !TextUtils.isEmpty(mActivityId)) {
            //秒杀订单
            courseSubOrderType = "3";
        } else {
            //普通订单
            courseSubOrderType = "1";
        }
        params.put("orderType", courseSubOrderType);
        params.put("courseId", mCourseInfo.getCourseId());
        // Fixed course and org type codes sent with every order from this page.
        params.put("courseType", "6810");
        params.put("orgType", "5220");
        params.put("activityId", mActivityId);
        params.put("activityRulesId", mActivityRulesId);
        // The params map is kept for error reports while its JSON copy becomes the request body.
        JSONObject jsonObject = new JSONObject(params);
        netNewOrder(params, jsonObject);
    }

    private void netNewOrder(final Map<String, String> params, JSONObject jsonObject) {
        // Token and terminal type travel as headers here, unlike the GET requests in this file,
        // which send them as query params.
        OkHttpUtils.postString().url(Constant.subOrder)
                .addHeader("token", SPUtils.getToken())
                .addHeader("terminalType", "2")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            LogManager.reportSystemError(params, e, Constant.subOrder);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The dialog shown by commitOrder is dismissed first in both callbacks, so
                        // it closes on every outcome.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                JSONObject orderObject = dataObject.optJSONObject("order");
                                // An existing order for a seckill activity opens a dialog offering
                                // to pay it; otherwise the returned order id and number go to
                                // SubmitOrderActivity. getString throws if oldOrder is missing,
                                // ending in the catch below.
                                if (!TextUtils.isEmpty(mActivityId) && "true".equals(orderObject.getString("oldOrder"))) {
                                    //旧订单调用支付
                                    showOrderTipDialog(orderObject);
                                } else {
                                    //新订单支付
                                    SubmitOrderActivity.start(mContext, orderObject.optString("id"), orderObject.optString("orderNo"), mCourseInfo.getTeachingMethod());
                                }
                                //埋点---订单
                                CountUtils.addAppCount(mContext, AppCountEnum.C10035);
                            } else if ("1510".equals(status)) {
                                // Status 1510 sets the stock label to sold out, so the next
                                // commitOrder sends a normal order; 1511 switches the countdown to
                                // its ended state; 6101 logs the user out.
                                ToastUtils.showShort("秒杀名额已售罄");
                                mTvKillCount.setText("已售罄");
                            } else if ("1511".equals(status)) {
                                ToastUtils.showShort("活动不在进行中");
                                initTimeFinish();
                            } else if ("6101".equals(status)){
                                SystemHelp.logout(mContext);
                            } else {
                                UIUtils.showToast(jsonObject.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.subOrder);
                            }
                        } catch (Exception e) {
                            LogManager.reportExceptionError(params, response, e, Constant.subOrder);
                        }
                    }
                });
    }

    /**
     * The positive button pays the previous order using the id and order number from the
     * response's order object; the negative one only closes the dialog.
     */
    private void showOrderTipDialog(final JSONObject jsonObject) {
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
                SubmitOrderActivity.start(mContext, jsonObject.optString("id"), jsonObject.optString("orderNo"),mCourseInfo.getTeachingMethod());
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }


    /**
     * The tap is counted before the null check, so it is recorded even when no popup appears.
     */
    private void showContactPopup() {
        CountUtils.addAppCount(mContext, AppCountEnum.C10031);
        if (mCourseInfo == null) {
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_item, null);
        //处理popWindow 显示内容
        initContactPopup(view);
        //创建并显示popWindow
        mMitemPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                //背景变暗
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create();

        // tvApply only supplies the window token; bottom-center gravity with zero offsets places
        // the sheet at the screen bottom.
        mMitemPopWindow.showAtLocation(tvApply, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Fills the contact sheet from the loaded course: close link, phone and QQ rows, and a QQ
     * group list whose section is hidden when the course has none.
     */
    private void initContactPopup(View view) {
        ((TextView) view.findViewById(R.id.tv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMitemPopWindow.dissmiss();
            }
        });


        TextView tvPhone = (TextView) view.findViewById(R.id.tv_call_iphone);
        TextView tvQQ = (TextView) view.findViewById(R.id.tv_call_qq);
        if (mCourseInfo != null) {
            tvPhone.setText("拨打电话 : " + mCourseInfo.getPhone());
            tvQQ.setText("QQ咨询 : " + mCourseInfo.getQq());
        }

        LinearLayout tv_addqun = (LinearLayout) view.findViewById(R.id.tv_addqun);


        RelativeLayout rl_qq_next = (RelativeLayout) view.findViewById(R.id.rl_qq_next);
        RelativeLayout rl_call_next = (RelativeLayout) view.findViewById(R.id.rl_call_next);

        rl_qq_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens a QQ chat for the course's QQ number through its URL scheme;
                    // startActivity throws ActivityNotFoundException when no app handles it, and
                    // the catch turns that into a toast.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mCourseInfo.getQq();//uin是发送过去的qq号码
                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                    //埋点---qq咨询
                    CountUtils.addAppCount(mContext, AppCountEnum.C10032, "type", "QQ");
                } catch (Exception e) {
                    Toast.makeText(mContext, "你是否安装了QQ?", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_call_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCourseInfo != null) {
                    //埋点---电话咨询
                    CountUtils.addAppCount(mContext, AppCountEnum.C10032, "type", "电话");
                    SystemUtil.call(mCourseInfo.getPhone(), mContext);
                }
            }
        });

        RecyclerView rvQun = (RecyclerView) view.findViewById(R.id.rv_qun);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局管理器
        rvQun.setLayoutManager(linearLayoutManager);
        // No null check here because showContactPopup returns before calling this when mCourseInfo
        // is null.
        List<CourseBean.QqGroups> qqGroups = mCourseInfo.getQqGroups();
        if (qqGroups != null && qqGroups.size() > 0) {
            //设置Adapter
            ItemAdapter adapter = new ItemAdapter(qqGroups, this);
            rvQun.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tv_addqun.setVisibility(View.GONE);
        }
    }


    /**
     * Picks share text and link in priority order: a seckill activity, then a live public course,
     * then a public course not live, then everything else. The default share uses the app icon as
     * thumbnail; the others use the course title and cover.
     */
    private void showShareDialog() {
        CountUtils.addAppCount(mContext, AppCountEnum.C10023);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.layout_share_dialog, null);
        final Dialog bottomSheetDialog = new Dialog(this, R.style.common_dialog);
        bottomSheetDialog.setContentView(dialogView);
        bottomSheetDialog.show();
        //处理分享逻辑
        String description = "";
        String webUrl = "";
        boolean isDefaultShare = false;
        if (!TextUtils.isEmpty(mActivityId)) {
            //秒杀
            description = "\"" + mCourseInfo.getTitle() + "\"正在限时秒杀大特惠,还不来抢购";
            webUrl = Constant.shareCourse + mCourseInfo.getCourseId();
        } else if (!isVipCourses && isLive) {
            //直播中的公开课
            webUrl = Constant.shareLiveCourse + mCourseInfo.getCourseId();
            description = "小伙伴们都在学习中，赶紧一起来上课吧！";
        } else if (!isVipCourses && !isLive) {
            //未在直播的公开课(有下节和无下节课)
            if (TextUtils.isEmpty(nextLiveTime)) {
                // nextLiveTime is only written by initCourseInfo when a next start time exists;
                // while it is empty the general site link and text are shared.
                webUrl = "https://m.edu-platform.example/";
                description = "编程开发、设计运营、淘宝营销等千门好课等你来学";
                isDefaultShare = true;
            } else {
                description = "下节直播时间：" + nextLiveTime + "记得准时来上课哟~";
                webUrl = Constant.shareCourse + mCourseInfo.getCourseId();
            }
        } else {
            webUrl = Constant.shareCourse + mCourseInfo.getCourseId();
            description = "为您精心准备的优质课程，赶紧来报名吧！";
        }
        UMWeb web;
        if (isDefaultShare) {
            web = new UMWeb(webUrl);
            web.setTitle("示例学院");
            web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
        } else {
            web = new UMWeb(webUrl);
            String title = "示例学院-" + mCourseInfo.getTitle();
            web.setTitle(title);

            String imageUrl = Utils.getImgUrl(mCourseInfo.getCover());
            web.setThumb(new UMImage(mContext, imageUrl));
        }
        web.setDescription(description);

        // Each platform view shares the same web object; any tap, cancel included, then closes the
        // dialog.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_weixin:  //微信好友
                        new ShareAction(PublicCourseInfoActivity.this).withMedia(web).
                                setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_qq: //QQ好友
                        new ShareAction(PublicCourseInfoActivity.this).withMedia(web).
                                setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_weixinfriend: //微信朋友圈
                        new ShareAction(PublicCourseInfoActivity.this).withMedia(web).
                                setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                        break;
                    case R.id.share_qqzone: //qq空间
                        new ShareAction(PublicCourseInfoActivity.this).withMedia(web).
                                setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_xl://新浪
                        new ShareAction(PublicCourseInfoActivity.this).withMedia(web).
                                setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
                        break;
                    case R.id.share_cancel_btn:
                    default:
                        break;
                }
                bottomSheetDialog.dismiss();

            }
        };

        ViewGroup wxLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_weixin);
        ViewGroup wxFriendLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_weixinfriend);
        ViewGroup qqLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_qq);
        ViewGroup xlLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_xl);
        ViewGroup qzoneLayout = (ViewGroup) dialogView.findViewById(R.id.share_qqzone);
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.share_cancel_btn);
        //微信好友
        wxLayout.setOnClickListener(onClickListener);
        //微信朋友圈
        wxFriendLayout.setOnClickListener(onClickListener);
        //QQ好友
        qqLayout.setOnClickListener(onClickListener);

        qzoneLayout.setOnClickListener(onClickListener);

        cancelBtn.setOnClickListener(onClickListener);
        //新浪
        xlLayout.setOnClickListener(onClickListener);
        // Clearing the decor padding and setting full width with bottom gravity turns the dialog
        // into a full-width sheet at the screen bottom.
        Window dialogWindow = bottomSheetDialog.getWindow();
        View view = dialogWindow.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(layoutParams);
    }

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


    //下载*****************************************************************************
    private void initDownData() {
        // Prefers the class id chosen in the chapter fragment over the page's, then asks the
        // server whether that class has a video to download. An empty videoId gives a toast;
        // otherwise the download manager opens with the course carrying that class id.
        mFragmentClassId = mClassId;
        mFragmentClassId = initClassID(mFragmentClassId);
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("courseId", mCourseInfo.getCourseId());
        params.put("classId", mFragmentClassId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get()
                .url(Constant.checkVideo)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.checkVideo);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            if ("0".equals(status)) {
                                JSONObject dataObject = jsonObject.optJSONObject("data");
                                String videoId = dataObject.optString("videoId");
                                if (TextUtils.isEmpty(videoId)) {
                                    ToastUtils.showShort("暂无可下载视频");
                                } else {
                                    // As in playVideo, temp is mCourseInfo itself, so the page's
                                    // course keeps this class id afterwards.
                                    CourseBean temp = mCourseInfo;
                                    temp.setClassId(mFragmentClassId);
                                    DownManageActivity.start(PublicCourseInfoActivity.this, temp);
                                }
                            } else {
                                UIUtils.showToast(jsonObject.optString("msg"));
                                LogManager.reportDataError(params, response, Constant.checkVideo);
                            }
                        } catch (Exception e) {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params, response, e, Constant.checkVideo);
                        }
                    }
                });
    }


    /**
     * Falls back to the given id unless the chapter fragment exists, is attached and reports a
     * non-empty class id; a page built as a public course has no chapter fragment, so its class id
     * is used.
     */
    private String initClassID(String id) {
        if (mCourseChapterFragment != null && mCourseChapterFragment.isAdded() && !TextUtils.isEmpty(mCourseChapterFragment.getClassId())) {
            return mCourseChapterFragment.getClassId();
        }

        return id;
    }

    private LiveAuthPresenter mLiveAuthPresenter;
    private LiveRoomInfoPresenter mLiveRoomInfoPresenter;


    @Override
    public void onRefresh() {
        // The swipe spinner stops at once and the full-screen loading view takes over; the success
        // callback then reloads fragments rather than rebuilding them.
        swipeDownView.setRefreshing(false);
        showStatusView(LoadEnum.LOADING);
        mGetCourseInfoPresenter.queryCourseInfo(mCourseId);
    }

    @Override
    public void onReloadData() {
        // A retry from the status view sends logged-out users to login instead of querying again.
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(this);
        } else {
            showStatusView(LoadEnum.LOADING);
            mGetCourseInfoPresenter.queryCourseInfo(mCourseId);
        }
    }

    /**
     * Red background with the buy label; used for unbought VIP courses and for logged-out visitors
     * on paid courses.
     */
    private void setVipButton() {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_red));
        tvBottomButton.setText("购买课程");
    }

    /**
     * 公开课，预约学习
     */
    private void setOpenButton() {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_green));
        tvBottomButton.setText("预约学习");
    }

    /**
     * The green, grey and red helpers differ only in the background drawable; the caller supplies
     * the text.
     */
    private void setGreenButton(String buttonHint) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_green));
        tvBottomButton.setText(buttonHint);
    }


    private void setGrayButton(String buttonHint) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom));
        tvBottomButton.setText(buttonHint);
    }

    private void setRedButton(String buttonHint) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_red));
        tvBottomButton.setText(buttonHint);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2001 matches playVideo's request code. The player's last-watched item, if any, is saved
        // to the server as JSON with this page's course and class ids and passed to the chapter
        // fragment to update its last-study mark.
        if (resultCode == Activity.RESULT_OK && requestCode == 2001 && data != null) {
            //保存最后一次学习记录
            try {
                VideosBean itemBean = (VideosBean) data.getSerializableExtra("watch_bean");
                if (itemBean != null) {
                    mPutClassVideoPresenter.putClassVideo(mCourseId, mClassId, new Gson().toJson(itemBean));
                }
                if (mCourseChapterFragment != null) {
                    mCourseChapterFragment.refreshLastStudy(itemBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void hideTabView() {

    }
}
