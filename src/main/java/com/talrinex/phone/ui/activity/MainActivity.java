/*
 * Hosts the app's three-tab main screen, swapping a home, a study and a "mine" fragment inside
 * R.id.fragmentview by hiding all of them and then showing or adding one, in a single transaction.
 * onCreate attaches several presenters to anonymous view callbacks for update checks, campaign
 * pop-ups, remote config and splash or advert images. It then starts an IM and live-video login
 * chain whose callbacks retry through a shared counter. A red dot on the bottom bar is recomputed
 * from the IM unread count, locally stored pushed messages and a homework tip request. IM
 * recent-contact changes and sticky EventBus events trigger that recomputation, login and logout
 * reloads, and tab switches.
 */
package com.talrinex.phone.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.SysNoticesBean;
import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.PickerGlideImageLoader;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.api.module.HomeActivityDialogBean;
import com.talrinex.phone.api.module.HomeActivitySaveBean;
import com.talrinex.phone.connector.ImLiveLoginProvider;
import com.talrinex.phone.core.homework.presenter.HomeworkTipPresenter;
import com.talrinex.phone.core.homework.view.HomeworkTipView;
import com.talrinex.phone.core.main.presenter.ImgsCheckPresenter;
import com.talrinex.phone.core.main.presenter.JoinEarthDayPresenter;
import com.talrinex.phone.core.main.presenter.QueryNewVersionPresenter;
import com.talrinex.phone.core.main.view.JoinEarthDayView;
import com.talrinex.phone.core.main.view.QueryNewVersionView;
import com.talrinex.phone.core.mine.presenter.GetStudyPresenter;
import com.talrinex.phone.core.mine.view.GetStudyView;
import com.talrinex.phone.core.resource.presenter.ConfigPresenter;
import com.talrinex.phone.core.resource.view.JsonView;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.dialog.HomeActivityDialog;
import com.talrinex.phone.customview.dialog.UpdateVersionDialog;
import com.talrinex.phone.flutter.MyFlutterActivity;
import com.talrinex.phone.greenDao.DaoUtil;
import com.talrinex.phone.greenDao.PullMessage;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.listener.OnDoubleClickListener;
import com.talrinex.phone.manager.ActivityManager;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.service.BackStayService;
import com.talrinex.phone.ui.fragment.HomeFragment;
import com.talrinex.phone.ui.fragment.MineFragment;
import com.talrinex.phone.ui.fragment.UserStudyFragment;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.ToLivingUtils;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.taobao.sophix.SophixManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every step of the IM and live login chain through OnImLiveLoginListener. All the fail
 * callbacks share retryTimes, so the whole chain allows nine retries combined. The counter is only
 * ever incremented here, so that budget covers the activity's lifetime.
 */
public class MainActivity
        extends AppCompatActivity
        implements ImLiveLoginProvider.OnImLiveLoginListener {
    private final static String TAG = "MainActivity";
    /**
     * Public key prefix that ends in an underscore, so other code can append a suffix to build a
     * per-item preference key.
     */
    public final static String EARTH_DIALOG_START_HAS_SHOW = "earth_dialog_start_has_show_";
    public final static String EARTH_DIALOG_END_HAS_SHOW = "earth_dialog_end_has_show_";
    private ConfigPresenter mConfigPresenter;
    private ImgsCheckPresenter mImgsCheckPresenter;
    /**
     * Filled from the update response only when it carries a non-null minVersion; otherwise it
     * keeps its last value, starting at 0.
     */
    private int minVersion = 0;
    /**
     * Download URL from the most recent update check. The update dialog's positive button and
     * permission result code 0 read it later, so it must be set before either of them runs.
     */
    private String url;
    private boolean mustDownload;
    /**
     * Records that the UI has already been set up for a logged-in user. onStart uses it to reload
     * only once after a login that happened while this screen was in the background.
     */
    private boolean isLoginView = false;
    private ImLiveLoginProvider mImLiveLoginProvider;
    /**
     * Incremented by every login-chain failure callback; once it reaches MAX_RETRY_TIMES no more
     * retries are issued.
     */
    private int retryTimes = 0;
    private static final int MAX_RETRY_TIMES = 10;
    /**
     * Gates the final failure toasts in the login callbacks; they show only when this is true.
     */
    private boolean isShowLoginFailToast = false;
    @BindView(R.id.navigationItem_1)
    TextView navigationItem1;
    @BindView(R.id.navigationItem_2)
    TextView navigationItem2;
    @BindView(R.id.navigationItem_3)
    TextView navigationItem3;
    @BindView(R.id.navigationItem_iv1)
    ImageView navigationItemIv1;
    @BindView(R.id.navigationItem_iv2)
    public ImageView navigationItemIv2;
    @BindView(R.id.navigationItem_iv3)
    ImageView navigationItemIv3;
    @BindView(R.id.navigationbar)
    LinearLayout navigationbar;
    @BindView(R.id.navigationItem_content1)
    RelativeLayout bottomLayout1;
    @BindView(R.id.navigationItem_content2)
    RelativeLayout bottomLayout2;
    @BindView(R.id.navigationItem_content3)
    RelativeLayout bottomLayout3;
    @BindView(R.id.v_read_red)
    View mRedDot;
    /**
     * Home tab fragment. setSelection(0) or refresh creates it lazily, and refresh replaces it
     * with a new instance.
     */
    private HomeFragment curriculaVariableFragment;
    private UserStudyFragment userCourseFragment;
    private MineFragment mineFragment;
    private FragmentManager fragmentManager;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always lands in the toast branch.
     */
    private long mExitTime;
    private GetStudyPresenter getStudyPresenter;
    private JoinEarthDayPresenter joinEarthDayPresenter;
    /**
     * While this layout is visible, onKeyDown consumes the back key.
     */
    private FrameLayout mEarthLayout;
    private Context mContext;
    private QueryNewVersionPresenter mQueryNewVersionPresenter;
    private HomeworkTipPresenter mHomeworkTipPresenter;
    /**
     * Launches this activity with an explicit intent that carries no extras, so no push message
     * gets routed.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }
    /**
     * Configures the process-wide ImagePicker singleton. It runs on every onStart, so these
     * settings are applied again each time this screen returns to the foreground. The 800 focus
     * size applies only when cropping is on, which the existing comment says works only for single
     * selection. The saved output is 1000 by 1000 pixels, and at most 9 images can be picked.
     */
    private void initImagePicker() {
        ImagePicker instance = ImagePicker.getInstance();
        //设置图片加载器
        instance.setImageLoader(new PickerGlideImageLoader());
        //显示拍照按钮
        instance.setShowCamera(true);
        //允许裁剪（单选才有效）
        instance.setCrop(false);
        //是否保存矩形裁剪图
        instance.setSaveRectangle(true);
        //选中数量限制
        instance.setSelectLimit(9);
        //裁剪框的形状
        instance.setStyle(CropImageView.Style.RECTANGLE);
        //指定裁剪的宽度，有肯能为矩形
        instance.setFocusWidth(800);
        //指定裁剪的高度，可能为矩形
        instance.setFocusHeight(800);
        //保存文件的宽度。单位像素
        instance.setOutPutX(1000);
        //保存文件的高度。单位像素
        instance.setOutPutY(1000);
    }
    public ImmersionBar mImmersionBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Nulling the saved support-fragment state before super.onCreate stops the FragmentManager
        // from recreating old fragments. The fragment fields start out null, so without this step
        // restored fragments would sit beneath freshly added ones.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        ActivityManager.getScreenManager().pushActivity(this);
        // Unregistering first keeps this instance registered only once. Clearing sticky events
        // stops a stale LOGIN or LOGOUT from being replayed into onMessageEvent as soon as it
        // registers.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        mImmersionBar = ImmersionBar.with(this);
        setStatusBar();
        // When the user is already logged in at creation, setting this flag stops onStart from
        // repeating the login reload.
        if (SPUtils.getIsLogin()) {
            isLoginView = true;
        }
        mContext = this;
        // Optional push-message JSON from the launching intent. It is parsed once here to mark it
        // read in the local database, and again at the end of onCreate to route it.
        String string = getIntent().getStringExtra("PULLMESSAGE"); //从intent里面拿出str
        if (!TextUtils.isEmpty(string)) {
            PullMessage pullMessage = new Gson().fromJson(string, PullMessage.class);
            DaoUtil.readData(pullMessage, this);
        }
        mImLiveLoginProvider = new ImLiveLoginProvider(false);
        mImLiveLoginProvider.setOnImLiveLoginListener(this);
        mQueryNewVersionPresenter = new QueryNewVersionPresenter(mContext);
        mQueryNewVersionPresenter.attachView(queryNewVersionView);
        joinEarthDayPresenter = new JoinEarthDayPresenter(mContext);
        joinEarthDayPresenter.attachView(joinEarthDayView);
        // The request starts right after attaching the view; its result arrives in
        // joinEarthDayView.joinEarthSuccess.
        joinEarthDayPresenter.joinEarth();
        mConfigPresenter = new ConfigPresenter(mContext);
        mConfigPresenter.attachView(splashView);
        mHomeworkTipPresenter = new HomeworkTipPresenter(mContext);
        mHomeworkTipPresenter.attachView(mHomeworkTipView);
        getStudyPresenter = new GetStudyPresenter(mContext);
        getStudyPresenter.attachView(getStudyView);
        fragmentManager = getSupportFragmentManager();
        initView();
        // The splash image is requested only when no local file exists, but the advert is
        // requested every time, so its cover can be compared against the stored one.
        checkSplashOrAdvertise(1);
        checkSplashOrAdvertise(2);
        //初始化点击动作
        setClickItem(0);
        setSelection(0);
        getPermissions(); //申请权限
        versionsInfo(); //版本信息
        getConfig(); //配置信息
        checkLogon();
        initMessage();
        initRedDot();
        reportUMNetwork();
        CountUtils.addAppCount(mContext, AppCountEnum.C10007,
                "way", "第一次进入加载");
        startService(new Intent(this, BackStayService.class));//开启服务
        // Routing waits until fragments, presenters and the fragment manager are ready, because
        // onClickPull may switch tabs or call fragment methods.
        if (!TextUtils.isEmpty(string)) {
            PullMessage pullMessage = new Gson().fromJson(string, PullMessage.class);
            onClickPull(pullMessage);
        }

    }

    //消息拉取
    public void onClickPull(PullMessage pullMessage) {
        // Dispatches on the push type string. Type "1" goes on to initAutoType, and any type not
        // listed does nothing.
        switch (pullMessage.getType()) {
            case "0": //会话
                SessionActivity.start(mContext, true);
                break;
            case "1": //功能
                initAutoType(pullMessage, mContext);
                break;
            case "2": //课程
                CourseInfoActivity.start(mContext, pullMessage.getCourseId());
                break;
            case "3": //活动
                WebViewActivity.start(mContext, pullMessage.getUrl(), "最新活动");
                break;
        }
    }
/**
 * functionPage  0首页1Tab学习2Tab我的3直播4作业5我的订单6加课
 */
    private void initAutoType(PullMessage pullMessage, Context mContext) {
        // The mContext parameter shadows the field. For type "4" with classId 42, the URL becomes
        // Constant.webUnbind + "i/homework/chapterHomework?id=42". Types "4" and "5" send a
        // logged-out user to the login screen instead, and an unmatched page value does nothing.
        switch (pullMessage.getFunctionPage()) {
            case "0": //首页
                setClickItem(0);
                setSelection(0);
                break;
            case "1": //学习
                setClickItem(1);
                setSelection(1);
                break;
            case "2": //我的
                setClickItem(2);
                setSelection(2);
                break;
            case "3": // 直播
                ToLivingUtils toLivingUtils = new ToLivingUtils(this);
                toLivingUtils.toLivingRoom(pullMessage.getCourseId(), pullMessage.getClassId());
                break;
            case "4": //作业
                if (SPUtils.getIsLogin()) {
                    String url = Constant.webUnbind + "i/homework/chapterHomework?id="+pullMessage.getClassId();
                    WebViewForHomeWorkActivity.start(mContext, url, "");
                } else {
                    LoginMainActivity.start(mContext);
                }
                break;
            case "5": //订单
                if (SPUtils.getIsLogin()) {
                    MyFlutterActivity.startFlutterActivity(this, "ORDER_LIST", null);
                } else {
                    LoginMainActivity.start(mContext);
                }
                break;
            case "6": //加课
                SessionActivity.start(mContext);
                break;
        }
    }
    private void initView() {
        // Tab labels come from stored config keys, falling back to the built-in defaults when a
        // key is absent.
        navigationItem1.setText(SPUtils.getConfigString("tba1", "选课"));
        navigationItem2.setText(SPUtils.getConfigString("tba2", "学习"));
        navigationItem3.setText(SPUtils.getConfigString("tba3", "我的"));
        // Only the first tab uses a touch listener, so it can tell a double tap from a single tap;
        // tabs two and three use the @OnClick handler.
        bottomLayout1.setOnTouchListener(new OnDoubleClickListener(callback, R.id.navigationItem_content1));
    }
    /**
     * A single tap on the home tab selects it. A double tap asks the home fragment to reset itself
     * through setInitState, which assumes that fragment has been created.
     */
    private OnDoubleClickListener.DoubleClickCallback callback = new OnDoubleClickListener.DoubleClickCallback() {
        @Override
        public void onDoubleClick(int viewId) {
            switch (viewId) {
                case R.id.navigationItem_content1:
                    curriculaVariableFragment.setInitState();
                    break;
            }
        }
        @Override
        public void onClick(int viewId) {
            switch (viewId) {
                case R.id.navigationItem_content1:
                    selectOne();
                    break;
            }
        }
    };
    /**
     * Compares the server's md5Start with the stored one. When they differ, it saves the new value
     * and sets refresh_splash to "1", which MyFileCallBack resets to "0" after a splash download.
     * A JSONException leaves the stored values unchanged.
     */
    JsonView splashView = new JsonView() {
        @Override
        public void success(JSONObject t) {
            try {
                JSONObject jobj = t.getJSONObject("data");
                String md5Start = jobj.getString("md5Start");
                String localMd5 = SPUtils.getConfigString("md5Start", "");
                if (!localMd5.equals(md5Start)) {
                    //更新md5并标记刷新启动页
                    SPUtils.saveConfigString("md5Start", md5Start);
                    SPUtils.saveConfigString("refresh_splash", "1");
                }
            } catch (JSONException e) {
            }
        }
        @Override
        public void failed() {
        }
    };
    //获取启动页图片
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        return options;
    }
    /**
     * Returns null for an empty path, a missing file or a decode exception, so callers must handle
     * null.
     */
    private Bitmap checkSplash(String path) {
        Bitmap bitmap = null;
        if (StringUtil.isEmpty(path)) return bitmap;
        boolean isFileExists = FileUtils.isFileExists(path);
        if (!isFileExists) {
            return bitmap;
        }
        try {
            bitmap = BitmapFactory.decodeFile(path, getBitmapOption(1));
        } catch (Exception e) {
            return bitmap;
        }
        return bitmap;
    }
    /**
     * Each IM recent-contact change recomputes the red dot and, when the mine fragment is
     * attached, refreshes its message list.
     */
    Observer<List<RecentContact>> messageObserver =
            new Observer<List<RecentContact>>() {
                @Override
                public void onEvent(List<RecentContact> messages) {
                    initRedDot();
                    if (mineFragment != null && mineFragment.isAdded()) {
                        mineFragment.initMessage();
                    }
                }
            };
    /*** 初始化未读消息的回话*/
    private void initMessage() {
        // Registered with true. onDestroy passes false with this same field instance to
        // unregister, so the field must not be reassigned.
        NIMClient.getService(MsgServiceObserve.class)
                .observeRecentContact(messageObserver, true);
    }
    /** 获取公告 */
    private void initNoticeData() {
        // Posts terminalType "2". A status of "0" counts as success; any other status shows the
        // server msg and reports a data error.
        final Map<String, String> params = new HashMap<>();
        params.put("terminalType", "2");
        OkHttpUtils.post().url(Constant.getActiveSysNotices)
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An unknown host is treated as a network problem and is not reported. Every other
                // failure is reported along with the request params.
                if (e instanceof UnknownHostException) {
                    UIUtils.showNetErorrToast();
                } else {
                    UIUtils.showSystemErorrToast();
                    LogManager.reportSystemError(params, e, Constant.getActiveSysNotices);
                }
            }
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject obj = new JSONObject(response);
                    String stata = obj.optString("status");
                    if ("0".equals(stata)) {
                        JSONObject jsonObject = obj.optJSONObject("data");
                        Gson gson = new Gson();
                        JSONObject sysNotices = jsonObject.optJSONObject("sysNotices");

                        SysNoticesBean sysNoticesBean = null;
                        // A notice that fails to parse, or that has an empty title, is dropped
                        // silently and no dialog is shown.
                        try {
                            sysNoticesBean = gson.fromJson(sysNotices.toString(), SysNoticesBean.class);
                            if (TextUtils.isEmpty(sysNoticesBean.getTitle())) {
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }
                        showDialog(sysNoticesBean);
                    } else {
                        UIUtils.showToast(obj.optString("msg"));
                        LogManager.reportDataError(params, response, Constant.getActiveSysNotices);
                    }
                } catch (Exception e) {
                    UIUtils.showSystemErorrToast();
                    LogManager.reportExceptionError(params, response, e, Constant.getActiveSysNotices);
                }
            }
        });
    }
    //如果未读消息获取失败，则说明没有未读消息
    HomeworkTipView mHomeworkTipView = new HomeworkTipView() {
        @Override
        public void getTipSuccess(String count) {
            int mCount;
            if (StringUtil.isNull(count)) {
                mCount = 0;
            } else {
                mCount = Integer.parseInt(count);
            }
            if (mCount > 0) {
                setRedDot(true);
            } else {
                getStudyPresenter.getStudy(mCount);
            }
        }
        @Override
        public void getTipFaild() {
        }
    };
    /** 学习历史 */
    GetStudyView getStudyView = new GetStudyView() {
        // The study check only runs when the homework count was zero: success shows the dot and
        // failure hides it.
        @Override
        public void GetStudySuccess(int count) {
            setRedDot(true);
        }
        @Override
        public void GetStudyFailed(int count) {
            setRedDot(false);
        }
    };
    /**
     * Works through the sources in priority order and stops at the first that decides. Logged out
     * hides the dot. An IM unread total above 0 shows it. Any unread stored push message shows it.
     * Only when none of these apply is the asynchronous homework tip request sent, and its
     * callback sets the dot later.
     */
    private void initRedDot() {
        if (!SPUtils.getIsLogin()) { //未登录
            setRedDot(false);
            return;
        }
        if (NIMClient.getService(MsgService.class).getTotalUnreadCount() > 0) {
            setRedDot(true);
            return;
        } else if (DaoUtil.queryAllUnread(this).size() > 0) {
            setRedDot(true);
            return;
        } else {
            mHomeworkTipPresenter.getUnreadTip(); //请求作业未读提示
        }
    }
    public void setRedDot(boolean isShow) {
        // INVISIBLE rather than GONE, so hiding the dot does not shift the layout of the tab
        // around it.
        mRedDot.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }
    /**
     * The close icon and the submit button both just dismiss. The content is rendered as HTML
     * through Html.fromHtml.
     */
    private void showDialog(SysNoticesBean sysNoticesBean) {
        View view = LayoutInflater.from(this).inflate(R.layout.notice_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setView(view)
                .setCancelable(true)
                .create();
        ImageView iv_notice_close = view.findViewById(R.id.iv_notice_close);
        iv_notice_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tv_ontice_title = view.findViewById(R.id.tv_ontice_title);
        tv_ontice_title.setText(sysNoticesBean.getTitle());
        TextView tv_ontice_content = view.findViewById(R.id.tv_ontice_content);
        tv_ontice_content.setText(Html.fromHtml(sysNoticesBean.getContent()));
        Button bt_login_submit = view.findViewById(R.id.bt_login_submit);
        bt_login_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * The IM info request, the first step of the login chain, starts only when a token is stored.
     */
    public void checkLogon() {
        if (!StringUtil.isNull(SPUtils.getToken())) {
            mImLiveLoginProvider.getImInfo(this, true);
        }
    }
    /**
     * Undoes the registrations made in onCreate and initMessage, and clears sticky events so the
     * next instance starts without stale ones.
     */
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        NIMClient.getService(MsgServiceObserve.class)
                .observeRecentContact(messageObserver, false);
        if (mImmersionBar != null) {
            mImmersionBar.destroy(); //不传参数
        }
    }
    /**
     * The home tab uses a transparent status bar with light icons, then the home fragment applies
     * its own bar styling through setWhiteBar.
     */
    public void setHomeSelect() {
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(false)
                    .statusBarColor(R.color.transparent)
                    .init();
        }
        if (curriculaVariableFragment.isAdded() && curriculaVariableFragment != null) {
            curriculaVariableFragment.setWhiteBar();
        }
    }
    /**
     * Non-home tabs get a white status bar with dark icons. Only index 1 does extra work,
     * refreshing the study fragment's live content when it is attached.
     */
    public void setNonHomeSelect(int index) {
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .init();
        }
        switch (index) {
            case 1:
                if (userCourseFragment != null && userCourseFragment.isAdded()) {
                    userCourseFragment.refreshLive();
                }
                break;
        }
    }
    @Override
    public void onGetImInfoSuccess() {
    }
    /**
     * Retries the same step while the shared counter stays below 10. For example, the 9th failure
     * retries and the 10th stops.
     */
    @Override
    public void onGetImInfoFail(String ErrorCode, String ErrorMsg) {
        retryTimes++; //重试次数
        if (retryTimes < MAX_RETRY_TIMES) {
            mImLiveLoginProvider.getImInfo(this, true);
        } else {
            if (isShowLoginFailToast) {
                UIUtils.showToast("获取个人名片失败,请联系管理员");
            }
        }
    }
    /**
     * The next step after IM login is the signature request; its success passes the account and
     * signature to iLiveLogin.
     */
    @Override
    public void onLoginImSuccess() {
        //获取tim签名
        mImLiveLoginProvider.getSign();
    }
    @Override
    public void onLoginImFail(int errorCode) {
        retryTimes++;
        if (retryTimes < MAX_RETRY_TIMES) {
            mImLiveLoginProvider.IMLogin(MainActivity.this);
        } else {
            if (isShowLoginFailToast) {
                UIUtils.showToast("连接聊天服务器失败,错误码为" + errorCode);
            }
        }
    }
    @Override
    public void onGetSignSuccess(final String sign) {
        //登录腾迅云
        iLiveLogin(SPUtils.getAccount(), sign);
    }
    @Override
    public void onGetSignFail() {
        retryTimes++;
        if (retryTimes < MAX_RETRY_TIMES) {
            mImLiveLoginProvider.getSign();
        } else {
            if (isShowLoginFailToast) {
                UIUtils.showToast("获取腾讯云签名失败");
            }
        }
    }
    /**
     * Static, so the live-login retry allowance is shared across instances for the whole process.
     * The check happens before the increment: errors one and two each retry, and the third stops.
     */
    private static int count = 0;
    public void iLiveLogin(String account, String sign) {
        loginILiveWithRetry(account, sign);
    }
    private void loginILiveWithRetry(final String account, final String sign) {
        ILiveLoginManager.getInstance().iLiveLogin(account, sign, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // After a successful live login, a forced-offline notice from the server triggers
                // loginOut.
                ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {
                    @Override
                    public void onForceOffline(int error, String message) {
                        loginOut();
                    }
                });
            }
            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.e("", errCode + errMsg);
                if (count < 2) {
                    loginILiveWithRetry(account, sign);
                    count++;
                }
            }
        });
    }
    /**
     * Clears the status listener first so further offline notices do not start another logout.
     * Both the error and response callbacks call txLogout, so the local logout happens whatever
     * the server returns.
     */
    private void loginOut() {
        ILiveLoginManager.getInstance().setUserStatusListener(null);
        // The logout request carries the device's Android ID under the imei key, the app version
        // name and the local IP as query params.
        Map<String, String> map = new HashMap<>();
        String ip = NetUtil.getHostIp();
        String imei = NetUtil.getAndroidId();
        String clientVersion = SystemUtil.getVersionName();
        map.put("imei", imei);
        map.put("clientVersion", clientVersion);
        map.put("intranetIp", ip);
        OkHttpUtils.get().url(Constant.logout)
                .headers(ApiBase.getLogoutHeader())
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemHelp.txLogout(MainActivity.this);
            }
            @Override
            public void onResponse(String response, int id) {
                SystemHelp.txLogout(MainActivity.this);
            }
        });
    }
    /**
     * Sticky, so the last event posted before registration is delivered as soon as onCreate
     * registers; onCreate clears sticky events first to avoid stale replays. Runs on the main
     * thread because every branch touches views or fragments.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // A label change, login or logout rebuilds the home fragment. When the user is logged in,
        // it then recomputes the dot and restarts the IM login chain. Only LOGIN is also counted
        // for analytics.
        if (event.type == EventConstant.SHOW_LABEL || event.type == EventConstant.LOGIN || event.type == EventConstant.LOGOUT) {
            refresh();
            if (SPUtils.getIsLogin()) {
                initRedDot();
                isLoginView = true;
                mImLiveLoginProvider.getImInfo(this, true);
            } else {
                isLoginView = false;
                setRedDot(false);
            }
            if (event.type == EventConstant.LOGIN) {
                CountUtils.addAppCount(mContext, AppCountEnum.C10007,
                        "way", "登录后重新加载");
            }
        } else if (event.type == EventConstant.ENTER_CLASS) {
            // Switches to the study tab first, so the fragment exists before it is asked to select
            // its first sub-page.
            selectTwo();
            selectFirst();
        } else if (event.type == EventConstant.GET_PULL_MESSAGE) { //推送消息
            // A newly received push is stored as unread, so the dot is shown unconditionally. The
            // home fragment shows it as a pop-up only when the pop-up flag is set.
            PullMessage pullMessage = new Gson().fromJson(event.message, PullMessage.class);
            DaoUtil.insertData(pullMessage, this);
            if (pullMessage.getApp_popupFlag()) {
                curriculaVariableFragment.setPutMessage(pullMessage, true);
            }
            setRedDot(true);
            if (mineFragment != null && mineFragment.isAdded()) {
                mineFragment.initMessageAdd();
            }
        } else if (event.type == EventConstant.OPEN_PULL_MESSAGE) { //打开消息
            // Marks the opened message read. When no stored unread remain, a full recompute runs
            // instead of hiding the dot, because IM or homework may still need it.
            PullMessage pullMessage = new Gson().fromJson(event.message, PullMessage.class);
            DaoUtil.readData(pullMessage, this);
            curriculaVariableFragment.setPutMessage(pullMessage, false);
            if (DaoUtil.queryAllUnread(this).size() == 0) {
                initRedDot();
            } else {
                setRedDot(true);
            }
        } else if (event.type == EventConstant.HAS_OPEN_PULL_MESSAGE) { //是否已读消息
            PullMessage pullMessage = new Gson().fromJson(event.message, PullMessage.class);
            DaoUtil.readData(pullMessage, this);
            curriculaVariableFragment.setPutMessage(pullMessage);
            if (DaoUtil.queryAllUnread(this).size() == 0) {
                initRedDot();
            } else {
                setRedDot(true);
            }
        } else if (event.type == EventConstant.ALL_PULL_MESSAGE) { //全部已读
            // A message of "1" deletes every stored push, and any other value marks them all read.
            // Either way, the dot is then recomputed from the remaining sources.
            curriculaVariableFragment.clearMessage();
            if ("1".equals(event.message)) {
                DaoUtil.deleteAll(this);
            } else {
                DaoUtil.allReadData(this);
            }
            initRedDot();
        } else if (event.type == EventConstant.HOME_TAB_SELECT) {
            // Tab values "0" to "2" map to the three tabs, and any other value is ignored.
            // Switching on a null message throws a NullPointerException, which the catch absorbs.
            try {
                String tab = event.message;
                switch (tab) {
                    case "0":
                        selectOne();
                        break;
                    case "1":
                        selectTwo();
                        break;
                    case "2":
                        selectThird();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Asks the study fragment, when attached, to show its first sub-page.
     */
    public void selectFirst() {
        if (userCourseFragment != null && userCourseFragment.isAdded()) {
            userCourseFragment.selectIndex(0);
        }
    }
    /**
     * 设置状态栏图标为深色和白色（仅MIUI）
     */
    public void setStatusBarDarkMode(boolean darkmode) {
        if (LiveApplication.isMiUi()) {
            Class<? extends Window> clazz = getWindow().getClass();
            try {
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                int darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                extraFlagField.invoke(getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        //imagePicker图片加载器
        initImagePicker();
        // Covers a login completed on another screen while this one was stopped. It restarts the
        // IM chain, rebuilds home and recomputes the dot, and sets the flag first so this runs
        // once.
        if (SPUtils.getIsLogin() && !isLoginView) {
            isLoginView = true;
            mImLiveLoginProvider.getImInfo(this, true);
            refresh();
            initRedDot();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        //不调用父类，跳过状态恢复
    }
    /**
     * Runtime requests only apply from API 23. requestEach emits one result per permission, so a
     * toast can appear once for each permission denied. Both denial branches show the same
     * message.
     */
    private void getPermissions() {
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions
                    .requestEach(Manifest.permission.CAMERA,
                            Manifest.permission.INTERNET,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                            // `permission.name` is granted !
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            MyToast.show(MainActivity.this, getString(R.string.error_grant));
                            // Denied permission without ask never again
                        } else {
                            MyToast.show(MainActivity.this, getString(R.string.error_grant));
                        }
                    });
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    private JoinEarthDayView joinEarthDayView = new JoinEarthDayView() {
        @Override
        public void joinEarthSuccess(final List<HomeActivityDialogBean> dataResult) {
            String home_dialog_info = SPUtils.getString("home_dialog_info", "");
            if (!TextUtils.isEmpty(home_dialog_info)) {
                List<HomeActivitySaveBean> homeActivitySaveBeanS = new Gson().fromJson(home_dialog_info,
                        new TypeToken<List<HomeActivitySaveBean>>() {
                        }.getType());
                List<HomeActivityDialogBean> dataResultList = new ArrayList<>(16);
                for (HomeActivityDialogBean bean : dataResult) {
                    String popupRule = bean.getPopupRule();
                    switch (popupRule) {
                        case "1": //每日活动弹框
                            boolean isAddOnce1 = false;
                            try {
                                // The catch absorbs failures such as a null history list or a null
                                // id, and the item is then kept as not yet shown.
                                for (HomeActivitySaveBean _bean : homeActivitySaveBeanS) {
                                    if (_bean.getId().equals(bean.getId()) && _bean.getDate().equals(DateUtils.getStringDate())) {
                                        isAddOnce1 = true;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            if (!isAddOnce1) {
                                dataResultList.add(bean);
                            }
                            break;
                        case "2": //每次活动弹框
                            dataResultList.add(bean);
                            break;
                        case "3": //每次活动只弹出一次
                            boolean isAddOnce3 = false;
                            try {
                                for (HomeActivitySaveBean _bean : homeActivitySaveBeanS) {
                                    if (_bean.getId().equals(bean.getId())) {
                                        isAddOnce3 = true;
                                    }
                                }
                            } catch (Exception ignored) {
                            }
                            if (!isAddOnce3) {
                                dataResultList.add(bean);
                            }
                            break;
                    }
                }
                // History is written before the dialog appears, so a pop-up counts as shown even
                // if the activity dies while the dialog is open.
                if (dataResultList.size() > 0) {
                    initSaveDate(dataResultList, homeActivitySaveBeanS);
                    final HomeActivityDialog homeActivityDialog = new HomeActivityDialog(MainActivity.this, dataResultList);
                    // Every dismissal, including back or an outside tap, is forwarded to the
                    // dialog's own onClickDismiss.
                    homeActivityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            homeActivityDialog.onClickDismiss();
                        }
                    });
                    homeActivityDialog.show();
                }
            } else {
                // With no saved history, every server item is shown unfiltered and recorded with
                // today's date.
                initSaveDate(dataResult, new ArrayList<HomeActivitySaveBean>());
                final HomeActivityDialog homeActivityDialog = new HomeActivityDialog(MainActivity.this, dataResult);
                homeActivityDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        homeActivityDialog.onClickDismiss();
                    }
                });
                homeActivityDialog.show();
            }
        }
        @Override
        public void joinEarthFail(String msg) {
        }
    };
    /**
     * 初始化保存数据
     *
     * @param dataResultList 弹窗列表
     */
    private void initSaveDate(List<HomeActivityDialogBean> dataResultList, List<HomeActivitySaveBean> homeActivitySaveBeanS) {
        List<HomeActivitySaveBean> saveBeans = new ArrayList();
        for (HomeActivityDialogBean bean : dataResultList) {
            HomeActivitySaveBean homeActivitySaveBean = new HomeActivitySaveBean();
            homeActivitySaveBean.setDate(DateUtils.getStringDate());
            homeActivitySaveBean.setId(bean.getId());
            saveBeans.add(homeActivitySaveBean);
        }
        try {
            for (HomeActivitySaveBean _bean : homeActivitySaveBeanS) {
                boolean isAdd = false;
                for (HomeActivityDialogBean bean : dataResultList) {
                    if (_bean.getId().equals(bean.getId())) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    saveBeans.add(_bean);
                }
            }
        } catch (Exception ignored) {
        }
        SPUtils.saveString("home_dialog_info", new Gson().toJson(saveBeans));
    }
    private void versionsInfo() {
        mQueryNewVersionPresenter.queryNewVersion("16");
    }
    QueryNewVersionView queryNewVersionView = new QueryNewVersionView() {
        @Override
        public void queryNewVersionSuccess(JSONObject t) {
            try {
                JSONObject jobj = t.getJSONObject("data").getJSONObject("version");
                int jVersionCode = jobj.getInt("version");
                int versionCode = SystemUtil.getVersionCode();
                if (jVersionCode > versionCode) {//如果本地的版本比线上的低，才有更新
                    url = jobj.getString("url");
                    LogUtil.d("queryNewVersionSuccess", " url =" + url);
                    mustDownload = "1".equals(jobj.getString("must"));
                    if (!jobj.isNull("minVersion")) {
                        minVersion = jobj.optInt("minVersion");
                    }
                    int intDate = DateUtils.getIntDate();
                    int nextTime = SPUtils.getInt(UIUtils.getContext(), "nextTime", 0);
                    if (intDate <= nextTime) {
                    } else {
                        showAlertDialog(jobj.getString("name"), jobj.getString("size"),
                                jobj.getString("content"), jobj.optInt("must") == 1 ? true : false);
                    }
                    // When the size field equals "21", it also asks SophixManager to query and
                    // load a patch.
                    if (jobj.getString("size").equals("21")) {
                        SophixManager.getInstance().queryAndLoadNewPatch();
                    }
                }
            } catch (Exception e) {
            }
        }
        @Override
        public void checkNewVersionSuccess(JSONObject jsonObject) {
            try {
                JSONObject jobj = jsonObject.getJSONObject("data");
                int jVersionCode = Integer.parseInt(jobj.getString("buildVersionNo"));
                int versionCode = SystemUtil.getVersionCode();
                if (jVersionCode > versionCode) {//如果本地的版本比线上的低，才有更新
                    url = jobj.getString("downloadURL");
                    showAlertDialog("tzkt_test", "58", jobj.getString("buildVersion"), false);
                    if (jobj.getString("size").equals("21")) {
                        SophixManager.getInstance().queryAndLoadNewPatch();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void queryNewVersionFailed(ViewType type) {
        }
    };
    /**
     * Type 1 records the downloaded splash path and clears refresh_splash. Type 2 records the
     * advert path and its source URL, so MyImageUrlView can skip a cover it already has. Errors
     * are ignored, so the stored prefs keep their previous values.
     */
    private class MyFileCallBack extends FileCallBack {
        private int type;
        private String downUrl;

        public MyFileCallBack(String destFileDir, String destFileName, int type, String downUrl) {
            super(destFileDir, destFileName);
            this.type = type;
            this.downUrl = downUrl;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
        }
        @Override
        public void onResponse(File response, int id) {
            if (type == 1) { //启动页
                SPUtils.saveConfigString("refresh_splash", "0");
                SPUtils.saveConfigString("splash_imager", response.getPath());
                LogUtil.d("MyFileCallBack download success!");
            } else if (type == 2) {
                SPUtils.saveConfigString("advertise_imager", response.getPath());
                SPUtils.saveConfigString("advertise_cover", downUrl);
                LogUtil.d("MyFileCallBack download  222 success!");
            }
        }
    }
    /**
     * The version text is wrapped as "-V" + name + "-", so "3.2" shows as "-V3.2-". Cancel is
     * hidden when the update is mandatory. The dialog is dismissed whichever way the download
     * proceeds.
     */
    private void showAlertDialog(String mVersionCode, String size, String mVersionHint, boolean must) {
        final UpdateVersionDialog customDialog = new UpdateVersionDialog(mContext, R.style.CustomDialog);
        customDialog.setVersionCode("-V" + mVersionCode + "-");
        customDialog.setSize(size);
        customDialog.setVersionHitn(mVersionHint);
        customDialog.showCancle(!must);
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Downloads straight away when external storage is writable or below API 23.
                // Otherwise it asks for write permission with request code 0, and
                // onRequestPermissionsResult starts the download once that is granted.
                if (Environment.getExternalStorageDirectory().canWrite() || Build.VERSION.SDK_INT < 23) {
                    Utils.downloadApk(MainActivity.this, url);
                } else {
                    if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    } else {
                        Utils.downloadApk(MainActivity.this, url);
                    }
                }
                customDialog.dismiss();
            }
        });
        customDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Saves today's integer date as nextTime, so queryNewVersionSuccess skips the
                 // dialog while the date is not greater than that value.
                 SPUtils.put(UIUtils.getContext(),"nextTime", DateUtils.getIntDate());
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }
    //安装apk
    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uriForFile = FileProvider.getUriForFile(context, "com.talrinex.phone.fileprovider", file);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        if (resInfoList.size() > 0) {
            context.startActivity(intent);
        }
    }
    /**
     * 用户对权限的赋予情况
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 110 is handled on its own: a grant calls addCanRiLi on the attached study fragment,
        // and a denial shows a toast.
        if (requestCode == 110) { //申请日历权限
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showShort("用户同意的授权请求");
                if (userCourseFragment != null && userCourseFragment.isAdded()) {
                    userCourseFragment.addCanRiLi();
                }
            } else {
                ToastUtils.showShort("您已关闭设置日历权限!");
            }
        } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 0: //下载
                    //下载apk
                    Utils.downloadApk(MainActivity.this, url);
                    break;
            }
        } else {
            UIUtils.showToast("申请权限被拒绝,可能无法使用部分功能");
        }
    }
    protected void onResume() {
        super.onResume();
        // Analytics session tracking needs this onResume call paired with the onPause call below.
        MobclickAgent.onResume(this); //友盟SDK
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
    /**
     * Updates only the bottom bar icons and text; setSelection does the fragment switch. Selecting
     * the third tab also records analytics event C10056 each time.
     */
    public void setClickItem(int index) {
        switch (index) {
            case 0:
                setBotton(0);
                break;
            case 1:
                setBotton(1);
                break;
            case 2:
                setBotton(2);
                CountUtils.addAppCount(this, AppCountEnum.C10056);
                break;
        }
    }
    /*** 设置图标的显示*/
    private void setBotton(int index) {
        switch (index) {
            case 0:
                UIUtils.playGif(navigationItemIv1, R.mipmap.home_page_first, 1);
                navigationItemIv2.setImageResource(R.mipmap.home_page_study_disable);
                navigationItemIv3.setImageResource(R.mipmap.home_page_mine_disable);
                break;
            case 1:
                UIUtils.playGif(navigationItemIv2, R.mipmap.home_page_study, 1);
                navigationItemIv1.setImageResource(R.mipmap.home_page_first_disable);
                navigationItemIv3.setImageResource(R.mipmap.home_page_mine_disable);
                break;
            case 2:
                UIUtils.playGif(navigationItemIv3, R.mipmap.home_page_mine, 1);
                navigationItemIv1.setImageResource(R.mipmap.home_page_first_disable);
                navigationItemIv2.setImageResource(R.mipmap.home_page_study_disable);
                break;
        }
        navigationItem1.setTextColor(ContextCompat.getColor(mContext, index == 0 ? R.color.cateTextColor : R.color.text_bg));
        navigationItem2.setTextColor(ContextCompat.getColor(mContext, index == 1 ? R.color.cateTextColor : R.color.text_bg));
        navigationItem3.setTextColor(ContextCompat.getColor(mContext, index == 2 ? R.color.cateTextColor : R.color.text_bg));
    }
    public void selectThird() {
        setClickItem(2);
        setSelection(2);
    }
    public void selectOne() {
        setSelection(0);
        setClickItem(0);
    }
    /**
     * Rebuilds the home tab after login state changes: the old fragment is removed and a new one,
     * with its skeleton turned off, is added in one transaction. The other tabs stay hidden.
     * commitAllowingStateLoss avoids the IllegalStateException that commit throws after state is
     * saved.
     */
    private void refresh() {
        setClickItem(0);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (curriculaVariableFragment == null) {
            curriculaVariableFragment = new HomeFragment();
            transaction.add(R.id.fragmentview, curriculaVariableFragment);
        } else {
            transaction.remove(curriculaVariableFragment);
            curriculaVariableFragment = new HomeFragment();
            curriculaVariableFragment.setShowSketelon(false);
            transaction.add(R.id.fragmentview, curriculaVariableFragment);
        }
        transaction.commitAllowingStateLoss();
    }
    /**
     * Hides every existing fragment, then shows the chosen one or creates and adds it on first
     * use, so exactly one tab fragment is visible. Status bar styling follows each commit. Any
     * other index hides everything and commits nothing.
     */
    public void setSelection(int indexs) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (indexs) {
            case 0:
                if (curriculaVariableFragment == null) {
                    curriculaVariableFragment = new HomeFragment();
                    transaction.add(R.id.fragmentview, curriculaVariableFragment);
                } else {
                    transaction.show(curriculaVariableFragment);
                }
                transaction.commitAllowingStateLoss();
                setHomeSelect();
                break;
            case 1:
                if (userCourseFragment == null) {
                    userCourseFragment = new UserStudyFragment();
                    transaction.add(R.id.fragmentview, userCourseFragment);
                } else {
                    transaction.show(userCourseFragment);
                }
                transaction.commitAllowingStateLoss();
                setNonHomeSelect(1);
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.fragmentview, mineFragment);
                } else {
                    transaction.show(mineFragment);
                }
                transaction.commitAllowingStateLoss();
                setNonHomeSelect(2);
                break;
            default:
                break;
        }
    }
    private void hideFragments(FragmentTransaction transaction) {
        if (curriculaVariableFragment != null) {
            transaction.hide(curriculaVariableFragment);
        }
        if (userCourseFragment != null) {
            transaction.hide(userCourseFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
    }
    /** activity可以设置 底部导航的显示 */
    public void setButtonShow(boolean isShow) {
        navigationbar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
    /** 设置 状态栏和底部导航的背景色 */
    public void setStatusBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.addTag("PicAndColor")
                .init();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mEarthLayout != null && mEarthLayout.getVisibility() == View.VISIBLE) {
                return true;
            }
            if (curriculaVariableFragment != null && curriculaVariableFragment.isAdded() && navigationbar.getVisibility() == View.GONE) { //属于H5界面，就不能直接退出APP
                curriculaVariableFragment.closeSecondFloor();
                return true;
            }
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                try {
                    // When the helper throws, the three tagged float windows are destroyed
                    // directly, so none outlive the activity.
                    UIUtils.destroyFloatWindow();
                } catch (Exception e) {
                    FloatWindow.destroy("live");
                    FloatWindow.destroy("video");
                    FloatWindow.destroy("liveVideo");
                }
                finish();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Handles the second and third tabs; the first tab is driven by the double-click touch
     * listener.
     */
    @OnClick({R.id.navigationItem_content2, R.id.navigationItem_content3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.navigationItem_content2:
                selectTwo();
                break;
            case R.id.navigationItem_content3:
                selectThird();
                break;
        }
    }
    public void selectTwo() {
        setClickItem(1);
        setSelection(1);
    }
    public void getConfig() {
        mConfigPresenter.getConfig();
    }
    /**
     * Both types share one lazily created presenter, attached through separate view setters, so
     * the splash and advert requests do not overwrite each other's callback. A stored splash file
     * suppresses its request, while the advert is always checked.
     */
    private void checkSplashOrAdvertise(int type) {
        if (type == 1) { //启动
            String splashImager = SPUtils.getConfigString("splash_imager", "");
            boolean isSplashExist = false;
            if (!StringUtil.isEmpty(splashImager)) {
                isSplashExist = FileUtils.isFileExists(splashImager); //如果文件下载下来存在
            }
            if (!isSplashExist) { //本地图片不存在
                if (mImgsCheckPresenter == null)
                    mImgsCheckPresenter = new ImgsCheckPresenter(mContext);
                MyImageUrlView imageUrlView = new MyImageUrlView(type);
                mImgsCheckPresenter.attachView(imageUrlView); //启动页
                mImgsCheckPresenter.getSplashImager();
            }
        } else if (type == 2) { //广告页
            String advertiseImager = SPUtils.getConfigString("advertise_imager", "");
            if (mImgsCheckPresenter == null)
                mImgsCheckPresenter = new ImgsCheckPresenter(mContext);
            MyImageUrlView imageUrlView = new MyImageUrlView(type);
            mImgsCheckPresenter.attachAdvertiseView(imageUrlView); //广告页
            mImgsCheckPresenter.getAdvertiseImager();
        }
    }
    /**
     * type 1 means splash and 2 means advert. It is fixed per request, and it picks the stored
     * keys and the file name.
     */
    private class MyImageUrlView implements JsonView {
        private int type;
        public MyImageUrlView(int type) {
            this.type = type;
        }
        @Override
        public void success(JSONObject t) {
            try {
                JSONObject jobj = t.getJSONObject("data");
                String cover = jobj.getString("cover");
                // An advert whose cover matches the stored one is skipped. Otherwise its jump URL
                // and duration are saved before the download starts.
                if (type == 2) { //广告页
                    String advertiseV = SPUtils.getConfigString("advertise_cover", "");
                    if (advertiseV.equals(cover)) {
                        return;
                    }
                    String url = jobj.getString("jumpUrl"); //路径
                    String seconds = jobj.getString("duration"); //间隔
                    SPUtils.saveConfigString("advertise_click_url", url);
                    SPUtils.saveConfigString("advertise_show_duration", seconds); //间隔
                }
                //广告和闪屏
                if (!StringUtil.isEmpty(cover)) { //网络地址不为空
                    // Keeps the extension only when the last dot comes after the last slash:
                    // "a/b/ad.png" gives ".png", and "a.b/img" gives "". Files go under external
                    // storage in "/sgkt" as "/splash" or "/advertise" plus that extension.
                    int lastDiantIndex = cover.lastIndexOf(".");
                    String endUrl = lastDiantIndex > cover.lastIndexOf("/") ? cover.substring(lastDiantIndex, cover.length()) : "";
                    String fileName = type == 1 ? ("/splash" + endUrl) : ("/advertise" + endUrl);
                    MyFileCallBack callBack = new MyFileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sgkt", fileName, type,cover);
                    mImgsCheckPresenter.downloadImage(cover, callBack);
                }
            } catch (JSONException e) {
                // A malformed advert response, for example one missing cover, deletes the stored
                // advert file and blanks all four advert prefs.
                if (type == 2) {
                    //清空存储
                    String advertiseImager = SPUtils.getConfigString("advertise_imager", "");
                    if (!StringUtil.isEmpty(advertiseImager)) { //删掉图片文件
                        File imgFile = new File(advertiseImager);
                        imgFile.delete();
                    }
                    SPUtils.saveConfigString("advertise_imager", "");
                    SPUtils.saveConfigString("advertise_cover", "");
                    SPUtils.saveConfigString("advertise_click_url", "");
                    SPUtils.saveConfigString("advertise_show_duration", "");
                }
            }
        }
        @Override
        public void failed() {
        }
    }
    private void reportUMNetwork() {
        // Network detection runs on a background thread. A state of -1 reports "无网络", 0 reports
        // "4g" and any other value reports "wifi", recorded as event C10085.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String netType = "无网络";
                int netWorkState = NetUtil.getNetWorkState(MainActivity.this);
                if (netWorkState == -1) {
                    netType = "无网络";
                } else if (netWorkState == 0) {
                    netType = "4g";
                } else {
                    netType = "wifi";
                }
                CountUtils.addAppCount(MainActivity.this.mContext, AppCountEnum.C10085,
                        "network", netType);
            }
        }).start();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d("MainActivity", "onNewIntent");
        super.onNewIntent(intent);
        // Makes later getIntent calls return the new intent. Its extras, including any push
        // message, are not routed here.
        setIntent(intent);
    }
}
