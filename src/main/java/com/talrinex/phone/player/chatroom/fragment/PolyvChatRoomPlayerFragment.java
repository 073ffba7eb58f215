/*
 * Runs a live-class screen that combines a video player with a tab pager of chat and online-people
 * pages, and shows playback status through a shared hint overlay (llHint, tvHint, ivHintButton).
 * The host passes room details to parseData, which loads unread-message data, checks the network
 * and joins the room. Player callbacks, sticky EventBus events, taps and a network observer all
 * post numeric codes to one Handler, which rewrites the overlay. The same events change mute
 * flags, the selected tab and the live state, and these gate the flower request, which is sent
 * over HTTP with a five-second cooldown. parseData writes to views bound in findViews, so it needs
 * onActivityCreated to have run first.
 */
package com.talrinex.phone.player.chatroom.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Course;
import com.renlerio.common.domain.ManagersBean;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.customview.NoScrollViewPager;
import com.talrinex.phone.customview.TouchRelativeLayout;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.player.chatroom.activity.PolyvChatRoomActivity;
import com.talrinex.phone.player.chatroom.adapter.ChatRoomTabPagerAdapter;
import com.talrinex.phone.player.chatroom.fragment.tab.ChatRoomTabFragment;
import com.talrinex.phone.player.chatroom.fragment.tab.OnlinePeopleTabFragment;
import com.talrinex.phone.player.common.viewpager.FadeInOutPageTransformer;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Receives its own ViewPager page events and the room-disconnect callback. The disconnect callback
 * has an empty body. State lives in plain fields touched only on the main thread, by UI callbacks,
 * main-thread EventBus delivery and the Handler.
 */
public class PolyvChatRoomPlayerFragment extends ChatRoomTabFragment implements ViewPager.OnPageChangeListener, ILiveRoomOption.onRoomDisconnectListener {
    private FrameLayout plroot;
    private LinearLayout plrootll;
    private NoScrollViewPager viewPager;
    private RelativeLayout rlController;

    private ImageView tvSendFlower;
    private ImageView sendOne;

    private ImageView ivBack;
    private ImageView ivBackBad;
    private TextView tvTitle;
    private ImageView ivFullscreen;
    private RelativeLayout llHint;
    private TextView tvHint;
    private ImageView ivHintButton;
    private LinearLayout llLoading;
    private LinearLayout llChatRoom;
    private PolyvVideoView avRootView;
    private TouchRelativeLayout mTouchRelativeLayout;
    private ImageView ivShare;

    /**
     * Handler code for hiding the controller bar. The tap listener posts it 5000 ms after showing
     * the bar.
     */
    private final int hideController = 1;

    /**
     * Set to true only by a tap on the hint button and never cleared here. Once it is true,
     * startLive skips the mobile-data prompt and the MOBILE branch in onResume posts 52 instead of
     * 56.
     */
    private boolean isMobileTrafficPlay = false;//全局控制 移动网络 状态

    private LiveRoomInfo interRoom;
    private Course chatCourse;
    private long chnlId;
    private String title, key, roomId, cover;
    private boolean isLive = false;
    private String coursesId, classId;
    private String sharetitle;
    private String loginSign;
    private boolean isplay = false;
    /**
     * 视频是否开始播放，而不是进入后台
     */
    private boolean mIsPlay;
    /**
     * Last state passed to onPageScrollStateChanged. It starts at 0, which equals
     * ViewPager.SCROLL_STATE_IDLE, so page selections before any scroll go straight to the
     * adapter.
     */
    private int scrollState;
    private ChatRoomTabPagerAdapter adapter;
    private Disposable networkDisposable;
    /**
     * Set by parseData and by CHATMUTE "3"/"4". While true, onClickFlower refuses to send.
     */
    private boolean allMute = false;
    /**
     * Set and cleared only by CHATMUTE "1"/"2". It blocks flowers the same way as allMute.
     */
    private boolean myMute = false;
    /**
     * Starts from parseData and moves by one on each CHATMUTE "5" or "6". It has no lower bound,
     * so a "6" at 0 gives -1.
     */
    private int onlinePeople;
    private int liveId;//精品课程

    private boolean isAllowRaise = false;// 是否允许举手
    /**
     * Stays 0 until the player's prepared callback sets it to 50. The hint button and the network
     * observer branch on these two values.
     */
    private int joinState = 0;//是否加入过教室
    /**
     * Managers parsed from the "teacherInfo" preference. It stays null while that preference is
     * empty, and requestMessages is skipped in that case.
     */
    private List<ManagersBean> list;
    private String techerId;//老师的id
    private List<String> supervises;//督导的id
    /**
     * Supervisor ids, kept free of duplicates by the SUPERVISEPEOPLE handler. teachInfoToList
     * writes the whole list to the "SUPERVISEPEOPLE" preference as JSON after each change.
     */
    private List<String> teachQualityInfoList;//现在进入的督导老师
    boolean isSendHand = false; //该用户是否已经举手
    /**
     * Millisecond time of the last flower request that passed the cooldown. The initial 0 lets the
     * first click through.
     */
    private long lastFlowersTime = 0;//发送鲜花的时间
    private long lastOneTime = 0;//发送oneToOne的时间
    private boolean  isVip=false;//是否是vip课程
    /**
     * 初始化view
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View tempView = inflater.inflate(R.layout.chat_room_fragment_polyv, container, false);


        return tempView;
    }

    /**
     * When the stored string is empty, list keeps its previous value, which is null on the first
     * call.
     */
    private void initData() {
        String teacherInfo = SPUtils.getString("teacherInfo", "");
        if (!"".equals(teacherInfo)) {
            Gson gson = new Gson();
            list = gson.fromJson(teacherInfo, new TypeToken<ArrayList<ManagersBean>>() {
            }.getType());
        }

    }

    /**
     * Sticky subscriber delivered on the main thread. How messageEvent.message is read depends on
     * the type: a supervisor id, a tab code or a mute code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.type == EventConstant.SENDFLOW) {
            onClickFlower();

        } else if (messageEvent.type == EventConstant.END_CLASS) {
            // isLive is cleared before posting 64, so later 51/52 messages show the text for a
            // class that is not running.
            isLive = false;
            handler.sendEmptyMessage(64);
        } else if (messageEvent.type == EventConstant.SUPERVISEPEOPLE) {
            // Does a linear scan for duplicates; a known id returns early without saving. A new id
            // is appended and the list is saved again. The list is created on demand when
            // parseData supplied none.
            if (teachQualityInfoList != null) {
                for (String s : teachQualityInfoList) {
                    if (s.equals(messageEvent.message)) {
                        return;
                    }
                }
                teachQualityInfoList.add(messageEvent.message);
                teachInfoToList();
            } else {
                teachQualityInfoList = new ArrayList<>();
                teachQualityInfoList.add(messageEvent.message);
                teachInfoToList();
            }
        } else if (messageEvent.type == EventConstant.SELECTLIVE) {
            // Page 0 is the live tab and page 2 the teacher tab, as chosen here. Both need
            // setupPager to have bound viewPager.
            viewPager.setCurrentItem(0);
        } else if (messageEvent.type == EventConstant.SELECTTEACHER) {
            viewPager.setCurrentItem(2);
        } else if (messageEvent.type == EventConstant.START_CLASS) {
            // isLive is set before joinRoom, so the hint that joinRoom triggers uses the
            // live-class text.
            isLive = true;
            joinRoom();
        } else if (messageEvent.type == EventConstant.CHAT_SILIAO) {
            // Switches to a page without animation: "0" selects page 1 and "1" selects page 0, and
            // other values are ignored. A switch on a null String throws NullPointerException.
            switch (messageEvent.message) {
                case "0":
                    viewPager.setCurrentItem(1, false);
                    break;
                case "1":
                    viewPager.setCurrentItem(0, false);
                    break;
            }
        } else if (messageEvent.type == EventConstant.CHATMUTE) {
            // Codes "1"/"2" set and clear the personal mute, "3"/"4" clear and set the room-wide
            // mute, "5"/"6" change the online count, and "7"/"8" leave the room. The literal
            // equals calls make a null message match nothing.
            if ("1".equals(messageEvent.message)) {
                myMute = true;
            } else if ("2".equals(messageEvent.message)) {

                myMute = false;
            } else if ("3".equals(messageEvent.message)) {
                allMute = false;
            } else if ("4".equals(messageEvent.message)) {
                allMute = true;
            } else if ("5".equals(messageEvent.message)) {

                onlinePeople++;
            } else if ("6".equals(messageEvent.message)) {

                onlinePeople--;
            } else if ("7".equals(messageEvent.message)||"8".equals(messageEvent.message)) {
                // Exits the chat room by roomId, then casts the host to PolyvChatRoomActivity to
                // clear its chat room. Any exception, such as a different host type or a detached
                // fragment, is caught and printed.
                try {
                    ToastUtils.showShort("你已经离开了直播间!");
                    NIMClient.getService(ChatRoomService.class).
                            exitChatRoom(roomId);
                    ((PolyvChatRoomActivity)getActivity()).clearChatRoom();

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serializes the full list and overwrites the stored value each time, so the preference always
     * mirrors the in-memory list.
     */
    private void teachInfoToList() {
        Gson gson = new Gson();
        String content = gson.toJson(teachQualityInfoList);
        SPUtils.saveString("SUPERVISEPEOPLE", content);
    }


    /**
     * Posts the course id, class id, nickname and token as form fields. Callers go through
     * onClickFlower, which enforces the live, mute and cooldown checks first.
     */
    private void sendFlower() {

        Map<String, String> params = new HashMap<>(16);
        params.put("clientType", "1");
        params.put("terminalType", "2");
        params.put("courseId", coursesId);
        params.put("classId", classId);
        params.put("nickname", SPUtils.getNick());
        params.put("token", SPUtils.getToken());
        OkHttpUtils.post().url(Constant.sendFlower)
                .params(params).headers(ApiBase.getNormalHeader()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An unknown host shows a network toast. Every other failure is reported with the
                // request parameters and not shown to the user.
                if (e instanceof UnknownHostException) {
                    MyToast.show(getActivity(), "网络错误");
                } else {
                    LogManager.reportError(params, e, Constant.sendFlower);

                }
            }

            @Override
            public void onResponse(String response, int id) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String code = jsonObject.optString("status");
                    JSONObject object = jsonObject.optJSONObject("data");
                    // Any status other than "0" is reported as a data error. One server message is
                    // also shown as a toast. A body that is not valid JSON lands in the catch and
                    // is reported with the raw response.
                    if (!"0".equals(code)) {
                        if ("老师不在教室内".equals(jsonObject.optString("msg"))) {
                            MyToast.show(getContext(), "老师不在教室内");
                        }
                        LogManager.reportDataError(params, response, Constant.sendFlower);
                    }
                } catch (Exception e) {
                    LogManager.reportExceptionError(params, response, e, Constant.sendFlower);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // findViews must come first, because setupPager reads the viewPager it binds.
        findViews();
        setupPager();
        // Registered here, after findViews, and unregistered in onDestroy. Because the subscriber
        // is sticky, the latest sticky MessageEvent is delivered as soon as this runs.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onInit() {

    }


    /**
     * Entry point for the host. It copies the room fields, then replaces the supervisor list when
     * interRoom provides one; interRoom must be non-null, since its getter is called without a
     * check. initHintMessage runs before startLive, so startLive's network branches can overwrite
     * the "loading" text.
     */
    public void parseData(String title, boolean isLive, String key, String roomId,
                          String coursesId, String cover, String sharetitle,
                          boolean allMute, int onlinePeople, String classId, LiveRoomInfo interRoom,boolean isVip) {
        this.title = title;
        this.isVip=isVip;
        this.isLive = isLive;
        this.key = key;
        this.roomId = roomId;
        this.coursesId = coursesId;
        this.classId = classId;
        this.cover = cover;
        this.sharetitle = sharetitle;
        this.allMute = allMute;
        this.onlinePeople = onlinePeople;
        this.interRoom = interRoom;
        if (interRoom.getTeachQualityList() != null) {
            teachQualityInfoList = interRoom.getTeachQualityList();
            teachInfoToList();
        }
        initUnreadMessage();
        tvTitle.setText(title);

        initHintMessage(isLive);
        startLive();//开始播放
    }

    /**
     * Both branches show the overlay and hide the action button; only the text changes with
     * isLive.
     */
    private void initHintMessage(boolean isLive) {
        if (!isLive) {
            llHint.setVisibility(View.VISIBLE);
            tvHint.setText("不在开课时间，去看看其他课程吧");
            ivHintButton.setVisibility(View.GONE);
        } else {

            llHint.setVisibility(View.VISIBLE);
            tvHint.setText("正在加载...");
            ivHintButton.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化未读消息
     */
    private void initUnreadMessage() {
        initData();
        // requestMessages loops over list inside its callback, so it is only started once list has
        // been parsed.
        if (list != null) {
            requestMessages();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to page 1 through a cast, so the adapter's item 1 must be an
        // OnlinePeopleTabFragment, or a ClassCastException follows.
        if (adapter != null && adapter.getItem(1) != null)
            ((OnlinePeopleTabFragment) adapter.getItem(1)).onActivityResult(requestCode, resultCode, data);
    }

    private void requestMessages() {

        // Asynchronous query; only code 200 with a non-null list is processed. Each recent
        // contact's sender is matched against the manager accids, stopping at the first match.
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable e) {
                if (code == 200 && recents != null) {
                    for (RecentContact data : recents) {
                        int unReadCount = 0;
                        for (ManagersBean s : list) {
                            if (data.getFromAccount().equals(s.getAccid())) {
                                unReadCount = data.getUnreadCount();
                                break;

                            }
                        }
                    }
                }
            }
        });
    }


    private void startLive() {
        // Three cases. On a connected non-WiFi network before the user accepts data use, it shows
        // the prompt with the continue button. With no network it shows the unavailable text,
        // leaving the button as initHintMessage set it. Otherwise it joins. For example, on mobile
        // data the first call prompts; after the tap sets isMobileTrafficPlay, joinRoom runs
        // directly.
        if (!isMobileTrafficPlay && !UIUtils.isWifiConnected(UIUtils.getContext()) && Utils.isNetworkAvailable(UIUtils.getContext())) {
            //流量播放
            tvHint.setText("您当前正在使用移动网络，继续播放将消耗流量");
            ivHintButton.setVisibility(View.VISIBLE);
            llHint.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
        } else if (!Utils.isNetworkAvailable(UIUtils.getContext())) {
            //无网情况
            tvHint.setText("当前网络不可用");
            llHint.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
        } else {
            //wifi播放
            joinRoom();

        }
    }

    /**
     * 加入直播的教室
     */
    private void joinRoom() {

        // Without a stream it marks playback stopped and posts 51 to show the waiting or
        // not-in-class hint. With a stream the listeners are set before start(), so callbacks from
        // that start are caught.
        if (!isHasUrl()) {
            isplay = false;
            handler.sendEmptyMessage(51);
        } else {
            initPolyvListener();
            avRootView.start();
        }
    }

    /**
     * 初始化保利威的监听
     */
    private void initPolyvListener() {
        // Prepared marks playback and the room as joined (joinState 50) and posts 52. Both error
        // listeners mark it stopped and post 51.
        avRootView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                isplay = true;
                joinState = 50;
                handler.sendEmptyMessage(52);
            }
        });
        avRootView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(int i) {
                isplay = false;
                handler.sendEmptyMessage(51);
                return false;
            }
        });
        avRootView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                isplay = false;
                handler.sendEmptyMessage(51);
                return false;
            }
        });
    }

    /**
     * 判断是否全屏
     */
    public boolean isFullScreen() {
        // Any orientation other than portrait counts as full screen, including undefined.
        return getActivity().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps the value returned by the view; onResume resumes the player only when it is true.
        mIsPlay = avRootView.onActivityStop();
    }


    @Override
    public void onDestroy() {
        // Unregisters before teardown, so no event arrives while the player is destroyed. Player
        // destruction runs only when isHasUrl is true, and any exception there is ignored.
        EventBus.getDefault().unregister(this);
        try {
            if (isHasUrl()) {
                avRootView.destroy();
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }


    /**
     * 获取id并绑定livePlayer
     */
    private void findViews() {
        // Each cast must match the view type in chat_room_fragment_polyv, or a ClassCastException
        // is thrown here.
        plroot = (FrameLayout) findView(R.id.pl_root);
        plrootll = (LinearLayout) findView(R.id.pl_rootll);
        viewPager = (NoScrollViewPager) findView(R.id.chat_room_viewpager);
        rlController = (RelativeLayout) findView(R.id.rl_controller);
        ivBack = (ImageView) findView(R.id.iv_back);
        ivBackBad = (ImageView) findView(R.id.iv_back_bad);
        tvTitle = (TextView) findView(R.id.tv_title);
        ivFullscreen = (ImageView) findView(R.id.iv_fullscreen);
        llHint = (RelativeLayout) findView(R.id.ll_hint);
        tvHint = (TextView) findView(R.id.tv_hint);
        ivHintButton = (ImageView) findView(R.id.iv_hint_button);
        llLoading = (LinearLayout) findView(R.id.ll_loading);
        llChatRoom = (LinearLayout) findView(R.id.ll_chat_room);
        avRootView = (PolyvVideoView) findView(R.id.av_root_view);
        mTouchRelativeLayout = (TouchRelativeLayout) findView(R.id.touch_relativeLayout);
        ivShare = (ImageView) findView(R.id.rl_iv_share);
        tvSendFlower = (ImageView) findView(R.id.tv_send_flower);
        sendOne = (ImageView) findView(R.id.tv_send_one);

        // Made clickable so the layout receives taps, and given the activity context before use.
        mTouchRelativeLayout.setClickable(true);
        mTouchRelativeLayout.initDataAndContext(getActivity());
        mTouchRelativeLayout.setVideoClick(true);
        ivHintButton.setOnClickListener(onclick);
        ivFullscreen.setOnClickListener(onclick);
        ivBack.setOnClickListener(onclick);
        ivBackBad.setOnClickListener(onclick);
        ivShare.setOnClickListener(onclick);
        tvSendFlower.setOnClickListener(onclick);
        sendOne.setOnClickListener(onclick);

        // 设置直播间 滑动动监听
        mTouchRelativeLayout.setOnClickListener(new TouchRelativeLayout.OnTouchClickListener() {
            @Override
            public void onClick() {

                // While the hint overlay is visible, taps do not toggle the controller bar.
                if (llHint.getVisibility() == View.VISIBLE) {
                    return;
                }
                rlController.setVisibility(rlController.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                if (rlController.getVisibility() == View.VISIBLE) {
                    // removeCallbacksAndMessages(null) drops every pending message on this
                    // handler, not just earlier hide requests, and then schedules a hide in 5000
                    // ms. A second tap before then hides the bar at once through the toggle.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(hideController, 5000);
                }


            }
        });
    }

    private void onClickFlower() {
        // Checks run in order: class running, room mute, personal mute, cooldown. The first
        // failing check shows its toast and stops.
        if (!isLive) {
            MyToast.show(getActivity(), "课程还没开始!");
            return;
        }
        if (allMute) {
            MyToast.show(getActivity(), "全体禁言中!");
            return;
        }
        if (myMute) {
            MyToast.show(getActivity(), "禁言中!");
            return;
        }

        // Sends only when more than 5000 ms have passed. With lastFlowersTime 10000, a click at
        // 14000 gives 9000 > 10000, which is false, so it is cooling down; a click at 15001 gives
        // 10001 > 10000 and sends. The time is stored before the request, so a failed request
        // still starts the cooldown.
        if (System.currentTimeMillis() - 5000 > lastFlowersTime) {
            lastFlowersTime = System.currentTimeMillis();
            sendFlower();

        } else {
            MyToast.show(getContext(), "鲜花冷却中");
        }

    }


    /**
     * 判断键盘是否弹出
     *
     * @param rootView
     * @return
     */
    private boolean isKeyboardShown(View rootView) {
        // Compares how far the visible frame's bottom sits above the root view's bottom with 100
        // dp in pixels. At density 3.0 the threshold is 300 px, so a gap of 800 px counts as the
        // keyboard being shown.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    private void share() {
        final UMWeb web;
        // VIP links add the class id to the course path; other links use the course id alone.
        if(isVip){
            web = new UMWeb(Constant.shareLiveCourse + coursesId + "/" + classId);
        }else{
            web = new UMWeb(Constant.shareLiveCourse + coursesId);
        }
        web.setTitle("星辰学苑-" + sharetitle);
        cover = Utils.getImgUrl(cover);
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));  //缩略图
        web.setDescription("我在星辰学苑学习课程哟，干货十足，收获满满，你也来看看吧~。每天学一点，工作生活更美好~");
        // Opens the share board limited to five platforms, with results reported to
        // umShareListener.
        new ShareAction(getActivity())
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();

    }

    //分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void showShareDialog() {
        View shareView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_dialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(shareView);
        dialog.show();


        String shaurl;
        String description;
        // Non-VIP live classes share the live link with the class id. Non-VIP classes that are not
        // live share the course link. VIP classes always share the course link, whatever isLive
        // holds.
        if (!isVip&&isLive) {
            shaurl = Constant.shareLiveCourse + coursesId + "/" + classId;
            description="小伙伴们都在学习中，赶紧一起来上课吧！";
        } else if (!isVip&&!isLive) {
            shaurl = Constant.shareCourse + coursesId;
            description="编程开发、设计运营、淘宝营销等千门好课等你来学";
        } else {
            shaurl = Constant.shareCourse + coursesId;
            description="为您精心准备的优质课程，赶紧来报名吧！";
        }
        final UMWeb web = new UMWeb(shaurl);
        web.setTitle(getString(R.string.share_title) + sharetitle);//标题
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));  //缩略图
        web.setDescription(description);
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button shares this listener but matches no case, so it only dismisses
                // the dialog.
                switch (v.getId()) {
                    case R.id.view_share_weixin:
                        new ShareAction(getActivity())
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_xl:
                        new ShareAction(getActivity())
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_qq:
                        new ShareAction(getActivity())
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.share_qqzone:
                        new ShareAction(getActivity())
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_weixinfriend:
                        new ShareAction(getActivity())
                                .withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .share();
                        break;
                }
                // Runs after every click, so any platform choice or cancel closes the dialog.
                dialog.dismiss();
            }
        };
        ViewGroup shareWeixin = shareView.findViewById(R.id.view_share_weixin);
        ViewGroup shareWeixinfriend = shareView.findViewById(R.id.view_share_weixinfriend);
        ViewGroup shareQQ = shareView.findViewById(R.id.view_share_qq);
        ViewGroup share_qqzone = shareView.findViewById(R.id.share_qqzone);
        ViewGroup shareXl = shareView.findViewById(R.id.view_share_xl);
        TextView share_cancel_btn = shareView.findViewById(R.id.share_cancel_btn);
        shareWeixin.setOnClickListener(onClickListener);
        shareWeixinfriend.setOnClickListener(onClickListener);
        shareQQ.setOnClickListener(onClickListener);
        share_qqzone.setOnClickListener(onClickListener);
        share_cancel_btn.setOnClickListener(onClickListener);
        shareXl.setOnClickListener(onClickListener);
        // Removes the decor padding and sets the width to MATCH_PARENT with bottom gravity, so the
        // dialog fills the width along the bottom of the screen.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度占据全屏
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }


    View.OnClickListener onclick = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back:
                    //全屏的话切换成半屏，半屏的话退出
                    if (isFullScreen()) {
                        onClickSwitchScreen();
                    } else {
                        getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null);
                    }
                    break;
                case R.id.iv_back_bad:
                    if (isFullScreen()) {
                        onClickSwitchScreen();
                    } else {
                        getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null);
                    }
                    break;
                case R.id.iv_fullscreen:
                    onClickSwitchScreen();
                    break;
                case R.id.iv_hint_button:

                    // Acts only while the button is visible. The tap records that data use is
                    // accepted. Before joining (joinState 0) it shows loading and joins; after
                    // preparing (joinState 50) it only hides the overlay.
                    if (ivHintButton.getVisibility() == View.VISIBLE) {
                        isMobileTrafficPlay = true;
                        if (joinState == 0) {
                            tvHint.setText("正在加载...");
                            ivHintButton.setVisibility(View.GONE);


                            joinRoom();

                        } else if (joinState == 50) {
                            llHint.setVisibility(View.GONE);
                        }
                    }
                    break;
                case R.id.rl_iv_share:
                    showShareDialog();
                    break;

                case R.id.tv_send_flower:
                    onClickFlower();
                    break;
                case R.id.tv_send_one:
                    // Posted as sticky, so the event stays on the bus for subscribers that
                    // register later.
                    EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.SEND_ONE));
                    break;
            }
        }
    };


    /**
     * Also reached through Handler code 57. The button is hidden because no action can help
     * without a network.
     */
    public void noNet() {

        tvHint.setText("你当前网络不可用,请连接网络!");
        ivHintButton.setVisibility(View.GONE);
        llHint.setVisibility(View.VISIBLE);


    }


    private void setupPager() {
        // The offscreen limit comes from the adapter's cache count, so that many neighbouring
        // pages stay alive. The page listener is added last so this fragment receives page events.
        adapter = new ChatRoomTabPagerAdapter(getFragmentManager(), getActivity(), viewPager);


        viewPager.setOffscreenPageLimit(adapter.getCacheCount());
        viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        if (mIsPlay) {
            avRootView.onActivityResume();
        }
        // Subscribed here and disposed in onPause, so changes are observed only while resumed.
        // Callbacks run on the main thread. WIFI resumes through 52. MOBILE resumes only if the
        // user accepted data use, otherwise 56 asks again. Both need joinState == 50. Other type
        // names do nothing.
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(LiveApplication.getApplication())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(Connectivity connectivity) {
                        connectivity.getState();
                        String name = connectivity.getTypeName();
                        switch (name) {
                            case "WIFI":
                                // Only acts after the player has prepared, so a network change
                                // before joining does not touch the overlay.
                                if (joinState==50) {
                                    handler.sendEmptyMessage(52);//wifi模式下切换到wifi 不弹提示
                                    //直接播放
                                    }
                                break;
                            case "MOBILE":
                                if (joinState==50) {
                                    //弹窗提示
                                    if (isMobileTrafficPlay) {
                                        handler.sendEmptyMessage(52);//移动网络模式下选择继续播放

                                            } else {
                                        handler.sendEmptyMessage(56);//移动网络模式下选择暂停播放

                                    }
                                }
                                break;
                            case "NONE":

                                break;
                        }
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();


        safelyDispose(networkDisposable);
    }

    /**
     * Skips null or already-disposed entries, so calling it before onResume has subscribed does
     * nothing.
     */
    private void safelyDispose(Disposable... disposables) {
        for (Disposable subscription : disposables) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Forwards only the position; offsets are not used.
        adapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Re-selects after every state change, so the adapter hears about a swipe once it settles
        // to idle.
        scrollState = state;
        selectPage(viewPager.getCurrentItem());


    }

    /**
     * Ignores its argument and reads the pager's current item, and forwards only while idle. For a
     * swipe from 0 to 1, onPageSelected(1) arrives while settling and is skipped; the later IDLE
     * state change forwards page 1. A setCurrentItem without scrolling leaves the state idle, so
     * it is forwarded at once.
     */
    private void selectPage(int position) {

        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            adapter.onPageSelected(viewPager.getCurrentItem());
        }


    }


    private void changeSize(int s) {
        float d;
        String account = SPUtils.getAccount();
        if (s == 0) {
            d = DensityUtil.getWindowHeight(getActivity());
            float w = DensityUtil.getWindowWidth(getActivity());

        } else if (s == 1) {
            d = getResources().getDimension(R.dimen.dp202);
            float w = DensityUtil.getWindowWidth(getActivity());
        }
    }

    @Override
    public void onRoomDisconnect(int errorCode, String errorInfo) {

    }

    /**
     * Runs only when the host activity handles orientation changes itself instead of being
     * recreated. It reads the current resources configuration, not newConfig. Landscape hides the
     * chat, shows the flower and one-to-one buttons, sets FLAG_FULLSCREEN and gives the player
     * container the window height.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        float d;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llChatRoom.setVisibility(View.GONE);
            tvSendFlower.setVisibility(View.VISIBLE);
            sendOne.setVisibility(View.VISIBLE);
            ivFullscreen.setImageDrawable(getResources().getDrawable(R.mipmap.chat_live_small));
            LayoutParams attr = getActivity().getWindow().getAttributes();
            attr.flags |= LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) plrootll.getLayoutParams();
            d = DensityUtil.getWindowHeight(getActivity());
            params.height = (int) d;
            plrootll.setLayoutParams(params);
            changeSize(0);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait restores the 202 dp player height, hides the overlay buttons, shows the
            // chat again and clears FLAG_FULLSCREEN through both the attributes and clearFlags.
            ivFullscreen.setImageDrawable(getResources().getDrawable(R.mipmap.chat_live_to_all));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) plrootll.getLayoutParams();
            d = getResources().getDimension(R.dimen.dp202);
            params.height = (int) d;
            plrootll.setLayoutParams(params);
            changeSize(1);
            tvSendFlower.setVisibility(View.GONE);
            sendOne.setVisibility(View.GONE);
            llChatRoom.setVisibility(View.VISIBLE);
            LayoutParams attr = getActivity().getWindow().getAttributes();
            attr.flags &= (~LayoutParams.FLAG_FULLSCREEN);
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);

        }
    }

    /**
     * 横竖屏切换处理
     */
    public void onClickSwitchScreen() {
        // Requests the opposite orientation; the resulting configuration change lays the screen
        // out again through onConfigurationChanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 判断是否有回看或直播
     * true-有
     * false-无
     */
    private boolean isHasUrl() {
        return false;
    }


    /**
     * Bound to the looper of the thread that constructs the fragment. Every overlay change from
     * callbacks and events goes through these codes.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rlController.setVisibility(View.GONE);
                    break;
                case 51:
                    // Hint for playback that is not running: a live class suggests waiting for the
                    // teacher, otherwise the not-in-session text. The action button is hidden.
                    if (isLive) {
                        tvHint.setText("老师不在教室,请等待或重连教室");
                    } else {
                        tvHint.setText("不在开课时间去看看其他课程吧");

                    }
                    llHint.setVisibility(View.VISIBLE);
                    ivHintButton.setVisibility(View.GONE);
                    break;
                case 52:
                    // Playback is ready: a live class hides the overlay, and a class that is not
                    // live shows the not-in-session text.
                    if (isLive) {
                        llHint.setVisibility(View.GONE);
                    } else {
                        llHint.setVisibility(View.VISIBLE);
                        tvHint.setText("不在开课时间去看看其他课程吧");
                        ivHintButton.setVisibility(View.GONE);

                    }
                    break;
                case 53:
                    llHint.setVisibility(View.GONE);

                    break;
                case 54:
                    llLoading.setVisibility(View.VISIBLE);

                    break;
                // Same prompt as startLive's mobile branch. Tapping the button after preparing
                // only hides the overlay.
                case 56:
                    tvHint.setText("您当前正在使用移动网络，继续播放将消耗流量");
                    ivHintButton.setVisibility(View.VISIBLE);
                    llHint.setVisibility(View.VISIBLE);
                    break;
                case 57:// 网络断开
                    noNet();
                    break;
                // Class-ended notice, posted by END_CLASS after isLive has been cleared.
                case 64:
                    llHint.setVisibility(View.VISIBLE);
                    tvHint.setText("老师已经下课");
                    ivHintButton.setVisibility(View.GONE);
                    MyToast.show(getActivity(), "老师结束上课!");


                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; for a plain
            // Handler it does nothing.
            return false;
        }
    });
}
