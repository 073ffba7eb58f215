/*
 * Shows one course's details in a fragment: title, sign-up count, price, teacher block and the
 * course's HTML detail in a WebView built in code. onCreateView reads a serialized CourseBean and
 * a flag from the arguments that newInstance sets. It always requests seckill data and, when the
 * flag is false, bargain data too; each successful response lays an activity panel over the plain
 * price views. The seckill panel runs a CountDownTimer that redraws hour, minute and second every
 * second, and a sticky EventBus subscription can raise the sign-up count. The timer is cancelled
 * in onDestroyView, and the WebView and EventBus registration are released in onDestroy.
 */
package com.talrinex.phone.ui.fragment.item;

import android.app.ProgressDialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Coupon;
import com.renlerio.common.domain.KanJiaInfo;
import com.renlerio.common.domain.SeckillInfo;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.MyQuickAdapter;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.WebViewActivity;
import com.talrinex.phone.util.CountDownUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Only the message icon registers this fragment as its click listener, so onClick handles just
 * R.id.iv_msg.
 */
public class VideoCourseInfoFragment extends BaseStatus2Fragment implements View.OnClickListener {
    /**
     * Used as the request parameter name for both activity queries, not as a Bundle key.
     */
    private static final String COURSESID = "courseId";
    Unbinder unbinder;
    private static final String COURSE = "course";
    private static final String SHOWACTIVITY = "showactivity";
    private ProgressDialog progressDialog;
    private static final String ISBUY = "isBuy";
    private CourseBean course;
    private LinearLayout llConten;
    private TextView tvApplyCount;
    private TextView tvPrice;
    private TextView tvApplyHint;
    private RelativeLayout rlTeacher;
    private TextView tvTeacherName;
    private TextView tvCourseIntro;
    private ImageView ivTeacherIcon;
    /**
     * Sent as activityId to the bargain query and placed in the bargain web page path, so both use
     * the same id.
     */
    private String ACTIVIVYID = "7";
    /**
     * Arguments are the only way course and the flag reach onCreateView; a fragment built with the
     * bare constructor has null arguments and fails there on getArguments().getSerializable.
     */
    public static VideoCourseInfoFragment newInstance(CourseBean course, boolean showactivity) {
        VideoCourseInfoFragment oneFragment = new VideoCourseInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COURSE, course);
        bundle.putBoolean(SHOWACTIVITY, showactivity);
        oneFragment.setArguments(bundle);
        return oneFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built for each new view and shown only while a coupon claim in initRecommend is in
        // flight.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.item_video_info_fragment, container, false);
        // The ButterKnife binding is released in onDestroyView; the views below are looked up by
        // hand, so the binding does not supply them.
        unbinder = ButterKnife.bind(this, view);
        // Every later method reads course without a null check, so the Bundle must carry a
        // non-null CourseBean.
        course = (CourseBean) getArguments().getSerializable(COURSE);
        boolean showactivity = getArguments().getBoolean(SHOWACTIVITY);
        tvApplyCount = (TextView) view.findViewById(R.id.tv_apply_count);
        tvApplyHint = (TextView) view.findViewById(R.id.tv_apply_hint);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        rlTeacher = (RelativeLayout) view.findViewById(R.id.rl_teacher);
        tvTeacherName = (TextView) view.findViewById(R.id.tv_teacher_name);
        tvCourseIntro = (TextView) view.findViewById(R.id.tv_course_intro);
        ivTeacherIcon = (ImageView) view.findViewById(R.id.iv_teacher_icon);
        llConten = (LinearLayout) view.findViewById(R.id.ll_conten);
        // With showactivity true the bargain views stay unbound and null, which is why
        // initActivitySeckillView null-checks mRlGoWeb.
        if (!showactivity) {
            initkanJiaView(view);
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView ivMsg = (ImageView) view.findViewById(R.id.iv_msg);
        // The seckill request is sent before the plain fields below are filled, but its response
        // arrives asynchronously, so the activity panels override values set here.
        initActivityData(view);

        tvTitle.setText(course.getTitle());
        // Shows applyNum followed by the 人报名 suffix, e.g. "12人报名".
        tvApplyCount.setText(course.getApplyNum() + "人报名");
        //状态
        if ("true".equals(course.getDiscount())) {//是活动
            hideView();
        } else {
            showView();
        }
        // Only course type "5310" shows the price with a ¥ prefix in the price colour; every other
        // type, null included, shows 免费 in green.
        tvPrice.setText(("5310".equals(course.getCourseType()) ? "¥" + course.getPrice() : "免费"));
        if ("5310".equals(course.getCourseType())) {
            tvPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.price));
        } else {
            tvPrice.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
        }
        // The teacher row is filled only when a teacher uid is present; otherwise the layout's
        // defaults stay.
        if (!StringUtils.isEmpty(course.getTeacherUid())) {
            tvTeacherName.setText(course.getTeacherName());
            tvCourseIntro.setText(course.getTeacherDesc());
            PicassoHelp.initIconImage(course.getTeacherIcon(), ivTeacherIcon);
        }

        // For teaching method "8011" the message icon is hidden, so the chat path in onClick
        // cannot be reached.
        if ("8011".equals(course.getTeachingMethod())) {
            ivMsg.setVisibility(View.GONE);
        }
        initWebview(course.getCourseDetail());
        ivMsg.setOnClickListener(this);
        // Registered once the views exist and unregistered in onDestroy, so events keep arriving
        // for the rest of the fragment lifetime, not just while the view exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Bargain panel views, assigned only in initkanJiaView and so null when showactivity is true.
     */
    private RelativeLayout mRlGoWeb;
    private TextView mTvApplyCount1;
    private TextView mTvPriceOld;
    private TextView mTvPriceLast;
    private TextView mTvCountCan;

    /**
     * Binds the bargain views first so that the request's callback, via initActivityView, finds
     * them non-null.
     */
    private void initkanJiaView(View view) {

        mTvCountCan = (TextView) view.findViewById(R.id.tv_count_can);
        mTvApplyCount1 = (TextView) view.findViewById(R.id.tv_apply_count1);
        mTvPriceOld = (TextView) view.findViewById(R.id.tv_price_old);
        mTvPriceLast = (TextView) view.findViewById(R.id.tv_price_last);
        mRlGoWeb = (RelativeLayout) view.findViewById(R.id.rl_go_web);
        initKanJiaData();
    }

    //课程详情内容
    private WebView mWeb;

    /**
     * The WebView is created in code and appended to llConten. It is released when replaced or in onDestroy.
     */
    private void initWebview(String string) {
        // WebView加载web资源
        if (mWeb != null) {
            // Destroys the previous WebView before a new one is created.
            mWeb.removeAllViews();
            mWeb.destroy();
        }
        mWeb = new WebView(getActivity());
        mWeb.setScrollBarStyle(0);
        WebSettings settings = mWeb.getSettings(); // 获取webView的属性设置对象
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 设置Web视图布局算法
        settings.setUseWideViewPort(true); // 支持双击缩放
        settings.setLoadWithOverviewMode(true); // true: 把图片宽度适应屏幕大小, false: 保持网页原始大小
        // With the default font size of 16 set below, 250 percent renders body text at about 40.
        settings.setTextZoom(250); // 文字的大小缩放百分比
        settings.setLoadsImagesAutomatically(true); // 自动加载图片
        settings.setDefaultFontSize(16); // 设置默认字体大小
        settings.setJavaScriptEnabled(true); // 支持Js运行
        // 加载页面数据(load、loadDataWithBaseURL方法)
        //将图片调整到适合webview的大小
        String content = "<head>" +
                "<style>img{width:100% !important;height:auto} </style>" +
                "</head>" + string;
        // The HTML is loaded as a string with a null base URL; the prepended head makes every img
        // fill the width with auto height before the course detail markup.
        mWeb.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // Appended to the end of llConten, after any views the layout already holds there.
        llConten.addView(mWeb);
    }

    /**
     * Returns 0 because this fragment inflates R.layout.item_video_info_fragment itself in
     * onCreateView.
     */
    @Override
    public int getlayoutId() {
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is destroyed here rather than in onDestroyView, so it lives until the
        // fragment itself ends.
        if (mWeb != null) {
            mWeb.removeAllViews();
            mWeb.destroy();
        }
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, not only MessageEvent, so later sticky
        // subscribers anywhere get none of them.
        EventBus.getDefault().removeAllStickyEvents();

    }

    @Override
    public void onReloadData() {

    }

    /**
     * Hides the same three plain views that initActivityView hides when a bargain is active.
     */
    public void hideView() {
        tvPrice.setVisibility(View.GONE);
        tvApplyCount.setVisibility(View.GONE);
        tvApplyHint.setVisibility(View.GONE);
    }

    public void showView() {
        tvPrice.setVisibility(View.VISIBLE);
        tvApplyCount.setVisibility(View.VISIBLE);
        tvApplyHint.setVisibility(View.VISIBLE);
    }

    /**
     * Because the subscription is sticky, registering in onCreateView delivers the last posted
     * MessageEvent at once on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MesssageEventBus(MessageEvent event) {
        if (event.type == EventConstant.COUNT_MINE_NUMBER) {
            if ("2".equals(event.message)) {
                // The sum is computed before concatenation and always from course.getApplyNum():
                // with "12" the view shows "13人报名", and a second event still shows 13.
                tvApplyCount.setText(Integer.valueOf(course.getApplyNum()) + 1 + "人报名");
            }
        } else if (event.type == EventConstant.SHOW_APPLY_STATUS) {
            if ("8010".equals(course.getTeachingMethod())) {
            } else {
            }

        }
    }

    /**
     * Converts the start and end millis to date strings, keeps the first ten characters, swaps the
     * first two dashes for 年 and 月 and appends 日. Any failure, such as a null or non-numeric time,
     * returns an empty string.
     */
    private String setCourseStatus() {
        String sb = "";
        try {
            String start = TimeUtils.millis2String(Long.valueOf(course.getStartTime()));
            String end = TimeUtils.millis2String(Long.valueOf(course.getEndTime()));
            String startDate = start.substring(0, 10).replaceFirst("-", "年").replaceFirst("-", "月") + "日";
            String endDate = end.substring(0, 10).replaceFirst("-", "年").replaceFirst("-", "月") + "日";
            sb = "课程时间：" + startDate + " - " + endDate;
        } catch (Exception e) {

        }
        return sb;
    }

    /**
     * Logged in: adds the teacher as a friend if needed and opens the chat. Logged out: opens the
     * login screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_msg) {
            if (SPUtils.getIsLogin()) {
                try {
                    FriendService service = NIMClient.getService(FriendService.class);
                    // Any exception from the friend lookup is printed and skipped, and the chat
                    // below still opens.
                    boolean myFriend = service.isMyFriend(course.getTeacherUid());
                    if (!myFriend) {
                        addFriend(course.getTeacherUid());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Starts right away, without waiting for the addFriend callback.
                P2PMessageActivity.start(getActivity(), course.getTeacherUid(), null, null);
            } else {
                LoginMainActivity.start(getActivity());
            }
        }
    }

    /**
     * Sends a direct-add friend request; all three callbacks are empty, so the outcome is never
     * acted on.
     */
    private void addFriend(String accountId) {
        FriendService service = NIMClient.getService(FriendService.class);
        service.addFriend(new AddFriendData(accountId, VerifyType.DIRECT_ADD)).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {

            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }

    /**
     * 获取砍价活动信息
     */
    private void initKanJiaData() {
        Map<String, String> params = new HashMap<>();
        params.put(COURSESID, course.getCourseId());
        params.put("token", SPUtils.getToken());
        params.put("activityId", ACTIVIVYID);
        params.put("terminalType", "2");
        OkHttpUtils.get().url(Constant.getBargainActivityCourse).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An unknown host only shows the network toast; every other failure is also
                // reported with the request parameters.
                if (e instanceof UnknownHostException) {
                    UIUtils.showToast("网络异常");
                } else {
                    UIUtils.showSystemErorrToast();
                    LogManager.reportSystemError(params, e, Constant.getBargainActivityCourse);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("0".equals(jsonObject.optString("status"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        Gson gson = new Gson();
                        KanJiaInfo kanJiaInfo = gson.fromJson(data.toString(), KanJiaInfo.class);
                        // The bargain panel appears only when activityFlag is "1"; any other flag
                        // keeps the plain price views.
                        if ("1".equals(kanJiaInfo.getActivityFlag())) {
                            initActivityView(kanJiaInfo);
                        }
                    } else {
                        UIUtils.showSystemErorrToast();
                        LogManager.reportDataError(params, response, Constant.getBargainActivityCourse);
                    }
                } catch (Exception e) {
                    UIUtils.showSystemErorrToast();
                    LogManager.reportExceptionError(params, response, e, Constant.getBargainActivityCourse);
                }
            }
        });
    }

    private LinearLayout mLlTimeContent;

    /**
     * Binds the seckill views before the request so the async callback can fill them.
     */
    private void initActivityData(View view) {
        initSeckillView(view);

        Map<String, String> params = new HashMap<>();
        params.put(COURSESID, course.getCourseId());
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get().url(Constant.seckillDetails).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
                    if ("0".equals(jsonObject.optString("status"))) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        Gson gson = new Gson();
                        SeckillInfo info = gson.fromJson(data.toString(), SeckillInfo.class);
                        // The seckill panel is built only when the server reports the activity as
                        // active.
                        if (info.isActivityState()) {
                            initActivitySeckillView(info);
                        }
                    } else {
                        UIUtils.showSystemErorrToast();
                        LogManager.reportDataError(params, response, Constant.seckillDetails);
                    }
                } catch (Exception e) {
                    // Exceptions from initActivitySeckillView, such as a non-numeric stock or
                    // time, also end up here because it runs inside this try.
                    UIUtils.showSystemErorrToast();
                    LogManager.reportExceptionError(params, response, e, Constant.seckillDetails);
                }
            }
        });
    }

    private RelativeLayout mRlGoKill;
    private TextView mTvKillPriceOld;
    private TextView mTvApplyCount2;
    private TextView mTvKillTime;
    private TextView mTvHour;
    private TextView mTvMinute;
    private TextView mTvSecond;
    private TextView mTvKillCount;
    private TextView mTvKillPriceLast;

    //秒杀
    private void initSeckillView(View view) {
        mTvKillPriceLast = (TextView) view.findViewById(R.id.tv_kill_price_last);
        mRlGoKill = (RelativeLayout) view.findViewById(R.id.rl_go_kill);
        mTvKillPriceOld = (TextView) view.findViewById(R.id.tv_kill_price_old);

        mTvApplyCount2 = (TextView) view.findViewById(R.id.tv_apply_count2);
        mTvKillTime = (TextView) view.findViewById(R.id.tv_kill_time);
        mLlTimeContent = (LinearLayout) view.findViewById(R.id.ll_time_content);
        mTvHour = (TextView) view.findViewById(R.id.tv_hour);
        mTvMinute = (TextView) view.findViewById(R.id.tv_minute);
        mTvSecond = (TextView) view.findViewById(R.id.tv_second);
        mTvKillCount = (TextView) view.findViewById(R.id.tv_kill_count);
    }

    /**
     * Milliseconds left, taken as the server's end time minus the server's current time, so the
     * device clock plays no part.
     */
    private long mResidue;
    private CountDownTimer mCountDownTimer;
    private String mActivityRulesId;
    private String mActivityId;

    /**
     * Null until a seckill response with an active state has arrived.
     */
    public String getActivityRulesId() {
        return mActivityRulesId;
    }

    public String getActivityId() {
        return mActivityId;
    }

    private void initActivitySeckillView(SeckillInfo info) {

        // Stored so outside callers can read them through the getters above.
        mActivityRulesId = info.getActivityRulesId();
        mActivityId = info.getActivityId();

        mRlGoKill.setVisibility(View.VISIBLE);
        // 砍价视图只在未显示活动时初始化
        if (mRlGoWeb != null && mRlGoWeb.getVisibility() == View.VISIBLE) {
            mRlGoWeb.setVisibility(View.GONE);
        }
        mTvKillPriceOld.setText("¥" + course.getPrice());
        String price = "0.00";
        // An empty or "0" low price displays "0.00". Otherwise formatPrice runs, e.g. "19.9" gives
        // "19.90", and "0.5" gives ".50", which the check below turns into "0.50".
        if (!TextUtils.isEmpty(info.getCourseActivityInfo().getCourseLowPrice()) && !"0".equals(info.getCourseActivityInfo().getCourseLowPrice())) {
            price = formatPrice(Double.valueOf(info.getCourseActivityInfo().getCourseLowPrice()));
        }
        if (!TextUtils.isEmpty(price)) {
            if (price.endsWith(".0")) {
                price = price + "0";
            }
            if (price.startsWith(".")) {
                price = "0" + price;
            }
        }
        mTvKillPriceLast.setText(price);
        mTvApplyCount2.setText("报名人数: " + course.getApplyNum());
        String stockNumString = info.getCourseActivityInfo().getStockNum();
        // parseInt throws on null or non-numeric stock; a count above zero shows the 仅剩N名额 text,
        // and zero or less shows 已售罄.
        int stockNum = Integer.parseInt(stockNumString);
        mTvKillCount.setText(stockNum > 0 ? String.format("仅剩%s名额", info.getCourseActivityInfo().getStockNum()) : "已售罄");
        // Both values are parsed as epoch milliseconds from the response strings.
        long serverTime = Long.parseLong(info.getLocalDateTime());
        long endTime = Long.parseLong(info.getActivityEndTime());
        mResidue = endTime - serverTime;

        // Takes whole seconds; entries 1, 2 and 3 of the result fill hour, minute and second, and
        // each single digit gets a leading zero, e.g. "7" shows "07".
        List<String> strings = CountDownUtils.initData(mResidue / 1000);
        String hour = strings.get(1);
        String paddedHour = hour.length() == 1 ? "0" + hour : hour;
        String minute = strings.get(2);
        String paddedMinute = minute.length() == 1 ? "0" + minute : minute;
        String second = strings.get(3);
        String paddedSecond = second.length() == 1 ? "0" + second : second;

        mTvHour.setText(paddedHour);
        mTvMinute.setText(paddedMinute);
        mTvSecond.setText(paddedSecond);


        // Counts down the remaining time in one-second steps. If mResidue is zero or negative,
        // CountDownTimer calls onFinish as soon as start runs.
        mCountDownTimer = new CountDownTimer(mResidue, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {//毫秒
                parseDay(millisUntilFinished);
            }

            @Override
            public void onFinish() {//完成
                mTvKillTime.setVisibility(View.VISIBLE);
                // INVISIBLE, not GONE, so the digit row keeps its space while the finished text
                // shows.
                mLlTimeContent.setVisibility(View.INVISIBLE);
                mTvHour.setText("00");
                mTvMinute.setText("00");
                mTvSecond.setText("00");
            }
        }.start();
    }

    /**
     * Same formatting as the first draw in initActivitySeckillView, so the first tick matches the
     * initial digits.
     */
    private void parseDay(long millisUntilFinished) {

        List<String> strings = CountDownUtils.initData(millisUntilFinished / 1000);
        String hour = strings.get(1);
        String paddedHour = hour.length() == 1 ? "0" + hour : hour;
        String minute = strings.get(2);
        String paddedMinute = minute.length() == 1 ? "0" + minute : minute;
        String second = strings.get(3);
        String paddedSecond = second.length() == 1 ? "0" + second : second;

        mTvHour.setText(paddedHour);
        mTvMinute.setText(paddedMinute);
        mTvSecond.setText(paddedSecond);
    }

    /**
     * Sold-out state exists only as this TextView's text; getTextCount reads it back.
     */
    public void setTextCount() {
        mTvKillCount.setText("已售罄");
    }

    /**
     * True after setTextCount or after a response with stock at or below zero, since both write
     * 已售罄. It needs the seckill views bound, which onCreateView always does.
     */
    public boolean getTextCount() {
        return "已售罄".equals(mTvKillCount.getText().toString());
    }

    /**
     * Draws the same end state as the timer's onFinish for outside callers; it leaves
     * mCountDownTimer alone, since only onDestroyView cancels it.
     */
    public void initTimeFinish() {
        mTvKillTime.setVisibility(View.VISIBLE);
        mLlTimeContent.setVisibility(View.INVISIBLE);
        mTvHour.setText("00");
        mTvMinute.setText("00");
        mTvSecond.setText("00");
    }

    /**
     * Shows the bargain panel and hides the three plain views, so the original price appears only
     * here, struck through.
     */
    private void initActivityView(KanJiaInfo info) {

        mRlGoWeb.setVisibility(View.VISIBLE);
        tvApplyHint.setVisibility(View.GONE);
        tvPrice.setVisibility(View.GONE);
        tvApplyCount.setVisibility(View.GONE);

        mTvApplyCount1.setText(info.getCourses().getTotalNum() + "人参与");
        mTvPriceOld.setText("¥" + course.getPrice());
        // setFlags replaces all paint flags, so anti-aliasing is set again alongside the
        // strike-through.
        mTvPriceOld.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        String price = "0.00";
        // Same zero-or-empty default and fix-ups as the seckill price, e.g. "0.5" shows "0.50".
        if (!TextUtils.isEmpty(info.getCourses().getCourseLowPrice()) && !"0".equals(info.getCourses().getCourseLowPrice())) {
            price = formatPrice(Double.valueOf(info.getCourses().getCourseLowPrice()));
        }
        if (!TextUtils.isEmpty(price)) {
            if (price.endsWith(".0")) {
                price = price + "0";
            }
            if (price.startsWith(".")) {
                price = "0" + price;
            }
        }
        mTvPriceLast.setText(price);

        mRlGoWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//活动id =7
                // Builds the page address from Constant.webUnbind, e.g. with course id "42" it
                // ends in bargin/7/barginLaunch?courseId=42.
                String url = String.format("%sbargin/%s/barginLaunch?courseId=%s", Constant.webUnbind, ACTIVIVYID, course.getCourseId());
                WebViewActivity.start(getContext(), url, "示例课堂");
            }
        });
    }

    //查询当前课程可以领取的优惠券列表==也是活动
    private List<Coupon> tempList;
    private MyQuickAdapter adapter;
    private CustomPopWindow mListPopWindow;

    /**
     * Inflates the coupon list, wires it through handleListView, then shows it full width at the
     * bottom over a background dimmed to 0.7 alpha, anchored to llConten.
     */
    private void collectCoupons() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.pop_list, null);
        handleListView(inflate);
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(inflate)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .enableOutsideTouchableDissmiss(true)//是否PopupWindow 以外触摸dissmiss
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)       // 控制亮度
                .create();
        mListPopWindow.showAtLocation(llConten, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The back text dismisses the popup, and tapping a row claims the coupon at that position.
     */
    private void handleListView(View contentView) {
        TextView tvBack = (TextView) contentView.findViewById(R.id.tv_back);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopWindow.dissmiss();
            }
        });
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter holds the same tempList reference, so the in-place change made in
        // initRecommend appears after notifyDataSetChanged.
        adapter = new MyQuickAdapter(getContext(), tempList, 0);//初始化
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                initRecommend(tempList.get(position).getId(), position);
            }
        });
    }

    /**
     * Shows the progress dialog and posts the coupon id. Both callbacks dismiss the dialog before
     * doing anything else.
     */
    private void initRecommend(String id, final int position) {
        progressDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("couponId", String.valueOf(id));
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.post().url(Constant.receiveCoupon).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                progressDialog.dismiss();
                if (e instanceof UnknownHostException) {
                    MyToast.show(getActivity(), "网络错误");
                } else {
                    MyToast.show(getActivity(), "系统错误");
                    LogManager.reportSystemError(params, e, Constant.receiveCoupon);
                }
            }

            @Override
            public void onResponse(String s, int i) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.optString("status");
                    jsonObject.optJSONObject("data");
                    if ("0".equals(code)) {
                        // On status "0" the claimed entry's receiveNum is set to "1" and the list
                        // is redrawn; any other status shows the server's msg text.
                        tempList.get(position).setReceiveNum("1");
                        adapter.notifyDataSetChanged();
                        MyToast.show(getActivity(), "领取成功");
                    } else {
                        UIUtils.showToast(jsonObject.optString("msg"));
                        LogManager.reportDataError(params, s, Constant.receiveCoupon);

                    }
                } catch (Exception e) {
                    // A parse failure is only reported; the user sees no toast.
                    LogManager.reportExceptionError(params, s, e, Constant.receiveCoupon);
                }
            }
        });
    }

    //将double数字保留两位小数点
    public String formatPrice(double mYprice) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        return decimalFormat.format(mYprice);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancelling stops onTick and onFinish from writing to views that no longer exist once the
        // view is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
