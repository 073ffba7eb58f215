/*
 * Shows one course's detail page and drives its single bottom action button. init starts the
 * course query, and the success callback fills the header in initTabView and parseData. parseData
 * then starts a chapter query and the rights check. checkAuthView stores the result in buttonNext,
 * buttonHint and sign_ac, and for non-5311 courses also fetches the class list, whose callback
 * loads chapters through queryVipChapter. Pages of chapters land in mCourseChapterPageView and are
 * rebuilt into an expandable list whose header view carries a tab strip, mirrored by a pinned
 * strip that onScrolled shows, hides and keeps in step. Popups for the full chapter list, class
 * choice, contact and sharing, plus a discount countdown, read the same courseInfo, classId and
 * flags.
 */
package com.talrinex.phone.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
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

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.zhouwei.library.CustomPopWindow;
import com.gyf.barlibrary.ImmersionBar;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.ChapterItem;
import com.renlerio.common.domain.ClassBean;
import com.renlerio.common.domain.InterRoom;
import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ClassCateChapters;
import com.talrinex.phone.adapter.ItemAdapter;
import com.talrinex.phone.adapter.LiveExpandableCourseItemAdapter;
import com.talrinex.phone.adapter.SelectClassAdapter;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.api.response.HomeHeadDataResponse;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.course.presenter.ApplyPresenter;
import com.talrinex.phone.core.course.presenter.CheckAuthPresenter;
import com.talrinex.phone.core.course.presenter.ClassListPresenter;
import com.talrinex.phone.core.course.presenter.CourseChapterPagePresenter;
import com.talrinex.phone.core.course.presenter.GetCourseInfoPresenter;
import com.talrinex.phone.core.course.view.ApplyView;
import com.talrinex.phone.core.course.view.CheckAuthView;
import com.talrinex.phone.core.course.view.ClassListView;
import com.talrinex.phone.core.course.view.CourseChapterPageView;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.customview.tablayout.TabLayout;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.domain.course2Item;
import com.talrinex.phone.domain.course3Item;
import com.talrinex.phone.domain.course4Item;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.util.CountDownUtils;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Supplies pull-to-refresh through onRefresh and the main chapter list's load-more callback
 * through onLoadMoreRequested.
 */
public class LiveCourseInfoActivity extends BaseStatus2Activity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.top_bar)
    Toolbar topBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_bottom_button)
    LongPressView tvBottomButton;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.iv_yy)
    ImageView ivYy;
    /**
     * Pinned copy of the tab strip in the activity layout. It starts gone and is shown only once
     * the header's own strip (mMagicIndicator) scrolls up to imageY; each strip's tab listener
     * moves the other to the same index.
     */
    @BindView(R.id.magicIndicator)
    TabLayout outMagicIndicator;

    /**
     * These header views are looked up inside mHeadView by initTabView, not bound by ButterKnife,
     * so they stay null until the first successful course query.
     */
    TextView tvApply;
    RelativeLayout rlPlay;
    TextView tvLiveChapter;
    TextView tvPrice;
    TextView tvNextChapterName;
    TextView tvNextChapterTime;
    ImageView ivCourseCover;
    TextView tvName;
    LinearLayout llNextLive;
    private TextView tvApplyHint;
    private LinearLayout llActivity;
    private View mHeadView;
    /**
     * True when the cover card lies outside the fade band in onScrolled; the header strip's tab
     * listener then hides the pinned strip instead of showing it.
     */
    private boolean mIsHide;
    /**
     * Set just before an apply started from a chapter tap or the download icon, so applySuccess
     * only clears it and does not go on to open the live room.
     */
    private boolean mAutoApplyChapter;
    @BindView(R.id.rv_chapter_list)
    RecyclerView rvChapterList;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    /**
     * True while the toolbar uses white icons and light status-bar text. The checks on it make the
     * ImmersionBar and icon swaps run once per switch rather than on every scroll frame.
     */
    private boolean mWhiteBlack;
    private GetCourseInfoPresenter mGetCourseInfoPresenter;
    private ApplyPresenter applyPresenter;
    private CourseBean courseInfo;
    /**
     * Next page of the main chapter list to request. It starts at 1, is raised only after a
     * success that reports more pages, and returns to 1 on refresh, login or a class change.
     */
    private int pageIndex = 1;
    /**
     * Same paging counter for the full chapter popup; handleCateitemView resets it to 1 each time
     * the popup opens.
     */
    private int pagePopIndex = 1;
    /**
     * Used only to decide whether the end-of-list view is hidden: when the total chapter count is
     * below 6, loadMoreEnd(true) hides it.
     */
    private static final int PAGE_SIZE = 6;
    /**
     * parseData sets this for any course type other than "5311", and queryCourseBaseInfoSuccess
     * resets it to false before each parse.
     */
    private boolean isVipCourses = false;

    private CheckAuthPresenter checkAuthPresenter;
    private TabLayout mMagicIndicator;
    /**
     * isLive comes from liveStatus "6101" in parseData; isVideo is turned on only by the replay
     * flag in checkAuthSuccess.
     */
    private boolean isLive = false;
    private boolean isVideo = false;
    private ImageView mIvPlay;
    private RelativeLayout mCardView;
    private InterRoom mInterRoom;
    /**
     * Screen Y of the cover card, refreshed on each scroll frame; 0 is treated as the card being
     * off the measured range at the top of the list.
     */
    private int mGetCardTop;
    /**
     * Screen Y of the pinned tab strip, read once on the first scroll-state change while still 0.
     * Both the toolbar fade band and the pinned-strip toggle are measured against it.
     */
    int imageY = 0;
    int cardviewY = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private static final String COURSESID = "coursesId";
    /**
     * 85 dp in pixels. A cumulative scroll beyond this within one gesture ends the tab-click lock
     * held in isClick.
     */
    private int mTabHeight;
    /**
     * Marks the course as having no next session. parseData, emptyData, the class list callback
     * and the class popup each set it, and it chooses the chapter query type and the button codes.
     */
    private boolean isFinish;
    private boolean isClassEnd;
    /**
     * Replay flag from the last rights check, copied into isVideo when true.
     */
    private boolean mBackVideo;
    /**
     * 章节信息
     */
    private List<ChapterItem> mClassChapters;
    /**
     * Lets getClassListSuccess pick the default class by period only on the first class list after
     * init; later lists keep the user's choice.
     */
    private boolean mIsFirstStart;
    /**
     * Starts as an empty bean so generateData and initDownData can read it before the class list
     * arrives.
     */
    private ClassBean mClasssBean;
    private ClassListPresenter mClassListPresenter;
    private List<ClassBean> mClassList;
    private CustomPopWindow mClassPopWindow;
    private CourseChapterPagePresenter mCourseChapterPagePresenter;
    private LiveExpandableCourseItemAdapter mExpandableItemVideoAdapter;
    /**
     * Class whose chapters are shown. It is copied from the course only while still empty, so a
     * class picked in the popup survives pull-to-refresh.
     */
    private String classId;
    /**
     * Callbacks for the full chapter popup's pager; its failure callbacks are left without
     * handling.
     */
    CourseChapterPageView mCourseChapterPageOldView = new CourseChapterPageView() {
        // Appends the page to mClassChaptersOld and rebuilds the popup list from the whole
        // accumulation. Example: with pages 3 and pagePopIndex 1, the index becomes 2 and the load
        // completes. Once pagePopIndex reaches 3 the list ends, and the end view is hidden if
        // count is under 6.
        @Override
        public void getCourseChapterSuccess(ClassCateChapters classCateChapters, int pages, int count) {
            mPopAllCount = count;
            mClassChaptersOld.addAll(classCateChapters.getChapters());
            initPopChapterRv(classCateChapters);
            if (pages <= pagePopIndex) {
                mExpandableItemVideoPopAdapter.loadMoreEnd(mPopAllCount < PAGE_SIZE);
            } else {
                pagePopIndex++;
                mExpandableItemVideoPopAdapter.loadMoreComplete();
            }
        }

        @Override
        public void emptyData() {

        }

        @Override
        public void getCourseChapterFailed(String message) {

        }

        @Override
        public void netError() {

        }

        @Override
        public void systemError() {

        }
    };
    private RecyclerView mRecyclerView;
    private CustomPopWindow mPopWindow;
    private int mAllCount;
    private TextView mLiveItemHead;
    private LiveExpandableCourseItemAdapter mExpandableItemVideoPopAdapter;
    private CourseChapterPagePresenter mCourseChapterPagePresenterOld;
    private List<ChapterItem> mClassChaptersOld;
    private int mPopAllCount;
    private TextView tvActivityTitle;
    private TextView tvActivity;
    /**
     * True when the discount start time is still ahead, so the countdown runs toward the start
     * rather than the end.
     */
    boolean isActivityStart;
    private TextView tvActivityPrice;
    private TextView tvActivityOldPrice;
    private TextView tvActivityApply;
    /**
     * Countdown target in epoch milliseconds, either the discount start or its end. parseDay
     * re-reads it on each tick, so the display is recomputed from the clock rather than from the
     * timer's own count.
     */
    private long discountTime;
    private CountDownTimer mDiscountTimer;
    private TextView tvDay;
    private TextView tvHour;
    private TextView tvMinute;
    /**
     * Set when a tab is selected so the scroll that follows does not move the tabs back;
     * onScrolled clears it once the user scrolls past mTabHeight.
     */
    private boolean isClick = false;

    /**
     * Last first-visible adapter position seen. The tab index is this value minus one, because
     * adapter position 0 is the header view.
     */
    private int mSrollPosition = 0;
    private Handler uiHandler;
    /**
     * Lets the extra delayed scroll in MoveToPosition happen only on the first jump to adapter
     * position 3.
     */
    private boolean isFirstThird = true;
    /**
     * Action code shared by the bottom button, chapter taps and the download icon. 0 only shows
     * buttonHint, 1 and 3 call apply, 2 enters the live room, 4 plays the replay and 5 opens the
     * order page in clickStartLive; onNoPay plays the tapped chapter for 0, 2 and 4.
     */
    private int buttonNext = 0;
    /**
     * Toast text shown when code 0 blocks an action; an empty value shows nothing.
     */
    private String buttonHint = "";
    /**
     * Set when checkAuthSuccess finds the course live but sign is not "1"; applySuccess then opens
     * the room after a successful apply.
     */
    private boolean isStartLive = false;
    /**
     * Last values from checkAuthSuccess. A sign_ac of "1" selects the signed branches in
     * queryVipChapter, handleitemView and clickStartLive.
     */
    String placementStatus_ac, sign_ac, status_ac;
    CheckAuthView checkAuthView = new CheckAuthView() {
        // Maps the rights result to buttonNext, buttonHint, the button look and llNextLive. It
        // needs courseInfo and the isLive and isFinish values that parseData set just before
        // calling checkAuth, and it runs again after each successful apply.
        @Override
        public void checkAuthSuccess(String placementStatus, String sign, String status, boolean hasAuth, String message, boolean isVideo_, boolean hasRight, boolean isBuy) {
            mBackVideo = isVideo_;
            placementStatus_ac = placementStatus;
            sign_ac = sign;
            status_ac = status;
            // The raw values are stored before this guard, so queryVipChapter can read sign_ac
            // even when courseInfo is not loaded yet.
            if (courseInfo == null) return;
            if (mBackVideo) {
                isVideo = true;
            }
            llBottomButton.setVisibility(View.VISIBLE);
            boolean isshow = false;
            // Courses other than type 5311 refetch the class list on every rights result; its
            // callback chooses the class and loads chapters through queryVipChapter.
            if (isVipCourses) {
                mClassListPresenter.getClassList(coursesId);
            }
            // A sign of "1" selects the table below; any other value yields only the codes 1, 3 or
            // 5 in the else branch.
            if ("1".equals(sign)) {
                if (isVipCourses) {
                    // Status is tested as "-1", "5", "4" and "6" in that order, and anything else
                    // falls through to placementStatus. Only "4" and "6" show the discount block
                    // through initActivity.
                    if ("-1".equals(status)){
                        buttonHint = "课程已下架";
                        buttonNext = 0;
                        MyToast.show(mContext,buttonHint);
                    }else if ("5".equals(status)) {
                        buttonHint = "您还未购买课程";
                        buttonNext = 0;
                        setVipButton();
                    } else if ("4".equals(status)) {
                        initActivity();
                        buttonHint = "您的权限已到期，请联系课程老师";
                        buttonNext = 0;
                        MyToast.show(mContext,buttonHint);
                        setGrayButton("权限已到期");
                    } else if ("6".equals(status)) {
                        initActivity();
                        buttonHint = "";
                        buttonNext = 5;
                        setRedButton("购买课程");
                    } else {
                        // A placementStatus of "0" sets isshow so llNextLive can appear; any other
                        // value leaves a gray button carrying code 2.
                        if ("0".equals(placementStatus)) {
                            if (isLive) {
                                buttonNext = 2;
                                setGreenButton("进入教室");
                            } else if (isFinish) {
                                setGrayButton("暂无更新");
                                buttonNext = 0;
                            } else {
                                // For a string shaped yyyy-MM-dd HH:mm:ss, substring(5, length -
                                // 3) keeps "MM-dd HH:mm". The two replaceFirst calls then give
                                // "MM月dd日HH:mm", because the space becomes 日.
                                String time = TimeUtils.millis2String(Long.valueOf(courseInfo.getNextStartTime()));
                                String timeSub = time.substring(5, time.length() - 3).replaceFirst("-", "月").replaceFirst(" ", "日");
                                setGrayButton("下节直播 " + timeSub);
                                tvBottomButton.setTextSize(12);
                                buttonNext = 2;
                                buttonHint = "直播尚未开始";
                            }
                            isshow = true;
                        } else {
                            buttonHint = "待分班";
                            setGrayButton("待分班");
                            buttonNext = 2;
                        }
                    }
                } else {
                    // A live course wins here. Otherwise an unfinished course shows its next time
                    // with code 2, and the check below overrides a finished, non-live course with
                    // replay (4) or a gray button (0).
                    if (isLive) {
                        buttonNext = 2;
                        setGreenButton("进入教室");
                    } else if (!isFinish) {
                        String time = TimeUtils.millis2String(Long.valueOf(courseInfo.getNextStartTime()));
                        String timeSub = time.substring(5, time.length() - 3).replaceFirst("-", "月").replaceFirst(" ", "日");
                        setGrayButton("下节直播 " + timeSub);
                        tvBottomButton.setTextSize(12);
                        buttonNext = 2;
                        buttonHint = "直播尚未开始";
                    }
                    if (isFinish && !isLive) {
                        if (isVideo) {
                            buttonNext = 4;
                            setGreenButton("观看回看");
                        } else {
                            buttonNext = 0;
                            buttonHint = "暂无更新";
                            setGrayButton("暂无更新");
                        }
                    }
                }
            } else {
                // Courses of type other than 5311 without sign "1" get the purchase button with
                // code 5, plus the discount block when one applies.
                if (isVipCourses) {
                    buttonNext = 5;
                    setVipButton();
                    initActivity();
                } else {
                    // A live course still uses code 1 (apply) here; isStartLive lets applySuccess
                    // open the room once the apply succeeds.
                    if (isLive) {
                        buttonNext = 1;
                        isStartLive = true;
                        buttonHint = "报名成功";
                        setGreenButton("进入教室");
                    } else {
                        buttonNext = 1;
                        setOpenButton();
                    }
                    // A finished, non-live course ends at code 3 when a replay exists, and
                    // otherwise shows a gray button that keeps code 1.
                    if (isFinish && !isLive) {
                        if (isVideo) {
                            buttonNext = 3;
                            setGreenButton("观看回看");
                        } else {
                            buttonNext = 1;
                            setGrayButton("暂无更新");
                        }
                    }
                }
            }
            // The next-live row is hidden for finished or live courses. For other non-5311 courses
            // it is shown only after the placementStatus "0" path set isshow; for 5311 courses it
            // is shown.
            if (isFinish || isLive) {
                llNextLive.setVisibility(View.GONE);
            } else if (isVipCourses) {
                if (isshow) {
                    llNextLive.setVisibility(View.VISIBLE);
                }
            } else {
                llNextLive.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void checkAuthFailed(ViewType viewType) {
            MyToast.show(mContext, "查询上课权限失败");
        }
    };

    ApplyView applyView = new ApplyView() {
        // On status "0" it reruns the rights check so the button reflects the new state. An apply
        // from a chapter tap or the download icon then stops. An apply made while the course was
        // live shows the progress dialog and calls startLive 1000 ms later on the main-looper
        // handler.
        @Override
        public void applySuccess(JSONObject jsonObject) {
            try {
                if ("0".equals(jsonObject.optString("status"))) {
                    checkAuthPresenter.checkAuth(coursesId, courseInfo.getClassId(), true, false, true);
                    MyToast.show(mContext, "报名成功");
                    if (mAutoApplyChapter) {
                        mAutoApplyChapter = false;
                    } else if (isStartLive) {
                        progressDialog.show();
                        uiHandler.postDelayed(new Runnable() {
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
     * Sets up the page and starts the first course query. onMessageEvent runs it again after
     * login, which builds fresh presenters and reloads the download map while the existing list
     * adapter is kept.
     */
    @Override
    public void init() {

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.addTag("PicAndColor").init();

        mIsFirstStart = true;

        coursesId = getIntent().getStringExtra(COURSESID);
        mClassChapters = new ArrayList<>();
        mClassChaptersOld = new ArrayList<>();
        mClasssBean = new ClassBean();
        outMagicIndicator.setVisibility(View.GONE);
        ivYy.setVisibility(View.GONE);
        mTabHeight = DensityUtil.dip2px(this, 85);
        // A long press on the bottom button offers the alternative entry through goWebLive.
        // Returning false leaves the long press not marked as consumed.
        tvBottomButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                goWebLive();
                return false;
            }
        });
        // Bound to the main looper so delayed starts posted from callbacks touch views on the UI
        // thread.
        uiHandler = new Handler(UIUtils.getContext().getMainLooper());
        mMap = new HashMap<>();
        // Maps videoId to the locally stored download record for the chapter adapters. A failure
        // while reading it is only printed, leaving the map with whatever was added before the
        // failure.
        try {
            Collection<PolyvDownloadInfo> downloadlist = PolyvDownloadSQLiteHelper.getInstance(this).getAll();

            for (PolyvDownloadInfo info : downloadlist) {
                mMap.put(info.getVideoId(), info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        swipeLayout.setOnRefreshListener(this);
        // The loading view stays up until the first chapter page arrives or a failure view
        // replaces it.
        showStatusView(LoadEnum.LOADING);
        mGetCourseInfoPresenter = new GetCourseInfoPresenter(this);
        mGetCourseInfoPresenter.attachView(mQueryCourseBaseInfoView);
        mClassChapters.clear();
        mGetCourseInfoPresenter.queryCourseInfo(coursesId);

        // The success path of queryCourseInfo calls mCourseChapterPagePresenter and
        // checkAuthPresenter, so those presenters must be attached before that callback runs.
        mClassListPresenter = new ClassListPresenter(this);
        mClassListPresenter.attachView(mClassListView);
        applyPresenter = new ApplyPresenter(this);
        applyPresenter.attachView(applyView);

        mCourseChapterPagePresenter = new CourseChapterPagePresenter(mContext);
        mCourseChapterPagePresenter.attachView(mCourseChapterPageView);

        mCourseChapterPagePresenterOld = new CourseChapterPagePresenter(mContext);
        mCourseChapterPagePresenterOld.attachView(mCourseChapterPageOldView);
        checkAuthPresenter = new CheckAuthPresenter(this);
        checkAuthPresenter.attachView(checkAuthView);

    }


    QueryCourseBaseInfoView mQueryCourseBaseInfoView = new QueryCourseBaseInfoView() {
        // Stores the course and sets the toolbar title. Example: a 15-character title shows its
        // first 11 characters plus "..."; a title of exactly 12 characters is shown whole but not
        // centred, since neither length test matches.
        @Override
        public void queryCourseBaseInfoSuccess(CourseBean bean) {
            courseInfo = bean;
            if (courseInfo.getTitle().length() < 12) {
                tvTitle.setGravity(Gravity.CENTER);
            }

            tvTitle.setText(courseInfo.getTitle().length() > 12 ? courseInfo.getTitle().substring(0, 11) + "..." : courseInfo.getTitle());

            // These flags are cleared because parseData, called through initTabView, recomputes
            // them from the new bean.
            isVipCourses = false;
            isLive = false;
            isFinish = false;
            isVideo = false;
            buttonHint = "";
            isStartLive = false;
            buttonHint = "";

            if (TextUtils.isEmpty(classId)) {
                classId = bean.getClassId();
            }
            initTabView();
        }

        // Only network and system errors change the status view; any other view type leaves the
        // loading view in place.
        @Override
        public void queryCourseBaseInfoFailed(ViewType viewType) {
            switch (viewType) {
                case NETWORK_ERROR:
                    showStatusView(LoadEnum.NET);
                    break;
                case SYSTEM_ERROR:
                    showStatusView(LoadEnum.SYSTEM);
                    break;

            }
        }

        // A server message closes the page after showing it.
        @Override
        public void otherMessage(String message) {
            ToastUtils.showShort(message);
            finish();
        }
    };
    /**
     * Download records keyed by videoId, filled in init and shared by the main and popup chapter
     * adapters.
     */
    private Map<String, PolyvDownloadInfo> mMap;


    /**
     * Rebuilds the list from every page gathered so far in mClassChapters, not just from the
     * newest page, then ends the pull-to-refresh spinner.
     */
    private void initChapterRv(ClassCateChapters classCateChapters) {
        ArrayList<MultiItemEntity> list = generateData(mClassChapters);
        initAdapter(mMap, list);

        swipeLayout.setRefreshing(false);
    }

    /**
     * Sticky, so a login event posted before this activity registered is still delivered on the
     * main thread when onStart registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == EventConstant.LOGIN) {
            pageIndex = 1;
            mClassChapters.clear();
            init();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
        // Removing every sticky event on stop keeps an already handled login event from firing
        // init again at the next onStart.
        EventBus.getDefault().removeAllStickyEvents();
    }

    CourseChapterPageView mCourseChapterPageView = new CourseChapterPageView() {
        @Override
        public void getCourseChapterSuccess(ClassCateChapters classCateChapters, int pages, int count) {
            hideStatusView();

            mAllCount = count;
            mClassChapters.addAll(classCateChapters.getChapters());
            initChapterRv(classCateChapters);
            hideStatusView();
            if (pages <= pageIndex) {
                mExpandableItemVideoAdapter.loadMoreEnd(mAllCount < PAGE_SIZE);
            } else {
                pageIndex++;
                mExpandableItemVideoAdapter.loadMoreComplete();
            }

        }

        // Any failure replaces the list with the system error view, and the server message is
        // shown only if it is not empty.
        @Override
        public void getCourseChapterFailed(String message) {
            showStatusView(LoadEnum.SYSTEM);
            if (!StringUtil.isEmpty(message)) {
                UIUtils.showToast(message);
            }
        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
            isFinish = true;

            if (isVipCourses) {
                queryVipChapter();
            } else {
                mCourseChapterPagePresenter.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "1", pageIndex, 5, "8010");
            }
        }
    };

    /**
     * Builds one expandable LevelCate0Item per chapter and one CourseDirectoryItemInfo child per
     * video. Each child carries its chapter index i, video index j, the course period and the
     * chapter id. Three course entities are then placed in front, so chapters start at list index
     * 3.
     */
    private ArrayList<MultiItemEntity> generateData(List<ChapterItem> classCateChapters) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < classCateChapters.size(); i++) {
            LevelCate0Item LevelCate0Item = new LevelCate0Item(classCateChapters.get(i), i);
            for (int j = 0; j < classCateChapters.get(i).getVideos().size(); j++) {
                CourseDirectoryItemInfo courseDirectoryItemInfo = new CourseDirectoryItemInfo(classCateChapters.get(i).getVideos().get(j), LevelCate0Item.getTitle(), i, j);
                courseDirectoryItemInfo.setPeriod(courseInfo.getPeriod());
                courseDirectoryItemInfo.setChapterId(classCateChapters.get(i).getId());
                LevelCate0Item.addSubItem(courseDirectoryItemInfo);
            }
            res.add(LevelCate0Item);

        }
        // The inserts at 0, 1 and 2 shift the chapter items; the header view added in initHead
        // sits before all of them in adapter positions.
        res.add(0, new course2Item(courseInfo));
        res.add(1, new course3Item(courseInfo));
        // courseInfoNew is the same object as courseInfo, so setOldChapter changes the course bean
        // that the other entities and the adapter hold.
        CourseBean courseInfoNew = courseInfo;
        //章节类型  0-新章节  其他-旧章节


        if (!"0".equals(classCateChapters.get(0).getIndex())) {
            courseInfoNew.setOldChapter(true);
        } else {
            courseInfoNew.setOldChapter(false);
        }
        res.add(2, new course4Item(courseInfoNew, mClasssBean));
        return res;
    }

    /**
     * Same chapter-to-video build as above, but without the three leading course entities, for the
     * popup list.
     */
    private ArrayList<MultiItemEntity> generateData(List<ChapterItem> classCateChapters, boolean b) {
        ArrayList<MultiItemEntity> res = new ArrayList<>();
        for (int i = 0; i < classCateChapters.size(); i++) {
            LevelCate0Item LevelCate0Item = new LevelCate0Item(classCateChapters.get(i), i);
            for (int j = 0; j < classCateChapters.get(i).getVideos().size(); j++) {
                CourseDirectoryItemInfo courseDirectoryItemInfo = new CourseDirectoryItemInfo(classCateChapters.get(i).getVideos().get(j), LevelCate0Item.getTitle(), i, j);
                courseDirectoryItemInfo.setPeriod(courseInfo.getPeriod());
                courseDirectoryItemInfo.setChapterId(classCateChapters.get(i).getId());
                LevelCate0Item.addSubItem(courseDirectoryItemInfo);
            }
            res.add(LevelCate0Item);

        }
        return res;
    }

    /**
     * The first page creates and wires the adapter, header and footer; any later call, including a
     * page after refresh, keeps the adapter and swaps in the full rebuilt list with the new total.
     */
    private void initAdapter(Map<String, PolyvDownloadInfo> map, ArrayList<MultiItemEntity> updateChild) {
        if (pageIndex == 1 && mExpandableItemVideoAdapter == null) {
            mExpandableItemVideoAdapter = new LiveExpandableCourseItemAdapter(updateChild, this, map, courseInfo, mAllCount);
            mExpandableItemVideoAdapter.setOnLoadMoreListener(this, rvChapterList);

            mExpandableItemVideoAdapter.setClassId(courseInfo.getClassId());
            mExpandableItemVideoAdapter.setOnSelectClassListener(new LiveExpandableCourseItemAdapter.onSelectClassListener() {
                @Override
                public void onNoPay(CourseDirectoryItemInfo bean) {
                    switch (buttonNext) {
                        case 0:
                        case 2:
                        case 4:
                            // courseInfoPlayVideo is the same object as courseInfo, so setClassId
                            // also writes classId into the course bean used elsewhere.
                            CourseBean courseInfoPlayVideo = courseInfo;
                            courseInfoPlayVideo.setClassId(classId);
                            LiveVideoPlayActivity.start(mContext, courseInfoPlayVideo, bean);
                            // The analytics label depends only on whether the course type is
                            // "5311".
                            if ("5311".equals(courseInfoPlayVideo.getCourseType())) {
                                CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "公开课");
                            } else {
                                CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "vip课程");
                            }
                            break;
                        case 1:
                            mAutoApplyChapter = true;
                            applyPresenter.apply(coursesId);
                            break;
                        case 5:
                            ToastUtils.showShort("您暂未购买课程 ");
                            break;
                        case 3:

                            mAutoApplyChapter = true;
                            applyPresenter.apply(coursesId);
                            break;
                    }
                }

                @Override
                public void onLiving() {
                    clickStartLive(true, false);
                }

                @Override
                public void onSelectClass() {
                    showPopItemView();
                }
            });
            mExpandableItemVideoAdapter.expandAll();

            // For non-5311 courses this opens the replay player; for the others it opens the full
            // chapter popup.
            mExpandableItemVideoAdapter.setOnDelListener(new LiveExpandableCourseItemAdapter.onClickHisListener() {
                @Override
                public void onClick() {
                    if (isVipCourses) {
                        CourseBean courseInfoPlayVideo = courseInfo;
                        courseInfoPlayVideo.setClassId(classId);
                        LiveVideoPlayActivity.start(mContext, courseInfoPlayVideo, true);
                    } else {
                        showCateItemView();
                    }
                }
            });
            mExpandableItemVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            // The load-more footer appears only for finished 5311 courses with more than 5
            // chapters, the case where parseData asked for a page of 5 and onLoadMoreRequested
            // stops paging.
            if (!isVipCourses) {
                if (isFinish && mAllCount > 5) {
                    View foot = LayoutInflater.from(this).inflate(R.layout.item_load_more, null);
                    TextView textView = foot.findViewById(R.id.tv_loadmore_item);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCateItemView();
                        }
                    });
                    mExpandableItemVideoAdapter.addFooterView(foot);
                }
            }
            mLinearLayoutManager = new LinearLayoutManager(this);
            rvChapterList.setLayoutManager(mLinearLayoutManager);
            rvChapterList.setAdapter(mExpandableItemVideoAdapter);

            // The header must go in after setAdapter here, because the tab and scroll logic assume
            // adapter position 0 is the header view.
            initHead();
        } else {
            mExpandableItemVideoAdapter.setSize(mAllCount);
            mExpandableItemVideoAdapter.setNewData(updateChild);
            mExpandableItemVideoAdapter.expandAll();
        }
    }

    /**
     * Opens a 400 dp bottom popup anchored to the bottom button; its list fills asynchronously
     * through mCourseChapterPageOldView.
     */
    private void showCateItemView() {
        CountUtils.addAppCount(mContext, AppCountEnum.C10029);
        View view = LayoutInflater.from(this).inflate(R.layout.course_item_pop, null);
        handleCateitemView(view);
        mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 400))
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create();

        mPopWindow.showAtLocation(tvBottomButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Each opening restarts the popup's paging from page 1 with an emptied chapter list, so pages
     * from an earlier opening are not mixed in.
     */
    private void handleCateitemView(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rl_chapter_item);

        ImageView imageView = view.findViewById(R.id.iv_close_pop);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dissmiss();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pagePopIndex = 1;
        mClassChaptersOld.clear();
        mCourseChapterPagePresenterOld.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "1", pagePopIndex, "8010");
    }

    /**
     * Page 1 builds a new popup adapter bound to this popup's mRecyclerView; later pages replace
     * its data with the whole accumulated list.
     */
    private void initPopChapterRv(ClassCateChapters classCateChapters) {
        ArrayList<MultiItemEntity> updateChild = generateData(mClassChaptersOld, true);
        if (pagePopIndex == 1) {

            mExpandableItemVideoPopAdapter = new LiveExpandableCourseItemAdapter(updateChild, this, mMap, courseInfo, mPopAllCount);
            mExpandableItemVideoPopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Requests pagePopIndex, which the success callback has already raised past
                    // the last loaded page.
                    mCourseChapterPagePresenterOld.queryCourseChapterInfo(courseInfo.getCourseId(), courseInfo.getClassId(), "1", pagePopIndex, "8010");
                }
            }, mRecyclerView);

            mExpandableItemVideoPopAdapter.setClassId(courseInfo.getClassId());
            mExpandableItemVideoPopAdapter.setOnSelectClassListener(new LiveExpandableCourseItemAdapter.onSelectClassListener() {
                @Override
                public void onNoPay(CourseDirectoryItemInfo bean) {
                    // Same buttonNext dispatch as the main list's onNoPay; live and class-change
                    // taps do nothing inside the popup.
                    switch (buttonNext) {
                        case 0:
                        case 2:
                        case 4:
                            CourseBean courseInfoPlayVideo = courseInfo;
                            courseInfoPlayVideo.setClassId(classId);
                            LiveVideoPlayActivity.start(mContext, courseInfoPlayVideo, bean);
                            if ("5311".equals(courseInfoPlayVideo.getCourseType())) {
                                CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "公开课");
                            } else {
                                CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "vip课程");
                            }
                            break;
                        case 1:
                            mAutoApplyChapter = true;
                            applyPresenter.apply(coursesId);
                            break;
                        case 5:
                            ToastUtils.showShort("您暂未购买课程 ");
                            break;
                        case 3:

                            mAutoApplyChapter = true;
                            applyPresenter.apply(coursesId);
                            break;
                    }
                }

                @Override
                public void onLiving() {

                }

                @Override
                public void onSelectClass() {
                }
            });
            mExpandableItemVideoPopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });

            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mExpandableItemVideoPopAdapter);
        } else {
            mExpandableItemVideoPopAdapter.setSize(mPopAllCount);
            mExpandableItemVideoPopAdapter.setNewData(updateChild);
            mExpandableItemVideoPopAdapter.expandAll();
        }
    }

    /**
     * Adds the course header view and links scroll position, toolbar fade and the two tab strips.
     */
    private void initHead() {
        mExpandableItemVideoAdapter.addHeaderView(mHeadView);
        rvChapterList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Distance scrolled in the current gesture; it returns to 0 when scrolling goes idle.
            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    totalDy = 0;

                }
                // imageY is captured lazily because the pinned strip's screen position is taken
                // only after layout, on the first scroll state change.
                if (imageY == 0) {
                    int[] location = new int[2];
                    outMagicIndicator.getLocationOnScreen(location);
                    imageY = location[1];
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                totalDy += dy;
                // Once one gesture has moved more than mTabHeight, the scroll counts as the user's
                // own and the tabs follow it again.
                if (Math.abs(totalDy) > mTabHeight) {
                    isClick = false;
                }
                if (!isClick) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (mSrollPosition != firstVisibleItemPosition) {
                        mSrollPosition = firstVisibleItemPosition;
                        // Adapter position 1 maps to tab 0, because position 0 is the header view.
                        // Returning early skips the toolbar fade for this frame.
                        outMagicIndicator.setScrollPosition(mSrollPosition - 1, 0, true);
                        mMagicIndicator.setScrollPosition(mSrollPosition - 1, 0, true);
                        return;
                    }
                }
                if (mHeadView == null) {
                    return;
                }
                // The rest of the method fades the toolbar from transparent to white while the
                // cover card leaves the screen.
                int[] location = new int[2];
                mCardView.getLocationOnScreen(location);
                mGetCardTop = location[1];
                int height = mCardView.getHeight();
                int dp2 = DensityUtil.dip2px(LiveCourseInfoActivity.this, 180);
                // Fade band: the card top lies between imageY minus the card height and imageY.
                // Example: height 600, imageY 100 and card top -200 give v = (-200 + 600 - 100) /
                // 600 = 0.5, so the toolbar is half white.
                if (mGetCardTop >= imageY - mCardView.getHeight() && mGetCardTop < imageY && mGetCardTop != 0) {
                    float v = (float) (mGetCardTop + mCardView.getHeight() - imageY) / (float) height;

                    topBar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(LiveCourseInfoActivity.this, R.color.white), 1 - v));
                    // Below v 0.2, meaning the card top is under imageY - 0.8 × height, the bar
                    // switches to dark text and icons with the title shown; above it the white
                    // style is kept.
                    if (v < 0.2f) {
                        if (mWhiteBlack) {
                            mImmersionBar.statusBarDarkFont(true).init();
                            ivDown.setImageResource(R.mipmap.down_video);
                            ivBack.setImageResource(R.mipmap.btn_back);
                            ivShare.setImageResource(R.mipmap.share2);
                            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                            tvTitle.setVisibility(View.VISIBLE);

                            mWhiteBlack = false;
                        }
                    } else {
                        initWhiteBar();
                        tvTitle.setVisibility(View.INVISIBLE);
                    }
                    mIsHide = false;
                } else {
                    // A card top of 0 with the first item still visible is treated as the page
                    // resting at the top, so the bar is made fully transparent and white.
                    if (mGetCardTop == 0 && mLinearLayoutManager.findFirstVisibleItemPosition() == 0) {
                        topBar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(LiveCourseInfoActivity.this, R.color.white), 0));
                        initWhiteBar();
                        return;
                    } else {
                        tvTitle.setVisibility(View.VISIBLE);
                        topBar.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(LiveCourseInfoActivity.this, R.color.white), 1));
                        if (mWhiteBlack) {
                            mImmersionBar.statusBarDarkFont(true).init();
                            ivDown.setImageResource(R.mipmap.down_video);
                            ivBack.setImageResource(R.mipmap.btn_back);
                            ivShare.setImageResource(R.mipmap.share2);
                            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                            mWhiteBlack = false;
                        }
                    }

                    mIsHide = true;

                }
                // The pinned strip is shown once the header strip reaches imageY or higher;
                // otherwise it is reset to Y 0 and hidden along with its shadow image ivYy.
                int[] location1 = new int[2];
                mMagicIndicator.getLocationOnScreen(location1);
                int indicatorY = location1[1];
                if (indicatorY <= imageY) {
                    outMagicIndicator.setVisibility(View.VISIBLE);
                    ivYy.setVisibility(View.VISIBLE);
                } else {
                    outMagicIndicator.setY(0);
                    outMagicIndicator.setVisibility(View.GONE);
                    ivYy.setVisibility(View.GONE);
                }
            }


        });
        outMagicIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int index = tab.getPosition();
                // Tab index i scrolls to adapter position i + 1; tab 0 uses the header offset path
                // in MoveToPosition.
                MoveToPosition(mLinearLayoutManager, index + 1, 50, index == 0);
                isClick = true;
                mMagicIndicator.setScrollPosition(index, 0, true);
                initTabCount(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                MoveToPosition(mLinearLayoutManager, index + 1, 50, index == 0);
                isClick = true;
                // Setting mSrollPosition to the target stops the next onScrolled from treating the
                // jump as a new position.
                mSrollPosition = index + 1;
                mMagicIndicator.setScrollPosition(index, 0, true);
                initTabCount(index);
            }
        });

        // Header-strip selections mirror onto the pinned strip, which stays hidden when mIsHide is
        // true.
        mMagicIndicator.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                isClick = true;
                int index = tab.getPosition();
                MoveToPosition(mLinearLayoutManager, index + 1, 50, index == 0);
                ivYy.setVisibility(View.VISIBLE);
                outMagicIndicator.setScrollPosition(index, 0, true);
                if (mIsHide) {
                    outMagicIndicator.setVisibility(View.GONE);
                } else {
                    outMagicIndicator.setVisibility(View.VISIBLE);

                }

                initTabCount(index);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                int index = tab.getPosition();
                MoveToPosition(mLinearLayoutManager, index + 1, 50, index == 0);
                isClick = true;
                mSrollPosition = index + 1;

                outMagicIndicator.setVisibility(View.VISIBLE);
                ivYy.setVisibility(View.VISIBLE);
                outMagicIndicator.setScrollPosition(index, 0, true);
                initTabCount(index);
            }
        });
    }

    /**
     * Sends analytics for the chosen tab: index 1 and 2 get their own labels, and any other index
     * uses the tab-0 label.
     */
    private void initTabCount(int index) {
        String tab = "讲师介绍";
        switch (index) {
            case 1:
                tab = "课程详情";
                break;
            case 2:
                tab = "课程目录";
                break;
        }
        CountUtils.addAppCount(mContext, AppCountEnum.C10026, "tab", tab);
    }

    /**
     * Switches to the transparent bar with white icons and a hidden title, guarded by mWhiteBlack
     * so it applies once per switch.
     */
    private void initWhiteBar() {
        if (!mWhiteBlack) {
            mImmersionBar.statusBarColor(R.color.transparent).statusBarDarkFont(false).init();
            ivDown.setImageResource(R.mipmap.icon_course_down);
            ivBack.setImageResource(R.mipmap.white_back);
            ivShare.setImageResource(R.mipmap.icon_course_share);
            tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tvTitle.setVisibility(View.INVISIBLE);
            mWhiteBlack = true;
        }
    }

    /**
     * Inflates and looks up the header only on the first call, then refreshes its contents from
     * courseInfo on every call through parseData.
     */
    private void initTabView() {
        if (mHeadView == null) {
            mHeadView = LayoutInflater.from(this).inflate(R.layout.layout_item_course_one, null);
            mMagicIndicator = mHeadView.findViewById(R.id.magicIndicator);

            ivCourseCover = mHeadView.findViewById(R.id.iv_course_cover);
            mCardView = mHeadView.findViewById(R.id.card_view1);
            mIvPlay = mHeadView.findViewById(R.id.iv_play);
            tvName = mHeadView.findViewById(R.id.tv_name);
            tvApply = mHeadView.findViewById(R.id.tv_apply);
            tvApplyHint = mHeadView.findViewById(R.id.tv_apply_hint);
            tvPrice = mHeadView.findViewById(R.id.tv_price);
            tvNextChapterName = mHeadView.findViewById(R.id.tv_next_chapter_name);
            tvNextChapterTime = mHeadView.findViewById(R.id.tv_next_chapter_time);
            tvLiveChapter = mHeadView.findViewById(R.id.tv_live_chapter);
            llNextLive = mHeadView.findViewById(R.id.ll_next_live);
            rlPlay = mHeadView.findViewById(R.id.rl_play);
            llActivity = mHeadView.findViewById(R.id.ll_activity);
            tvPrice.setVisibility(View.VISIBLE);
            tvApply.setVisibility(View.VISIBLE);
            tvApplyHint.setVisibility(View.VISIBLE);
            llActivity.setVisibility(View.GONE);


            tvActivityTitle = mHeadView.findViewById(R.id.tv_activity_title);
            tvActivity = mHeadView.findViewById(R.id.tv_activity);
            tvActivityPrice = mHeadView.findViewById(R.id.tv_activity_price);
            tvActivityOldPrice = mHeadView.findViewById(R.id.tv_activity_old_price);
            tvActivityApply = mHeadView.findViewById(R.id.tv_activity_apply);
            tvDay = mHeadView.findViewById(R.id.tv_day);
            tvHour = mHeadView.findViewById(R.id.tv_hour);
            tvMinute = mHeadView.findViewById(R.id.tv_minute);

            // Sets the cover card height to 0.6 of the screen width; a 1080 px wide screen gives a
            // 648 px card.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCardView.getLayoutParams();
            double screenWidth = ScreenUtils.getScreenWidth();
            params.height = (int) (screenWidth * 0.6);
            mCardView.setLayoutParams(params);
            // The play icon disables itself until clickStartLive re-enables it at its end, which
            // blocks repeated taps in the meantime.
            mIvPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CountUtils.addAppCount(mContext, AppCountEnum.C10024, "courseType", "直播课");
                    mIvPlay.setEnabled(false);
                    clickStartLive(false, false);
                }
            });
        }
        parseData(courseInfo);
    }


    /**
     * Shows the discount block and starts its countdown only when courseInfo.getDiscount() is
     * "true". Both times are parsed with Long.parseLong, so a missing or non-numeric value throws.
     */
    void initActivity() {
        if (!"true".equals(courseInfo.getDiscount())) {
            return;
        }
        long currentTime = System.currentTimeMillis();
        HomeHeadDataResponse.DiscountInfo discountInfo = courseInfo.getDiscountInfo();
        long discountStartTime = Long.parseLong(discountInfo.getDiscountStartTime());
        long discountEndTime = Long.parseLong(discountInfo.getDiscountEndTime());
        if (discountStartTime > currentTime) {
            isActivityStart = true;
        } else {
            isActivityStart = false;
        }
        llActivity.setVisibility(View.VISIBLE);
        tvActivityTitle.setText(discountInfo.getDiscountTitle());
        String stringPrice = "¥" + discountInfo.getDiscount();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(stringPrice);
        // "¥" is drawn at 12 sp and the part from "." to the end at 20 sp; the integer part keeps
        // the view's text size. The 20 sp span applies only when the discount value contains a ".".
        spannableString.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(12)), stringPrice.indexOf("¥"), stringPrice.indexOf("¥") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (stringPrice.indexOf(".") >= 0) {
            spannableString.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(20)), stringPrice.indexOf("."), stringPrice.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvActivityPrice.setText(spannableString);
        tvActivityOldPrice.setText("¥" + courseInfo.getPrice());
        // Setting the flags replaces the paint's existing flags with strike-through plus
        // anti-aliasing.
        tvActivityOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        tvActivityApply.setText(courseInfo.getApplyNum() + "人已买");
        long timeCount = 0;
        if (isActivityStart) {
            tvActivity.setText("距活动开始");
            discountTime = Long.parseLong(discountInfo.getDiscountStartTime());
            timeCount = discountStartTime - currentTime;
        } else {
            tvActivity.setText("距活动结束");
            discountTime = Long.parseLong(discountInfo.getDiscountEndTime());
            timeCount = discountEndTime - currentTime;
        }
        // The remaining time is passed in seconds, and the first three entries of the result fill
        // the day, hour and minute views.
        List<String> data = CountDownUtils.initData(timeCount / 1000);

        // A single character gets a leading zero, so "5" is shown as "05".
        tvDay.setText(data.get(0).length() == 1 ? "0" + data.get(0) : data.get(0));
        tvHour.setText(data.get(1).length() == 1 ? "0" + data.get(1) : data.get(1));
        tvMinute.setText(data.get(2).length() == 1 ? "0" + data.get(2) : data.get(2));

        // The discount block takes over from the normal price and the applied-count views.
        tvPrice.setVisibility(View.GONE);
        tvApply.setVisibility(View.GONE);
        tvApplyHint.setVisibility(View.GONE);
        // Cancelling the old timer stops two countdowns from writing to the same views when the
        // rights check runs again.
        if (mDiscountTimer != null) {
            mDiscountTimer.cancel();
        }
        // Ticks once a minute for timeCount milliseconds. A timeCount of zero or less makes the
        // Android CountDownTimer finish at once, which shows 00 in every field.
        mDiscountTimer = new CountDownTimer(timeCount, 1000 * 60) {
            @Override
            public void onTick(long millisUntilFinished) {
                parseDay();
            }

            @Override
            public void onFinish() {
                tvDay.setText("00");
                tvHour.setText("00");
                tvMinute.setText("00");
            }
        }.start();

    }

    /**
     * Recomputes the remaining time from the clock and discountTime on each tick, using the same
     * leading-zero rule as initActivity.
     */
    private void parseDay() {
        long currentTime = System.currentTimeMillis();
        List<String> data = CountDownUtils.initData((discountTime - currentTime) / 1000);

        tvDay.setText(data.get(0).length() == 1 ? "0" + data.get(0) : data.get(0));
        tvHour.setText(data.get(1).length() == 1 ? "0" + data.get(1) : data.get(1));
        tvMinute.setText(data.get(2).length() == 1 ? "0" + data.get(2) : data.get(2));

    }

    /**
     * Fills the header and sets isLive, isVipCourses and isFinish, then starts the matching
     * chapter query and finally the rights check, which reads those flags.
     */
    private void parseData(CourseBean bean) {
        PicassoHelp.initDefaultImage(bean.getCover(), ivCourseCover);
        tvName.setText(bean.getTitle());
        tvApply.setText(bean.getApplyNum() + "人");
        tvNextChapterName.setText(bean.getNextChapterName());
        if ("6101".equals(bean.getLiveStatus())) {
            isLive = true;
            rlPlay.setVisibility(View.VISIBLE);
            tvLiveChapter.setText(bean.getLiveChapterName());
        } else {
            rlPlay.setVisibility(View.GONE);

        }
        // Logged-out users get a provisional button here, since the rights check in checkAuthView
        // sets the final one.
        if (!SPUtils.getIsLogin()) {
            if ("5311".equals(bean.getCourseType())) {
                if (isLive) {
                    setGreenButton("进入教室");
                } else {
                    setOpenButton();
                }
            } else {
                setVipButton();
            }
        }

        if ("5311".equals(bean.getCourseType())) {
            tvPrice.setText("免费");
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_lu));
        } else {
            isVipCourses = true;
            tvPrice.setText("¥" + bean.getPrice());
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hong));
        }

        // With no next start time the course is finished. A live 5311 course undoes that and asks
        // for type "2"; a non-live one asks for type "1" in pages of 5. Other types wait for the
        // class list path.
        if (StringUtil.isEmpty(bean.getNextStartTime())) {
            isFinish = true;
            if ("5311".equals(bean.getCourseType())) {
                if (isLive) {
                    isFinish = false;
                    mCourseChapterPagePresenter.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "2", pageIndex, "8010");
                } else {
                    mCourseChapterPagePresenter.queryCourseChapterInfo(bean.getCourseId(), bean.getClassId(), "1", pageIndex, 5, "8010");
                }
            }
        } else {
            // With a next start time, types other than "5310" query type "2" here; "5310" courses
            // load chapters through the class list and queryVipChapter.
            String time = TimeUtils.millis2String(Long.valueOf(bean.getNextStartTime()));
            if (!"5310".equals(bean.getCourseType())) {
                mCourseChapterPagePresenter.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "2", pageIndex, "8010");
            }
            // From yyyy-MM-dd HH:mm:ss this keeps "MM-dd HH:mm" and turns the first dash into a
            // dot, giving "MM.dd HH:mm".
            String timeSub = time.substring(5, time.length() - 3).replaceFirst("-", ".");
            tvNextChapterTime.setText("| " + timeSub + "  ");
        }

        //查询上课权限的方法
        checkAuthPresenter.checkAuth(coursesId, bean.getClassId(), true, false, true);
    }

    /**
     * Each of these helpers changes only the bottom button's background drawable and text;
     * buttonNext is set separately by the callers.
     */
    private void setVipButton() {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_red));
        tvBottomButton.setText("购买课程");
    }

    private void setOpenButton() {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_green));
        tvBottomButton.setText("预约学习");
    }

    private void setGreenButton(String s) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_green));
        tvBottomButton.setText(s);
    }

    private void setGrayButton(String s) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom));
        tvBottomButton.setText(s);
    }

    private void setRedButton(String s) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_red));
        tvBottomButton.setText(s);
    }

    ClassListView mClassListView = new ClassListView() {
        // On the first list after init it picks the class whose period equals the course period,
        // and the last match wins. It then takes the finished state from that class's status "1"
        // and loads chapters.
        @Override
        public void getClassListSuccess(List<ClassBean> classBeans) {
            mClassList = classBeans;

            if (mIsFirstStart) {
                for (ClassBean classBean : mClassList) {
                    if (courseInfo.getPeriod().equals(classBean.getPeriod())) {
                        mClasssBean = classBean;
                    }
                }
                mIsFirstStart = false;
            }
            isFinish = "1".equals(mClasssBean.getStatus());
            queryVipChapter();
        }

        @Override
        public void getClassListFailed(String message) {
            ToastUtils.showShort(message);
        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
        }
    };

    /**
     * Without sign "1" it always asks for type "3". With sign "1", a finished class asks for "3"
     * and an unfinished one for "2", using the current pageIndex and classId.
     */
    private void queryVipChapter() {
        if (!"1".equals(sign_ac)) {
            mCourseChapterPagePresenter.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "3", pageIndex, "8010");
            return;
        }

        if (isFinish) {
            mCourseChapterPagePresenter.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "3", pageIndex, "8010");
        } else {
            mCourseChapterPagePresenter.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "2", pageIndex, "8010");
        }
    }

    /**
     * The course id travels under the "coursesId" extra that init reads.
     */
    public static void start(Context activity, String coursesId) {
        Intent intent = new Intent();
        intent.setClass(activity, LiveCourseInfoActivity.class);
        intent.putExtra(COURSESID, coursesId);
        activity.startActivity(intent);
    }

    /**
     * Same as start, but FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an
     * existing instance of this page in the task.
     */
    public static void startTop(Context activity, String coursesId) {
        Intent intent = new Intent();
        intent.setClass(activity, LiveCourseInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(COURSESID, coursesId);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_info;
    }

    /**
     * Retry from the status view: it shows loading and reruns the full course query, which reloads
     * chapters and rights through parseData.
     */
    @Override
    public void onReloadData() {
        statusLayout.showStatusView(LoadEnum.LOADING);
        reloadListData();
    }

    /**
     * Restarts paging at page 1 and empties the list before the course query, so the next success
     * rebuilds from scratch.
     */
    private void reloadListData() {
        pageIndex = 1;
        mClassChapters.clear();
        mGetCourseInfoPresenter.queryCourseInfo(coursesId);
    }

    /**
     * Course id from the intent; every apply, rights check and download check uses it.
     */
    public String coursesId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ImmersionBar.setTitleBar(this, topBar);
    }

    @OnClick({R.id.iv_down, R.id.iv_share, R.id.ll_call, R.id.tv_bottom_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_down:
                CountUtils.addAppCount(mContext, AppCountEnum.C10037);
                if (!SPUtils.getIsLogin()) {

                    LoginMainActivity.start(mContext);
                    return;
                }
                // The download icon follows the same buttonNext codes as a chapter tap, but for
                // codes 0, 2 and 4 it first checks with the server for a downloadable video.
                switch (buttonNext) {
                    case 0:
                    case 2:
                    case 4:
                        if (courseInfo != null) {
                            initDownData();
                        }
                        break;
                    case 1:
                        mAutoApplyChapter = true;
                        applyPresenter.apply(coursesId);
                        break;
                    case 5:
                        ToastUtils.showShort("您暂未购买课程 ");
                        break;
                    case 3:

                        mAutoApplyChapter = true;
                        applyPresenter.apply(coursesId);
                        break;
                }


                break;
            case R.id.iv_share:
                if (courseInfo != null) {
                    showShareDialog();
                }
                break;
            case R.id.ll_call:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                    return;
                }
                showContactPopup();
                break;
            case R.id.tv_bottom_button:
                CountUtils.addAppCount(mContext, AppCountEnum.C10033);
                clickStartLive(false, false);
                break;
        }
    }

    /**
     * Asks the server whether the course and class have a video to download, showing a progress
     * dialog until the reply. Failures are reported through LogManager with the request
     * parameters.
     */
    private void initDownData() {
        progressDialog.show();
        final Map<String, String> params = new HashMap<>();
        params.put("courseId", coursesId);
        params.put("classId", classId);
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils
                .get()
                .url(Constant.checkVideo)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // An unknown host is shown as a network error; any other failure is
                        // reported as a system error.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.appAlipay);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            String msg = jsonObject.optString("msg");
                            JSONObject data = jsonObject.optJSONObject("data");
                            String videoId = data.optString("videoId");
                            // Status "0" with an empty videoId means nothing to download.
                            // Otherwise the course bean gets the current class and period and the
                            // download manager opens; a non-zero status shows the server message.
                            if ("0".equals(status)) {
                                if (TextUtils.isEmpty(videoId)) {
                                    ToastUtils.showShort("暂无可下载视频");
                                } else {
                                    // courseInfoDown is the same object as courseInfo, so the
                                    // class and period written here stay on the page's course
                                    // bean.
                                    CourseBean courseInfoDown = courseInfo;
                                    courseInfoDown.setClassId(classId);
                                    courseInfoDown.setPeriod(mClasssBean.getPeriod());
                                    DownManageActivity.start(LiveCourseInfoActivity.this, courseInfoDown);
                                }
                            } else {
                                UIUtils.showToast(msg);
                                LogManager.reportDataError(params, response, Constant.appAlipay);
                            }
                        } catch (Exception e) {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params, response, e, Constant.appAlipay);
                        }
                    }
                });
    }

    /**
     * Main action dispatcher for the bottom button, play icon, live chapter and long-press path.
     * isPos with sign "1" goes straight to the live room whatever buttonNext holds; otherwise
     * buttonNext picks the action.
     */
    private void clickStartLive(boolean isPos, boolean isGoWeb) {

        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
        } else {
            if (isPos && "1".equals(sign_ac)) {
                progressDialog.show();
                startLive(classId, true, isGoWeb);
                return;
            }
            switch (buttonNext) {
                case 0:
                    if (!StringUtil.isEmpty(buttonHint)) {
                        MyToast.show(mContext, buttonHint);
                    }
                    break;
                case 1:
                    applyPresenter.apply(coursesId);
                    break;
                case 2:
                    progressDialog.show();
                    // Code 2 enters the room of courseInfo's class id, while the isPos path above
                    // uses classId, which may differ after a class change.
                    startLive(courseInfo.getClassId(), true, isGoWeb);
                    break;
                case 3:
                    applyPresenter.apply(coursesId);
                    break;
                case 4:
                    CourseBean courseInfoPlayVideo = courseInfo;
                    courseInfoPlayVideo.setClassId(classId);
                    LiveVideoPlayActivity.start(mContext, courseInfoPlayVideo, true);
                    break;
                case 5:
                    SubmitCourseOrderActivity.start(mContext, courseInfo);
                    break;
                default:
                    break;
            }
        }
        // Runs on every path, including the logged-out one, to undo the disable done by the play
        // icon's click.
        mIvPlay.setEnabled(true);
    }


    /**
     * The boolean parameter shadows the isClick field; callers pass index == 0 so the first tab
     * uses the header offset path. oneTabWidth is only passed on to scrollToPosition.
     */
    public void MoveToPosition(LinearLayoutManager manager, int n, int oneTabWidth, boolean isClick) {
        if (isClick) {
            // The negative offset places the header's top above the list top by its height minus
            // the toolbar and pinned strip, so its bottom edge lands just under those bars.
            manager.scrollToPositionWithOffset(0, -mHeadView.getHeight() + topBar.getHeight() + outMagicIndicator.getHeight());
            return;
        }
        scrollToPosition(manager, n, oneTabWidth);

        // The first jump to position 3 is repeated after 500 ms on the main handler and is then
        // not repeated again.
        if (n == 3 && isFirstThird) {
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToPosition(manager, n, oneTabWidth);
                }
            }, 500);
            isFirstThird = false;
        }
    }

    /**
     * Places item n just below the toolbar and pinned strip with a 10 dp gap.
     */
    private void scrollToPosition(LinearLayoutManager manager, int n, int oneTabWidth) {

        manager.scrollToPositionWithOffset(n, topBar.getHeight() + outMagicIndicator.getHeight() + DensityUtil.dip2px(this, 10));
    }

    /**
     * Opens a 120 dp class picker over the chapter list with the background dimmed to 0.7.
     */
    private void showPopItemView() {

        View view = LayoutInflater.from(this).inflate(R.layout.pop_class_item, null);
        handleitemView(view);
        mClassPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 120))
                .setOutsideTouchable(true)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f) // 控制亮度
                .create();

        mClassPopWindow.showAtLocation(rvChapterList, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Lists mClassList as loaded by the last class list callback; a choice resets paging and
     * reloads chapters for the new class.
     */
    private void handleitemView(View view) {
        RecyclerView classRecycler = view.findViewById(R.id.rv_select_class);
        ImageView ivColse = view.findViewById(R.id.iv_close_select_class);
        ivColse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClassPopWindow.dissmiss();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classRecycler.setLayoutManager(linearLayoutManager);
        SelectClassAdapter selectClassAdapter = new SelectClassAdapter(mClassList, this);
        selectClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mClassPopWindow.dissmiss();
                // Changing the class updates classId and the main adapter's class, empties the
                // list and takes the finished state from the class status "1".
                mClasssBean = mClassList.get(position);
                classId = mClasssBean.getId();
                mExpandableItemVideoAdapter.setClassId(classId);
                mClassChapters.clear();
                pageIndex = 1;
                isFinish = "1".equals(mClasssBean.getStatus());

                // With sign "1", a finished class asks for type "1" here and an unfinished one for
                // "2"; without it, type "3" is used.
                if (!"1".equals(sign_ac)) {
                    mCourseChapterPagePresenter.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "3", pageIndex, "8010");
                } else if (isFinish) {
                    mCourseChapterPagePresenter.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "1", pageIndex, "8010");
                } else {
                    mCourseChapterPagePresenter.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "2", pageIndex, "8010");
                }

            }
        });
        classRecycler.setAdapter(selectClassAdapter);
    }


    /**
     * Confirms before calling clickStartLive with isGoWeb true, which reaches startLive only
     * through code 2 or the isPos path.
     */
    protected void goWebLive() {
        new AlertDialog.Builder(this).setMessage("是否使用稳定版听课?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clickStartLive(false, true);
                    }
                }).setNegativeButton("否", null).show();
    }

    /**
     * Builds one web share card from the course link, cover, title and teacher text, and shows a
     * bottom sheet of platform targets.
     */
    private void showShareDialog() {
        CountUtils.addAppCount(mContext, AppCountEnum.C10023);
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_share_dialog, null);
        final Dialog shareDialog = new Dialog(this, R.style.common_dialog);
        shareDialog.setContentView(inflate);
        shareDialog.show();
        UMWeb web = new UMWeb(Constant.shareCourse + courseInfo.getCourseId());
        web.setTitle(courseInfo.getTitle());//标题
        String getPicUrl = Utils.getImgUrl(courseInfo.getCover());
        web.setThumb(new UMImage(mContext, getPicUrl));  //缩略图
        web.setDescription(courseInfo.getTeacherName() + "精心准备了" + courseInfo.getCategoryName() + "的干货课程还不错，快来和我一起学习涨知识~");//描述

        // A single listener serves every target, and any tap, including cancel, dismisses the
        // sheet after starting the chosen share.
        final UMWeb finalWeb = web;
        View.OnClickListener clickLisener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_weixin:
                        new ShareAction(LiveCourseInfoActivity.this).withMedia(finalWeb).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_weixinfriend:
                        new ShareAction(LiveCourseInfoActivity.this).withMedia(finalWeb).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_qq:
                        new ShareAction(LiveCourseInfoActivity.this).withMedia(finalWeb).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
                        break;
                    case R.id.share_qqzone:
                        new ShareAction(LiveCourseInfoActivity.this).withMedia(finalWeb).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_xl:
                        new ShareAction(LiveCourseInfoActivity.this).withMedia(finalWeb).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
                        break;
                    case R.id.share_cancel_btn:
                        break;
                }
                shareDialog.dismiss();
            }
        };

        ViewGroup shareWeixin = (ViewGroup) inflate.findViewById(R.id.view_share_weixin);
        ViewGroup shareWeixinFriend = (ViewGroup) inflate.findViewById(R.id.view_share_weixinfriend);
        ViewGroup shareQQChat = (ViewGroup) inflate.findViewById(R.id.view_share_qq);
        ViewGroup shareXl = (ViewGroup) inflate.findViewById(R.id.view_share_xl);
        ViewGroup shareQZone = (ViewGroup) inflate.findViewById(R.id.share_qqzone);
        TextView tvCancel = inflate.findViewById(R.id.share_cancel_btn);
        shareWeixin.setOnClickListener(clickLisener);
        shareWeixinFriend.setOnClickListener(clickLisener);
        shareQQChat.setOnClickListener(clickLisener);
        shareQZone.setOnClickListener(clickLisener);
        tvCancel.setOnClickListener(clickLisener);
        shareXl.setOnClickListener(clickLisener);
        // Removes the decor padding and stretches the dialog across the width, pinned to the
        // bottom of the screen.
        Window dialogWindow = shareDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    private CustomPopWindow mMitemPopWindow;

    /**
     * Opens the contact popup only once the course is loaded, since its fields and the QQ groups
     * come from courseInfo.
     */
    private void showContactPopup() {
        CountUtils.addAppCount(mContext, AppCountEnum.C10031);
        if (courseInfo == null) return;
        View view = LayoutInflater.from(this).inflate(R.layout.pop_item, null);
        initContactPopup(view);
        mMitemPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create();
        // Anchored to tvApply in the header; the anchor matters only for the window token, as
        // gravity places the popup at the screen bottom.
        mMitemPopWindow.showAtLocation(tvApply, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initContactPopup(View view) {

        TextView tvBack = view.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMitemPopWindow.dissmiss();
            }
        });


        TextView tvCallIphone = view.findViewById(R.id.tv_call_iphone);
        TextView tvCallQq = view.findViewById(R.id.tv_call_qq);
        if (courseInfo != null) {
            tvCallIphone.setText("拨打电话 : " + courseInfo.getPhone());
            tvCallQq.setText("QQ咨询 : " + courseInfo.getQq());
        }


        LinearLayout llQun = view.findViewById(R.id.tv_addqun);
        RelativeLayout rlQqNxet = view.findViewById(R.id.rl_qq_next);
        RelativeLayout rlCallNext = view.findViewById(R.id.rl_call_next);
        // Opens a chat through the mqqwpa scheme. If no app handles the intent, startActivity
        // throws and the toast asks whether QQ is installed.
        rlQqNxet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + courseInfo.getQq();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                    CountUtils.addAppCount(mContext, AppCountEnum.C10032, "type", "QQ");
                } catch (Exception e) {
                    Toast.makeText(mContext, "你是否安装了QQ?", Toast.LENGTH_SHORT).show();
                }

            }
        });

        rlCallNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(courseInfo!=null){
                    CountUtils.addAppCount(mContext, AppCountEnum.C10032, "type", "电话");
                    SystemUtil.call(courseInfo.getPhone(), mContext);
                }
            }
        });


        RecyclerView rvQun = view.findViewById(R.id.rv_qun);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvQun.setLayoutManager(linearLayoutManager);

        // The group section is hidden when the course has no QQ groups.
        List<CourseBean.QqGroups> qqGroups = courseInfo.getQqGroups();
        if (qqGroups != null && qqGroups.size() > 0) {
            ItemAdapter selectClassAdapter = new ItemAdapter(qqGroups, this);
            rvQun.setAdapter(selectClassAdapter);
            selectClassAdapter.notifyDataSetChanged();
        } else {
            llQun.setVisibility(View.GONE);
        }
    }


    /**
     * Shows a toast for success, failure and cancel of any share started from the share sheet.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(LiveCourseInfoActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(LiveCourseInfoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LiveCourseInfoActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Pull-to-refresh reruns the whole course query; the spinner stops when initChapterRv gets the
     * first page.
     */
    @Override
    public void onRefresh() {
        reloadListData();
    }

    @Override
    public void onLoadMoreRequested() {
        if (isFinish && "5311".equals(courseInfo.getCourseType()) && !isLive) {
            mExpandableItemVideoAdapter.loadMoreEnd(mAllCount < PAGE_SIZE);
            return;
        }
        if ("5310".equals(courseInfo.getCourseType())) {
            queryVipChapter();
        } else {
            mCourseChapterPagePresenter.queryCourseChapterInfo(courseInfo.getCourseId(), classId, "2", pageIndex, "8010");
        }
    }

    /**
     * Cancelling the discount timer keeps its ticks from writing to views after the page is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDiscountTimer != null) {
            mDiscountTimer.cancel();
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }

    }

    protected ImmersionBar mImmersionBar;

    private void liveViewDestory() {
        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
        ILiveRoomManager.getInstance().onDestory();
    }

    private void startLive(String classId, boolean isCheckAuth, boolean isGoWeb) {
    }
}
