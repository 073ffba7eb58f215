/*
 * Shows a live classroom screen for one room, opened through start with the room info, title and
 * cover. onCreate reads those extras, asks for runtime permissions, wires the click listeners and
 * shows a loading hint. It then calls startLive, which either asks before using mobile data,
 * reports that there is no network, or goes on to joinRoom. The overlay hints are driven by
 * integer message codes posted to handler, and delayHandler carries the 15-second timeout check.
 * getSign and iLiveLogin fetch a signature and log in to iLive, and a forced-offline event leads
 * to loginOut. The screen also offers course sharing, a leave confirmation on back, and rotating
 * the first video view on a long press of the title.
 */
package com.talrinex.phone.player.chatroom.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.common.activity.UI;
import com.renlerio.common.config.Constant;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.ActivityManager;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.NetUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 直播页面
 */
public class ULChatRoomActivity extends UI implements View.OnLongClickListener {
    private static final String TAG = ULChatRoomActivity.class.getSimpleName();
    @BindView(R.id.av_root_view)
    AVRootView avRootView;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.ll_hint)
    RelativeLayout llHint;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_hint_button)
    ImageView ivHintButton;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.rl_controller)
    RelativeLayout rlController;
    @BindView(R.id.pl_root)
    FrameLayout plRoot;
    @BindView(R.id.pl_rootll)
    LinearLayout plRootll;
    @BindView(R.id.tv_title)
    LongPressView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_back_bad)
    ImageView ivBackBad;
    @BindView(R.id.tv_visitor)
    TextView tvHandsup;
    @BindView(R.id.rl_iv_share)
    ImageView rlIvShare;
    /**
     * Never assigned or read in the code shown here.
     */
    private String key;
    private String title;

    private String cover;
    /**
     * Filled from the data.loginSign field of the getSign response and passed on to iLiveLogin.
     */
    private String loginSign;
    /**
     * Starts as the ISPLAY extra, default false. The 15-second timeout reads it to decide whether
     * to post message 51.
     */
    private boolean isplay;
    /**
     * Read from the MUTE extra. start never puts that extra, so an activity opened through start
     * gets false here.
     */
    private boolean isMute;
    private String roomId;
    private int liveId;
    private static final String ISPLAY = "isPlay";
    private static final String TITLE = "title";
    private static final String COVER = "cover";
    private static final String MUTE = "mute";
    private static final String INTER_ROOM = "interRoom";
    public static RelativeLayout mLLayout;
    //是否使用移动网络播放
    private boolean isMobileTrafficPlay = false;
    /**
     * Chooses the text for messages 51 and 52 and whether timeErrorNet arms the timeout. It starts
     * false and nothing shown assigns it.
     */
    private boolean isLive = false;
    /**
     * Read by the hint-button handler. It starts at 0 and nothing shown changes it, so a tap there
     * goes to the joinRoom branch.
     */
    private int joinState = 0;
    /**
     * Message code for hiding the controller bar. Its value 1 does not clash with the hint codes
     * 51 to 64 used in handler.
     */
    private final int hideController = 1;
    private LiveRoomInfo interRoom;
    /**
     * Loaded from the voice_play config, default true. onResume and onPause switch the speaker
     * only when it is true.
     */
    private boolean mVoicePlay;

    /**
     * 类方法启动当前房间
     *
     * @param context   上下文环境
     * @param interRoom 房间信息
     * @param isPlay    播放状态
     */
    public static void start(Context context, LiveRoomInfo interRoom, boolean isPlay, String title, String cover) {
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance that is already on top instead of stacking a
        // second one. The room object goes in as a Serializable through the Bundle, so
        // LiveRoomInfo must be serializable.
        Intent intent = new Intent();
        intent.setClass(context, ULChatRoomActivity.class);
        intent.putExtra(ISPLAY, isPlay);
        intent.putExtra(TITLE, title);
        intent.putExtra(COVER, cover);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTER_ROOM, interRoom);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room_fragment_youling);
        // Must run after setContentView and before anything touches the @BindView fields, because
        // those views come from the inflated layout.
        ButterKnife.bind(this);
        ActivityManager.getScreenManager().pushActivity(this);
        title = getIntent().getStringExtra(TITLE);
        cover = getIntent().getStringExtra(COVER);
        isplay = getIntent().getBooleanExtra(ISPLAY, false);
        isMute = getIntent().getBooleanExtra(MUTE, false);
        interRoom = (LiveRoomInfo) getIntent().getSerializableExtra(INTER_ROOM);
        // Expects the INTER_ROOM extra to be present. getRoomid is called on it without a null
        // check.
        roomId = interRoom.getRoomid();
        mVoicePlay = SPUtils.getConfigBoolean("voice_play", true);
        getPermissions();
        initListener();
        tvTitle.setText(title);
        // A long press on the title goes to onLongClick, which rotates the video view.
        tvTitle.setOnLongClickListener(this);

        // Shows the loading overlay first. startLive may then replace it with a network message or
        // the mobile-data prompt.
        llHint.setVisibility(View.VISIBLE);
        tvHint.setText("正在加载...");
        ivHintButton.setVisibility(View.GONE);
        startLive();
    }


    private void initListener() {
        // Stops the video root from rotating itself. The only rotation left is the manual one in
        // onLongClick.
        avRootView.setAutoOrientation(false);
        ivHintButton.setOnClickListener(onclick);
        llVideo.setOnClickListener(onclick);
        ivBack.setOnClickListener(onclick);
        ivBackBad.setOnClickListener(onclick);
        rlIvShare.setOnClickListener(onclick);
    }

    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    // Both back buttons go through onKeyDown with a null event. The back-key
                    // branch never uses the event, so the null is never read.
                    onKeyDown(KeyEvent.KEYCODE_BACK, null);
                    break;
                case R.id.iv_back_bad:
                    onKeyDown(KeyEvent.KEYCODE_BACK, null);
                    break;
                case R.id.iv_hint_button:
                    if ((ivHintButton.getVisibility() == View.VISIBLE)) {
                        // Stores the user's consent to use mobile data, so a later pass through
                        // startLive skips the traffic warning.
                        isMobileTrafficPlay = true;
                        avRootView.setVisibility(View.VISIBLE);
                        // joinState selects the action. 0 starts joining the room, 50 only hides the
                        // hint, and any other value does nothing.
                        if (joinState == 0) {
                            tvHint.setText("正在加载...");
                            ivHintButton.setVisibility(View.GONE);
                            joinRoom();
                        } else if (joinState == 50) {
                            llHint.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.ll_video:
                    // Taps on the video are ignored while the hint overlay is showing, so the
                    // controller cannot be toggled behind it.
                    if (llHint.getVisibility() == View.VISIBLE) return;
                    rlController.setVisibility(rlController.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    if (rlController.getVisibility() == View.VISIBLE) {
                        // Removes every pending message and callback on handler, not only earlier
                        // hide requests, then sets a new 5000 ms timer. If the user reveals the
                        // controller, waits 3 s, hides it and reveals it again, the bar stays for
                        // a full 5 s from the last tap.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(hideController, 5000);
                    }
                    break;
                case R.id.rl_iv_share:
                    share();
                    break;
            }
        }
    };

    /**
     * Shared by share and showShareDialog. Each share outcome is reported to the user as a short
     * toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(ULChatRoomActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ULChatRoomActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ULChatRoomActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void share() {
        // The shared link is Constant.shareCourse followed by the course id of this room. The
        // cover URL becomes the thumbnail.
        final UMWeb web = new UMWeb(Constant.shareCourse + interRoom.getCourseId());
        web.setTitle("示例学院-" + title);
        web.setThumb(new UMImage(ULChatRoomActivity.this, cover));
        web.setDescription("我在示例学院学习课程哟，干货十足，收获满满，你也来看看吧~。每天学一点，工作生活更美好~");
        // open() shows the UMeng share panel limited to the five listed platforms. The result
        // comes back through umShareListener.
        new ShareAction(ULChatRoomActivity.this).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    /**
     * Builds a custom bottom sheet holding one button for each platform. Each platform button
     * shares straight to that platform, skipping the UMeng panel.
     */
    private void showShareDialog() {
        View view = LayoutInflater.from(ULChatRoomActivity.this).inflate(R.layout.layout_share_dialog, null);
        final Dialog dialog = new Dialog(ULChatRoomActivity.this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        final UMWeb web = new UMWeb(Constant.shareCourse + interRoom.getCourseId());
        web.setTitle("示例学院-" + title);
        web.setThumb(new UMImage(ULChatRoomActivity.this, cover));
        web.setDescription("我在示例学院学习课程哟，干货十足，收获满满，你也来看看吧~。每天学一点，工作生活更美好~");

        View.OnClickListener o = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_weixin:
                        new ShareAction(ULChatRoomActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_weixinfriend:
                        new ShareAction(ULChatRoomActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_qq:
                        new ShareAction(ULChatRoomActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_xl:
                        new ShareAction(ULChatRoomActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.share_qqzone:
                        new ShareAction(ULChatRoomActivity.this).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.share_cancel_btn:

                        break;
                }
                // Runs after every branch, so tapping any platform or cancel closes the dialog.
                dialog.dismiss();
            }
        };
        ViewGroup weixin = (ViewGroup) view.findViewById(R.id.view_share_weixin);
        ViewGroup weixinFriend = (ViewGroup) view.findViewById(R.id.view_share_weixinfriend);
        ViewGroup qq = (ViewGroup) view.findViewById(R.id.view_share_qq);
        ViewGroup xl = (ViewGroup) view.findViewById(R.id.view_share_xl);
        ViewGroup qqZone = (ViewGroup) view.findViewById(R.id.share_qqzone);
        TextView cancelBtn = (TextView) view.findViewById(R.id.share_cancel_btn);
        weixin.setOnClickListener(o);
        weixinFriend.setOnClickListener(o);
        qq.setOnClickListener(o);
        qqZone.setOnClickListener(o);
        cancelBtn.setOnClickListener(o);
        xl.setOnClickListener(o);

        // The window is changed after show(). The decor padding is cleared so the sheet can span
        // the full width and sit at the bottom edge.
        Window win = dialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);

    }


    private void startLive() {
        // The first branch applies only when the network is up but not on Wi-Fi and the user has
        // not agreed to use mobile data. With no network at all the first check fails and the
        // second branch shows the unavailable message.
        if (!isMobileTrafficPlay && !UIUtils.isWifiConnected(UIUtils.getContext()) && Utils.isNetworkAvailable(UIUtils.getContext())) {

            tvHint.setText("您当前正在使用移动网络，继续播放将消耗流量");
            ivHintButton.setVisibility(View.VISIBLE);
            llHint.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
        } else if (!Utils.isNetworkAvailable(UIUtils.getContext())) {

            tvHint.setText("当前网络不可用");
            llHint.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
        } else {
            joinRoom();
        }
    }

    private void joinRoom() {

        // Joining does nothing here except start the timeout check.
        timeErrorNet();
    }

    /**
     * 超时 15s
     */
    private void timeErrorNet() {
        // The timeout is armed only when isLive is true. After 15000 ms, message 51 is sent if
        // isplay is still false. Each call schedules its own timer and only onDestroy cancels them, so
        // two calls give two checks.
        if (isLive) {
            // delayHandler is created with the activity, so the timer runs on the main Looper and
            // is cleared in onDestroy.
            delayHandler.postDelayed(new Runnable() {
                public void run() {
                    if (!isplay) {
                        handler.sendEmptyMessage(51);
                    }

                }
            }, 15000);
        }
    }


    /**
     * The Runnable posted here uses handler for the actual UI change, so view updates happen
     * inside the handler's switch.
     */
    private final Handler delayHandler = new Handler();

    public void noNet() {
        tvHint.setText("你当前网络不可用,请连接网络!");
        ivHintButton.setVisibility(View.GONE);
        llHint.setVisibility(View.VISIBLE);
    }

    /**
     * Each message code maps to one overlay state. The callback returns false, so
     * Handler.handleMessage is also called afterward.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 51://老师不在教室
                    // Code 51 is posted by the timeout. When isLive is false it shows the
                    // not-in-class-time text instead of the teacher-absent text.
                    if (isLive) {
                        tvHint.setText("老师不在教室,请等待或重连教室");
                    } else {
                        tvHint.setText("不在开课时间去看看其他课程吧");
                    }
                    llHint.setVisibility(View.VISIBLE);
                    ivHintButton.setVisibility(View.GONE);
                    break;
                case 52://不在开课时间
                    // For code 52, a live room just hides the overlay and a non-live room shows
                    // the not-in-class-time message.
                    if (isLive) {
                        llHint.setVisibility(View.GONE);
                    } else {
                        llHint.setVisibility(View.VISIBLE);
                        tvHint.setText("不在开课时间去看看其他课程吧");
                        ivHintButton.setVisibility(View.GONE);
                    }
                    break;
                case 53://隐藏提示层
                    llHint.setVisibility(View.GONE);
                    break;
                case 54:
                    llLoading.setVisibility(View.VISIBLE);
                    break;
                case 56:
                    tvHint.setText("您当前正在使用移动网络，继续播放将消耗流量");
                    ivHintButton.setVisibility(View.VISIBLE);
                    llHint.setVisibility(View.VISIBLE);
                    break;
                case 57:
                    noNet();
                    break;
                case 64:
                    llHint.setVisibility(View.VISIBLE);
                    tvHint.setText("老师已经下课");
                    ivHintButton.setVisibility(View.GONE);
                    // Code 64 puts up the class-over overlay and also shows a toast.
                    MyToast.show(ULChatRoomActivity.this, "老师结束上课!");
                    break;
                case hideController:
                    rlController.setVisibility(View.GONE);
                    break;
            }
            return false;
        }
    });

    public void getSign() {
        // Logs out of iLive before asking for a new signature. The callbacks are empty and the
        // request below is sent without waiting for the logout to finish.
        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        // The request carries no form parameters. The map exists so the error reports can include
        // it.
        final Map<String, String> params = new HashMap<>(16);
        OkHttpUtils.post().url(Constant.getSign).params(params).headers(ApiBase.getNormalHeader()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // An unknown host means there is no DNS or connectivity, so the user gets a toast.
                // Any other failure is reported through LogManager.
                if (e instanceof UnknownHostException) {
                    MyToast.show(ULChatRoomActivity.this, "网络错误");
                } else {
                    LogManager.reportSystemError(params, e, Constant.getSign);
                }
            }

            @Override
            public void onResponse(String s, int i) {
                try {
                    JSONObject o = new JSONObject(s);
                    // If the response has no data object, optJSONObject returns null and optString
                    // throws. The catch below reports that as a parsing error.
                    loginSign = o.optJSONObject("data").optString("loginSign");
                    SPUtils.getAccount();
                    // The account read by the bare call above is thrown away. Only this second
                    // read is passed to login.
                    iLiveLogin(SPUtils.getAccount(), loginSign);
                } catch (Exception e) {
                    LogManager.reportExceptionError(params, s, e, Constant.getSign);
                }
            }
        });
    }

    public void iLiveLogin(String userName, String UserSign) {
        ILiveLoginManager.getInstance().iLiveLogin(userName, UserSign, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The force-offline listener is registered only after login succeeds, so a kick
                // from the server leads to loginOut.
                ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {
                    @Override
                    public void onForceOffline(int error, String message) {
                        loginOut();
                    }
                });
                // Login leads into joinRoom, which means the timeout check runs again.
                joinRoom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MyToast.show(ULChatRoomActivity.this, "登陆状态已过期,请重新进入!");
                LogManager.reportError(errMsg, "iLiveLoginsCode: " + errCode);
            }
        });
    }

    private void loginOut() {
        // Clears the listener first, so a second force-offline event cannot start another logout
        // while this one is in flight.
        ILiveLoginManager.getInstance().setUserStatusListener(null);
        final Map params = new HashMap();
        String ipAddress = NetUtil.getHostIp();
        String deviceInfo = NetUtil.getAndroidId();
        String appVersion = SystemUtil.getVersionName();
        // The server logout is sent with the device id, the app version name and the local IP
        // address.
        params.put("imei", deviceInfo);
        params.put("clientVersion", appVersion);
        params.put("intranetIp", ipAddress);
        OkHttpUtils.get().url(Constant.logout)
                .headers(ApiBase.getLogoutHeader())
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogManager.reportSystemError(params, e, Constant.logout);
                // The local iLive logout runs whether the server call fails or succeeds.
                SystemHelp.txLogout(ULChatRoomActivity.this);
            }

            @Override
            public void onResponse(String s, int i) {
                SystemHelp.txLogout(ULChatRoomActivity.this);
            }
        });
    }


    /**
     * 请求权限
     */
    private void getPermissions() {
        // Below Android 6.0 these permissions are granted at install time, so nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.requestEach(Manifest.permission.CAMERA,
                    Manifest.permission.INTERNET,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(permission -> {
                // requestEach emits once for each permission. The toast appears only when a
                // permission is denied and the system will not show a rationale, which is the case
                // after the user chose never to be asked again.
                if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                    MyToast.show(this, getString(R.string.error_grant));
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Both handlers are cleared before super.onDestroy, so no pending hide message or
        // 15-second check touches the views after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Leaving out super skips the framework's restoring of saved view state.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only opens the leave dialog and returns false. The activity is not finished
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutChatRoom();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (mVoicePlay) {
            // Turns the speaker on in the foreground and off in onPause, but only when voice_play
            // is enabled.
            ILiveRoomManager.getInstance().enableSpeaker(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (mVoicePlay) {
            ILiveRoomManager.getInstance().enableSpeaker(false);
        }
    }

    /**
     * 退出直播间
     */
    protected void logoutChatRoom() {
        // AlertDialog dismisses itself when either button is pressed. The negative button has no
        // listener.
        new AlertDialog.Builder(this).setMessage("确定要离开教室吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).setNegativeButton("再看看", null).show();
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * Rotation to apply on the next long press. It starts at 90 and grows by 180 each time.
     */
    int rotation = 90;

    @Override
    public boolean onLongClick(View v) {
        // Index 0 is the first view in the AV root. It is null until a video view exists, and then
        // nothing happens.
        AVVideoView videoView = avRootView.getViewByIndex(0);
        if(videoView!=null){
            // Successive presses apply 90, then 270, then 450 degrees. Since 450 looks the same as
            // 90, the video switches between the two sideways orientations.
            videoView.setRotation(rotation);
            rotation +=180;
        }

        // Returning false means the long press is not marked as handled.
        return false;
    }
}
