/*
 * Runs a live class screen that plays the teacher's stream through the iLive room SDK and hosts a
 * tabbed chat room pager. It also handles the student's raise-hand and mic-link flow, flower
 * sending, sharing, and the teacher info panel. The host must call parseData after
 * onActivityCreated, because parseData writes into views found by findViews and creates the
 * presenters that every server call goes through. parseData then calls startLive, which checks the
 * network and calls joinRoom; a failed join calls getSign, which fetches a fresh sign over HTTP,
 * logs in again through iLiveLogin and rejoins. Room member events, watchdog timers and the
 * network observer post codes to one main-thread Handler that switches the hint overlay, while
 * sticky EventBus MessageEvents drive the isSendHand/isHand raise-hand state.
 */
package com.talrinex.phone.player.chatroom.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.gson.Gson;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Course;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.core.account.presenter.LoginOutPresenter;
import com.talrinex.phone.core.account.view.LoginOutView;
import com.talrinex.phone.core.play.presenter.AcceptInvitePresenter;
import com.talrinex.phone.core.play.presenter.InChannelPresenter;
import com.talrinex.phone.core.play.presenter.OutChannelPresenter;
import com.talrinex.phone.core.play.presenter.RaiseHandPresenter;
import com.talrinex.phone.core.play.presenter.RejectInvitePresenter;
import com.talrinex.phone.core.play.presenter.SendFlowerPresenter;
import com.talrinex.phone.core.play.view.AcceptInviteView;
import com.talrinex.phone.core.play.view.InChannelView;
import com.talrinex.phone.core.play.view.OutChannelView;
import com.talrinex.phone.core.play.view.RaiseHandView;
import com.talrinex.phone.core.play.view.RejectInviteView;
import com.talrinex.phone.core.play.view.SendFlowerView;
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.player.chatroom.activity.HDChatRoomActivity;
import com.talrinex.phone.player.chatroom.adapter.ChatRoomTabPagerAdapter;
import com.talrinex.phone.player.chatroom.fragment.tab.ChatRoomTabFragment;
import com.talrinex.phone.player.chatroom.fragment.tab.OnlinePeopleTabFragment;
import com.talrinex.phone.player.common.viewpager.FadeInOutPageTransformer;
import com.talrinex.phone.player.common.viewpager.PagerSlidingTabStrip;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.ILiveMemStatusLisenter;
import com.tencent.ilivesdk.core.ILiveLoginManager;
import com.tencent.ilivesdk.core.ILivePushOption;
import com.tencent.ilivesdk.core.ILiveRoomManager;
import com.tencent.ilivesdk.core.ILiveRoomOption;
import com.tencent.ilivesdk.data.ILivePushRes;
import com.tencent.ilivesdk.view.AVRootView;
import com.tencent.ilivesdk.view.AVVideoView;
import com.tencent.ilivesdk.view.BaseVideoView;
import com.tencent.livesdk.ILVChangeRoleRes;
import com.tencent.livesdk.ILVLiveManager;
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

/**
 * Implements the pager listener so each scroll and selection reaches both the tab strip and the
 * adapter, and the long-click listener that parseData attaches to the title to rotate the video.
 */
public class HDChatRoomPlayerFragment extends ChatRoomTabFragment implements ViewPager.OnPageChangeListener, View.OnLongClickListener {
    /**
     * Message code for the controller bar. It is posted with HIDE_CONTROLLER_DELAY whenever a tap
     * on ll_video shows the bar.
     */
    private static final int HIDE_CONTROLLER = 0x01; // 1

    /**
     * Milliseconds the controller bar stays visible after being shown: 5000 ms is 5 seconds.
     */
    private static final int HIDE_CONTROLLER_DELAY = 5000;

    /**
     * What-codes for the shared handler. Each one selects a case in handleMessage that sets the
     * hint overlay, the back button or the controller visibility.
     */
    private static final int NET_NO_ISPLAY = 51;
    private static final int YES_ISPLAY = 52;
    private static final int YES_INIT = 53;
    private static final int LOADING_SHOW = 54;
    private static final int MOBILE_NO_ISPLAY = 56;
    private static final int NO_NET = 57;
    private static final int END_CLASS = 64;

    private AVRootView avRootView;
    private LiveRoomInfo interRoom;
    private String title;
    /**
     * Set from parseData and from CHATMUTE events "3"/"4". While true, initMute blocks both
     * flowers and raising a hand.
     */
    private boolean allMute;
    /**
     * Set by CHATMUTE events "1"/"2". initMute checks it only when allMute is false.
     */
    private boolean myMute;
    private String key;
    private boolean isVip;
    private String cover;
    private String sharetitle;

    private ViewPager viewPager;
    private LongPressView tvTitle;
    private FrameLayout plroot;
    private LinearLayout plrootll;
    private RelativeLayout llHint;
    private TextView tvHint;
    private ImageView ivBackBad;
    private LinearLayout llLoading;
    private LinearLayout llOnline;
    private RelativeLayout rlController;
    private ImageView ivBack;
    private ImageView ivShare;
    private ImageView ivFullscreen;
    private ImageView ivHintButton;
    /**
     * Records that the user agreed to play over mobile data, either from the consent bar or from
     * the hint button. startLive and the network observer read it to decide whether to show the
     * consent bar or play.
     */
    private boolean isMobileTrafficPlay = false;
    /**
     * Subscription created in onResume and disposed in onPause, so connectivity changes are
     * handled only while the fragment is resumed.
     */
    private Disposable networkDisposable;
    /**
     * Whether the class is in session. parseData, START_CLASS and END_CLASS events, a successful
     * join and member events 3/7 all write it. The handler uses it to pick between the not-started
     * text and the teacher-absent text.
     */
    private boolean isLive = false;
    /**
     * Whether the video is playable according to room member events. The 15-second watchdogs and
     * the network observer read it; initLiveListener writes it.
     */
    private boolean isplay = false;
    private ViewTreeObserver viewTreeObserver;
    private LinearLayout llVideo;
    /**
     * Read from the "CANRAISE" preference on each raise-hand tap rather than kept up to date here.
     */
    private boolean isAllowRaise = false;
    private PagerSlidingTabStrip tabs;
    private String techerId;
    private String classId;
    private String coursesId;
    /**
     * Last scroll state from the pager. selectPage notifies the adapter only when this is idle.
     */
    private int scrollState;
    private int joinState = 0;

    private ChatRoomTabPagerAdapter adapter;
    /**
     * Sign from the getSign response, passed straight to iLiveLogin.
     */
    private String loginSign;
    /**
     * True while a raise-hand request is pending or a link is active from the UI's point of view.
     * tvHandsup's text is changed in the same places this flag is set or cleared.
     */
    boolean isSendHand = false;
    private TextView tvHandsup;
    private String roomId;
    /**
     * Online count shown in the tab strip. CHATMUTE "5" adds one and "6" subtracts one.
     */
    private int onlinePeople;
    private ScrollView mScrollView;
    private TextView onlineNumber;
    private TextView courseTitle;
    private TextView courseRecommend;
    private LinearLayout llChatRoom;
    private ImageView courseUrl;
    private TextView announceText;
    /**
     * Loaded from the "teacher_phone" preference in initData. Tapping llOnline dials it only when
     * it is non-empty.
     */
    private String mSupervisoryTelephone;
    private SendFlowerPresenter mSendFlowerPresenter;
    private RaiseHandPresenter mRaiseHandPresenter;
    private ImageView tvSendFlower;
    private ImageView sendOne;
    /**
     * Timestamp in ms of the last flower sent, used for the 5-second cooldown in onClickFlower.
     * The initial value 0 lets the first send through.
     */
    private long lastFlowersTime = 0;
    private Course chatCourse;
    private AcceptInvitePresenter mAcceptInvitePresenter;
    private RejectInvitePresenter mRejectInvitePresenter;
    private InChannelPresenter mInChannelPresenter;
    private OutChannelPresenter mOutChannelPresenter;
    /**
     * Push channel id stored when startPushStream succeeds. stopTush passes it back to stop that
     * push.
     */
    private long chnlId;
    /**
     * Created in parseData, so onClickSwitchScreen needs parseData to have run first.
     */
    private ProgressDialog mProgressDialog;
    private long lastOneTime = 0;
    /**
     * Ids collected from the server list and SUPERVISEPEOPLE events. Each change is saved as JSON
     * under the "SUPERVISEPEOPLE" preference.
     */
    private List<String> teachQualityInfoList;
    /**
     * Set by smallLiveLayout and consumed then reset by onClickSwitchScreen.
     */
    boolean canChange = false;
    private List<String> supervises;
    private LoginOutPresenter mLoginOutPresenter;
    @BindView(R.id.ll_can_use_flow)
    LinearLayout llCanUseFlow;

    Unbinder unbinder;
    /**
     * Presenter callbacks for sending a flower. Neither outcome changes any state here.
     */
    SendFlowerView mSendFlowerView = new SendFlowerView() {
        @Override
        public void sendFlowerSuccess() {

        }

        @Override
        public void sendFlowerFailed(String errorCode) {
        }
    };
    /**
     * The presenter reports only failure, and the fragment answers it by leaving the channel.
     */
    RaiseHandView mRaiseHandView = new RaiseHandView() {
        @Override
        public void raiseHandFailed() {
            outChannel();
        }
    };
    /**
     * Accepting the teacher's invite marks the request pending, then calls studentHand with an
     * empty user id to upgrade the role and start pushing. If acceptance fails, the fragment
     * leaves the channel.
     */
    AcceptInviteView mAcceptInviteView = new AcceptInviteView() {
        @Override
        public void acceptInviteSuccess() {
            tvHandsup.setText(getString(R.string.cancel_raise));
            isSendHand = true;
            studentHand("");
        }

        @Override
        public void acceptInviteFailed() {
            outChannel();
        }
    };
    /**
     * Whether the rejection reaches the server or not, the fragment leaves the channel, so both
     * callbacks do the same thing.
     */
    RejectInviteView mRejectInviteView = new RejectInviteView() {
        @Override
        public void rejectInviteSuccess() {
            outChannel();
        }

        @Override
        public void rejectInviteFailed() {
            outChannel();
        }
    };
    /**
     * A failed channel entry is not acted on; the push started in startTush stays as it is.
     */
    InChannelView mInChannelView = new InChannelView() {
        @Override
        public void inChannelFailed() {
        }
    };
    /**
     * On failure the button reverts only if a request was pending. The try block catches what
     * getString throws once the fragment is detached, because this callback can arrive late.
     */
    OutChannelView mOutChannelView = new OutChannelView() {
        @Override
        public void outChannelFailed() {
            try {
                if (isSendHand) {
                    tvHandsup.setText(getString(R.string.delete));
                    isSendHand = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * True once the role upgrade in studentHand, and then the push, have succeeded. studentHand
     * returns early while it is set, and endHand or a failed push clear it.
     */
    boolean isHand = false;


    /**
     * Every presenter wrapper below depends on initPresenter, which only parseData calls, so none
     * may run before parseData. The flower result comes back through mSendFlowerView.
     */
    private void sendFlower() {
        mSendFlowerPresenter.sendFlower(roomId);
    }

    /**
     * Sends the course and class ids; only a failure is reported back, through mRaiseHandView.
     */
    private void raiseHand() {
        mRaiseHandPresenter.raiseHand(coursesId, classId);
    }

    /**
     * The outcome arrives in mAcceptInviteView, which continues into studentHand on success.
     */
    private void acceptInvite() {
        mAcceptInvitePresenter.acceptInvite(coursesId, classId);
    }

    /**
     * The outcome arrives in mRejectInviteView, which leaves the channel either way.
     */
    private void rejectInvite() {
        mRejectInvitePresenter.rejectInvite(coursesId, classId);
    }

    /**
     * Called only after startPushStream succeeds, so the server is told of the channel once audio
     * is actually being pushed.
     */
    private void inChannel() {
        mInChannelPresenter.inChannel(coursesId, classId);
    }

    /**
     * Common exit path for every failed or cancelled raise-hand step. Only its failure callback,
     * in mOutChannelView, changes UI state.
     */
    private void outChannel() {
        mOutChannelPresenter.outChannel(coursesId, classId);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * ButterKnife binds only llCanUseFlow and onViewClicked. The remaining views are looked up
     * later in findViews, and unbinder is released in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_room_fragment_tencent_pad, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Empty override of the parent's init hook; setup here happens in onActivityCreated and
     * parseData.
     */
    @Override
    protected void onInit() {

    }

    /**
     * Sticky, main-thread subscriber. An event already posted sticky is delivered as soon as
     * register runs in onActivityCreated. Stickiness is keyed by class, so only the latest MessageEvent
     * of any type is kept.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // QUERY_HAND only marks a request as pending and changes the button text; it makes no
        // server call.
        if (event.type == EventConstant.QUERY_HAND) {
            tvHandsup.setText(getString(R.string.cancel_raise));
            isSendHand = true;
        } else if (event.type == EventConstant.ALLOW_HAND) {
            // ALLOW_HAND carries the user id, and the role upgrade starts only if this student has
            // a pending request. studentHand itself also returns early when already linked.
            String userId = event.message;
            if (isSendHand) {
                studentHand(userId);
            }
        } else if (event.type == EventConstant.END_HAND) {
            // If the student is linked, endHand downgrades the role and stops the push. Otherwise
            // only a pending request is cleared, with a toast.
            if (isHand) {
                endHand();
            } else {
                if (isSendHand) {
                    ToastUtils.showShort(getString(R.string.delete));
                    tvHandsup.setText(getString(R.string.query));
                    isSendHand = false;
                }
            }
        } else if (event.type == EventConstant.STARTLIAN_HAND) {
            // Changes only the toast and the button text; isSendHand keeps its value.
            ToastUtils.showShort(getString(R.string.connecting_can_cancel));
            tvHandsup.setText("取消连麦");
        } else if (event.type == EventConstant.TEATOSTU) {
            // A teacher invitation opens the confirm dialog, but only when the event carries a
            // non-null message.
            if (event.message != null) {
                showNormalDialog(event.message);
            }
        } else if (event.type == EventConstant.SENDFLOW) {
            // Runs the same live, mute and cooldown checks as a tap, but with isClick false so no
            // "sending" toast is shown.
            onClickFlower(false);
        } else if (event.type == EventConstant.MIX_STREAM) {
            // A MIX_STREAM event is handled as a failed raise: the fragment leaves the channel and
            // resets the button and flag.
            ToastUtils.showShort(getString(R.string.raise_failed));
            outChannel();
            tvHandsup.setText(getString(R.string.query));
            isSendHand = false;
        } else if (event.type == EventConstant.KICK_OUT) {
            // liveOut ends an active link or drops a pending request, depending on isHand.
            liveOut();
        } else if (event.type == EventConstant.END_CLASS) {
            // isLive is cleared before END_CLASS is posted, so later NET_NO_ISPLAY or YES_ISPLAY
            // messages show the not-started text. The handler updates the overlay asynchronously.
            isLive = false;
            handler.sendEmptyMessage(END_CLASS);
            if (isHand) {
                endHand();
            }
        } else if (event.type == EventConstant.CHANGEANNOUNCEMENT) {
            // Shows the event's message text directly as the announcement.
            announceText.setText(event.message);
        } else if (event.type == EventConstant.SUPERVISEPEOPLE) {
            // Adds the id only if it is new, creating the list on first use. For example, with [a,
            // b], message b returns without saving, while message c gives [a, b, c], which is then
            // saved. The early return leaves the whole method, which is safe only because this is
            // the last branch that does anything.
            if (teachQualityInfoList != null) {
                for (String id : teachQualityInfoList) {
                    if (id.equals(event.message)) {
                        return;
                    }
                }
                teachQualityInfoList.add(event.message);
                teachInfoToList();
            } else {
                teachQualityInfoList = new ArrayList<>();
                teachQualityInfoList.add(event.message);
                teachInfoToList();
            }
        } else if (event.type == EventConstant.SELECTLIVE) {
            // SELECTLIVE switches the pager to page 0, and SELECTTEACHER switches it to page 2.
            viewPager.setCurrentItem(0);
        } else if (event.type == EventConstant.CANRAISE) {
            // Exactly "0" means linking is allowed. Any other value, null included, forbids it and
            // calls liveOut to end the link or drop the request. The preference that onClickHandup
            // reads is not updated here.
            if ("0".equals(event.message)) {
                MyToast.show(getContext(), "老师允许连麦!");
            } else {
                MyToast.show(getContext(), "老师禁止连麦!");
                liveOut();
            }
        } else if (event.type == EventConstant.SELECTTEACHER) {
            viewPager.setCurrentItem(2);
        } else if (event.type == EventConstant.START_CLASS) {
            // isLive is set before joinRoom so that joinRoom's timeErrorNet also arms its
            // 15-second watchdog.
            isLive = true;
            joinRoom();
        } else if (event.type == EventConstant.ALLUNREAD) {
            // The message is parsed as an int, so a non-numeric or null message throws
            // NumberFormatException here.
            changeAllUnread(event.message);
        } else if (event.type == EventConstant.CHATMUTE) {
            // Codes "1"/"2" turn the personal mute on/off, "3"/"4" turn the all-mute off/on,
            // "5"/"6" add or remove one from the online count, and "7"/"8" leave the chat room.
            // Any other value is ignored.
            if ("1".equals(event.message)) {
                myMute = true;
            } else if ("2".equals(event.message)) {
                myMute = false;
            } else if ("3".equals(event.message)) {
                allMute = false;
            } else if ("4".equals(event.message)) {
                allMute = true;
            } else if ("5".equals(event.message)) {
                onlinePeople = onlinePeople + 1;
                tabs.setOnlinePeople(onlinePeople);
            } else if ("6".equals(event.message)) {
                onlinePeople = onlinePeople - 1;
                tabs.setOnlinePeople(onlinePeople);
            } else if ("7".equals(event.message) || "8".equals(event.message)) {
                try {
                    // Leaves the chat room through the chat room service, then asks the host
                    // activity to clear it. The cast throws if the host is another activity, and
                    // that is caught along with any other exception.
                    ToastUtils.showShort("你已经离开了直播间!");
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    ((HDChatRoomActivity) getActivity()).clearChatRoom();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Passed as the time argument to fetchRoomMembers. setUnread overwrites it with the update
     * time of the last member it visits.
     */
    private long updateTime = 0;

    /**
     * Saves the whole list as JSON each time, replacing the earlier value.
     */
    private void teachInfoToList() {
        SPUtils.saveString("SUPERVISEPEOPLE", new Gson().toJson(teachQualityInfoList));
    }

    /**
     * Puts the unread total into the tab strip badge.
     */
    private void changeAllUnread(String unread) {
        tabs.setLink(Integer.parseInt(unread));
    }

    /**
     * isHand is cleared before the async calls, so callers see no active link while the downgrade
     * is in progress. If downToNorMember fails, the push is still stopped and changeRole to
     * "Guest" is tried. If that fails too and a request is pending, TO_END_HAND is posted sticky
     * and the button is reset.
     */
    private void endHand() {
        isHand = false;
        ILVLiveManager.getInstance().downToNorMember("Guest", new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                stopTush();
                initEndHand();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                stopTush();
                ILiveRoomManager.getInstance().changeRole("Guest", new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        initEndHand();
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        if (isSendHand) {
                            EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.TO_END_HAND));
                            tvHandsup.setText(getString(R.string.query));
                            isSendHand = false;
                        }
                    }
                });
            }
        });
    }

    /**
     * UI reset after a successful downgrade: toast, default button text and no pending request.
     */
    private void initEndHand() {
        ToastUtils.showShort(R.string.end_raise);
        tvHandsup.setText(getString(R.string.query));
        isSendHand = false;
    }

    /**
     * Raises the student to the "LiveGuest" video member role and, on success, starts an audio
     * push. If already linked it returns at once, so duplicate ALLOW_HAND events cannot start a
     * second push.
     */
    private void studentHand(final String userId) {
        if (isHand) {
            return;
        }
        ILVLiveManager.getInstance().upToVideoMember("LiveGuest", false, true, new ILiveCallBack<ILVChangeRoleRes>() {
            @Override
            public void onSuccess(ILVChangeRoleRes data) {
                isHand = true;
                startTush(userId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed upgrade leaves the channel and sets the button back to "raise hand".
                outChannel();
                ToastUtils.showShort(R.string.raise_failed);
                tvHandsup.setText(getString(R.string.raise_hand));
                isSendHand = false;
            }
        });
    }

    /**
     * Stops the push for chnlId and retries once on error. Only a second failure is reported
     * through LogManager; success and the first error produce no UI change.
     */
    private void stopTush() {
        ILiveRoomManager.getInstance().stopPushStream(chnlId, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ILiveRoomManager.getInstance().stopPushStream(chnlId, new ILiveCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        LogManager.reportError("stopPushStream" + module + errMsg, String.valueOf(errCode));
                    }
                });
            }
        });
    }

    /**
     * Pushes audio only, encoded as HLS and RTMP with no recording. On success it stores chnlId,
     * tells the server through inChannel, and marks the link active. On failure it reports the
     * error, leaves the channel and resets both flags.
     */
    private void startTush(String userId) {
        ILivePushOption option = new ILivePushOption()
                .encode(ILivePushOption.Encode.HLS_AND_RTMP)
                .setAudioOnly(true)
                .setRecordFileType(ILivePushOption.RecordFileType.NONE);
        ILiveRoomManager.getInstance().startPushStream(option, new ILiveCallBack<ILivePushRes>() {
            @Override
            public void onSuccess(ILivePushRes data) {
                chnlId = data.getChnlId();
                inChannel();
                isHand = true;
                tvHandsup.setText(getString(R.string.btn_connecting));
                MyToast.show(getActivity(), getString(R.string.raise_linking));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                MyToast.show(getActivity(), getString(R.string.raise_failed));
                LogManager.reportError("startPushStream" + module + errMsg, String.valueOf(errCode));
                isHand = false;
                outChannel();
                tvHandsup.setText(getString(R.string.raise_hand));
                isSendHand = false;
            }
        });
    }

    /**
     * The room option joins as the account from SPUtils with camera and mic off in the "Guest"
     * role, and autoRender draws remote video into the avRootView set up in onActivityCreated.
     * Room member updates go through initLiveListener, and the listener returns false.
     */
    private void joinRoom() {
        timeErrorNet();
        final ILiveRoomOption option = new ILiveRoomOption<>(SPUtils.getAccount())
                .autoCamera(false)//是否自动打开摄像头
                .controlRole("Guest")//角色设置
                .videoMode(1)
                .authBits(170L)
                .videoRecvMode(1)
                .setRoomMemberStatusLisenter(new ILiveMemStatusLisenter() {
                    @Override
                    public boolean onEndpointsUpdateInfo(int eventid, String[] updateList) {
                        initLiveListener(eventid);
                        return false;
                    }
                })
                .imsupport(false)
                .autoRender(true)
                .autoMic(false);
        // roomId is parsed as an int, so a null or non-numeric id throws NumberFormatException
        // before any join is attempted.
        ILiveRoomManager.getInstance().joinRoom(Integer.parseInt(roomId), option, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // After a successful join, a second 15000 ms check posts NET_NO_ISPLAY with a
                // toast if no playable event has arrived by then.
                isLive = true;
                joinState = 50;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (!isplay) {
                            ToastUtils.showShort("加载视频失败,请检查你的网络!");
                            handler.sendEmptyMessage(NET_NO_ISPLAY);
                        }
                    }

                }, 1000 * 15);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Errors that arrive after video is already playing are ignored, and so is error
                // code 1003.
                if (isplay) return;
                if (errCode == 1003) {
                    return;
                }
                // joinState tracks join progress: 0 means no join has succeeded or failed yet, 50
                // means joinRoom succeeded, and 100 means one failure has already triggered a
                // re-sign. The first failure always re-signs. Later failures re-sign only for the
                // four listed codes and otherwise show the failure hint.
                if (joinState == 0) {
                    getSign();
                    joinState = 100;
                } else {
                    if (errCode == 10004 || errCode == 10007 || errCode == 8009 || errCode == 8002) {
                        getSign();
                    } else {
                        handler.sendEmptyMessage(NET_NO_ISPLAY);
                    }
                }
            }
        });
    }

    /**
     * Arms a 15000 ms watchdog only while the class is live. If video is still not playing by
     * then, NET_NO_ISPLAY shows the failure hint.
     */
    private void timeErrorNet() {
        if (isLive) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (!isplay) {
                        handler.sendEmptyMessage(NET_NO_ISPLAY);
                    }
                }

            }, 1000 * 15);
        }
    }

    // 事件 3、7 表示画面可以播放，事件 4、8 表示播放中断
    private void initLiveListener(int eventid) {
        // Events 4 and 8 clear isplay and post NET_NO_ISPLAY; when live, that shows the
        // teacher-absent text and calls liveOut. Events 3 and 7 are handled the same way, and any
        // other id is ignored.
        if (eventid == 4) {
            isplay = false;
            handler.sendEmptyMessage(NET_NO_ISPLAY);
        } else if (eventid == 3) {
            isplay = true;
            isLive = true;
            // The first video view can be null before rendering starts; then only the flags change
            // and no first-frame listener is attached.
            AVVideoView mainView = avRootView.getViewByIndex(0);
            if (mainView != null) {
                // The video view is rotated by hand because findViews turns auto-orientation off;
                // changeSize and onLongClick change this rotation later.
                mainView.setRotation(270);
                // The overlay is hidden only once a real frame arrives, not on the member event
                // itself.
                mainView.setRecvFirstFrameListener(new AVVideoView.RecvFirstFrameListener() {
                    @Override
                    public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                        handler.sendEmptyMessage(YES_ISPLAY);
                        ivBackBad.setVisibility(View.GONE);
                    }
                });
                mainView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
                mainView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
            }
        } else if (eventid == 7) {
            isplay = true;
            isLive = true;
            AVVideoView mainView = avRootView.getViewByIndex(0);
            if (mainView != null) {
                mainView.setRotation(270);
                mainView.setRecvFirstFrameListener(new AVVideoView.RecvFirstFrameListener() {
                    @Override
                    public void onFirstFrameRecved(int width, int height, int angle, String identifier) {
                        handler.sendEmptyMessage(YES_ISPLAY);
                        ivBackBad.setVisibility(View.GONE);
                    }
                });

                mainView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
                mainView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
            }
        } else if (eventid == 8) {
            isplay = false;
            handler.sendEmptyMessage(NET_NO_ISPLAY);
        }
    }

    /**
     * Logs out of the iLive SDK without waiting for the result, then POSTs an empty form with the
     * normal headers to Constant.getSign. The response's data.loginSign goes to iLiveLogin, which
     * rejoins the room on success.
     */
    public void getSign() {

        ILiveLoginManager.getInstance().iLiveLogout(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }

        });
        // The empty map is built first so that the same reference can be included in error
        // reports.
        Map<String, String> params = new HashMap<>(16);
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(Constant.getSign);
        postFormBuilder.headers(ApiBase.getNormalHeader()).
                params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An unknown-host failure shows a network toast; any other failure is reported
                // with the request parameters instead.
                if (e instanceof UnknownHostException) {
                    MyToast.show(getActivity(), "网络错误");
                } else {
                    LogManager.reportSystemError(params, e, Constant.getSign);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // If "data" is missing, sign is null and the next line throws. That exception
                    // is caught and reported together with the raw response.
                    JSONObject sign = object.optJSONObject("data");
                    loginSign = sign.optString("loginSign");
                    iLiveLogin(SPUtils.getAccount(), loginSign);
                } catch (Exception e) {
                    LogManager.reportExceptionError(params,response, e, Constant.getSign);
                }
            }
        });
    }

    /**
     * The caller only checks that the argument is non-null; the dialog itself shows a fixed title.
     */
    private void showNormalDialog(String toString) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle(getString(R.string.sure_raise));
        normalDialog.setPositiveButton(getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Confirming marks the request pending before acceptInvite, so the button
                        // shows the cancel text while the server call is in progress.
                        tvHandsup.setText(getString(R.string.delete));
                        isSendHand = true;
                        acceptInvite();
                    }
                });
        normalDialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining calls rejectInvite, whose callbacks leave the channel in both
                        // outcomes.
                        rejectInvite();
                    }
                });
        normalDialog.show();
    }

    /**
     * Posts T_OTHER__END sticky and removes the status listener so no further forced-offline
     * callbacks arrive. It then runs the presenter logout, which ends in loginOutView.
     */
    private void loginOut() {
        EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.T_OTHER__END));
        ILiveLoginManager.getInstance().setUserStatusListener(null);
        mLoginOutPresenter.loginOut();
    }

    /**
     * On success it first installs the forced-offline listener, then joins. The error toast is
     * shown only while the fragment is added, because getString needs an attached context.
     */
    public void iLiveLogin(final String identifier, String userSig) {
        ILiveLoginManager.getInstance().iLiveLogin(identifier, userSig, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                initUseOutListener();
                joinRoom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                try {
                    if (isAdded())
                        ToastUtils.showShort(getString(R.string.login_over));
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });
    }


    /**
     * A forced-offline notice from the SDK triggers the full loginOut sequence.
     */
    private void initUseOutListener() {
        ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {

            @Override
            public void onForceOffline(int error, String message) {
                loginOut();
            }
        });
    }


    /**
     * The order matters: findViews must run before setupPager and setupTabs, which use viewPager
     * and tabs. The avRootView must be registered with the room manager before any joinRoom so
     * that autoRender has a target.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViews();
        setupPager();
        setupTabs();

        ILiveRoomManager.getInstance().initAvRootView(avRootView);

        // Registration here follows findViews and is paired with the unregister in onDestroy, not onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Must run after onActivityCreated, since it writes to announceText, tvTitle and the hint
     * views. interRoom must be non-null because its list is read without a check. Each call
     * creates new presenters and a new progress dialog, then calls startLive.
     */
    public void parseData(String title, boolean isLive, String key, String roomId, String courseId, String cover, String shareTitle, boolean allMute, int onlinePeople,
                          String classId, LiveRoomInfo interRoom, boolean isVip, String announce) {
        this.title = title;
        this.isVip = isVip;
        this.isLive = isLive;
        this.key = key;
        this.roomId = roomId;
        coursesId = courseId;
        this.classId = classId;
        this.cover = cover;
        sharetitle = shareTitle;
        this.allMute = allMute;
        this.onlinePeople = onlinePeople;
        this.interRoom = interRoom;
        initPresenter();

        // A server-supplied list replaces any list collected from earlier events and is saved at
        // once.
        if (interRoom.getTeachQualityList() != null) {
            teachQualityInfoList = interRoom.getTeachQualityList();
            teachInfoToList();
        }
        initUnreadMessage();
        // The check allows for tabs not yet being found; setupTabs also pushes onlinePeople when
        // it runs.
        if (tabs != null) {
            tabs.setOnlinePeople(onlinePeople);
        }

        // An empty or null announcement shows a placeholder text instead.
        if (TextUtils.isEmpty(announce)) {
            announceText.setText("老师还没有发布公告!");
        } else {
            announceText.setText(announce);
        }
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage("......");
        mProgressDialog.setCanceledOnTouchOutside(false);
        tvTitle.setText(title);
        tvTitle.setOnLongClickListener(this);
        //判断直播状态
        if (!isLive) {
            // The hint is shown in both cases and only its text differs. joinRoom, the handler or
            // the consent bar hide it later.
            llHint.setVisibility(View.VISIBLE);
            tvHint.setText(getString(R.string.not_start_time));
            ivHintButton.setVisibility(View.GONE);
        } else {
            llHint.setVisibility(View.VISIBLE);
            tvHint.setText(getString(R.string.running));
            ivHintButton.setVisibility(View.GONE);
        }
        startLive();
    }

    /**
     * Creates each presenter and attaches its anonymous view callback. The logout presenter is
     * built with the activity rather than the context.
     */
    private void initPresenter() {
        mSendFlowerPresenter = new SendFlowerPresenter(getContext());
        mSendFlowerPresenter.attachView(mSendFlowerView);
        mRaiseHandPresenter = new RaiseHandPresenter(getContext());
        mRaiseHandPresenter.attachView(mRaiseHandView);
        mAcceptInvitePresenter = new AcceptInvitePresenter(getContext());
        mAcceptInvitePresenter.attachView(mAcceptInviteView);
        mRejectInvitePresenter = new RejectInvitePresenter(getContext());
        mRejectInvitePresenter.attachView(mRejectInviteView);
        mOutChannelPresenter = new OutChannelPresenter(getContext());
        mOutChannelPresenter.attachView(mOutChannelView);
        mInChannelPresenter = new InChannelPresenter(getContext());
        mInChannelPresenter.attachView(mInChannelView);
        mLoginOutPresenter = new LoginOutPresenter(getActivity());
        mLoginOutPresenter.attachView(loginOutView);

    }

    /**
     * Any exception thrown while starting the member query is swallowed, so unread counting can
     * never stop parseData.
     */
    private void initUnreadMessage() {
        try {
            requestMessages();
        } catch (Exception e) {
        }
    }


    /**
     * Fetches up to 250 online normal members, using updateTime as the time argument. Only a
     * successful result goes on to the unread count.
     */
    private void requestMessages() {
        MemberQueryType type = MemberQueryType.ONLINE_NORMAL;
        long time = updateTime;
        NimUIKit.getChatRoomProvider().fetchRoomMembers(roomId, type, time, 250, new SimpleCallback<List<ChatRoomMember>>() {
            @Override
            public void onResult(boolean success, List<ChatRoomMember> result, int code) {
                if (success) {
                    getRecentData(result);
                }
            }
        });
    }

    /**
     * Continues only when the recent-contacts query returns code 200 with a non-null list.
     */
    private void getRecentData(final List<ChatRoomMember> result) {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        if (code != 200 || recents == null) {
                            return;
                        }
                        setUnread(recents, result);
                    }
                });
    }

    /**
     * Adds up unread counts of recent contacts whose sender account matches an online member. For
     * example, recents A with 3 unread and B with 2, against members [A, C], give a badge of 3.
     * updateTime ends as the last member's update time whenever recents is non-empty.
     */
    private void setUnread(List<RecentContact> recents, List<ChatRoomMember> result) {
        int personunread = 0;
        for (RecentContact recent : recents) {
            for (ChatRoomMember use : result) {
                String useid = use.getAccount();
                String recentid = recent.getFromAccount();
                updateTime = use.getUpdateTime();
                if (recentid.equals(useid)) {
                    personunread = personunread + recent.getUnreadCount();
                }
            }
        }
        tabs.setLink(personunread);
    }

    /**
     * On mobile data without consent it shows the consent bar and stops. With no network it shows
     * the no-network hint. Otherwise, meaning wifi or consent already given, it joins.
     */
    private void startLive() {
        if (!isMobileTrafficPlay && !UIUtils.isWifiConnected(UIUtils.getContext())
                && Utils.isNetworkAvailable(UIUtils.getContext())) {
            llCanUseFlow.setVisibility(View.VISIBLE);
            return;
        }
        if (!Utils.isNetworkAvailable(UIUtils.getContext())) {
            tvHint.setText(getString(R.string.not_net_simple));
            llHint.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
        } else {
            joinRoom();
        }
    }


    /**
     * 是否是全屏状态
     */
    public boolean isFullScreen() {
        // Full screen is inferred from the chat panel being hidden, because smallLiveLayout hides
        // llChatRoom when entering full screen.
        return llChatRoom.getVisibility() != View.VISIBLE;
    }

    @Override
    public void onDestroy() {
        // A pending request is withdrawn before the EventBus registration made in
        // onActivityCreated is removed. An active link is not stopped here; initStopTush does
        // that.
        if (isSendHand) {
            outChannel();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Every control shares the onclick listener, which switches on the view id. Auto-orientation
     * is turned off so rotation is set only through setRotation calls.
     */
    private void findViews() {
        plroot = findView(R.id.pl_root);
        plrootll = findView(R.id.pl_rootll);
        tabs = findView(R.id.chat_room_tabs);
        viewPager = findView(R.id.chat_room_viewpager);

        rlController = findView(R.id.rl_controller);
        ivBack = findView(R.id.iv_back);
        ivBackBad = findView(R.id.iv_back_bad);
        tvTitle = findView(R.id.tv_title);
        ivFullscreen = findView(R.id.iv_fullscreen);
        llHint = findView(R.id.ll_hint);
        tvHint = findView(R.id.tv_hint);
        mScrollView = findView(R.id.ll_fg_master);
        ivHintButton = findView(R.id.iv_hint_button);
        llLoading = findView(R.id.ll_loading);
        llChatRoom = findView(R.id.ll_chat_room);
        avRootView = findView(R.id.av_root_view);
        llVideo = findView(R.id.ll_video);
        tvHandsup = findView(R.id.tv_handsup);
        ivShare = findView(R.id.rl_iv_share);
        tvSendFlower = findView(R.id.tv_send_flower);
        sendOne = findView(R.id.tv_send_one);
        avRootView.setAutoOrientation(false);
        ivHintButton.setOnClickListener(onclick);
        llVideo.setOnClickListener(onclick);
        ivFullscreen.setOnClickListener(onclick);
        ivBack.setOnClickListener(onclick);
        ivBackBad.setOnClickListener(onclick);
        tvHandsup.setOnClickListener(onclick);
        ivShare.setOnClickListener(onclick);
        tvSendFlower.setOnClickListener(onclick);
        sendOne.setOnClickListener(onclick);
        findMasterViews();
    }

    /**
     * When a request is pending, the tap withdraws it. Otherwise it requires the "CANRAISE"
     * preference to be true and no mute to be active before calling raiseHand. isSendHand is not
     * set here; QUERY_HAND or accepting an invite sets it later.
     */
    private void onClickHandup() {
        if (isSendHand) {
            outChannel();
        } else {
            isAllowRaise = SPUtils.getBoolean(getActivity(), "CANRAISE", false);
            if (!isAllowRaise) {
                ToastUtils.showShort(getString(R.string.teacher_close_raise));
                return;
            }
            if (initMute()) {
                return;
            }
            raiseHand();
        }
    }

    /**
     * Checks run in order: class live, not muted, then the cooldown.
     */
    private void onClickFlower(boolean isClick) {
        if (!isLive) {
            ToastUtils.showShort(getString(R.string.course_not_start));
            return;
        }
        if (initMute()) {
            return;
        }
        // Cooldown example: with lastFlowersTime 10000, a tap at 14000 compares 9000 > 10000 and
        // is rejected, while a tap at 15001 compares 10001 > 10000 and sends.
        if (System.currentTimeMillis() - 5000 > lastFlowersTime) {
            lastFlowersTime = System.currentTimeMillis();
            if (isClick) {
                ToastUtils.showShort(getString(R.string.send_flower));
            }
            sendFlower();
        } else {
            ToastUtils.showShort(getString(R.string.flower_cooling));
        }
    }

    /**
     * Returns true and shows a toast when chatting is blocked. The all-mute check comes first, so
     * its message takes priority over the personal one.
     */
    private boolean initMute() {
        if (allMute) {
            ToastUtils.showShort(getString(R.string.all_stop_speak));
            return true;
        } else if (myMute) {
            ToastUtils.showShort(getString(R.string.stop_speak));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Final step of loginOut: the presenter's callback hands off to SystemHelp to log out of the
     * SDK.
     */
    LoginOutView loginOutView = new LoginOutView() {
        @Override
        public void loginOut() {
            SystemHelp.txLogout(getActivity());
        }
    };

    /**
     * For VIP the share URL has "/classId" after the course id. The share board lists five
     * platforms and reports back through umShareListener.
     */
    private void share() {
        UMWeb web = null;
        if (isVip) {
            web = new UMWeb(Constant.shareLiveCourse + coursesId + "/" + classId);
        } else {
            web = new UMWeb(Constant.shareLiveCourse + coursesId);
        }
        web.setTitle(getString(R.string.share_title) + sharetitle);//标题
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));  //缩略图
        web.setDescription(getString(R.string.share_content));//描述
        new ShareAction(getActivity()).withMedia(web)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                        , SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                .setCallback(umShareListener).open();
    }

    //分享弹框
    private void showShareDialog() {
        // The dialog is shown before the share URL and text are chosen; the listeners below read
        // them when a platform is tapped.
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_share_dialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(dialogView);
        dialog.show();
        String url = "";
        String text = "";
        // Non-VIP during a live class shares the live URL with the class id, and non-VIP outside a
        // live class shares the course URL. VIP shares the course URL whether or not the class is
        // live; only the text differs.
        if (!isVip && isLive) {//非VIP直播链接
            url = Constant.shareLiveCourse + coursesId + "/" + classId;
            text = "小伙伴们都在学习中，赶紧一起来上课吧！";
        } else if (!isVip && !isLive) {//非直播单购链接
            url = Constant.shareCourse + coursesId;
            text = "编程开发、设计运营、淘宝营销等千门好课等你来学";
        } else {//VIP
            url = Constant.shareCourse + coursesId;
            text = "为您精心准备的优质课程，赶紧来报名吧！";
        }
        final UMWeb web = new UMWeb(url);
        web.setTitle("示例学院-" + title);//标题
        web.setThumb(new UMImage(getActivity(), R.mipmap.ic_launcher));  //缩略图
        web.setDescription(text);//描述
        //微信新浪等监听
        View.OnClickListener sharelistener = new View.OnClickListener() {
            // Every click, including the cancel button that falls into the default case, dismisses
            // the dialog after dispatching.
            public void onClick(View v) {
                switch (v.getId()) {
                    //微信朋友圈
                    case R.id.view_share_weixinfriend:
                        new ShareAction(getActivity()).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                                .setCallback(umShareListener)//回调监听器
                                .share();
                        break;
                    //微信
                    case R.id.view_share_weixin:
                        new ShareAction(getActivity()).withMedia(web)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    //新浪
                    case R.id.view_share_xl:
                        new ShareAction(getActivity()).withMedia(web)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    //QQ
                    case R.id.view_share_qq:
                        new ShareAction(getActivity()).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    //QQ空间
                    case R.id.share_qqzone:
                        new ShareAction(getActivity()).withMedia(web)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        };
        //找到对应的控件
        ViewGroup weixinLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_weixin);//微信好友
        ViewGroup weFriendLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_weixinfriend);//微信朋友圈
        ViewGroup qqLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_qq);//QQ
        ViewGroup sinaLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_xl);//新浪
        ViewGroup qzoneLayout = (ViewGroup) dialogView.findViewById(R.id.share_qqzone);//QQ空间
        TextView cancelTextView = (TextView) dialogView.findViewById(R.id.share_cancel_btn);//取消按钮

        //设置监听器
        weixinLayout.setOnClickListener(sharelistener);
        weFriendLayout.setOnClickListener(sharelistener);
        qqLayout.setOnClickListener(sharelistener);
        qzoneLayout.setOnClickListener(sharelistener);
        cancelTextView.setOnClickListener(sharelistener);
        sinaLayout.setOnClickListener(sharelistener);

        //设置控件位置
        Window window = dialog.getWindow();
        // Removing the decor padding and then setting full width with bottom gravity makes the
        // dialog a bottom sheet spanning the screen.
        window.getDecorView().setPadding(0, 0, 0, 0);//消除边距
        //设置对话框大小
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度充满全屏
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

    }

    /**
     * The result and error toasts start with the platform value's string form; start and cancel
     * produce nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {


        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + getString(R.string.share_success), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + getString(R.string.share_failed), Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };


    /**
     * Sets FLAG_FULLSCREEN twice, once through the attributes and once through addFlags, so the
     * window ends up with the flag either way.
     */
    private void addFullScreenFlag() {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setAttributes(params);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Ends an active link through endHand; otherwise it drops a pending request with a rejection
     * toast. If neither is set, nothing happens.
     */
    private void liveOut() {
        if (isHand) {
            endHand();
        } else {
            if (isSendHand) {
                ToastUtils.showShort(getString(R.string.teacher_repulse));
                tvHandsup.setText(getString(R.string.query));
                isSendHand = false;
            }
        }
    }

    /**
     * Looks up the teacher info panel views and makes the online row dial the supervisor number,
     * then fills them in from preferences.
     */
    private void findMasterViews() {
        courseUrl = findView(R.id.fg_course_url);
        onlineNumber = findView(R.id.fg_online_number);
        courseTitle = findView(R.id.fg_course_title);
        courseRecommend = findView(R.id.fg_course_recommend);
        announceText = findView(R.id.announce_content);
        llOnline = findView(R.id.ll_online);

        llOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mSupervisoryTelephone)) {
                    SystemUtil.call(mSupervisoryTelephone, getContext());
                }
            }
        });
        initData();
    }

    private void initData() {
        // Every value comes from preferences under fixed keys, so the panel shows whatever an
        // earlier screen saved. The phone number is shown as the online text.
        mSupervisoryTelephone = SPUtils.getString("teacher_phone");
        courseTitle.setText(SPUtils.getString("teacher_name"));
        courseRecommend.setText(SPUtils.getString("teacher_desc"));
        PicassoHelp.initIconImage(SPUtils.getString("teacher_icon"), courseUrl);
        onlineNumber.setText(mSupervisoryTelephone);
    }


    /**
     * Shows the no-network hint with the retry button hidden.
     */
    public void noNet() {
        tvHint.setText(getString(R.string.not_net));
        ivHintButton.setVisibility(View.GONE);
        llHint.setVisibility(View.VISIBLE);
    }

    /**
     * The offscreen limit equals the adapter's cache count, so that many neighbour pages stay
     * alive. The fragment listens to page changes so it can forward them to both the tabs and the
     * adapter.
     */
    private void setupPager() {
        adapter = new ChatRoomTabPagerAdapter(getFragmentManager(), getActivity(), viewPager);
        viewPager.setOffscreenPageLimit(adapter.getCacheCount());
        viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Every tab uses the same layout, and both taps and double taps on a tab go to the adapter.
     */
    private void setupTabs() {
        tabs.setOnCustomTabListener(new PagerSlidingTabStrip.OnCustomTabListener() {
            @Override
            public int getTabLayoutResId(int position) {
                return R.layout.chat_room_tab_layout;
            }

            @Override
            public boolean screenAdaptation() {
                return true;
            }
        });
        tabs.setViewPager(viewPager);
        tabs.setOnTabClickListener(adapter);
        tabs.setOnTabDoubleTapListener(adapter);
        tabs.setOnlinePeople(onlinePeople);
    }

    private void changeSize(int size) {
        int viewWidth = 0;
        int viewHeight = 0;

        // A size of 0 fills the whole window, and 1 uses the full width with the dp202 height. Any
        // other value leaves both at 0.
        if (size == 0) {
            viewHeight = DensityUtil.getWindowHeight(getActivity());
            viewWidth = DensityUtil.getWindowWidth(getActivity());
        } else if (size == 1) {
            viewHeight = (int) this.getResources().getDimension(R.dimen.dp202);
            viewWidth = DensityUtil.getWindowWidth(getActivity());
        }
        final AVVideoView mainView = avRootView.getViewByIndex(0);
        if (mainView != null) {
            mainView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
            mainView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
            mainView.setPosHeight(viewHeight);
            mainView.setPosWidth(viewWidth);
            mainView.autoLayout();
            // Rotation is 270 degrees for full screen and -270 for the small size.
            mainView.setRotation(size == 0 ? 270 : -270);
        }
    }

    @Override
    public void onResume() {
        // The subscription runs on an io thread and delivers on the main thread. It reacts only
        // while video is playing: wifi, or mobile data with consent, posts YES_ISPLAY, and mobile
        // data without consent posts MOBILE_NO_ISPLAY. "NONE" and any other type name do nothing.
        super.onResume();
        /**
         * network status observer
         * 网络状态监测
         */
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(LiveApplication.getApplication())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Connectivity>() {
                    @Override
                    public void accept(Connectivity connectivity) {
                        connectivity.getState();
                        String name = connectivity.getTypeName();
                        switch (name) {
                            case "NONE":
                                break;
                            case "MOBILE":
                                if (isplay) {
                                    if (isMobileTrafficPlay) {
                                        handler.sendEmptyMessage(YES_ISPLAY);
                                    } else {
                                        handler.sendEmptyMessage(MOBILE_NO_ISPLAY);
                                    }
                                }
                                break;
                            case "WIFI":
                                if (isplay) {
                                    handler.sendEmptyMessage(YES_ISPLAY);
                                }
                                break;
                        }
                    }
                });
    }

    /**
     * Public teardown for the host: ends an active link and, if a request is pending, leaves the
     * channel.
     */
    public void initStopTush() {
        if (isHand) {
            endHand();
        }
        if (isSendHand) {
            outChannel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to page 1, which is assumed to be an OnlinePeopleTabFragment; any
        // other type there throws ClassCastException.
        if (adapter != null && adapter.getItem(1) != null) {
            ((OnlinePeopleTabFragment) adapter.getItem(1)).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the subscription in onResume, so a resume after a pause creates a fresh
        // subscription.
        safelyDispose(networkDisposable);
    }

    /**
     * Disposes each non-null subscription that is still active and skips the rest, so calling it
     * twice is harmless.
     */
    private void safelyDispose(Disposable... disposable) {
        for (Disposable subscription : disposable) {
            if (subscription != null && !subscription.isDisposed()) {
                subscription.dispose();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Scroll progress is forwarded to both the tab strip indicator and the adapter.
        tabs.onPageScrolled(position, positionOffset, positionOffsetPixels);
        adapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        // During a swipe the scroll state is not idle, so selectPage does nothing and the adapter
        // hears about the page only when scrolling settles.
        tabs.onPageSelected(position);
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        tabs.onPageScrollStateChanged(state);
        // The state is stored before selectPage reads it. For example, after a swipe to page 2,
        // the transition to idle calls adapter.onPageSelected(2).
        this.scrollState = state;
        selectPage(viewPager.getCurrentItem());
    }

    private void selectPage(int position) {
        // Uses the pager's current item rather than the argument, so both callers report the page
        // actually shown.
        if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
            adapter.onPageSelected(viewPager.getCurrentItem());
        }
    }


    /**
     * Both branches call smallLiveLayout, which sets canChange, so on every call the dialog is
     * shown and then dismissed within the same call. The first video view is resized to the full
     * window either way.
     */
    public void onClickSwitchScreen() {
        if (llChatRoom.getVisibility() == View.VISIBLE) {
            smallLiveLayout(View.GONE, View.VISIBLE, R.mipmap.chat_live_small);
        } else {
            smallLiveLayout(View.VISIBLE, View.GONE, R.mipmap.chat_live_to_all);
        }

        mProgressDialog.show();
        if (canChange) {
            final AVVideoView mainView = avRootView.getViewByIndex(0);
            int viewHeight = DensityUtil.getWindowHeight(getActivity());
            int viewWidth = DensityUtil.getWindowWidth(getActivity());
            if (mainView != null) {
                mainView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
                mainView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
                mainView.setPosHeight(viewHeight);
                mainView.setPosWidth(viewWidth);
                mainView.autoLayout();
            }
            mProgressDialog.dismiss();
        }
        canChange = false;
    }

    /**
     * The first argument sets the visibility of the chat panel and the teacher scroll view; the
     * second sets the flower and send-one buttons. The fullscreen icon is swapped to match.
     */
    private void smallLiveLayout(int chatGone, int lTVisibe, int icon) {
        canChange = true;
        llChatRoom.setVisibility(chatGone);
        mScrollView.setVisibility(chatGone);
        tvSendFlower.setVisibility(lTVisibe);
        sendOne.setVisibility(lTVisibe);
        ivFullscreen.setImageDrawable(getResources().getDrawable(icon));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView; EventBus stays registered until
        // onDestroy.
        unbinder.unbind();
    }

    @OnClick({R.id.tv_can_flow_play, R.id.tv_cancle_flow_play})
    public void onViewClicked(View view) {
        // Accepting consent hides the bar, remembers the choice and shows the video. With no join
        // yet it starts one; after a successful join it hides the hint. Declining shows the hint
        // with only the button visible, and the button later runs the same join through onclick.
        switch (view.getId()) {
            case R.id.tv_can_flow_play:
                llCanUseFlow.setVisibility(View.GONE);
                isMobileTrafficPlay = true;
                avRootView.setVisibility(View.VISIBLE);
                if (joinState == 0) {
                    tvHint.setText(getString(R.string.running));
                    ivHintButton.setVisibility(View.GONE);
                    joinRoom();
                } else if (joinState == 50) {
                    llHint.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_cancle_flow_play:
                llCanUseFlow.setVisibility(View.GONE);
                tvHint.setText(getString(R.string.use_flow));
                tvHint.setVisibility(View.GONE);
                ivHintButton.setVisibility(View.VISIBLE);
                llHint.setVisibility(View.VISIBLE);
                llLoading.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Angle for the next long press, growing by 180 each time: 90, then 270, then 450, which looks
     * the same as 90.
     */
    int rotation = 90;

    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each view listed in findViews is dispatched here by id; ids not listed fall through
            // to default.
            switch (v.getId()) {
                case R.id.tv_send_flower:
                    onClickFlower(true);
                    break;
                case R.id.rl_iv_share:
                    showShareDialog();
                    break;
                case R.id.tv_send_one:
                    //投送操作
                    ToastUtils.showShort(getString(R.string.send_one));
                    // The send-one action is only announced as a sticky event; some other
                    // subscriber does the actual work.
                    EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.SEND_ONE));
                    break;
                case R.id.tv_handsup:
                    onClickHandup();
                    break;
                case R.id.iv_back:
                    // In full screen, back returns to the normal layout first. Otherwise it goes
                    // to the activity's onKeyDown with a null event.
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
                    // Acts only while the button is visible. joinState 0 starts the first join; 50
                    // hides the hint if playing or shows the failure hint otherwise. After a
                    // re-sign (100) nothing happens.
                    if (ivHintButton.getVisibility() == View.VISIBLE) {
                        isMobileTrafficPlay = true;
                        avRootView.setVisibility(View.VISIBLE);
                        if (joinState == 0) {
                            tvHint.setText(getString(R.string.running));
                            tvHint.setVisibility(View.VISIBLE);
                            ivHintButton.setVisibility(View.GONE);
                            joinRoom();
                        } else if (joinState == 50) {
                            if (isplay) {
                                llHint.setVisibility(View.GONE);
                            } else {
                                handler.sendEmptyMessage(NET_NO_ISPLAY);
                            }
                        }
                    }
                    break;

                case R.id.ll_video:
                    // Taps on the video do nothing while the hint overlay is showing.
                    if (llHint.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    rlController.setVisibility
                            (rlController.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                    if (rlController.getVisibility() == View.VISIBLE) {
                        // Removes every pending message and callback on this handler, not only the
                        // earlier hide, before scheduling a new hide 5 seconds later.
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(HIDE_CONTROLLER, HIDE_CONTROLLER_DELAY);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Every overlay change from SDK callbacks, timers and event handlers goes through here.
     * Returning false lets the Handler's own handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_CONTROLLER:
                    rlController.setVisibility(View.GONE);
                    break;

                case NO_NET:
                    noNet();
                    break;

                case END_CLASS:
                    // Shows the class-ended hint and the back button. A pending request is
                    // announced with a sticky TO_END_HAND and reset.
                    llHint.setVisibility(View.VISIBLE);
                    tvHint.setText(getString(R.string.teacher_end_class));
                    ivHintButton.setVisibility(View.GONE);
                    ivBackBad.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(getString(R.string.end_class));
                    if (isSendHand) {
                        EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.TO_END_HAND));
                        tvHandsup.setText(getString(R.string.raise_hand));
                        isSendHand = false;
                    }
                    break;
                case YES_ISPLAY:
                    // Playable video hides the overlay only while live. Otherwise the not-started
                    // hint and the back button stay visible.
                    if (isLive) {
                        llHint.setVisibility(View.GONE);
                        ivBackBad.setVisibility(View.GONE);
                    } else {
                        llHint.setVisibility(View.VISIBLE);
                        tvHint.setText(getString(R.string.not_start_time));
                        tvHint.setVisibility(View.VISIBLE);
                        ivBackBad.setVisibility(View.VISIBLE);
                        ivHintButton.setVisibility(View.GONE);
                    }
                    break;

                case NET_NO_ISPLAY:
                    // When live, the teacher-absent text is shown and liveOut ends any link or
                    // request; otherwise the not-started text is shown. Any exception, such as
                    // getString after detach, is swallowed.
                    try {
                        if (isLive) {
                            tvHint.setText(getString(R.string.teacher_not_enter));
                            liveOut();
                        } else {
                            tvHint.setText(getString(R.string.not_start_time));
                        }
                        tvHint.setVisibility(View.VISIBLE);
                        llHint.setVisibility(View.VISIBLE);
                        ivBackBad.setVisibility(View.VISIBLE);
                        ivHintButton.setVisibility(View.GONE);
                    } catch (Exception e) {
                    }
                    break;

                case MOBILE_NO_ISPLAY:
                    // Shows the data warning with the button visible; pressing it through onclick
                    // records consent.
                    tvHint.setText(getString(R.string.net_tip));
                    ivHintButton.setVisibility(View.VISIBLE);
                    ivBackBad.setVisibility(View.GONE);
                    llHint.setVisibility(View.VISIBLE);
                    break;

                case LOADING_SHOW:
                    llLoading.setVisibility(View.VISIBLE);
                    break;

                case YES_INIT:
                    llHint.setVisibility(View.GONE);
                    ivBackBad.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    @Override
    public boolean onLongClick(View v) {
        // Rotates the first video view by the current angle, then advances the angle. Returning
        // false leaves the long press unconsumed.
        final AVVideoView mainView = avRootView.getViewByIndex(0);
        if (mainView != null) {
            mainView.setRotation(rotation);
            rotation = rotation + 180;
        }
        return false;
    }
}
