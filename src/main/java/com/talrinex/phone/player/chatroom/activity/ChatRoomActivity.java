/*
 * Hosts a live class screen: it joins an IM chat room for the LiveRoomInfo passed in the launch
 * intent and hands the room state to a player fragment and a message fragment. onCreate shows a
 * progress dialog and asks RecallInfoPresenter for the room configuration. Only that request's
 * success callback registers the status and kick-out observers and starts entering the room. A
 * successful entry stores mute and member state and initializes both fragments, while failures
 * either close the screen or log into IM again and retry. Leaving through back or a kick-out
 * clears the room cache and either hands playback to a floating window or reports the exit and
 * quits the live room; each of these paths ends in finish().
 */
package com.talrinex.phone.player.chatroom.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.RecallInfo;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.eventBus.MessageEventHold;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.core.play.presenter.RecallInfoPresenter;
import com.talrinex.phone.core.play.view.RecallInfoView;
import com.talrinex.phone.core.userstudy.presenter.UserStudyRecordPresenter;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.PermissionListener;
import com.talrinex.phone.manager.ActivityManager;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.player.chatroom.fragment.ChatRoomMessageFragment;
import com.talrinex.phone.player.chatroom.fragment.ChatRoomPlayerFragment;
import com.talrinex.phone.player.chatroom.helper.ChatRoomMemberCache;
import com.talrinex.phone.player.chatroom.widget.UserEvalutionUtils;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.FloatWindowUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is filled in stages: intent extras in onCreate, mInfo when the configuration arrives, and
 * roomInfo, isMute and mOneMuted when the chat room entry succeeds. The fragments receive these
 * only through initChatRoomFragment and initMessageFragment.
 */
public class ChatRoomActivity extends UI implements View.OnClickListener {


    private ChatRoomPlayerFragment fragment;
    private ChatRoomMessageFragment messageFragment;
    private String roomId;
    private boolean isplay;
    private String key;
    /**
     * Non-null only between enterRequestOk and onLoginDone, which is what lets the progress
     * dialog's cancel listener abort a pending entry.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;
    /**
     * Room-wide mute flag. The launch helpers never put the MUTE extra, so it starts false and is
     * replaced by the room's setting after a successful entry.
     */
    private boolean isMute;
    /**
     * Set from the entry result, or to an empty ChatRoomInfo in the fallback path.
     * initChatRoomFragment reads its online user count, so it must be assigned before that call.
     */
    private ChatRoomInfo roomInfo;

    private long lastOneTime = 0;
    /**
     * True once either the real entry or the fallback path has run; the online status observer
     * only looks up the enter error code on UNLOGIN after that.
     */
    private boolean hasEnterSuccess = false;
    public static String[] permissionsREAD = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Deserialized from the intent; each entry outcome writes its success flag through
     * setSuccessInter.
     */
    public LiveRoomInfo interRoom;
    private RecallInfo mInfo;
    private RecallInfoPresenter mRecallInfoPresenter;
    private int enterFailures = 0;
    /**
     * Whether this member, as opposed to the whole room, is muted; copied from the member in the
     * entry result.
     */
    private boolean mOneMuted;
    private TextView mTvTip;
    private RelativeLayout mRlMessageTip;
    private String title;
    private String cover;
    /**
     * Preference read once in onCreate, default true. When true, leaving by back while the player
     * is playing moves playback into a floating window instead of quitting the live room.
     */
    private boolean mVideoPlay;
    private MyReceiver receiver;
    /**
     * Only start() supplies it; startTask leaves it null.
     */
    private String mNextStartTime;

    /**
     * When false, onResume turns the live speaker on and onPause turns it off again unless the
     * floating window has taken over.
     */
    private boolean mVoicePlay;

    public void setVoicePlay(boolean voicePlay) {
        mVoicePlay = voicePlay;
    }

    /**
     * Static, so each onCreate overwrites it with the newest instance's content layout, and it
     * outlives the activity that set it.
     */
    public static RelativeLayout mLLayout;
    /**
     * Compared with the kick-out reason's integer value in kickOutObserver.
     */
    private static final int KILLOUT = 2;
    private static final int LOGINOTHER = 3;

    private static final String TITLE = "title";
    private static final String ISPLAY = "isPlay";
    private static final String INTER_ROOM = "interRoom";
    private static final String COVER = "cover";
    private static final String VIP = "VIP";
    private static final String NEXT_LIVE_TIME = "next_live_time";
    private static final String TAG = ChatRoomActivity.class.getSimpleName();
    private static final String MUTE = "mute";


    /**
     * Uses FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing instance in the task are
     * cleared. The LiveRoomInfo goes in a Bundle as a Serializable; onCreate dereferences it, so
     * it must not be null.
     */
    public static void start(Context context, LiveRoomInfo roomInfo, boolean isPlay, String title, String cover, boolean isVip, String nextTime) {
        Intent intent = new Intent();
        intent.setClass(context, ChatRoomActivity.class);
        intent.putExtra(ISPLAY, isPlay);
        intent.putExtra(TITLE, title);
        intent.putExtra(COVER, cover);
        intent.putExtra(VIP, isVip);
        intent.putExtra(NEXT_LIVE_TIME, nextTime);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTER_ROOM, roomInfo);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Same extras as start except the next live time, and FLAG_ACTIVITY_NEW_TASK so it can be
     * launched from a context that is not an activity.
     */
    public static void startTask(Context context, LiveRoomInfo roomInfo, boolean isPlay, String title, String cover, boolean isVip) {
        Intent intent = new Intent();
        intent.setClass(context, ChatRoomActivity.class);
        intent.putExtra(ISPLAY, isPlay);
        intent.putExtra(TITLE, title);
        intent.putExtra(COVER, cover);
        intent.putExtra(VIP, isVip);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTER_ROOM, roomInfo);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_room_activity);
        ActivityManager.getScreenManager().pushActivity(this);
        mVideoPlay = SPUtils.getConfigBoolean("video_play", true);
        receiver = new MyReceiver();
        // The receiver only records home-key and recent-apps presses; it is unregistered in
        // onDestroy.
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(receiver, filter);
        mLLayout = (RelativeLayout) findViewById(R.id.content);
        mTvTip = (TextView) findViewById(R.id.tv_message_tip);
        mRlMessageTip = (RelativeLayout) findViewById(R.id.rl_message_tip);
        mNextStartTime = getIntent().getStringExtra(NEXT_LIVE_TIME);
        title = getIntent().getStringExtra(TITLE);
        cover = getIntent().getStringExtra(COVER);
        isVip = getIntent().getBooleanExtra(VIP, false);
        isplay = getIntent().getBooleanExtra(ISPLAY, false);
        isMute = getIntent().getBooleanExtra(MUTE, false);

        interRoom = (LiveRoomInfo) getIntent().getSerializableExtra(INTER_ROOM);
        // interRoom is dereferenced at once, so an intent without the INTER_ROOM bundle entry
        // fails here.
        roomId = interRoom.getRoomid();
        mVoicePlay = SPUtils.getConfigBoolean("voice_play", true);
        mRecallInfoPresenter = new RecallInfoPresenter(this);
        mRecallInfoPresenter.attachView(mRecallInfoView);
        try {
            // Cancelling the dialog aborts and finishes only once enterRequest exists. A cancel
            // while the configuration is still loading just dismisses the dialog, and the
            // configuration callback then goes on to enter the room.
            DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (enterRequest != null) {
                        enterRequest.abort();
                        onLoginDone();
                        finish();
                    }
                }
            }).setCanceledOnTouchOutside(false);
        } catch (Exception e) {
            // If the dialog cannot be shown, the screen is closed; the rest of onCreate still
            // runs, but the configuration callback then returns early because isFinishing() is
            // true.
            onLoginDone();
            finish();
        }

        // Everything else about entering the room continues in mRecallInfoView once this request
        // answers.
        mRecallInfoPresenter.getRecallInfo(roomId);
        new UserStudyRecordPresenter(this).addStudyRecord(interRoom.getCourseId(), interRoom.getClassId());
        mRlMessageTip.setOnClickListener(this);
        mTvTip.setOnClickListener(this);
        // Only warns; no permission is requested here.
        audioIsOK();
        CountUtils.addAppCount(this, AppCountEnum.C10043);
    }

    /**
     * Shows a long toast for each problem found. One is a music-stream volume below 2, that is 0
     * or 1. The other is a missing RECORD_AUDIO permission on API 23 and later.
     */
    private void audioIsOK() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int media = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (media < 2) {
            UIUtils.showToast("您当前处于静音状态,请调整手机音量", Toast.LENGTH_LONG);
        }
        if (android.os.Build.VERSION.SDK_INT >= 23 && ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            UIUtils.showToast("您当前没有开启麦克风权限，请在手机设置中允许麦克风/录音权限", Toast.LENGTH_LONG);
        }
    }

    /**
     * Always rewrites the text with the count, even when hiding the tip; onClick passes false and
     * 0.
     */
    public void setTipVisibility(boolean tipVisibility, int size) {
        mTvTip.setVisibility(tipVisibility ? View.VISIBLE : View.GONE);
        mTvTip.setText("老师给你发了" + size + "条消息");
    }

    /**
     * Neither this override nor onSaveInstanceState calls super, so the default saving and
     * restoring of view and fragment state does not happen when the activity is recreated.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    private boolean mIsFloat;

    @Override
    public void finish() {
        super.finish();
        // The closing transition is replaced only when a floating window registered under "live"
        // exists at the moment of finishing.
        if (FloatWindow.get("live") != null) {
            overridePendingTransition(R.anim.push_float_in, R.anim.push_float_in);
        }
    }

    /**
     * 需要的权限
     */
    private void getPermissions() {
        // On API 23 and later, four permissions are requested and their results arrive one at a
        // time. Granted and rationale-pending results do nothing; only a permanent denial (not
        // granted and no rationale to show) produces a toast. RECORD_AUDIO and READ_PHONE_STATE
        // are not part of this request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.requestEach(Manifest.permission.CAMERA, Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(permission -> {
                        if (permission.granted) {
                        } else if (permission.shouldShowRequestPermissionRationale) {
                        } else {
                            MyToast.show(this, getString(R.string.error_grant));
                        }
                    });
        }
    }

    /**
     * Runs after finish() from any exit path, so this is where the receiver and both chat room
     * observers are released. registerObservers(false) passes the same observer instances that
     * were registered earlier.
     */
    @Override
    protected void onDestroy() {
        LogUtil.e("ChatRoomActivity", "onDestroy");
        if (fragment != null) {
            fragment.onDestroy();
        }
        super.onDestroy();
        unregisterReceiver(receiver);
        registerObservers(false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys keep their default handling after hiding the player's settings in full
        // screen. Back never reaches super.onKeyDown: in full screen it only leaves full screen,
        // otherwise it stops the fragment's push and leaves through logoutChatRoom.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (fragment != null && fragment.isFullScreen()) {
                    fragment.hideSet();
                }
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK:
                if (fragment != null && fragment.isFullScreen()) {
                    fragment.onClickSwitchScreen();
                } else {
                    if (fragment != null) {
                        fragment.initStopTush();
                    }
                    logoutChatRoom();
                }
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Resets hasEnterSuccess before each fresh attempt, so UNLOGIN events while entering do not
     * query an error code.
     */
    private void enterRoom() {
        hasEnterSuccess = false;
        enterRequestOk();
    }

    /**
     * Fallback used when the IM re-login fails. The player fragment is set up with an empty
     * ChatRoomInfo and interRoom is marked as not entered. The message fragment is never
     * initialized, so the screen shows video without chat.
     */
    private void enterRequest() {
        onLoginDone();
        roomInfo = new ChatRoomInfo();
        interRoom.setSuccessInter(false);
        initChatRoomFragment();
        hasEnterSuccess = true;
    }

    /**
     * Both the first attempt and each retry after a successful re-login go through here. Every
     * callback calls onLoginDone, so the dialog is dismissed and enterRequest cleared whatever the
     * outcome.
     */
    public void enterRequestOk() {

        EnterChatRoomData data = setExtension();
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(data, 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                interRoom.setSuccessInter(true);
                onLoginDone();

                roomInfo = result.getRoomInfo();
                isMute = roomInfo.isMute();
                // saveState reads interRoom, not the result; calling it here ties the saved flags
                // to a successful entry.
                saveState();
                ChatRoomMember member = result.getMember();
                // The member's room id is set from the room info before caching, so
                // ChatRoomMemberCache stores it under this room.
                member.setRoomId(roomInfo.getRoomId());
                mOneMuted = member.isMuted();

                ChatRoomMemberCache.getInstance().saveMyMember(member);
                // Both fragments are initialized only after roomInfo, isMute and mOneMuted hold
                // the entry result, since initChatRoomFragment passes them on.
                initChatRoomFragment();
                initMessageFragment();
                hasEnterSuccess = true;
            }

            @Override
            public void onFailed(int code) {
                interRoom.setSuccessInter(false);
                LogUtil.ui("enter chat room failed, callback code=" + code);
                LogManager.reportError("enter chat room failed, callback code=" + code, "enterRequest", "进入云信失败");
                onLoginDone();
                // 13003 and 404 end the screen at once. Any other code re-logs into IM and enters
                // again, at most twice (enterFailures 1 and 2). The third failure shows a toast and
                // finishes.
                if (code == 13003) {
                    MyToast.show(ChatRoomActivity.this, "你已被拉入黑名单，不能再进入");
                } else if (code == 404) {
                    MyToast.show(ChatRoomActivity.this, "聊天室不存在");
                } else {
                    // enterFailures is never reset, so the two retries are shared across the whole life
                    // of this activity.
                    enterFailures++;
                    if (enterFailures <= 2) {
                        initImFalied();
                        return;
                    } else {
                        ToastUtils.showLong("云信登录失败，请重新尝试App登录");
                    }
                }

                finish();
            }

            @Override
            public void onException(Throwable exception) {
                // Exceptions are not retried: the dialog is dismissed and the screen closes.
                onLoginDone();
                finish();
            }
        });
    }

    /**
     * Parses functionStatus as a decimal int, writes it in binary and left-pads it to four digits.
     * The first digit becomes CANRAISE and the last becomes CANSENDIMAGE. For example "9" gives
     * 1001 (both true), "5" gives 101, padded to 0101 (raise false, image true), and "16" gives
     * 10000 (raise true, image false). If parsing fails, binaryString stays null and neither
     * preference changes.
     */
    private void saveState() {

        /**
         * 第一位为举手，最后一位为发图片
         */
        String binaryString = null;

        try {
            binaryString = Integer.toBinaryString(Integer.parseInt(interRoom.getFunctionStatus()));

        } catch (Exception e3) {

        }

        if (!TextUtils.isEmpty(binaryString)) {

            if (binaryString.length() == 1) {
                binaryString = "000" + binaryString;
            } else if (binaryString.length() == 2) {
                binaryString = "00" + binaryString;
            } else if (binaryString.length() == 3) {
                binaryString = "0" + binaryString;
            }
            int length = binaryString.length();

            // After padding, every non-empty value has at least four digits, so this holds
            // whenever a binary string was produced.
            if (length > 3) {
                String raise = String.valueOf(binaryString.charAt(length - 1));
                SPUtils.setBoolean(this, "CANRAISE", "1".equals(String.valueOf(binaryString.charAt(0))));
                SPUtils.setBoolean(this, "CANSENDIMAGE", "1".equals(raise));
            }
        }

    }

    /**
     * Logs into IM again with the stored account and the "im_password" preference, which is an
     * empty string when unset. Success retries the entry and a login failure falls back to
     * enterRequest. An exception reports the error, shows a toast and closes the screen.
     */
    private void initImFalied() {
        String account = SPUtils.getAccount();
        String pwd = SPUtils.get(this, "im_password", "").toString();
        // 登录
        LoginInfo info = new LoginInfo(account, pwd);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        enterRequestOk();
                    }

                    @Override
                    public void onFailed(int code) {
                        enterRequest();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogManager.reportError(exception.getMessage(), "IMLogin onException");
                        ToastUtils.showLong("云信登录失败，请重新尝试App登录");
                        finish();
                    }
                };

        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    @NonNull
    private EnterChatRoomData setExtension() {
        EnterChatRoomData data = new EnterChatRoomData(roomId);
        Map<String, Object> extension = data.getExtension();
        Map<String, Object> notifyExtension = data.getNotifyExtension();
        if (extension == null) {
            extension = new HashMap<>();
        }
        if (notifyExtension == null) {
            notifyExtension = new HashMap<>();
        }
        String headPhoto = SPUtils.getIcon();
        if (!TextUtils.isEmpty(headPhoto)) {
            extension.put("headIcon", "https://res.cdn.example/" + headPhoto);
            notifyExtension.put("headIcon", "https://res.cdn.example/" + headPhoto);
            data.setExtension(extension);
            data.setNotifyExtension(notifyExtension);
        }
        return data;
    }

    /**
     * One flag registers or unregisters both observers: true after the configuration arrives,
     * false in onDestroy.
     */
    private void registerObservers(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(onlineStatus, register);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
    }

    /**
     * Events for other rooms are ignored. CONNECTING and LOGINING only change the loading dialog's
     * text, and UNLOGIN after an entry logs the SDK's enter error code. NET_BROKEN shows a toast
     * and tells the player it has no network. Every status for this room is logged at the end.
     */
    Observer<ChatRoomStatusChangeData> onlineStatus = new Observer<ChatRoomStatusChangeData>() {

        @Override
        public void onEvent(ChatRoomStatusChangeData chatRoomStatusChangeData) {
            if (!chatRoomStatusChangeData.roomId.equals(roomId)) {
                return;
            }
            if (chatRoomStatusChangeData.status == StatusCode.CONNECTING) {
                DialogMaker.updateLoadingMessage("连接中...");
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINING) {
                DialogMaker.updateLoadingMessage("加载中...");
            } else if (chatRoomStatusChangeData.status == StatusCode.LOGINED) {

            } else if (chatRoomStatusChangeData.status == StatusCode.UNLOGIN) {
                if (hasEnterSuccess) {
                    int errorCode = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
                    LogUtil.d(TAG, "chat room enter error code:" + errorCode);
                }
            } else if (chatRoomStatusChangeData.status == StatusCode.NET_BROKEN) {
                MyToast.show(ChatRoomActivity.this, "当前网络不可用");
                if (fragment != null) {
                    fragment.noNet();
                }

            }
            LogUtil.i(TAG, "chat room online status changed to " + chatRoomStatusChangeData.status.name());
        }
    };

    /**
     * Shows a message for the two known reasons, then clears the room with isExist false. The
     * floating window is therefore never opened and the live room is always quit.
     */
    Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            if (LOGINOTHER == chatRoomKickOutEvent.getReason().getValue()) {
                MyToast.show(ChatRoomActivity.this, "您的账号在其他客户端登录，请注意账号安全");
            } else if (KILLOUT == chatRoomKickOutEvent.getReason().getValue()) {
                MyToast.show(ChatRoomActivity.this, "您已被当前教室拉黑");
            }
            clearChatRoom(false);
            CountUtils.addAppCount(ChatRoomActivity.this, AppCountEnum.C10055, "type", "异地登录/拉黑");
        }
    };

    Observer<List<RecentContact>> messageObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recentContacts) {
            String result = "";
            for (RecentContact contact : recentContacts) {
                result += contact.getFromAccount();
            }
        }
    };

    /**
     * Hides the keyboard first. When nothing has focus, getCurrentFocus() returns null and the
     * exception is swallowed, so leaving still continues. It then exits the IM room, counts the
     * exit and clears with isExist true, which may hand playback to the floating window.
     */
    private void logoutChatRoom() {
        // 退出聊天室
        // 先隐藏键盘
        try {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
        CountUtils.addAppCount(this, AppCountEnum.C10054);
        clearChatRoom(true);
    }

    /**
     * isExist is true when the user leaves and false on a kick-out. The member cache is cleared in
     * every case.
     */
    public void clearChatRoom(boolean isExist) {
        // 清除聊天室的一些数据缓存和状态变化
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);

        // With the floating-window preference on, a user exit while playing opens the window after
        // 300 ms and returns here. The live room is not quit and no exit report is posted, because
        // initFloatWindow finishes the screen itself.
        if (mVideoPlay && isExist && (fragment != null && fragment.isplay)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    initFloatWindow();
                }
            }, 300);
            return;
        }

        // The settings hint appears only when the preference is off and the user left, not on a
        // kick-out.
        if (mVideoPlay == false && isExist) {
            UIUtils.showCenterToast("可在我的设置里开启直播小窗播放功能");
        }
        existLiveRoomReport();
        // A failed quit is tried exactly once more and the second result is ignored. onDestory and
        // finish run right away, without waiting for either callback.
        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {

                    }
                });

            }


        });

        ILiveRoomManager.getInstance().onDestory();
        finish();
    }

    /**
     * Posts sticky events, so a subscriber that registers after this screen closes still receives
     * the last one. One JSON with classId, courseId and roomId is used for the exit event and, for
     * VIP users, the KAO_QIN_REPORT_END event.
     */
    private void existLiveRoomReport() {
        if (interRoom != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("classId", interRoom.getClassId());
                jsonObject.put("courseId", interRoom.getCourseId());
                jsonObject.put("roomId", roomId);
                EventBus.getDefault().postSticky(new MessageEventHold(jsonObject, EventConstant.EXIST_LIVE_ROOM));

                if (isVip) {
                    EventBus.getDefault().postSticky(new MessageEventHold(jsonObject, EventConstant.KAO_QIN_REPORT_END));
                }
            } catch (JSONException e) {
            }
        }
    }


    /**
     * Polls every 50 ms on the activity handler until the fragment can be found, with no limit on
     * attempts. Callers must set roomInfo first, because its online user count is read here.
     */
    private void initChatRoomFragment() {
        fragment = (ChatRoomPlayerFragment) getSupportFragmentManager().findFragmentById(R.id.tx_chat_rooms_fragment);
        if (fragment != null) {
            fragment.parseData(title, isplay, key, roomId, interRoom.getCourseId(), cover, title, isMute, mOneMuted, roomInfo.getOnlineUserCount(), interRoom.getClassId(), interRoom, isVip, mNextStartTime);
        } else { // fragment not available yet, retry shortly
            getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    initChatRoomFragment();
                }

            }, 50);
        }
    }

    /**
     * Same 50 ms polling as the player fragment. mInfo is the configuration saved in
     * getRecallInfoSuccess, which runs before any entry attempt.
     */
    private void initMessageFragment() {
        messageFragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_room_message_fragment);
        if (messageFragment != null) {
            messageFragment.init(roomId, interRoom, mInfo, isVip);
        } else {
            getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    initMessageFragment();
                }

            }, 50);
        }
    }

    /**
     * Called on every entry outcome and early exit. Clearing enterRequest makes the dialog's
     * cancel listener do nothing afterwards.
     */
    private void onLoginDone() {
        enterRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    public ChatRoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * Results with no data are dropped. Others are routed by the "from_chatroom" extra: "1" or "2"
     * go to the player fragment, and anything else, including a missing extra, goes to the message
     * fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String from = data.getStringExtra("from_chatroom");
        if ("1".equals(from) || "2".equals(from)) {
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Session analytics resume here and pause in onPause.
        MobclickAgent.onResume(this);
        if (!mVoicePlay) {
            ILiveRoomManager.getInstance().enableSpeaker(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // mIsFloat keeps the speaker on while the floating window plays after this screen pauses.
        if (!mVoicePlay && !mIsFloat) {
            ILiveRoomManager.getInstance().enableSpeaker(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Shared by the tip text and its container. The sticky CHAT_SILIAO event with "0" is
        // posted only while the message fragment is attached.
        fragment.onClickSwitchScreen();
        setTipVisibility(false, 0);
        if (messageFragment != null && messageFragment.isAdded()) {
            EventBus.getDefault().postSticky(new MessageEvent("0", EventConstant.CHAT_SILIAO));
        }
    }

    /**
     * Sets mIsFloat before the screen pauses, so onPause leaves the speaker on. The room
     * parameters and the player's view go to FloatWindowUtils. A failure building the window is
     * swallowed, and the screen still closes.
     */
    private void initFloatWindow() {
        UIUtils.showToast("直播小窗功能自动开启,可在我的设置里关闭");
        mIsFloat = true;
        FloatWindowUtils.getInstance().setFloatWindowParam(interRoom, isplay, title, cover, isVip);

        try {
            if (fragment != null) {
                FloatWindowUtils.getInstance().initLiveFloatWindow(fragment.getPlayView());
            }
        } catch (Exception e) {

        }
        finish();
    }

    public boolean isVip;

    /**
     * On failure the toast is shown and the live room is quit and torn down.
     */
    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSuccess() {
            Log.d("mPermissionListener", "onSuccess");

        }

        @Override
        public void onFail() {
            ToastUtils.showShort("开启悬浮窗失败,请检查是否开启了悬浮窗权限!");
            liveViewDestory();

        }
    };

    /**
     * Unlike clearChatRoom, the quit is not retried and the activity is not finished.
     */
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

    public void showVideoEvalution(String orderNum, VideoEvalutionResponse.DataBean dataBean) {
        // Does nothing without interRoom. The evaluation's layout follows the current orientation,
        // and cancelling it tells the player fragment.
        if (interRoom == null) {
            return;
        }

        UserEvalutionUtils.showEvaluation(this, true, orderNum, interRoom.getCourseId(), interRoom.getClassId(), dataBean, getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE, new UserEvalutionUtils.UserEvalutionCallback() {
            @Override
            public void onCancelled() {
                if (fragment != null) {
                    fragment.cancelEvalution();
                }
            }
        });


    }

    /**
     * 获取聊天室配置的回调，成功后进入聊天室。
     */
    RecallInfoView mRecallInfoView = new RecallInfoView() {
        @Override
        public void getRecallInfoSuccess(RecallInfo recallInfo) {
            // The screen may already be closing, for example when the progress dialog could not be
            // shown; then nothing is registered or entered.
            if (isFinishing()) {
                return;
            }
            mInfo = recallInfo;
            getPermissions();
            // Observers are registered before enterRoom, so status changes during the entry
            // already update the loading dialog.
            registerObservers(true);
            enterRoom();
        }

        @Override
        public void getRecallInfoFailed(String msg) {
            // Without configuration the room is never entered; the dialog is dismissed and the
            // screen closes.
            LogManager.reportError(msg, Constant.getMsgFilterConfig, "获取聊天室配置失败");
            onLoginDone();
            finish();
        }
    };

    /**
     * Reacts to ACTION_CLOSE_SYSTEM_DIALOGS, whose reason extra tells home-key and recent-apps
     * presses apart. Other reasons and a missing reason are ignored, and it only records analytics
     * counts.
     */
    private class MyReceiver extends BroadcastReceiver {
        private final String SYSTEM_DIALOG_REASON_KEY = "reason";

        private final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (reason == null) {
                    return;
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                    CountUtils.addAppCount(ChatRoomActivity.this, AppCountEnum.C10055, "type", "Home键");
                }
                if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                    CountUtils.addAppCount(ChatRoomActivity.this, AppCountEnum.C10055, "type", "最近任务列表");
                }
            }
        }
    }


}
