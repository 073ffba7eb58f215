/*
 * Shows one recorded course: its player, an intro tab and a catalog tab, a bottom action button, a
 * limited-time discount banner, contact and share dialogs, and paid-course order creation. Loading
 * runs as a chain: init asks for course info, mQueryCourseBaseInfoView then asks for the user's
 * rights, and checkAuthView builds the pager and sets buttonNext. The bottom button, the download
 * icon and catalog clicks all branch on buttonNext to buy, apply, play or download. Playback goes
 * through one VideoPlayerFragment; on leaving, it either moves into a floating window tagged
 * VIDEOTAG or saves its position and is destroyed. EventBus events from the catalog and login
 * screens start playback or re-check rights.
 */
package com.talrinex.phone.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.view.animation.BounceInterpolator;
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
import com.blankj.utilcode.util.ToastUtils;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.PlayVideoInfo;
import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.eventBus.MessageEventPlay;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ItemAdapter;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.api.response.HomeHeadDataResponse;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.course.presenter.ApplyPresenter;
import com.talrinex.phone.core.course.presenter.CheckAuthPresenter;
import com.talrinex.phone.core.course.presenter.GetCourseInfoPresenter;
import com.talrinex.phone.core.course.view.ApplyView;
import com.talrinex.phone.core.course.view.CheckAuthView;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoView;
import com.talrinex.phone.core.userstudy.presenter.UserStudyRecordPresenter;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.IFloatWindowImpl;
import com.talrinex.phone.customview.LoadEnum;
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
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.player.chatroom.widget.UserEvalutionUtils;
import com.talrinex.phone.polyv.fragment.VideoPlayerFragment;
import com.talrinex.phone.polyv.player.PolyvPopPlayerMediaController;
import com.talrinex.phone.ui.fragment.item.VideoCourseCatalogFragment;
import com.talrinex.phone.ui.fragment.item.VideoCourseInfoFragment;
import com.talrinex.phone.util.CountDownUtils;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：课程详情页
 *
 */
public class VideoCourseInfoActivity extends BaseStatus2Activity implements ViewPager.OnPageChangeListener {

    /**
     * Intent extra key under which every start helper passes the course id that init reads.
     */
    public static final String COURSESID = "coursesId";
    private static final String PLAYVIDEOINFO = "PlayVideoInfo";
    private static final String TAG = "VideoCourseInfoActivity";
    /**
     * Tag of the single floating player window; finish, init, putVideoInfo and showFloatWindow all
     * look the window up by this tag.
     */
    private static final String VIDEOTAG = "video";
    //提交订单的开始时间
    private long mTimeMillis;
    /**
     * Minimum time in milliseconds the order progress dialog stays visible before the server
     * response is handled.
     */
    private static final int DIALOG_TIME = 500;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tl_cate)
    MagicIndicator tlCate;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_video_message)
    TextView tvVideoMessage;
    @BindView(R.id.ll_bottom_button)
    LinearLayout llBottomButton;
    @BindView(R.id.ll_call)
    LinearLayout llCall;
    @BindView(R.id.parent_view)
    LinearLayout parentView;
    @BindView(R.id.rl_play_content)
    RelativeLayout playContent;
    @BindView(R.id.tv_bottom_button)
    TextView tvBottomButton;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.rl_title_hide)
    RelativeLayout titleHide;
    @BindView(R.id.ll_activity)
    LinearLayout llActivity;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_activity_apply)
    TextView tvActivityApply;
    @BindView(R.id.tv_activity_old_price)
    TextView tvActivityOldPrice;
    @BindView(R.id.tv_activity_price)
    TextView tvActivityPrice;
    @BindView(R.id.tv_activity_title)
    TextView tvActivityTitle;
    @BindView(R.id.tv_activity)
    TextView tvActivity;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_minute)
    TextView tvMinute;
    /**
     * Tab titles, indexed by pager position: 0 is the intro page and 1 is the catalog page,
     * matching MyPagerAdapter.getItem and the indicator adapter.
     */
    private String[] titles = new String[]{"课程介绍", "课程目录"};
    private ApplyPresenter applyPresenter;
    /**
     * Set to true only when the course type is the paid type; nothing in this class sets it back
     * to false, so a reload keeps it.
     */
    private boolean isVipCourses = false;
    private VideoPlayerFragment mFragment;
    //课程信息对象
    private CourseBean mCourseInfo;
    private VideoCourseInfoFragment mVideoCourseInfoFragment;
    public String coursesId;
    String placementStatus_ac;
    String sign_ac;
    String status_ac;
    // 0 无操作 1 购买课程 2 开始学习 3 报名
    private int buttonNext;

    private MyPagerAdapter mMyPagerAdapter;
    /**
     * Play info for the video to resume. It comes from the intent, from a saved record, or from
     * the last video started. While it is non-null the green button reads "继续学习" and leaving the
     * page may open the floating player.
     */
    public PlayVideoInfo mPlayMessage;
    /**
     * Set by the bottom button and the play icon so that a successful free-course apply jumps to
     * the catalog and plays its first video.
     */
    boolean autoPlay = false;
    /**
     * Copied from the flag passed to clickItemVod; after a successful apply it makes the stored
     * catalog item play.
     */
    boolean autoApplyPlay = false;
    private VideoCourseCatalogFragment mVideoCourseCatalogFragment;
    private CheckAuthPresenter checkAuthPresenter;
    private GetCourseInfoPresenter getCourseInfoPresenter;
    // 点击的目录条目
    private CourseDirectoryItemInfo mInfo;
    //是否购买课程
    public Boolean mIsBuyCourse = null;
    //是否已记录首次播放
    private boolean mIsFirstPlay;
    private UserStudyRecordPresenter mUserStudyRecordPresenter;
    private String buttonHint;
    private int mWindowHeight;
    /**
     * True once course info shows a positive audition count for a paid course. The play icon then
     * starts the catalog's first video instead of the buy flow.
     */
    public boolean mCanAuditions;
    /**
     * Set on the first playback; showFloatWindowOrReleasePlayer needs it before it moves the
     * player into a floating window.
     */
    public boolean mIsStart;
    //试学结束，提示购买课程
    public boolean mAuditionEnd = false;
    private CustomPopWindow mitemPopWindow;
    //限时活动倒计时的目标时间
    private long discountTime;
    //限时活动倒计时
    private CountDownTimer mDiscountTimer;
    /**
     * Receives the rights check result. It builds the pager once, sets buttonNext and the button
     * style, and pushes the buy state to the play info, the catalog and the player. sign "1" marks
     * a bought course and status refines it. For example, sign "1" with status "2" gives a gray
     * "权限已到期" button and buttonNext 0. sign "0" on a paid course gives a red "购买课程" button and
     * buttonNext 1.
     */
    CheckAuthView checkAuthView = new CheckAuthView() {
        @Override
        public void checkAuthSuccess(String placementStatus, String sign, String status, boolean isSuccess,
                                     String courseChapterId, boolean isActivity, boolean isDisCount, boolean isSales) {
            placementStatus_ac = placementStatus;
            sign_ac = sign;
            status_ac = status;
            // sign 1代表购买 0未购买
            if ("1".equals(sign) && !"1".equals(status)) {
                mIsBuyCourse = true;
            }
            // The pager is created only once, whichever callback gets here first. For a logged-out
            // user that is queryCourseBaseInfoSuccess, and for a logged-in user it is this
            // callback. Later rights checks, such as the one after login, reuse the same adapter.
            if (mMyPagerAdapter == null) {
                mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                vp.setAdapter(mMyPagerAdapter);
                initMagicIndicator(vp);
            }
            if ("1".equals(sign)) {
                // Users with sign "1" land on the catalog tab at once, without a scroll animation,
                // whatever their status.
                vp.setCurrentItem(1, false);
                mIsBuyCourse = true;
                if ("-1".equals(status)) {
                    buttonHint = "课程已下架";
                    buttonNext = 0;
                    MyToast.show(mContext, "课程已下架");
                } else if ("1".equals(status)) {
                    MyToast.show(mContext, "您还未购买课程");
                    buttonHint = "您还未购买课程";
                    buttonNext = 0;
                    mIsBuyCourse = false;
                    setRedButton("购买课程");
                } else if ("2".equals(status)) {
                    buttonHint = "您的权限已到期，请联系课程老师";
                    buttonNext = 0;
                    MyToast.show(mContext, "您的权限已到期，请联系课程老师");
                    setGrayButton("权限已到期");
                } else if ("3".equals(status)) {
                    buttonHint = "未分班，请联系老师分班";
                    buttonNext = 0;
                    setGrayButton("待分班");
                    MyToast.show(mContext, "未分班，请联系老师分班");
                } else {
                    // 已购，按钮跳转到课程目录
                    setGreenButton("开始学习");
                    buttonNext = 2;
                }
            } else {
                mIsBuyCourse = false;
                if (isVipCourses) {
                    // The discount banner is set up only for paid courses the user has not bought;
                    // initActivity returns early unless the course's discount flag is the string
                    // "true".
                    initActivity();
                    buttonNext = 1;
                    setRedButton("购买课程");
                } else {
                    buttonNext = 3;
                    // 免费课程，点击后报名
                    setGreenButton("开始学习");
                }
            }
            if (mPlayMessage != null) {
                //告诉播放页购买课程
                mPlayMessage.setBuy(mIsBuyCourse);
            }
            if (mVideoCourseCatalogFragment != null) {
                mVideoCourseCatalogFragment.setBuyCourse(mIsBuyCourse);
            }
            if (mFragment != null) {
                mFragment.setIsBuyCourse(mIsBuyCourse);
            }
            // The button text is "购买课程" in two cases: a paid course that is not bought, or sign
            // "1" with status "1". In both, the audition count is then shown and passed to the
            // player.
            if (isVipCourses && "购买课程".equals(tvBottomButton.getText().toString())) {
                checkAuditionAfterAuth();
            }
        }

        @Override
        public void checkAuthFailed(ViewType errType) {
            showStatusView(LoadEnum.SYSTEM);
            MyToast.show(mContext, "查询权限失败");
        }
    };
    /**
     * Handles the free-course apply result. On status "0" it sets buttonNext to 2 and reloads
     * course info, which runs the rights check again. It then either plays the catalog's first
     * video or plays the item stored by clickItemVod. Failures are ignored silently.
     */
    ApplyView applyView = new ApplyView() {
        @Override
        public void applySuccess(JSONObject result) {

            try {
                String status = result.optString("status");
                if ("0".equals(status)) {
                    buttonNext = 2;
                    getCourseInfoPresenter.queryCourseInfo(coursesId);
                    MyToast.show(mContext, "报名成功");
                    // 报名成功后自动播放
                    if (autoPlay) {
                        if (vp != null && mVideoCourseCatalogFragment != null) {
                            vp.setCurrentItem(1);
                            mVideoCourseCatalogFragment.startPlayOneVideo();
                        }
                    } else if (autoApplyPlay && mVideoCourseCatalogFragment != null && mInfo != null) {
                        mVideoCourseCatalogFragment.startPlayFixedVideo(mInfo);
                        // The stored item is cleared after use, so a later apply cannot replay it.
                        mInfo = null;
                    }
                }
            } catch (Exception e) {
                UIUtils.showSystemErorrToast();
            }
        }

        @Override
        public void applyFailed(ViewType type) {
        }
    };

    // 每分钟检查一次播放位置
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (mFragment.getCurrentPosition() == 0) {
                handler.removeCallbacks(runnable);
            }
            handler.postDelayed(this, 60000);
        }
    };

    /**
     * First link of the load chain. It shows the cover, marks paid courses and, for logged-in
     * users, restores the last watched video when the intent carried none. It then always starts
     * the rights check, so checkAuthView runs after every successful load.
     */
    QueryCourseBaseInfoView mQueryCourseBaseInfoView = new QueryCourseBaseInfoView() {
        @Override
        public void queryCourseBaseInfoSuccess(CourseBean courseInfo) {
            VideoCourseInfoActivity.this.hideStatusView();
            // Saved progress is looked up only for logged-in users. Play info passed in the intent
            // takes priority and is never replaced here.
            if (SPUtils.getIsLogin() && mPlayMessage == null) {
                String info = SPUtils.getVideoInfo(coursesId);
                Gson gson = new Gson();
                mPlayMessage = gson.fromJson(info, PlayVideoInfo.class);
                if (mPlayMessage != null) {
                    String title = mPlayMessage.getTitle();
                    String bottomTitle = title;
                    // Titles longer than 9 characters are cut to their first 8 plus "...": a
                    // 12-character title shows 8 characters and then "...". A 9-character title is
                    // shown whole.
                    if (title.length() > 9) {
                        bottomTitle = title.substring(0, 8) + "...";
                    }
                    tvVideoMessage.setText("上次观看到\"" + bottomTitle + "\"");
                    tvVideoMessage.setVisibility(View.VISIBLE);
                }
            }
            mCourseInfo = courseInfo;

            String refUrl = mCourseInfo.getCover();
            PicassoHelp.initDefaultImage("https://res.course.example/" + refUrl, ivCover);
            String courseType = courseInfo.getCourseType();
            // 5310 为付费课程
            if ("5310".equals(courseType)) {
                isVipCourses = true;
            }

            // Logged-out users get a default button and the pager at once, because the rights
            // result cannot mark the course as bought for them.
            if (!SPUtils.getIsLogin()) {
                if (isVipCourses) {
                    setRedButton("购买课程");
                } else {
                    setGreenButton("开始学习");
                }
                if (mMyPagerAdapter == null) {
                    mMyPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(mMyPagerAdapter);
                    initMagicIndicator(vp);
                }
            }
            // The login event handler makes the same call with the second flag set to true.
            checkAuthPresenter.checkAuth(coursesId, courseInfo.getClassId(), true, false, true);
        }

        @Override
        public void queryCourseBaseInfoFailed(ViewType err) {
            switch (err) {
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
            ToastUtils.showShort(msg);
            // A server message from this callback both shows a toast and closes the page.
            finish();
        }
    };

    // 限时活动是否尚未开始
    boolean isActivityStart = false;

    /**
     * 分享功能
     */
    public void share() {
        showShareDialog();
    }

    @Override
    public void init() {
        // coursesId is still empty only on the first init. onReloadData calls init again, and this
        // check keeps the activity from registering with EventBus twice.
        if (TextUtils.isEmpty(coursesId)) {
            EventBus.getDefault().register(this);
        }
        coursesId = getIntent().getStringExtra(COURSESID);
        // Reads the play info stored under the "PLAYVIDEOINFO" key. start(Context, String,
        // PlayVideoInfo) writes it under that key.
        mPlayMessage = (PlayVideoInfo) getIntent().getSerializableExtra("PLAYVIDEOINFO");

        getCourseInfoPresenter = new GetCourseInfoPresenter(this);
        getCourseInfoPresenter.attachView(mQueryCourseBaseInfoView);
        mUserStudyRecordPresenter = new UserStudyRecordPresenter(this);
        //首先加载基本信息
        showStatusView(LoadEnum.LOADING);
        getCourseInfoPresenter.queryCourseInfo(coursesId);
        checkAuthPresenter = new CheckAuthPresenter(this);
        checkAuthPresenter.attachView(checkAuthView);
        applyPresenter = new ApplyPresenter(this);
        applyPresenter.attachView(applyView);
        // Config switch read from preferences, true by default. When false, leaving the page
        // always releases the player instead of floating it.
        mVideoPlay = SPUtils.getConfigBoolean("video_play", true);
        vp.addOnPageChangeListener(this);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playContent.getLayoutParams();
        // The player area is 60% of the screen width tall, for example 648 px on a 1080 px wide
        // screen. onConfigurationChanged restores the same value in portrait.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.6);
        playContent.setLayoutParams(layoutParams);
        // With play info in the intent, playback starts at once, before course info arrives;
        // mCourseInfo may still be null inside initVideoPlayerFragment.
        if (mPlayMessage != null) {
            IFloatWindowImpl win = FloatWindow.get(VIDEOTAG);
            if (win == null) {
                UIUtils.destroyFloatWindow();
            }
            initVideoPlayerFragment(mPlayMessage);
        } else {
            UIUtils.destroyFloatWindow();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // While a floating player exists, the default close transition is replaced by
        // push_float_in for both directions.
        if (FloatWindow.get(VIDEOTAG) != null) {
            overridePendingTransition(R.anim.push_float_in, R.anim.push_float_in);
        }
    }

    private boolean mVideoPlay;

    /**
     * Runs after the rights check for purchasable paid courses. The audition count is a numeric
     * string, so a non-numeric value makes parseInt throw. For "3" the message reads "当前课程可试学3节".
     * A count of 0 or less changes nothing.
     */
    private void checkAuditionAfterAuth() {
        if (mCourseInfo == null || TextUtils.isEmpty(mCourseInfo.getAuditionsNum())) {
            return;
        }
        if (Integer.parseInt(mCourseInfo.getAuditionsNum()) > 0) {
            tvVideoMessage.setText(String.format("当前课程可试学%s节", mCourseInfo.getAuditionsNum()));
            tvVideoMessage.setVisibility(View.VISIBLE);
            mCanAuditions = true;
            if (mFragment != null) {
                mFragment.setmCanAuditions(mCanAuditions);
            }
        }
    }

    /**
     * Sticky, so a catalog play request posted before this activity registered is still delivered
     * on registration. Only CATEPLAY events act: they remove any floating player and play here.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEventPlay event) {
        if (event.type == EventConstant.CATEPLAY) {
            UIUtils.destroyFloatWindow();
            initVideoPlayerFragment(event.message);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Login re-checks rights with course data already loaded. If course info is still missing,
        // it returns, because queryCourseBaseInfoSuccess will start the check itself.
        if (event.type == EventConstant.LOGIN) {
            if (mCourseInfo == null || mCourseInfo.getClassId() == null) {
                return;
            }
            // 登录后重新校验课程权限
            checkAuthPresenter.checkAuth(coursesId, mCourseInfo.getClassId(), true, true, true);
        }
    }

    @OnClick({R.id.ll_bottom_button, R.id.ll_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom_button:
                // Setting autoPlay first means that when the click leads to a free-course apply,
                // success also starts the first catalog video.
                autoPlay = true;
                clickStartLive();
                break;
            case R.id.ll_call:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                } else {
                    showContactPopup();
                }
                break;
        }
    }

    private void showContactPopup() {
        // The click is counted before the null check, so it is recorded even when the popup cannot
        // open.
        CountUtils.addAppCount(mContext, AppCountEnum.C10031);
        if (mCourseInfo == null) {
            return;
        }
        View popItem = LayoutInflater.from(this).inflate(R.layout.pop_item, null);
        initContactPopup(popItem);
        mitemPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popItem)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                //点击背景是否消失
                .setOutsideTouchable(true)
                //是否有阴影
                .enableBackgroundDark(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                })
                .create();
        // Anchored to the bottom button's window at the bottom center, full width; outside taps
        // dismiss it and the background is dimmed.
        mitemPopWindow.showAtLocation(llBottomButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void initContactPopup(View parent) {
        TextView tv_back = ((TextView) parent.findViewById(R.id.tv_back));
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mitemPopWindow.dissmiss();
            }
        });
        TextView tv_call_iphone = ((TextView) parent.findViewById(R.id.tv_call_iphone));
        TextView tv_call_qq = ((TextView) parent.findViewById(R.id.tv_call_qq));

        if (mCourseInfo != null) {
            tv_call_iphone.setText("拨打电话 : " + mCourseInfo.getPhone());
            tv_call_qq.setText("QQ咨询 : " + mCourseInfo.getQq());
        }

        // ------------------第三行------------------
        LinearLayout tv_addqun = ((LinearLayout) parent.findViewById(R.id.tv_addqun));
        RelativeLayout rl_qq_next = ((RelativeLayout) parent.findViewById(R.id.rl_qq_next));
        RelativeLayout rl_call_next = ((RelativeLayout) parent.findViewById(R.id.rl_call_next));

        rl_qq_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Opens a QQ chat with the course's QQ number through a custom-scheme VIEW
                    // intent. If no app handles it, startActivity throws and the catch shows the
                    // "installed QQ?" toast.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + mCourseInfo.getQq();
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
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
                    SystemUtil.call(mCourseInfo.getPhone(), mContext);
                    CountUtils.addAppCount(mContext, AppCountEnum.C10037);
                }
            }
        });

        // ------------------第四行------------------
        RecyclerView rv_qun = ((RecyclerView) parent.findViewById(R.id.rv_qun));
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_qun.setLayoutManager(manager);
        // mCourseInfo is dereferenced without a check. This is reached only from showContactPopup,
        // which returns early while it is null.
        List<CourseBean.QqGroups> qqGroups = mCourseInfo.getQqGroups();

        // The group list is filled only when there are groups; for a null or empty list the whole
        // group row is hidden.
        if (qqGroups != null && qqGroups.size() > 0) {
            ItemAdapter adapter = new ItemAdapter(qqGroups, this);
            rv_qun.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            tv_addqun.setVisibility(View.GONE);
        }

    }

    /**
     * 初始化视频播放的界面
     */
    private void initVideoPlayerFragment(PlayVideoInfo message) {
        // Records the study start before playback; initRecord adds it only once per activity
        // instance.
        initRecord(message);
        mPlayMessage = message;
        // 已知购买状态时同步给播放信息
        if (mIsBuyCourse != null) {
            mPlayMessage.setBuy(mIsBuyCourse);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The first call adds a new player fragment at the message's saved position. Later calls
        // reuse it: they play the new video in place and update its download info, title and buy
        // state.
        if (mFragment == null) {
            mFragment = VideoPlayerFragment.newInstance(message, false, 4, message.getCurrentPosition());
            // The audition flag is passed on only when course info is loaded and shows a positive
            // audition count; it relies on mCanAuditions already set by checkAuditionAfterAuth.
            if (mCourseInfo != null && !TextUtils.isEmpty(mCourseInfo.getAuditionsNum())
                    && Integer.parseInt(mCourseInfo.getAuditionsNum()) > 0) {
                if (mFragment != null) {
                    mFragment.setmCanAuditions(mCanAuditions);
                }
            }
            mFragment.setIsBuyCourse(mPlayMessage.isBuy());
            transaction.add(R.id.fragment_content, mFragment);
            transaction.commit();
        } else {
            mFragment.play(message.getCurrentPosition(), message.getVid(), message.getBitrate(), true, false, message.getClassId(), message.getVideoId(), message.getTitle());
            mFragment.setPolyvDownloadInfo(message.getVideoId());
            mFragment.setTitle(message.getTitle());
            mFragment.setIsBuyCourse(mPlayMessage.isBuy());
        }
        // Once playback starts, the cover and the overlaid title bar are hidden for the rest of
        // the page's life.
        ivCover.setVisibility(View.GONE);
        titleHide.setVisibility(View.GONE);
    }


    /**
     * Called when an audition runs out. If a video is still playing, it only shows a toast and
     * does not mark the audition as ended. Otherwise mAuditionEnd makes the play icon use the buy
     * flow, and the player shows a buy tip.
     */
    public void endGoBuy() {
        if (mFragment != null && mFragment.videoView != null && mFragment.videoView.isPlayState()) {
            UIUtils.showToast("当前视频不是试学视频，请先购买课程");
            return;
        }
        mAuditionEnd = true;
        if (mFragment != null && mFragment.isAdded()) {
            String tipTitle = "试学结束对课程感兴趣的话可以点击购买按钮哦";
            mFragment.setTipTitle(tipTitle);
        }
    }

    private void initRecord(PlayVideoInfo info) {
        // Set on every play; this is what allows the floating window when leaving.
        mIsStart = true;
        if (!mIsFirstPlay) {
            mUserStudyRecordPresenter.addStudyRecord(info.getCourseId(), info.getClassId());
            mIsFirstPlay = true;
            // The data-usage warning appears only when a network is available that is not WiFi,
            // and only with the first play.
            if (!UIUtils.isWifiConnected(UIUtils.getContext()) && Utils.isNetworkAvailable(UIUtils.getContext())) {
                ToastUtils.showShort("您当前未连接WiFi，继续播放将会消耗流量");
            }
        }
    }

    /**
     * 监听屏幕旋转
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 2 is landscape and 1 is portrait in Android's Configuration. Landscape hides
        // the info area and gives the player the full window height.
        if (getResources().getConfiguration().orientation == 2) {
            parentView.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playContent.getLayoutParams();
            layoutParams.height = DensityUtil.getWindowHeight(this);
            playContent.setLayoutParams(layoutParams);
        } else if (getResources().getConfiguration().orientation == 1) {
            parentView.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) playContent.getLayoutParams();
            layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.6);
            playContent.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills the discount banner and starts its countdown. It needs mCourseInfo loaded, and its
     * start and end times are millisecond epoch strings. If the start is still in the future it
     * counts down to the start, otherwise to the end. Only discount values with a "." get a larger
     * decimal part. For example "99.50" becomes "¥99.50": the ¥ at 12sp, ".50" at 20sp, and "99"
     * at the view's own size.
     */
    void initActivity() {
        //限时活动参数
        if (!"true".equals(mCourseInfo.getDiscount())) {
            return;
        } else {
            long startTime = System.currentTimeMillis();
            HomeHeadDataResponse.DiscountInfo discountInfo = mCourseInfo.getDiscountInfo();
            long discountStartTime = Long.parseLong(discountInfo.getDiscountStartTime());
            long discountEndTime = Long.parseLong(discountInfo.getDiscountEndTime());
            if (discountStartTime > startTime) {
                isActivityStart = true;
            } else {
                isActivityStart = false;
            }
            llActivity.setVisibility(View.VISIBLE);
            tvActivityTitle.setText(discountInfo.getDiscountTitle());
            String contentNew = "¥" + discountInfo.getDiscount();
            SpannableStringBuilder ssb = new SpannableStringBuilder(contentNew);
            //小写  12
            ssb.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(12)), contentNew.indexOf("¥"), contentNew.indexOf("¥") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (contentNew.indexOf(".") >= 0) {
                ssb.setSpan(new AbsoluteSizeSpan(ConvertUtils.sp2px(20)), contentNew.indexOf("."), contentNew.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvActivityPrice.setText(ssb);
            tvActivityOldPrice.setText("¥" + mCourseInfo.getPrice());
            tvActivityOldPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            // The old price gets anti-alias and strike-through paint flags so it reads as a
            // crossed-out original price.
            tvActivityApply.setText(mCourseInfo.getApplyNum() + "人已买");
            long timeEnd;
            if (isActivityStart) {
                tvActivity.setText("距活动开始");
                discountTime = Long.parseLong(discountInfo.getDiscountStartTime());
                timeEnd = discountStartTime - startTime;
            } else {
                tvActivity.setText("距活动结束");
                discountTime = Long.parseLong(discountInfo.getDiscountEndTime());
                timeEnd = discountEndTime - startTime;
            }
            // The helper takes whole seconds left; items 0, 1 and 2 are shown as days, hours and
            // minutes, and single characters get a leading zero, so "5" shows as "05".
            List<String> time = CountDownUtils.initData(timeEnd / 1000);
            tvDay.setText(time.get(0).length() == 1 ? "0" + time.get(0) : time.get(0));
            tvHour.setText(time.get(1).length() == 1 ? "0" + time.get(1) : time.get(1));
            tvMinute.setText(time.get(2).length() == 1 ? "0" + time.get(2) : time.get(2));
            if (mVideoCourseInfoFragment != null) {
                mVideoCourseInfoFragment.hideView();
            }
            // Any earlier countdown is cancelled first, so repeated rights checks do not leave
            // several timers updating the same views.
            if (mDiscountTimer != null) {
                mDiscountTimer.cancel();
            }
            // Ticks once a minute, matching the minute resolution of the display. Each tick
            // recomputes the time left from discountTime through parseDay rather than using the
            // timer's own value.
            mDiscountTimer = new CountDownTimer(timeEnd, 60000) {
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

    }

    /**
     * Recomputes days, hours and minutes from the stored target time and the current clock, using
     * the same zero padding as initActivity.
     */
    private void parseDay() {
        long start = System.currentTimeMillis();
        long timeFutrue = (discountTime - start) / 1000;
        List<String> time = CountDownUtils.initData(timeFutrue);
        tvDay.setText(time.get(0).length() == 1 ? "0" + time.get(0) : time.get(0));
        tvHour.setText(time.get(1).length() == 1 ? "0" + time.get(1) : time.get(1));
        tvMinute.setText(time.get(2).length() == 1 ? "0" + time.get(2) : time.get(2));
    }

    private void setGreenButton(String value) {
        String btn = value;
        // Whenever play info exists, the green label becomes "继续学习", whatever label was asked for.
        if (mPlayMessage != null) {
            btn = "继续学习";
        }
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_green));
        tvBottomButton.setText(btn);
    }

    private void setGrayButton(String value) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom));
        tvBottomButton.setText(value);
    }

    private void setRedButton(String value) {
        llBottomButton.setBackground(ContextCompat.getDrawable(mContext, R.drawable.circle_course_bottom_red));
        tvBottomButton.setText(value);
    }

    @Override
    public void onReloadData() {
        // A reload repeats the whole chain. EventBus registration is skipped because coursesId is
        // already set.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDiscountTimer != null) {
            mDiscountTimer.cancel();
            mDiscountTimer = null;
        }
        // The player fragment is torn down directly and the reference cleared.
        if (mFragment != null) {
            mFragment.onDestroy();
            mFragment = null;
        }
        EventBus.getDefault().unregister(this);
        // This clears every sticky event on the default bus, not only the ones handled here, so a
        // stale CATEPLAY cannot replay into the next instance.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Two-tab pager for the intro and catalog fragments. FragmentPagerAdapter calls getItem only
     * when a page's fragment is not already in the FragmentManager, and this is where the activity
     * captures its references to both fragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    mVideoCourseInfoFragment = VideoCourseInfoFragment.newInstance(mCourseInfo, mIsBuyCourse != null ? mIsBuyCourse : false);
                    return mVideoCourseInfoFragment;
                case 1:
                    mVideoCourseCatalogFragment = VideoCourseCatalogFragment.newInstance(mCourseInfo);

                    // The catalog's buy flag uses the rights result when known; otherwise it uses
                    // the flag carried by the play info; otherwise it is not set.
                    if (mIsBuyCourse != null) {
                        mVideoCourseCatalogFragment.setBuyCourse(mIsBuyCourse);
                    } else if (mPlayMessage != null) {
                        mVideoCourseCatalogFragment.setBuyCourse(mPlayMessage.isBuy());
                    }

                    return mVideoCourseCatalogFragment;
                default:
                    throw new IllegalArgumentException("Wrong page given " + position);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    /**
     * Builds the two-title tab strip. Tapping a title moves the pager, and ViewPagerHelper keeps
     * the indicator in step with swipes.
     */
    private void initMagicIndicator(final ViewPager vp) {
        MagicIndicator lardMagicIndicator = (MagicIndicator) findViewById(R.id.tl_cate);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BoldFlipPagerTitleView simplePagerTitleView = new BoldFlipPagerTitleView(context);
                simplePagerTitleView.setColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#FFA1A1A3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF303943"));
                simplePagerTitleView.setTextSize(UIUtils.px2dip((VideoCourseInfoActivity.this.getResources().getDimension(R.dimen.sp16))));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vp.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // 固定线宽模式
                indicator.setMode(2);
                indicator.setLineHeight(DensityUtil.dip2px(context, 3));
                indicator.setLineWidth(DensityUtil.dip2px(context, 27));
                indicator.setColors(Color.parseColor("#3073F4"));
                return indicator;
            }
        });
        lardMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(lardMagicIndicator, vp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The bottom action bar and contact row appear only on the intro tab and are hidden on the
        // catalog tab.
        switch (position) {
            case 0:
                llBottom.setVisibility(View.VISIBLE);
                break;
            case 1:
                llBottom.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void updateVideoEvalution(String prop, VideoEvalutionResponse.DataBean bean) {
        if (mFragment == null) {
            return;
        }
        mFragment.setEvalutionProp(prop, bean);
    }

    public static void start(Context context, String coursesId) {
        Intent intent = new Intent();
        intent.setClass(context, VideoCourseInfoActivity.class);
        intent.putExtra(COURSESID, coursesId);
        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing instance of this page in the stack,
        // closing activities above it; startTop below does the same.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void start(Context context, String coursesId, PlayVideoInfo message) {
        Intent intent = new Intent();
        intent.setClass(context, VideoCourseInfoActivity.class);
        intent.putExtra(COURSESID, coursesId);
        // FLAG_ACTIVITY_NEW_TASK is needed because the floating window calls this with the
        // application context, which cannot start an activity without it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PLAYVIDEOINFO", message);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startTop(Context context, String coursesId) {
        Intent intent = new Intent();
        intent.setClass(context, VideoCourseInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(COURSESID, coursesId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_courses_video_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_share, R.id.iv_down, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showFloatWindowOrReleasePlayer();
                break;
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.iv_down:
                toDowmManage();
                CountUtils.addAppCount(mContext, AppCountEnum.C10037);
                break;
            case R.id.iv_play:
                // For the play icon, play info means resuming that video and letting the catalog
                // update its display. Otherwise, an ended or unavailable audition goes through the
                // bottom-button flow, and an open audition plays the catalog's first video.
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(this);
                } else {
                    if (mPlayMessage != null) {
                        initVideoPlayerFragment(mPlayMessage);
                        if (mVideoCourseCatalogFragment != null && mVideoCourseCatalogFragment.isAdded()) {
                            mVideoCourseCatalogFragment.initFirstShow();
                        }
                    } else {
                        if (mAuditionEnd || !mCanAuditions) {
                            autoPlay = true;
                            clickStartLive();
                            CountUtils.addAppCount(mContext, AppCountEnum.C10024, "courseType", "录播课程");
                        } else {
                            mVideoCourseCatalogFragment.startPlayOneVideo();
                        }
                    }
                }
                break;
        }
    }


    /**
     * The player is floated only when playback has started, the config switch is on and play info
     * exists. Otherwise the position is saved, the video view is destroyed and the page closes.
     */
    public void showFloatWindowOrReleasePlayer() {
        if (mIsStart && mVideoPlay && mPlayMessage != null) {
            initFloatWindow();
        } else {
            if (mFragment != null) {
                PolyvVideoView playView = mFragment.getPlayView();
                putVideoInfo(playView);
                if (playView != null) {
                    playView.destroy();
                }
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only a second back leaves the page.
        if (mFragment != null && mFragment.isFullScreen()) {
            mFragment.onClickSwitchScreen();
        } else {
            showFloatWindowOrReleasePlayer();
        }
    }

    /**
     * 初始化floatWindow
     */
    private void initFloatWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        RelativeLayout root = (RelativeLayout) inflater.inflate(R.layout.chat_room_fragment_pop_lubo, null);
        CardView cardview = (CardView) root.findViewById(R.id.polyv_video_view);
        cardview.setBackgroundResource(R.color.transparent);
        ImageView ivStartLive = (ImageView) root.findViewById(R.id.iv_start_live);

        // A paused or stopped player is not floated. It is saved, destroyed and the page closes
        // just as when floating is not allowed.
        final PolyvVideoView playView = mFragment.getPlayView();
        if (!playView.isPlaying()) {
            putVideoInfo(playView);
            if (playView != null) {
                playView.destroy();
            }
            finish();
            return;
        }
        // The live video view is moved into the floating layout's card, so playback continues
        // after this activity finishes.
        cardview.addView(playView);
        PolyvPopPlayerMediaController controller = (PolyvPopPlayerMediaController) root.findViewById(R.id.polyv_player_media_controller);
        final ImageView ivClose = (ImageView) root.findViewById(R.id.iv_close);
        final ImageView goPlay = (ImageView) root.findViewById(R.id.iv_go_play);
        root.setEnabled(true);
        ivStartLive.setEnabled(false);
        // Tapping the floating window toggles the close and return buttons together with a dark
        // backdrop; they start out hidden.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivClose.getVisibility() == View.INVISIBLE) {
                    ivStartLive.setBackgroundResource(R.drawable.bg_pop_video_black);
                    ivClose.setVisibility(View.VISIBLE);
                    goPlay.setVisibility(View.VISIBLE);
                } else {
                    ivStartLive.setBackgroundResource(R.color.transparent);
                    ivClose.setVisibility(View.INVISIBLE);
                    goPlay.setVisibility(View.INVISIBLE);
                }
            }
        });
        goPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps less than 2000 ms after the last accepted one are ignored. An accepted tap
                // also disables the button and reopens this page with the current play info.
                if (System.currentTimeMillis() - 2000 > lastOneTime) {
                    lastOneTime = System.currentTimeMillis();
                    v.setEnabled(false);
                    start(LiveApplication.getApplication(), coursesId, mPlayMessage);
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing saves the position before destroying the view, so the next visit can
                // resume there.
                putVideoInfo(playView);
                if (playView != null) {
                    playView.destroy();
                }
                closeFloatWindow();
            }
        });

        // The window is shown before finish, so the moved player stays on screen as the page
        // closes.
        showFloatWindow(root, playView);
        finish();
    }

    private long lastOneTime = 0;

    /**
     * Saves playback progress as JSON in preferences under "<account>_<courseId>", for example
     * "u1_42". A position of 0 is skipped. The floating window's play info is used before
     * mPlayMessage, because after floating it belongs to the window.
     */
    private void putVideoInfo(PolyvVideoView playView) {
        if (playView == null) {
            return;
        }
        int currentPosition = playView.getCurrentPosition();
        if (currentPosition == 0) {
            return;
        }
        IFloatWindowImpl win = FloatWindow.get(VIDEOTAG);
        if (win != null) {
            PlayVideoInfo playMessage = win.getPlayMessage();
            playMessage.setCurrentPosition(currentPosition);
            Gson gson = new Gson();
            String data = gson.toJson(playMessage);
            SPUtils.put(LiveApplication.getApplication(), SPUtils.getAccount() + "_" + playMessage.getCourseId(), data);
        } else if (mPlayMessage != null) {
            mPlayMessage.setCurrentPosition(currentPosition);
            Gson gson = new Gson();
            String data = gson.toJson(mPlayMessage);
            SPUtils.put(LiveApplication.getApplication(), SPUtils.getAccount() + "_" + mPlayMessage.getCourseId(), data);
        }
    }

    /**
     * 显示Window
     */
    private void showFloatWindow(RelativeLayout root, final PolyvVideoView playView) {
        // Any earlier floating player with the same tag is destroyed first, so only one exists at
        // a time.
        FloatWindow.destroy(VIDEOTAG);
        FloatWindow
                .with(LiveApplication.getApplication())
                .setView(root)
                .setTag(VIDEOTAG)
                .setWidth(0, 0.60f) //设置悬浮控件宽高
                .setHeight(0, 0.35f)
                .setX(0, 0.35f)
                .setY(1, 0.6f)
                .setDesktopShow(true)
                .setMoveType(2)
                .setMoveStyle(500, new BounceInterpolator())
                .build();

        IFloatWindowImpl win = FloatWindow.get(VIDEOTAG);
        // mPlayMessage is non-null here because showFloatWindowOrReleasePlayer requires it before reaching this
        // point.
        if (mIsBuyCourse != null) {
            // The window gets the latest buy state so that returning through its button carries
            // the correct rights.
            mPlayMessage.setBuy(mIsBuyCourse);
        }
        win.setPlayMessage(mPlayMessage);
        win.setOnDestroyListener(new IFloatWindowImpl.onDestroyListener() {
            @Override
            public void onDestroy() {
            }
        });
        FloatWindow.get(VIDEOTAG).show();
    }

    /**
     * 关闭FloatWindow
     */
    private void closeFloatWindow() {
        FloatWindow.destroy(VIDEOTAG);
    }

    private void clickStartLive() {
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
        } else {
            // buttonNext decides the action: 0 does nothing, 1 creates an order, 2 opens the
            // catalog tab and plays, 3 applies for the free course.
            switch (buttonNext) {
                case 0:
                    break;
                case 1:
                    goSubmintOrder();
                    break;
                case 2:
                    if (vp != null && mVideoCourseCatalogFragment != null) {
                        vp.setCurrentItem(1);
                        // With play info, playback resumes only if nothing has played yet in this
                        // instance; otherwise only the tab changes. Without play info, the first
                        // catalog video plays.
                        if (mPlayMessage != null) {
                            if (!mIsFirstPlay) {
                                initVideoPlayerFragment(mPlayMessage);
                                mVideoCourseCatalogFragment.initFirstShow();
                            }
                        } else {
                            mVideoCourseCatalogFragment.startPlayOneVideo();
                        }
                    }
                    break;
                case 3:
                    studentApply();
                    break;
            }
        }
    }

    /**
     * 点击条目Vod播放
     */
    public void clickItemVod(CourseDirectoryItemInfo mInfo, boolean bool) {
        //记录下点击的条目信息
        autoApplyPlay = bool;
        this.mInfo = mInfo;
        if (!SPUtils.getIsLogin()) {
            // 提醒登录
            LoginMainActivity.start(mContext);
        } else {
            switch (buttonNext) {
                case 0:
                    break;
                case 1:
                    //提示交钱去
                    goSubmintOrder();
                    break;
                case 2:
                    if (mVideoCourseCatalogFragment != null) {
                        mVideoCourseCatalogFragment.startPlayFixedVideo(mInfo);
                    }
                    break;
                case 3:
                    studentApply();
                    break;
            }
        }
    }

    /**
     * 付费课程-去提交订单页
     */
    public void goSubmintOrder() {
        commitOrder();
    }

    /**
     * 请求服务器生成订单
     */
    private void commitOrder() {

        // The start time is recorded before the request so the response handler can keep the
        // dialog up for at least DIALOG_TIME.
        progressDialog.show();
        mTimeMillis = System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("courseId", mCourseInfo.getCourseId());
        params.put("courseType", "6810");
        params.put("orgType", "5220");
        // Activity ids go into the order only when the intro fragment exists and its getTextCount
        // is false. orderType is then "3" when an activity id is present and "1" otherwise; in
        // every other case it is "1".
        if (mVideoCourseInfoFragment != null && !mVideoCourseInfoFragment.getTextCount()) {
            params.put("activityId", mVideoCourseInfoFragment.getActivityId());
            params.put("activityRulesId", mVideoCourseInfoFragment.getActivityRulesId());
            params.put("orderType", TextUtils.isEmpty(mVideoCourseInfoFragment.getActivityId()) ? "1" : "3");
        } else {
            params.put("orderType", "1");
        }

        JSONObject jsonInfo = new JSONObject(params);
        netNewOrder(params, jsonInfo);
    }

    /**
     * 网络请求
     */
    private void netNewOrder(final Map<String, String> params, JSONObject jsonInfo) {
        // Posts the order parameters as a JSON body with the user token header. Network failures
        // only dismiss the dialog and toast or report the error.
        OkHttpUtils.postString().url(Constant.subOrder)
                .addHeader("token", SPUtils.getToken())
                .addHeader("terminalType", "2")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(jsonInfo.toString()).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        // An unknown host means no usable network and only shows a toast; other
                        // errors are reported with the request parameters.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            LogManager.reportSystemError(params, e, Constant.subOrder);
                        }
                    }

                    @Override
                    public void onResponse(final String response, int id) {
                        try {
                            long nowMillis = System.currentTimeMillis();
                            long discount = nowMillis - mTimeMillis;
                            // Early responses are delayed until the dialog has been shown for
                            // DIALOG_TIME. For example, a response after 200 ms is handled 300 ms
                            // later. The delayed path has its own catch because the outer try has
                            // ended by then.
                            if (discount < DIALOG_TIME) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            doOrderInfo(response, params);
                                        } catch (JSONException e) {
                                            LogManager.reportExceptionError(params, response, e, Constant.subOrder);
                                        }
                                    }
                                }, DIALOG_TIME - discount);//保证加载框至少显示 DIALOG_TIME 毫秒
                            } else {
                                doOrderInfo(response, params);
                            }
                        } catch (Exception e) {
                            LogManager.reportExceptionError(params, response, e, Constant.subOrder);
                        }
                    }
                });
    }

    /**
     * Dismisses the dialog and branches on the status. "0" opens the order, or the existing-order
     * dialog when oldOrder is "true". "6101" logs the user out. "1510" and "1511" update the intro
     * fragment's activity state. Any other status shows the server message and is reported. A
     * missing oldOrder field makes getString throw, which the caller reports.
     */
    private void doOrderInfo(String response, Map<String, String> params) throws JSONException {
        progressDialog.dismiss();
        JSONObject object = new JSONObject(response);
        String status = object.optString("status");
        if ("0".equals(status)) {
            JSONObject order = object.optJSONObject("data").optJSONObject("order");
            if ("true".equals(order.getString("oldOrder"))) {
                showOrderTipDialog(order);
            } else {
                SubmitOrderActivity.start(mContext, order.optString("id"), order.optString("orderNo"),
                        mCourseInfo.getTeachingMethod());
            }
            CountUtils.addAppCount(mContext, AppCountEnum.C10035);
        } else if ("6101".equals(status)) {
            SystemHelp.logout(mContext);
        } else if ("1510".equals(status)) {
            ToastUtils.showShort("秒杀名额已售罄");
            if (mVideoCourseInfoFragment != null) {
                mVideoCourseInfoFragment.setTextCount();
            }
        } else if ("1511".equals(status)) {
            ToastUtils.showShort("活动不在进行中");
            if (mVideoCourseInfoFragment != null) {
                mVideoCourseInfoFragment.initTimeFinish();
            }
        } else {
            UIUtils.showToast(object.optString("msg"));
            LogManager.reportDataError(params, response, Constant.subOrder);
        }
    }

    /**
     * 1.确认是否有订单
     */
    private void showOrderTipDialog(final JSONObject result) {
        final SelectBlueDialog customDialog = new SelectBlueDialog(mContext, R.style.CustomDialog);
        customDialog.setTitle("创建订单失败");
        customDialog.setContent("你已经有该课程的秒杀订单,不能再创建新订单了,要去之前的订单支付吗?");
        customDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The positive button opens payment for the order the server returned, using its
                // id and order number.
                SubmitOrderActivity.start(mContext, result.optString("id"), result.optString("orderNo"),
                        mCourseInfo.getTeachingMethod());
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }


    /**
     * 2.免费课程-报名
     */
    public void studentApply() {
        // Applies only for free courses; for paid ones this is a no-op.
        if (!isVipCourses) {
            applyPresenter.apply(coursesId);
        }
    }

    /**
     * 3.跳转下载管理页面
     */
    public void toDowmManage() {
        if (!SPUtils.getIsLogin()) {
            // 提醒登录
            LoginMainActivity.start(mContext);
        } else {
            // Same buttonNext rules as the bottom button, except that a bought course opens
            // download management instead of playing.
            switch (buttonNext) {
                case 0:
                    break;
                case 1:
                    //提示交钱--去提交订单页
                    goSubmintOrder();
                    break;
                case 2:
                    //跳转到下载管理页面
                    DownManageActivity.start(this, mCourseInfo);
                    break;
                case 3:
                    studentApply();
                    break;
            }
        }
    }

    public void showVideoEvalution(final String evalutionProp, final VideoEvalutionResponse.DataBean data) {
        if (mFragment != null && mCourseInfo != null) {
            // Remembers whether the screen was already closed. Cancelling always reopens it and
            // cancels the rating; completing reopens it only if this call was what closed it.
            boolean cur = mFragment.isCloseScreen();
            if (!cur) {
                mFragment.closeScreen();
            }
            UserEvalutionUtils.showEvaluation(this, false,
                    evalutionProp,
                    mCourseInfo.getCourseId(), mCourseInfo.getClassId(), data,
                    VideoCourseInfoActivity.this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE,
                    new UserEvalutionUtils.UserEvalutionCallback() {
                        @Override
                        public void onCancelled() {
                            if (mFragment != null) {
                                mFragment.openScreen();
                                mFragment.cancelEvalution();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (!cur && mFragment != null) {
                                mFragment.openScreen();
                            }
                        }
                    });
        }
    }

    private void showShareDialog() {
        CountUtils.addAppCount(mContext, AppCountEnum.C10023);
        // The share click is counted before the null check, so it is recorded even if course info
        // has not loaded.
        if (mCourseInfo == null) {
            return;
        }
        View tView = LayoutInflater.from(this).inflate(R.layout.layout_share_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(tView);

        dialog.show();
        UMWeb web = new UMWeb(Constant.shareCourse + mCourseInfo.getCourseId());
        web.setTitle("示例学院-" + mCourseInfo.getTitle());//标题
        String imgUrl = Utils.getImgUrl(mCourseInfo.getCover());
        UMImage image = new UMImage(mContext, imgUrl);
        web.setThumb(image);
        String content = "";
        // 有秒杀活动时使用活动文案
        if (mVideoCourseInfoFragment != null && !TextUtils.isEmpty(mVideoCourseInfoFragment.getActivityId())) {
            content = "\"" + mCourseInfo.getTitle() + "\"" + "正在限时秒杀大特惠,还不来抢购";
        } else {
            content = "精品录播好课，随时随地都能学习";
        }
        web.setDescription(content);//描述
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.view_share_weixin:
                        new ShareAction(VideoCourseInfoActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_weixinfriend:
                        new ShareAction(VideoCourseInfoActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_qq:
                        new ShareAction(VideoCourseInfoActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.view_share_xl:
                        new ShareAction(VideoCourseInfoActivity.this).withMedia(web).setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener).share();
                        break;
                    case R.id.share_qqzone:
                        new ShareAction(VideoCourseInfoActivity.this)
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .share();
                        break;

                    case R.id.share_cancel_btn:
                        break;
                }
                // Every button, including cancel, closes the dialog after starting its share
                // action.
                dialog.dismiss();
            }
        };

        ViewGroup weixin = (ViewGroup) tView.findViewById(R.id.view_share_weixin);
        ViewGroup friend = (ViewGroup) tView.findViewById(R.id.view_share_weixinfriend);
        ViewGroup qq = (ViewGroup) tView.findViewById(R.id.view_share_qq);
        ViewGroup sina = (ViewGroup) tView.findViewById(R.id.view_share_xl);
        ViewGroup qqzone = (ViewGroup) tView.findViewById(R.id.share_qqzone);
        TextView tv = (TextView) tView.findViewById(R.id.share_cancel_btn);
        weixin.setOnClickListener(listener);
        friend.setOnClickListener(listener);
        qq.setOnClickListener(listener);
        qqzone.setOnClickListener(listener);
        tv.setOnClickListener(listener);
        sina.setOnClickListener(listener);
        Window window = dialog.getWindow();
        // 设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要全屏
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        //设置显示位置
        window.setAttributes(wl);
    }

    /**
     * Shared by every platform button; it only reports success, failure or cancel with a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(VideoCourseInfoActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(VideoCourseInfoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(VideoCourseInfoActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * 播放下一个视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNextVodClick(MessageEventPlay msg) {
        // Not sticky, so only next-video events posted while the page is registered count. The
        // play info is turned into a catalog item and played through the catalog fragment.
        if (!isFinishing() && msg.type == EventConstant.CLICK_NEXT_VOD && mVideoCourseCatalogFragment != null) {
            PlayVideoInfo obj = msg.message;
            CourseDirectoryItemInfo fi = new CourseDirectoryItemInfo();
            fi.setChapterId(obj.getChapterId());
            fi.setId(obj.getVideoId());
            fi.setVideoName(obj.getTitle());
            fi.setVideoDf(obj.getVideoDf());
            mVideoCourseCatalogFragment.startPlayFixedVideo(fi);
        }
    }

    /*播放选中的目录条目*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVodItemSelect(MessageEventPlay msg) {
        if (isFinishing()) {
            return;
        }
        if (msg.type == EventConstant.CLICK_ITEM_VOD) {
            System.out.println("onVodItemSelect vodid =" + msg.message);
            // A selected item is played only when both the player and catalog fragments exist;
            // otherwise the event is dropped.
            if (mFragment == null || mVideoCourseCatalogFragment == null) {
                return;
            }
            PlayVideoInfo obj = msg.message;
            CourseDirectoryItemInfo fi = new CourseDirectoryItemInfo();
            fi.setChapterId(obj.getChapterId());
            fi.setId(obj.getVideoId());
            fi.setVideoName(obj.getTitle());
            fi.setVideoDf(obj.getVideoDf());
            mVideoCourseCatalogFragment.startPlayFixedVideo(fi);
        }
    }
}
