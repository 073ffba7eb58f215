/*
 * Runs the student side of a live classroom screen: it joins an audio/video room through the iLive
 * SDK, shows the teacher's stream, and switches hint overlays by posting numbered messages to one
 * Handler. Call order matters: onActivityCreated finds the views and builds the pager, and only
 * then may parseData create the presenters, lay out the hint and either take over a floating
 * window's video view or call joinRoom. A failed join goes through getSign, which logs out,
 * fetches a fresh sign over HTTP, logs in again and calls joinRoom, with joinState bounding the
 * retries. Sticky EventBus messages and presenter callbacks change the shared flags isLive,
 * isplay, isSendHand, isHand and the mute states, and the raise-hand path runs from a server
 * request through a role upgrade to an audio-only push stream.
 */
package com.talrinex.phone.player.chatroom.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Course;
import com.renlerio.common.domain.ManagersBean;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.eventBus.MessageEventHold;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiBase;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.api.response.VideoEvalutionResponse;
import com.talrinex.phone.core.account.presenter.LoginOutPresenter;
import com.talrinex.phone.core.account.view.LoginOutView;
import com.talrinex.phone.core.play.presenter.AcceptInvitePresenter;
import com.talrinex.phone.core.play.presenter.InChannelPresenter;
import com.talrinex.phone.core.play.presenter.InToLiveRoomPresenter;
import com.talrinex.phone.core.play.presenter.OutChannelPresenter;
import com.talrinex.phone.core.play.presenter.RaiseHandPresenter;
import com.talrinex.phone.core.play.presenter.RejectInvitePresenter;
import com.talrinex.phone.core.play.presenter.SendFlowerPresenter;
import com.talrinex.phone.core.play.presenter.UserEvalutionPresenter;
import com.talrinex.phone.core.play.view.AcceptInviteView;
import com.talrinex.phone.core.play.view.InChannelView;
import com.talrinex.phone.core.play.view.OutChannelView;
import com.talrinex.phone.core.play.view.RaiseHandView;
import com.talrinex.phone.core.play.view.RejectInviteView;
import com.talrinex.phone.core.play.view.SendFlowerView;
import com.talrinex.phone.customview.FloatWindow.FloatWindow;
import com.talrinex.phone.customview.FloatWindow.IFloatWindowImpl;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LongPressView;
import com.talrinex.phone.customview.NoScrollViewPager;
import com.talrinex.phone.customview.TouchRelativeLayout;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.player.chatroom.activity.ChatRoomActivity;
import com.talrinex.phone.player.chatroom.adapter.ChatRoomTabPagerAdapter;
import com.talrinex.phone.player.chatroom.fragment.tab.ChatRoomTabFragment;
import com.talrinex.phone.player.chatroom.fragment.tab.OnlinePeopleTabFragment;
import com.talrinex.phone.player.chatroom.widget.UserLiveEvalutionHolder;
import com.talrinex.phone.player.common.viewpager.FadeInOutPageTransformer;
import com.talrinex.phone.receiver.StatusObservable;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.talrinex.phone.util.Utils;
import com.suke.widget.SwitchButton;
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
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomPlayerFragment extends ChatRoomTabFragment implements ViewPager.OnPageChangeListener,
        View.OnLongClickListener, SwitchButton.OnCheckedChangeListener, ILiveLoginManager.TILVBStatusListener {

    /**
     * Message code for the shared handler; showOrHide posts it 5000 ms after showing the
     * controller bar, and the handler then hides the bar again.
     */
    private final int hideController = 1;

    private NoScrollViewPager viewPager;
    private FrameLayout mFrameLayout;
    private RelativeLayout rlController;
    private ImageView ivBack;
    private ImageView mIvShareBad;
    private ImageView ivBackBad;
    private ImageView ivShare;
    private ImageView ivFullscreen;
    private RelativeLayout llHint;
    private TouchRelativeLayout mTouchRelativeLayout;
    private TextView tvHint;
    private ImageView ivHintButton;
    private ImageView mIvNoTeacher;
    private LinearLayout llLoading;
    private LinearLayout llChatRoom;
    private AVRootView avRootView;
    private FrameLayout plroot;
    private LinearLayout plrootll;
    private RelativeLayout mRelativeBackShare;
    private TextView tvHandsup;
    private ImageView ivHandsup;
    private TextView mTvLink;
    private ImageView ivSendFlower;
    private ImageView ivFiverFlower;
    private ImageView mIvCover;
    private RelativeLayout mRlError;

    private ChatRoomTabPagerAdapter adapter;
    /**
     * Last scroll state reported by the ViewPager; selectPage ignores selections until this is
     * back to SCROLL_STATE_IDLE.
     */
    private int scrollState;

    private String roomId;
    private int liveId;
    private String coursesId;
    private String techerId;
    private Course chatCourse;

    /**
     * Turns true once the user taps the hint button. After that the connectivity observer sends
     * message 52 instead of the mobile-data prompt 56, and startLive no longer stops at the
     * mobile-data prompt.
     */
    private boolean isMobileTrafficPlay = false;
    private LongPressView tvTitle;
    private String title;
    private String cover;
    /**
     * isLive marks the class as in session and isplay marks a remote stream as shown (set through
     * setIsPlay). Handler messages 51 and 52, the join error path and the hint button all branch
     * on these two flags.
     */
    private boolean isLive = false;
    public boolean isplay = false;

    /**
     * The two mute flags come from CHATMUTE events and from parseData; initMute checks them before
     * a flower or a hand raise is allowed.
     */
    private boolean allMute = false;
    private boolean myMute = false;
    private boolean isAllowRaise = false;
    private LiveRoomInfo interRoom;
    private String classId;

    /**
     * joinState tracks the join and sign cycle. It is 0 before any result, 50 once joinRoom
     * succeeded or a float window's video view was taken over, and 100 after a failed join has
     * already triggered a fresh sign-in. The hint button and the joinRoom error path both branch
     * on these three values.
     */
    private int joinState = 0;

    /**
     * True while the student has a raise-hand request pending or has accepted an invitation. Each
     * cancel, failure and end-of-class path resets it together with the button text.
     */
    boolean isSendHand = false;

    /**
     * Time in milliseconds of the last accepted flower; onClickFlower compares it against a five
     * second gap.
     */
    private long lastFlowersTime = 0;
    private long lastOneTime = 0;
    Unbinder unbinder;
    private String key;
    private List<ManagersBean> list;
    /**
     * Holds the last sign returned by getSign, which is passed straight on to iLiveLogin.
     */
    private String loginSign;
    private InChannelPresenter mInChannelPresenter;
    private OutChannelPresenter mOutChannelPresenter;
    private RaiseHandPresenter mRaiseHandPresenter;
    private AcceptInvitePresenter mAcceptInvitePresenter;
    private RejectInvitePresenter mRejectInvitePresenter;
    private LoginOutPresenter mLoginOutPresenter;
    private UserEvalutionPresenter mUserEvalutionPresenter;
    private UserLiveEvalutionHolder mEvalutionHolder;
    private SendFlowerPresenter mSendFlowerPresenter;
    private InToLiveRoomPresenter mInToLiveRoomPresenter;
    private List<String> supervises;
    /**
     * Seeded by parseData and then moved up by CHATMUTE "5" and down by "6" or "9"; nothing here
     * bounds it at zero.
     */
    private int onlinePeople;
    private String sharetitle;
    int rotation = 180;
    private boolean isVip;
    private LinearLayout mLlSetLayout;
    private ImageView mRlIvSet;
    private SeekBar mSbLight;
    private SeekBar mSbVolume;
    private View mVGoBack;
    private SwitchButton mSbAudioPlay;
    /**
     * Connectivity subscription made in onResume and disposed in onPause, so network changes are
     * only watched while the fragment is resumed.
     */
    private Disposable networkDisposable;
    /**
     * Next live start time from parseData; when it is empty and the class is not live, the share
     * dialog falls back to the generic home link.
     */
    private String mNextStartTime;

    public ChatRoomPlayerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.chat_room_fragment_tencent, container, false);
        unbinder = ButterKnife.bind(this, fragment);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Because the subscription is sticky, the most recent event of each type posted before
     * registration is delivered as soon as onActivityCreated registers. Handling runs on the main
     * thread, so the view changes below need no posting. Types not listed here are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.type == EventConstant.QUERY_HAND) {
            // The server accepted a raise-hand request, so the button now offers to cancel it.
            tvHandsup.setText(getString(R.string.cancel_raise));
            isSendHand = true;
        } else if (messageEvent.type == EventConstant.ALLOW_HAND) {
            String id = messageEvent.message;
            // The teacher allowed the request; the upgrade only starts if a request is actually
            // pending. The message carries the id that studentHand passes on to startTush.
            if (isSendHand) {
                studentHand(id);
            }
        } else if (messageEvent.type == EventConstant.END_HAND) {
            // A student already co-hosting has the role downgrade run through endHand; one still
            // waiting just has the request reset with a toast.
            if (isHand) {
                endHand();
            } else if (isSendHand) {
                ToastUtils.showShort(getString(R.string.delete));
                tvHandsup.setText(getString(R.string.query));
                isSendHand = false;
            }
        } else if (messageEvent.type == EventConstant.STARTLIAN_HAND) {
            ToastUtils.showShort(getString(R.string.connecting_can_cancel));
            tvHandsup.setText("取消连麦");
        } else if (messageEvent.type == EventConstant.TEATOSTU) {
            // An invitation only becomes a dialog when the message is non-empty and the class is
            // both live and playing, so invitations arriving before the stream shows are dropped.
            if (!TextUtils.isEmpty(messageEvent.message) && isLive && isplay) {
                showNormalDialog(messageEvent.message);
            }
        } else if (messageEvent.type == EventConstant.SENDFLOW) {
            onClickFlower(false);
        } else if (messageEvent.type == EventConstant.MIX_STREAM) {
            // Handled like a failed raise: the student leaves the channel on the server and the
            // request is reset.
            ToastUtils.showShort(getString(R.string.raise_failed));
            outChannel();
            tvHandsup.setText(getString(R.string.query));
            isSendHand = false;
        } else if (messageEvent.type == EventConstant.KICK_OUT) {
            liveOut();
        } else if (messageEvent.type == EventConstant.END_CLASS) {
            // Clearing isLive first matters because message 64 and later checks such as
            // onClickFlower read it; message 64 also resets any pending request.
            isLive = false;
            handler.sendEmptyMessage(64);
            if (isHand) {
                endHand();
            }
            if (mEvalutionHolder != null) {
                mEvalutionHolder.display();
            }
        } else if (messageEvent.type == EventConstant.SUPERVISEPEOPLE) {
            // Adds the id only when it is not already listed, then saves the whole list. Example:
            // list ["a"] and event "a" returns early with nothing saved; event "b" gives
            // ["a","b"], which is written out.
            if (teachQualityInfoList != null) {
                for (String id : teachQualityInfoList) {
                    if (id.equals(messageEvent.message)) {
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
            viewPager.setCurrentItem(0);
        } else if (messageEvent.type == EventConstant.CANRAISE) {
            // "0" allows raising hands; any other value forbids it and calls liveOut, which ends
            // an active co-host session or drops a pending request.
            if ("0".equals(messageEvent.message)) {
                MyToast.show(getContext(), "老师允许连麦!");
            } else {
                MyToast.show(getContext(), "老师禁止连麦!");
                liveOut();
            }
        }else if(messageEvent.type == EventConstant.CANSENDPIC){
            if ("0".equals(messageEvent.message)) {
                MyToast.show(getContext(), "老师开启了发送图片功能!");
            } else {
                MyToast.show(getContext(), "老师关闭了发送图片功能!");
            }
        } else if (messageEvent.type == EventConstant.SELECTTEACHER) {
            // nothing to do for this event
        } else if (messageEvent.type == EventConstant.START_CLASS) {
            // Joins straight away, skipping the network and mobile-data checks in startLive.
            isLive = true;
            joinRoom();
        } else if (messageEvent.type == EventConstant.ALLUNREAD) {
            changeAllUnread(messageEvent.message);
        } else if (messageEvent.type == EventConstant.CHAT_SILIAO) {
            // "0" jumps to page 1 and "1" to page 0, both without animation; "2" and unlisted
            // values leave the page as it is.
            switch (messageEvent.message) {
                case "0":
                    viewPager.setCurrentItem(1, false);
                    break;
                case "1":
                    viewPager.setCurrentItem(0, false);
                    break;
                case "2":
                    break;
            }
        } else if (messageEvent.type == EventConstant.CHATMUTE) {
            // Codes "1"/"2" set and clear the student's own mute, "3"/"4" clear and set the
            // room-wide mute, "5" adds to onlinePeople, and "6" and "9" subtract from it. Codes
            // "7" and "8" leave the chat room; unlisted codes do nothing.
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
            } else if ("9".equals(messageEvent.message)) {
                onlinePeople--;
            } else if ("7".equals(messageEvent.message) || "8".equals(messageEvent.message)) {
                // Leaving exits the chat room on the NIM service by roomId and asks the activity
                // to clear it; any exception, for example from the activity cast, is printed and
                // swallowed.
                try {
                    ToastUtils.showShort("你已经离开了直播间!");
                    NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                    ((ChatRoomActivity) getActivity()).clearChatRoom(false);
                    CountUtils.addAppCount(getContext(), AppCountEnum.C10055, "type", "异地登录/拉黑");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Ids seeded from LiveRoomInfo in parseData and grown by SUPERVISEPEOPLE events; null until
     * one of those two runs.
     */
    private List<String> teachQualityInfoList;

    /**
     * Serializes the whole list with Gson and overwrites the "SUPERVISEPEOPLE" preference, so each
     * save replaces the earlier one rather than appending.
     */
    private void teachInfoToList() {
        String info = new Gson().toJson(teachQualityInfoList);
        SPUtils.saveString("SUPERVISEPEOPLE", info);
    }

    /**
     * The presenter fields used by these wrappers stay null until parseData runs initPresenter, so
     * none of them may be called before that.
     */
    private void sendFlower() {
        mSendFlowerPresenter.sendFlower(roomId);
    }

    private void raiseHand() {
        mRaiseHandPresenter.raiseHand(coursesId, classId);
    }

    private void acceptInvite() {
        mAcceptInvitePresenter.acceptInvite(coursesId, classId);
    }

    private void rejectInvite() {
        mRejectInvitePresenter.rejectInvite(coursesId, classId);
    }

    private void inChannel() {
        mInChannelPresenter.inChannel(coursesId, classId);
    }


    private void outChannel() {
        mOutChannelPresenter.outChannel(coursesId, classId);
    }

    /**
     * Both flower callbacks are empty, so a failed flower gives no feedback beyond the toasts in
     * onClickFlower.
     */
    SendFlowerView mSendFlowerView = new SendFlowerView() {
        @Override
        public void sendFlowerSuccess() {

        }

        @Override
        public void sendFlowerFailed(String failureMsg) {
        }
    };
    /**
     * Only failure is reported here; a failed request makes the student leave the channel on the
     * server.
     */
    RaiseHandView mRaiseHandView = new RaiseHandView() {
        @Override
        public void raiseHandFailed() {
            outChannel();
        }
    };

    /**
     * Accepting an invitation skips the ALLOW_HAND wait: on server success the request is marked
     * sent and studentHand starts at once with an empty teacher id.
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
     * Whether rejecting succeeds or fails, the student leaves the channel on the server.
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

    InChannelView mInChannelView = new InChannelView() {
        @Override
        public void inChannelFailed() {
            //失败要退出频道
            outChannel();
        }
    };

    /**
     * Only the failure path changes local state here: the pending request and button text are
     * reset, and view errors are printed and swallowed.
     */
    OutChannelView mOutChannelView = new OutChannelView() {

        @Override
        public void outChannelFailed() {

            try {
                if (isSendHand) {
                    tvHandsup.setText(getString(R.string.query));
                    isSendHand = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Set once the co-host role is granted and again once the push stream starts; endHand clears
     * it first. studentHand returns early while it is set, so a repeated ALLOW_HAND does not
     * upgrade twice.
     */
    boolean isHand = false;

    /**
     * Clears isHand before the SDK call, then asks to drop back to the "Guest" role. If that
     * fails, the push is stopped anyway and changeRole("Guest") is tried; only when that also
     * fails is TO_END_HAND posted, and only with a pending request.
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

    private void initEndHand() {
        ToastUtils.showShort(R.string.end_raise);
        tvHandsup.setText(getString(R.string.query));
        isSendHand = false;
    }

    /**
     * Asks the SDK to upgrade to the "LiveGuest" role, then starts the audio push on success. On
     * failure the student leaves the channel and the button returns to the raise-hand text.
     */
    private void studentHand(final String teacherId) {
        if (isHand) {
            return;
        }
        ILVLiveManager.getInstance().upToVideoMember("LiveGuest", false, true, new ILiveCallBack<ILVChangeRoleRes>() {
            @Override
            public void onSuccess(ILVChangeRoleRes data) {
                isHand = true;
                startTush(teacherId);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                outChannel();
                ToastUtils.showShort(R.string.raise_failed);
                tvHandsup.setText(getString(R.string.raise_hand));
                isSendHand = false;
            }
        });
    }

    /**
     * Channel id of the current push, saved by startTush; it stays 0 until the first push
     * succeeds, and stopTush passes it back to the SDK.
     */
    private long chnlId;

    /**
     * Stops the push stream, retrying once on error; only a second error is reported through
     * LogManager, with the module, message and code.
     */
    private void stopTush() {
        ILiveRoomManager.getInstance().stopPushStream(chnlId, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                LogUtil.d("onSuccess");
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
     * Builds an audio-only push named after the account, encoded for HLS and RTMP with recording
     * turned off.
     */
    private void startTush(final String teacherId) {
        ILivePushOption pushOption = new ILivePushOption().channelName(SPUtils.getAccount())
                .channelDesc("晨星学苑连麦")
                .encode(ILivePushOption.Encode.HLS_AND_RTMP)
                .setAudioOnly(true)
                .setRecordFileType(ILivePushOption.RecordFileType.NONE);
        ILiveRoomManager.getInstance().startPushStream(pushOption, new ILiveCallBack<ILivePushRes>() {
            @Override
            public void onSuccess(ILivePushRes data) {
                // The id is saved before anything else, so a later stopTush has the right channel;
                // then the server is told the student is in the channel.
                chnlId = data.getChnlId();
                inChannel();
                isHand = true;
                tvHandsup.setText(getString(R.string.btn_connecting));
                MyToast.show(getActivity(), getString(R.string.raise_linking));
            }

            // A failed push rolls everything back: isHand off, channel left on the server, button
            // text and isSendHand reset.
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
     * Every call starts a new 15 second watchdog through timeErrorNet, then joins as "Guest" with
     * camera and mic off and auto rendering on. Integer.parseInt throws NumberFormatException for
     * a non-numeric roomId before the SDK is called.
     */
    private void joinRoom() {
        timeErrorNet();
        ILiveRoomOption hostOption = new ILiveRoomOption<>(SPUtils.getAccount())
                .autoCamera(false)
                .controlRole("Guest")
                .videoMode(1)
                .authBits(170)
                .videoRecvMode(1)
                .setRoomMemberStatusLisenter(new ILiveMemStatusLisenter() {
                    @Override
                    public boolean onEndpointsUpdateInfo(int i, String[] strings) {
                        // Endpoint updates are forwarded by event number to initLiveListener,
                        // which decides whether a stream is playing.
                        initLiveListener(i);
                        return false;
                    }
                })
                .imsupport(false)
                .autoRender(true)
                .autoMic(false);
        ILiveRoomManager.getInstance().joinRoom(Integer.parseInt(roomId), hostOption, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                // joinState 50 tells the hint button that the room is joined, so a tap no longer
                // calls joinRoom.
                isLive = true;
                joinState = 50;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // When a stream is already shown in a live class, this error code clears the
                // overlay as if joined; there is no return, so the retry logic below still runs.
                if (isplay && isLive && errCode == 1003) {
                    handler.sendEmptyMessage(52);
                    mRelativeBackShare.setVisibility(View.GONE);
                }
                // With neither a stream nor a live class there is nothing to retry: message 51
                // shows the not-started hint because isLive is false.
                if (!isplay && !isLive) {
                    handler.sendEmptyMessage(51);
                    return;
                }
                // The first failure always fetches a new sign and logs in again, which ends in
                // another joinRoom. Once joinState is 100, a further failure shows message 51 and
                // stops, except for the four listed codes. Those go through sign-in and join again
                // on every failure. From 50 the else branch also re-signs and sets 100.
                if (joinState == 0) {
                    getSign();
                    joinState = 100;
                } else if (joinState == 100 && errCode != 10004 && errCode != 10007 && errCode != 8009
                        && errCode != 8002) {
                    handler.sendEmptyMessage(51);
                } else {
                    getSign();
                    joinState = 100;
                }

            }
        });
    }

    /**
     * Only armed while the class is live. After 15000 ms it posts message 51 if no stream is
     * playing yet; each joinRoom retry posts its own check, and none of them is cancelled when the
     * join succeeds.
     */
    private void timeErrorNet() {
        if (isLive) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isplay) {
                        handler.sendEmptyMessage(51);
                    }
                }
            }, 1000 * 15);
        }
    }

    // Endpoint events 3 and 7 start playback, 4 and 8 stop it
    private void initLiveListener(int event) {
        // Stop events: isplay goes false, message 51 shows a hint (and runs liveOut when live),
        // video taps stop toggling the controller, and any floating window is destroyed.
        if (event == 4) {
            setIsPlay(false);
            handler.sendEmptyMessage(51);
            mTouchRelativeLayout.setVideoClick(false);
            UIUtils.destroyFloatWindow();
        } else if (event == 3) {
            setIsPlay(true);
            isLive = true;
            final AVVideoView avVideoView = avRootView.getViewByIndex(0);
            if (avVideoView != null) {
                avVideoView.setRecvFirstFrameListener(new AVVideoView.RecvFirstFrameListener() {
                    @Override
                    public void onFirstFrameRecved(int i, int i1, int i2, String s) {
                        handler.sendEmptyMessage(52);
                        mRelativeBackShare.setVisibility(View.GONE);
                        mTouchRelativeLayout.setVideoClick(true);
                    }
                });
                avVideoView.setDiffDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
                avVideoView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
            }
        } else if (event == 7) {
            setIsPlay(true);
            isLive = true;
            final AVVideoView avVideoView = avRootView.getViewByIndex(0);
            if (avVideoView != null) {
                avVideoView.setRecvFirstFrameListener(new AVVideoView.RecvFirstFrameListener() {
                    @Override
                    public void onFirstFrameRecved(int i, int i1, int i2, String s) {
                        handler.sendEmptyMessage(52);
                        mRelativeBackShare.setVisibility(View.GONE);
                        mTouchRelativeLayout.setVideoClick(true);
                    }
                });
                avVideoView.setDiffDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
                avVideoView.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
            }
        } else if (event == 8) {
            setIsPlay(false);
            handler.sendEmptyMessage(51);
            mTouchRelativeLayout.setVideoClick(false);
            UIUtils.destroyFloatWindow();
        }
    }


    /**
     * The logout result is ignored and not awaited; the HTTP request runs alongside it, and only
     * its response leads on to iLiveLogin and from there to joinRoom.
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

        // The map is sent empty; it is passed along so that error reports carry the same
        // parameters.
        final Map<String, String> params = new HashMap<>(16);
        OkHttpUtils.post().url(Constant.getSign).params(params).headers(ApiBase.getNormalHeader()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // An UnknownHostException only shows a network toast; any other error is reported
                // with the request parameters.
                if (e instanceof UnknownHostException) {
                    MyToast.show(getActivity(), "网络错误");
                } else {
                    LogManager.reportSystemError(params, e, Constant.getSign);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // If the response has no "data" object, optJSONObject returns null and the
                    // chained call throws; the catch below reports it, and no login follows.
                    loginSign = jsonObject.optJSONObject("data").optString("loginSign");
                    iLiveLogin(SPUtils.getAccount(), loginSign);
                } catch (Exception e) {
                    LogManager.reportExceptionError(params, response, e, Constant.getSign);
                }
            }
        });
    }

    /**
     * The latest invitation dialog; both buttons dismiss through this field, so showing a new
     * dialog replaces the reference.
     */
    private AlertDialog alertDialog;

    /**
     * Confirming marks the request as sent before the server call, and acceptInviteSuccess then
     * continues to studentHand. Cancelling rejects, which ends in outChannel either way.
     */
    private void showNormalDialog(String teaId) {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle(getString(R.string.sure_raise));
        normalDialog.setPositiveButton(getString(R.string.sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvHandsup.setText(getString(R.string.delete));
                        isSendHand = true;
                        acceptInvite();
                        alertDialog.dismiss();
                    }

                });
        normalDialog.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rejectInvite();
                        alertDialog.dismiss();
                    }
                });
        alertDialog = normalDialog.show();
    }

    /**
     * Posts T_OTHER__END and removes the status listener before the presenter call, so a second
     * forced-offline event cannot start another logout. loginOutView, attached in initPresenter,
     * is where SystemHelp.txLogout runs.
     */
    private void loginOut() {
        EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.T_OTHER__END));
        ILiveLoginManager.getInstance().setUserStatusListener(null);
        mLoginOutPresenter.loginOut();
    }

    LoginOutView loginOutView = new LoginOutView() {
        @Override
        public void loginOut() {
            SystemHelp.txLogout(getActivity());
        }
    };

    /**
     * Closes the re-sign loop started in joinRoom's error path: a successful login installs the
     * forced-offline listener and joins again. On failure the toast is guarded by isAdded, because
     * getString throws once the fragment is detached.
     */
    public void iLiveLogin(final String id, String loginSign) {
        ILiveLoginManager.getInstance().iLiveLogin(id, loginSign, new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
                initUseOutListener();
                joinRoom();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                try {
                    if (isAdded()) {
                        ToastUtils.showShort(getString(R.string.login_over));
                    }
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });
    }

    /**
     * Replaces any earlier status listener; a forced offline then logs the whole account out. This
     * anonymous listener, not the fragment's own onForceOffline, is the one registered with the
     * SDK.
     */
    private void initUseOutListener() {
        ILiveLoginManager.getInstance().setUserStatusListener(new ILiveLoginManager.TILVBStatusListener() {
            @Override
            public void onForceOffline(int i, String s) {
                loginOut();
            }
        });
    }

    @Override
    protected void onInit() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and the pager adapter must exist before parseData, which writes to views and calls
        // adapter.onPageSelected.
        findViews();
        setupPager();
        // Registration here follows findViews and is undone in onDestroy, not in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Forwards fetched evaluation data to the holder together with the current course and class
     * ids; before findViews creates the holder, the data is dropped.
     */
    UserEvalutionPresenter.UserVideoEvalutionListener userVideoEvalutionListener = new UserEvalutionPresenter.UserVideoEvalutionListener() {
        @Override
        public void onUserVideoEvalutionUpdated(String userId, VideoEvalutionResponse.DataBean data) {
            if (mEvalutionHolder != null) {
                mEvalutionHolder.setEvalutionProp(coursesId, classId, userId, data);
            }

        }
    };

    /**
     * Main entry after the views exist. It stores the room fields, creates presenters, sets up the
     * hint for live or not-started, then either clears the overlay or calls startLive, and finally
     * registers with the SDK, the status observable and the server. mInterRoom must not be null,
     * as it is read directly.
     */
    public void parseData(String title, boolean isLive, String key, String roomId, String coursesId, String cover, String sharetitle, boolean allMute, boolean myMute, int onlinePeople, String classId, LiveRoomInfo mInterRoom, boolean isVip, String nextStartTime) {
        this.title = title;
        this.isVip = isVip;
        this.isLive = isLive;
        this.key = key;
        this.roomId = roomId;
        this.coursesId = coursesId;
        this.classId = classId;
        this.cover = cover;
        this.sharetitle = sharetitle;
        this.allMute = allMute;
        this.myMute = myMute;
        this.onlinePeople = onlinePeople;
        this.interRoom = mInterRoom;
        mNextStartTime = nextStartTime;
        initPresenter();
        // A null list from the room info leaves any list already built from SUPERVISEPEOPLE events
        // untouched.
        if (mInterRoom.getTeachQualityList() != null) {
            teachQualityInfoList = mInterRoom.getTeachQualityList();
            teachInfoToList();
        }
        if (!TextUtils.isEmpty(cover)) {
            PicassoHelp.initDefaultImage(cover, mIvCover);
        }
        // The error panel shows whenever entering the room did not succeed on the server side.
        mRlError.setVisibility(mInterRoom.isSuccessInter() ? View.GONE : View.VISIBLE);
        tvTitle.setText(title);
        tvTitle.setOnLongClickListener(this);
        if (!isLive) {
            llHint.setVisibility(View.VISIBLE);
            tvHint.setText(getString(R.string.not_start_time));
            mIvNoTeacher.setVisibility(View.VISIBLE);
            ivHintButton.setVisibility(View.GONE);
        } else {
            llHint.setVisibility(View.VISIBLE);
            tvHint.setText(getString(R.string.running));
            ivHintButton.setVisibility(View.GONE);
            mIvNoTeacher.setVisibility(View.GONE);
        }
        // The stored preference defaults to true. It is applied before the listener is attached,
        // so on the first call restoring it does not run onCheckedChanged and its counting.
        boolean voicePlay = SPUtils.getConfigBoolean("voice_play", true);
        mSbAudioPlay.setChecked(voicePlay);
        mSbAudioPlay.setOnCheckedChangeListener(this);
        // This shortcut only applies when isplay was already true from an earlier start; otherwise
        // startLive decides between prompts, taking over a floating window, and joining.
        if (isplay && isLive) {
            handler.sendEmptyMessage(52);
            mRelativeBackShare.setVisibility(View.GONE);
        } else {
            startLive();
        }
        // Runs after startLive, so when a floating window's view was taken over, the SDK is
        // pointed at that view rather than the one from the layout.
        ILiveRoomManager.getInstance().initAvRootView(avRootView);
        StatusObservable.getInstance().addObserver(this);
        mInToLiveRoomPresenter.inToLiveRoom(roomId);
        kaoQinReport();
        // Reports page 1 to the adapter directly, whatever item the ViewPager currently shows.
        adapter.onPageSelected(1);
    }

    /**
     * Bundles class, course, room ids and title into JSON and posts it as a sticky event; a
     * JSONException is ignored, so no report is posted then.
     */
    private void kaoQinReport() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("classId", classId);
            jsonObject.put("courseId", coursesId);
            jsonObject.put("roomId", roomId);
            jsonObject.put("courseName", title);
            EventBus.getDefault().postSticky(new MessageEventHold(jsonObject, EventConstant.KAO_QIN_REPORT));
        } catch (JSONException e) {

        }
    }

    /**
     * Runs on every parseData call, so a second call replaces every presenter. Each presenter is
     * attached to its view callback, and the evaluation presenter starts fetching right away with
     * the current course and class ids.
     */
    private void initPresenter() {
        mInToLiveRoomPresenter = new InToLiveRoomPresenter(getContext());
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
        mUserEvalutionPresenter = new UserEvalutionPresenter(getActivity(), isVip);
        mUserEvalutionPresenter.attachListener(userVideoEvalutionListener);
        mUserEvalutionPresenter.fetchLiveEvalutionInfo(coursesId, classId);
    }

    /**
     * Four outcomes. Without a floating window on mobile data, not yet approved, it shows the
     * mobile-data prompt and waits for the hint button. Without a window and without any network
     * it shows the no-network hint. With a window for this same live room it moves that window's
     * video view in. In every remaining case it joins the room.
     */
    private void startLive() {
        IFloatWindowImpl locadBoyFloatWindow = FloatWindow.get("live");
        if (locadBoyFloatWindow == null && !isMobileTrafficPlay && !UIUtils.isWifiConnected(UIUtils.getContext()) && Utils.isNetworkAvailable(UIUtils.getContext())) {
            tvHint.setText(getString(R.string.use_flow));
            tvHint.setVisibility(View.VISIBLE);
            mIvNoTeacher.setVisibility(View.GONE);
            ivHintButton.setVisibility(View.VISIBLE);
            llHint.setVisibility(View.VISIBLE);
            llLoading.setVisibility(View.GONE);
            UIUtils.destroyFloatWindow();
        } else if (locadBoyFloatWindow == null && !Utils.isNetworkAvailable(UIUtils.getContext())) {
            tvHint.setText(getString(R.string.not_net_simple));
            llHint.setVisibility(View.VISIBLE);
            mIvNoTeacher.setVisibility(View.GONE);
            llLoading.setVisibility(View.GONE);
            UIUtils.destroyFloatWindow();
        } else if (locadBoyFloatWindow != null) {
            // The floating window is only reused for the same room while the class is live; any
            // other window is destroyed and the room joined again.
            if (roomId.equals(locadBoyFloatWindow.getRoomId()) && isLive) {
                String viewTag = locadBoyFloatWindow.getRoomId();
                String tag = roomId;
                FrameLayout fl_play_content = (FrameLayout) ((RelativeLayout) locadBoyFloatWindow.getView()).findViewById(R.id.fl_play_content);
                AVRootView avRootView = (AVRootView) fl_play_content.getChildAt(0);
                if (avRootView != null) {
                    fl_play_content.removeView(avRootView);
                    mFrameLayout.addView(avRootView);
                    // The layout's own AVRootView is hidden and the field now points at the moved
                    // view, so changeSize, getPlayView and onLongClick act on it afterwards.
                    this.avRootView.setVisibility(View.GONE);
                    this.avRootView = avRootView;
                    isLive = true;
                    setIsPlay(true);
                    // joinState 50 makes the hint button treat the room as joined even though
                    // joinRoom was not called here.
                    joinState = 50;
                    handler.sendEmptyMessage(52);
                    mRelativeBackShare.setVisibility(View.GONE);
                    mTouchRelativeLayout.setVideoClick(true);
                    FloatWindow.destroy("live");
                } else {
                    UIUtils.destroyFloatWindow();
                    joinRoom();
                }
            } else {
                UIUtils.destroyFloatWindow();
                joinRoom();
            }

        } else {
            UIUtils.destroyFloatWindow();
            joinRoom();
        }
    }

    /**
     * Besides storing the flag, a true value calls startPlay on the evaluation holder; a false
     * value does not notify it.
     */
    private void setIsPlay(boolean isplay) {
        this.isplay = isplay;
        if (isplay && mEvalutionHolder != null) {
            mEvalutionHolder.startPlay();
        }
    }

    /**
     * Leaves the SDK room and ignores both the success and the error result.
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
    }

    /**
     * Anything other than portrait, including an undefined orientation, counts as full screen;
     * each call also prints to standard output.
     */
    public boolean isFullScreen() {
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            System.out.println("xxxx false");
            return false;
        }
        System.out.println("xxxx true");
        return true;
    }

    /**
     * This undoes the EventBus registration from onActivityCreated and the StatusObservable observer
     * added in parseData.
     */
    @Override
    public void onDestroy() {
        if (mEvalutionHolder != null) {
            mEvalutionHolder.destroy();
        }
        StatusObservable.getInstance().deleteObserver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Public hook for the activity. Both branches can run: endHand does not clear isSendHand right
     * away, so with both flags set the server channel is also left.
     */
    public void initStopTush() {
        if (isHand) {
            endHand();
        }
        if (isSendHand) {
            outChannel();
        }
    }

    /**
     * Detaches the current video view from whichever container holds it, so the caller can put it
     * somewhere else. It checks mFrameLayout's child count first and falls back to plroot.
     */
    public AVRootView getPlayView() {
        if (mFrameLayout.getChildCount() > 0) {
            mFrameLayout.removeView(avRootView);
        } else {
            plroot.removeView(avRootView);
        }
        return this.avRootView;
    }

    /**
     * Caches the layout's views, then wires every clickable control to the shared onclick
     * listener. SDK auto orientation starts off, matching mIsAutoRotation, and the evaluation
     * holder is created here, so it is null before this runs.
     */
    private void findViews() {
        plroot = findView(R.id.pl_root);
        plrootll = findView(R.id.pl_rootll);
        viewPager = findView(R.id.chat_room_viewpager);
        mFrameLayout = findView(R.id.fl_play_content);
        rlController = findView(R.id.rl_controller);
        ivBack = findView(R.id.iv_back);
        ivBackBad = findView(R.id.iv_back_bad);
        mIvShareBad = findView(R.id.rl_iv_share_bad);
        mRelativeBackShare = findView(R.id.rl_back_share);
        tvTitle = findView(R.id.tv_title);
        ivFullscreen = findView(R.id.iv_fullscreen);
        llHint = findView(R.id.ll_hint);
        mTouchRelativeLayout = findView(R.id.touch_relativeLayout);
        tvHint = findView(R.id.tv_hint);
        ivHintButton = findView(R.id.iv_hint_button);
        mIvNoTeacher = findView(R.id.iv_no_teacher);
        llLoading = findView(R.id.ll_loading);
        llChatRoom = findView(R.id.ll_chat_room);
        avRootView = findView(R.id.av_root_view);
        tvHandsup = findView(R.id.tv_handsup);
        ivHandsup = findView(R.id.iv_handsup);
        ivShare = findView(R.id.rl_iv_share);
        ivSendFlower = findView(R.id.tv_send_flower);
        ivFiverFlower = findView(R.id.tv_send_one);
        mIvCover = findView(R.id.iv_cover);
        mLlSetLayout = findView(R.id.ll_set_layout);
        mRlIvSet = findView(R.id.rl_iv_set);
        mSbLight = findView(R.id.sb_light);
        mSbVolume = findView(R.id.sb_volume);
        mVGoBack = findView(R.id.v_go_back);
        mSbAudioPlay = findView(R.id.sb_audio_play);
        mTvLink = findView(R.id.tv_link);
        mRlError = findView(R.id.rl_error);
        mEvalutionHolder = new UserLiveEvalutionHolder(findView(R.id.layout_evalution_tips));
        mTouchRelativeLayout.setClickable(true);
        mTouchRelativeLayout.initDataAndContext(getActivity());
        avRootView.setAutoOrientation(false);
        ivHintButton.setOnClickListener(onclick);
        ivFullscreen.setOnClickListener(onclick);
        ivBack.setOnClickListener(onclick);
        mRlIvSet.setOnClickListener(onclick);
        mVGoBack.setOnClickListener(onclick);
        ivBackBad.setOnClickListener(onclick);
        mIvShareBad.setOnClickListener(onclick);
        tvHandsup.setOnClickListener(onclick);
        ivHandsup.setOnClickListener(onclick);
        ivShare.setOnClickListener(onclick);
        ivSendFlower.setOnClickListener(onclick);
        ivFiverFlower.setOnClickListener(onclick);
        mTvLink.setOnClickListener(onclick);
        // Toggles the controller bar, and when it becomes visible the hide message is scheduled.
        showOrHide();
        initListener();
    }

    /**
     * Tapping the video area toggles the controller only while no hint overlay is visible, so
     * overlays cannot be hidden by a tap.
     */
    private void initListener() {
        RelativeLayout rlSetContent = findView(R.id.rl_set_content);
        rlSetContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSet();
            }
        });
        mTouchRelativeLayout.setOnClickListener(new TouchRelativeLayout.OnTouchClickListener() {
            @Override
            public void onClick() {
                if (llHint.getVisibility() == View.VISIBLE) {
                    return;
                }
                showOrHide();
            }

        });
        mSbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                // Progress maps to brightness by dividing by 100 and clamping to 0.01–1. Example:
                // progress 0 gives 0.01 so the screen never goes fully dark, 50 gives 0.5, and 120
                // would be capped at 1.
                lp.screenBrightness = (float) (progress / 100.0);
                if (lp.screenBrightness > 1f) {
                    lp.screenBrightness = 1f;
                } else if (lp.screenBrightness < 0.01f) {
                    lp.screenBrightness = 0.01f;
                }
                getActivity().getWindow().setAttributes(lp);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Same scale as brightness, without clamping: progress 37 becomes 0.37 and is
                // handed to the touch layout.
                float volume = (float) (progress / 100.0);
                mTouchRelativeLayout.setVolumeSlide(volume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    public void hideSet() {
        mLlSetLayout.setVisibility(View.GONE);
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending message on the shared handler, not only
     * an earlier hide, so an overlay message still queued, such as 51 or 52, is discarded too.
     */
    private void showOrHide() {
        rlController.setVisibility(rlController.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        if (rlController.getVisibility() == View.VISIBLE) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(hideController, 5000);
        }
    }

    View.OnClickListener onclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_back: {
                    // In full screen, back first rotates to portrait; only in portrait is the key
                    // passed on to the activity.
                    if (isFullScreen()) {
                        onClickSwitchScreen();
                    } else {
                        getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null);
                    }
                }
                break;
                case R.id.iv_back_bad: {
                    if (isFullScreen()) {
                        onClickSwitchScreen();
                    } else {
                        getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, null);
                    }
                }
                break;
                case R.id.rl_iv_share:
                case R.id.rl_iv_share_bad:
                    showShareDialog();
                    break;
                case R.id.tv_handsup:
                case R.id.iv_handsup:
                    onClickHandup();
                    break;
                case R.id.iv_fullscreen:
                    onClickSwitchScreen();
                    break;
                case R.id.iv_hint_button:
                    // Tapping means the user accepts mobile data. From state 0 or 100 the room is
                    // joined again; from 50 the room is already joined, so the overlay is hidden
                    // if a stream plays, and otherwise message 51 shows the teacher-absent or
                    // not-started hint.
                    if (!Utils.isNetworkAvailable(UIUtils.getContext())) {
                        ToastUtils.showShort(R.string.not_net_simple);
                    } else if (ivHintButton.getVisibility() == View.VISIBLE) {
                        isMobileTrafficPlay = true;
                        avRootView.setVisibility(View.VISIBLE);
                        if (joinState == 0 || joinState == 100) {
                            tvHint.setText(getString(R.string.running));
                            tvHint.setVisibility(View.VISIBLE);
                            ivHintButton.setVisibility(View.GONE);
                            joinRoom();
                        } else if (joinState == 50) {
                            if (isplay) {
                                llHint.setVisibility(View.GONE);
                            } else {
                                handler.sendEmptyMessage(51);
                            }
                        }
                    }
                    break;
                case R.id.tv_send_flower:
                    onClickFlower(true);
                    // The count is recorded even when onClickFlower refuses because the class is
                    // not live, the student is muted, or the cooldown is running.
                    CountUtils.addAppCount(getContext(), AppCountEnum.C10047, "type", "全屏");
                    break;
                case R.id.tv_send_one:
                    CountUtils.addAppCount(getContext(), AppCountEnum.C10046, "type", "全屏");
                    ToastUtils.showShort(getString(R.string.send_one));
                    // Unlike flowers, this is posted without the live, mute or cooldown checks.
                    EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.SEND_ONE));
                    break;
                case R.id.tv_link:
                    ((ChatRoomActivity) getActivity()).enterRequestOk();
                    break;
                case R.id.rl_iv_set:
                    if (mLlSetLayout.getVisibility() == View.VISIBLE) {
                        hideSet();
                    } else {
                        // setProgress fires onProgressChanged, so opening the panel also writes
                        // the current system brightness into the window and the volume into the
                        // touch layout.
                        mSbLight.setProgress(SystemUtil.getBrightness(getActivity()));
                        mSbVolume.setProgress(SystemUtil.getVolume(getContext()));
                        mLlSetLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.v_go_back:
                    hideSet();
                    break;
            }
        }
    };

    /**
     * With a request pending, a tap asks the server to leave the channel; the flag is not cleared
     * here but by the callbacks and events that follow. Otherwise the CANRAISE preference (default
     * false) and the mute flags must allow the raise.
     */
    private void onClickHandup() {
        //isSendHand已举手
        if (isSendHand) {
            outChannel();
        } else {
            isAllowRaise = SPUtils.getBoolean(getActivity(), "CANRAISE", false);
            if (!isAllowRaise) {
                ToastUtils.showShort(getString(R.string.teacher_close_raise));
                return;
            }
            if (initMute()) return;
            raiseHand();
        }
    }

    /**
     * isTip false, used by the SENDFLOW event, only silences the success toast; the refusal toasts
     * still show.
     */
    private void onClickFlower(boolean isTip) {
        if (!isLive) {
            ToastUtils.showShort(getString(R.string.course_not_start));
            return;
        }
        if (initMute()) {
            return;
        }
        // Allows one flower per 5000 ms. Example: lastFlowersTime 10000 and now 14000 gives 9000 >
        // 10000, false, so it is cooling down; at 15001 it gives 10001 > 10000 and the flower is
        // sent.
        if (System.currentTimeMillis() - (5 * 1000) > lastFlowersTime) {
            lastFlowersTime = System.currentTimeMillis();
            if (isTip) {
                ToastUtils.showShort(getString(R.string.send_flower));
            }
            sendFlower();
        } else {
            ToastUtils.showShort(getString(R.string.flower_cooling));
        }
    }

    /**
     * The room-wide mute is checked first, so when both flags are set only the room-wide toast
     * appears.
     */
    private boolean initMute() {
        if (allMute) {
            ToastUtils.showShort(getString(R.string.all_stop_speak));
            return true;
        }
        if (myMute) {
            ToastUtils.showShort(getString(R.string.stop_speak));
            return true;
        }
        return false;
    }


    /**
     * Picks a landscape or portrait layout from isFullScreen, then chooses the link. A non-VIP
     * live class shares the course and class; a non-VIP class not yet live shares the home page
     * when no next start time is known, or else the course with the next time. A VIP class shares
     * the course.
     */
    private void showShareDialog() {
        CountUtils.addAppCount(getContext(), AppCountEnum.C10044);
        boolean isFul = isFullScreen();
        View dialogView = LayoutInflater.from(getActivity()).inflate(isFul ? R.layout.layout_share_dialog_lash : R.layout.layout_share_dialog, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        dialog.setContentView(dialogView);

        dialog.show();
        String url;
        String description;
        final String shareTitle;
        boolean isClass = false;

        if (!isVip && isLive) {
            url = Constant.shareLiveCourse + coursesId + "/" + classId;
            shareTitle = "晨星学苑-" + title;
            description = "小伙伴们都在学习中，赶紧一起来上课吧！";
        } else if (!isVip && !isLive) {
            // isClass is true only for the home-page case; it decides the fixed title used below.
            isClass = TextUtils.isEmpty(mNextStartTime);
            if (isClass) {
                url = "https://m.morningstar-academy.example/";
                shareTitle = "晨星学苑";
                description = "编程开发、设计运营、淘宝营销等千门好课等你来学";
            } else {
                url = Constant.shareCourse + coursesId;
                shareTitle = "晨星学苑-" + title;
                description = "下节直播时间：" + mNextStartTime + "记得准时来上课哟~";
            }
        } else {
            url = Constant.shareCourse + coursesId;
            shareTitle = "晨星学苑-" + title;
            description = "为您精心准备的优质课程，赶紧来报名吧！";
        }

        final UMWeb umWeb = new UMWeb(url);
        if (isClass) {
            umWeb.setTitle("晨星学苑");
            umWeb.setThumb(new UMImage(getContext(), R.mipmap.ic_launcher));
        } else {
            umWeb.setTitle(shareTitle);
            umWeb.setThumb(new UMImage(getContext(), R.mipmap.ic_launcher));
        }
        umWeb.setDescription(description);
        View.OnClickListener clickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.view_share_weixin:
                        new ShareAction(getActivity())
                                .withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_weixinfriend:
                        new ShareAction(getActivity())
                                .withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_qq:
                        new ShareAction(getActivity())
                                .withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.share_qqzone:
                        new ShareAction(getActivity())
                                .withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.QZONE)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.view_share_xl:
                        new ShareAction(getActivity())
                                .withMedia(umWeb)
                                .setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener)
                                .share();
                        break;
                    case R.id.share_cancel_btn:
                        break;
                }
                // Every button, cancel included, closes the dialog after any share has been
                // started.
                dialog.dismiss();
            }
        };
        ViewGroup wechatLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_weixin);
        ViewGroup wechatfriendLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_weixinfriend);
        ViewGroup qqLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_qq);
        ViewGroup xlLayout = (ViewGroup) dialogView.findViewById(R.id.view_share_xl);
        ViewGroup qqzoneLayout = (ViewGroup) dialogView.findViewById(R.id.share_qqzone);
        TextView cancel = (TextView) dialogView.findViewById(R.id.share_cancel_btn);

        wechatLayout.setOnClickListener(clickListener);
        wechatfriendLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        qqzoneLayout.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        xlLayout.setOnClickListener(clickListener);

        // Zero padding, full width and bottom gravity make the dialog sit as a sheet along the
        // bottom edge.
        Window window = dialog.getWindow();// 去掉Dialog四周的空白
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    // umeng 分享回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {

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
            Toast.makeText(getActivity(), getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Shows the hint with its button visible, so a tap goes through the hint-button logic in
     * onclick, which checks the network again.
     */
    public void noNet() {
        tvHint.setText(getString(R.string.not_net));
        mIvNoTeacher.setVisibility(View.GONE);
        ivHintButton.setVisibility(View.VISIBLE);
        llHint.setVisibility(View.VISIBLE);
    }

    /**
     * Maps codes to overlay states: 1 hides the controller, 56 is the mobile-data prompt, 51 is
     * teacher-absent (live) or not-started, 52 clears the overlay when live, 53 always clears it,
     * 54 shows loading, 57 is no network, 64 is class ended. Returning false lets the Handler's
     * own handleMessage run afterwards, which adds nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case hideController:
                    rlController.setVisibility(View.GONE);
                    break;
                case 56:
                    tvHint.setText(getString(R.string.net_tip));
                    ivHintButton.setVisibility(View.VISIBLE);
                    mIvNoTeacher.setVisibility(View.GONE);
                    mRelativeBackShare.setVisibility(View.GONE);
                    llHint.setVisibility(View.VISIBLE);
                    break;
                case 51:
                    // getString throws once the fragment is detached, for example when a delayed
                    // watchdog from timeErrorNet fires late; such exceptions are swallowed here.
                    try {
                        // In a live class message 51 also calls liveOut, so losing the stream ends
                        // any co-host session or pending request.
                        if (isLive) {
                            tvHint.setText(getString(R.string.teacher_not_enter));
                            liveOut();
                        } else {
                            tvHint.setText(getString(R.string.not_start_time));
                        }
                        tvHint.setVisibility(View.VISIBLE);
                        llHint.setVisibility(View.VISIBLE);
                        mRelativeBackShare.setVisibility(View.VISIBLE);
                        ivHintButton.setVisibility(View.GONE);
                        mIvNoTeacher.setVisibility(View.VISIBLE);
                    } catch (Exception e) {

                    }
                    break;
                case 52:
                    // When the class is not live, this message shows the not-started hint instead
                    // of clearing the overlay.
                    if (isLive) {
                        llHint.setVisibility(View.GONE);
                        mRelativeBackShare.setVisibility(View.GONE);
                    } else {
                        llHint.setVisibility(View.VISIBLE);
                        tvHint.setText(getString(R.string.not_start_time));
                        tvHint.setVisibility(View.VISIBLE);
                        mRelativeBackShare.setVisibility(View.VISIBLE);
                        ivHintButton.setVisibility(View.GONE);
                        mIvNoTeacher.setVisibility(View.VISIBLE);
                    }
                    break;
                case 53:
                    llHint.setVisibility(View.GONE);
                    mRelativeBackShare.setVisibility(View.GONE);
                    break;
                case 54:
                    llLoading.setVisibility(View.VISIBLE);
                    break;
                case 57:
                    noNet();
                    break;
                case 64:
                    llHint.setVisibility(View.VISIBLE);
                    tvHint.setText(getString(R.string.teacher_end_class));
                    ivHintButton.setVisibility(View.GONE);
                    mIvNoTeacher.setVisibility(View.VISIBLE);
                    mRelativeBackShare.setVisibility(View.VISIBLE);
                    ToastUtils.showShort(getString(R.string.end_class));
                    // Ending the class also drops a pending raise-hand request and tells the rest
                    // of the app through TO_END_HAND.
                    if (isSendHand) {
                        EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.TO_END_HAND));
                        tvHandsup.setText(getString(R.string.raise_hand));
                        isSendHand = false;
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Shared by KICK_OUT, a forbidden CANRAISE and message 51 in a live class; an active co-host
     * session takes precedence over a pending request. The evaluation holder is shown in every
     * case.
     */
    private void liveOut() {
        if (isHand) {
            endHand();
        } else if (isSendHand) {
            ToastUtils.showShort(getString(R.string.teacher_repulse));
            tvHandsup.setText(getString(R.string.query));
            isSendHand = false;
        }
        if (mEvalutionHolder != null) {
            mEvalutionHolder.display();
        }
    }

    /**
     * Hides the activity's tip before the screen rotates; this assumes the host is a
     * ChatRoomActivity.
     */
    private void setFiveTip() {
        ((ChatRoomActivity) getActivity()).setTipVisibility(false, 0);
    }

    /**
     * The adapter's cache count sets the offscreen page limit, and this fragment listens to page
     * changes so that selectPage can wait for an idle state.
     */
    private void setupPager() {
        adapter =new ChatRoomTabPagerAdapter(getFragmentManager(), getActivity(), viewPager);
        viewPager.setOffscreenPageLimit(adapter.getCacheCount());
        viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to page 1, which must be an OnlinePeopleTabFragment for the cast to work.
        if (adapter != null && adapter.getItem(1) != null) {
            ((OnlinePeopleTabFragment) adapter.getItem(1)).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // WIFI while playing sends message 52; MOBILE while playing sends 52 if mobile data was
        // accepted and the prompt 56 otherwise. NONE and unlisted type names change nothing, and
        // nothing happens while no stream plays.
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
                            case "WIFI":
                                if (isplay) {
                                    handler.sendEmptyMessage(52);
                                }
                                break;
                            case "MOBILE":
                                if (isplay) {
                                    if (isMobileTrafficPlay) {
                                        handler.sendEmptyMessage(52);
                                    } else {
                                        handler.sendEmptyMessage(56);
                                    }
                                }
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
     * Skips null and already disposed entries, so onPause is harmless before the first onResume.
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
        adapter.onPageScrolled(position);
    }

    @Override
    public void onPageSelected(int position) {
        selectPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        scrollState = state;
        // The state is stored before selecting, so when a swipe settles the current item is
        // reported. Example: dragging from 0 to 1 gives onPageSelected(1) while settling, which is
        // ignored, then SCROLL_STATE_IDLE reports item 1.
        selectPage(viewPager.getCurrentItem());
    }

    /**
     * The position argument is not used; the ViewPager's current item is reported instead.
     */
    private void selectPage(int position) {
        if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        adapter.onPageSelected(viewPager.getCurrentItem());
    }

    /**
     * Type 0 uses the full window size (landscape), type 1 the full width and dp202 height
     * (portrait), and anything else 0 by 0. The first video view is resized and rotated by 270 for
     * type 0 and by -270 otherwise.
     */
    private void changeSize(int type) {
        int heightScreen;
        int widthScreen;
        if (type == 0) {
            heightScreen = DensityUtil.getWindowHeight(getActivity());
            widthScreen = DensityUtil.getWindowWidth(getActivity());
        } else if (type == 1) {

            heightScreen = (int) getResources().getDimension(R.dimen.dp202);
            widthScreen = DensityUtil.getWindowWidth(getActivity());
        } else {
            heightScreen = 0;
            widthScreen = 0;
        }

        AVVideoView vvPayer = avRootView.getViewByIndex(0);
        if (vvPayer != null) {
            vvPayer.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
            vvPayer.setSameDirectionRenderMode(BaseVideoView.BaseRenderMode.BLACK_TO_FILL);
            vvPayer.setPosHeight(heightScreen);
            vvPayer.setPosWidth(widthScreen);
            vvPayer.autoLayout();
            vvPayer.setRotation(type == 0 ? 270 : -270);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This runs only when the host activity handles orientation changes itself instead of
        // being recreated. Landscape hides the chat, shows flowers and settings, and sets the
        // full-screen flag both through the attributes and through addFlags.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            llChatRoom.setVisibility(View.GONE);
            ivSendFlower.setVisibility(View.VISIBLE);
            ivFiverFlower.setVisibility(View.VISIBLE);
            mRlIvSet.setVisibility(View.VISIBLE);
            ivFullscreen.setImageDrawable(getResources().getDrawable(R.mipmap.chat_live_small));
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(params);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            hideSet();
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) plrootll.getLayoutParams();
            layoutParams.height = DensityUtil.getWindowHeight(getActivity());
            plrootll.setLayoutParams(layoutParams);
            changeSize(0);
            if (mEvalutionHolder != null) {
                mEvalutionHolder.onLandScape();
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait reverses each landscape change: player height back to dp202, chat shown,
            // flower and settings controls hidden, full-screen flag cleared.
            ivFullscreen.setImageDrawable(getResources().getDrawable(R.mipmap.chat_live_to_all));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) plrootll.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.dp202);
            plrootll.setLayoutParams(layoutParams);
            changeSize(1);
            hideSet();
            mRlIvSet.setVisibility(View.GONE);
            ivSendFlower.setVisibility(View.GONE);
            ivFiverFlower.setVisibility(View.GONE);
            llChatRoom.setVisibility(View.VISIBLE);
            if (mEvalutionHolder != null) {
                mEvalutionHolder.onPortrait();
            }
            WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
            attr.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getActivity().getWindow().setAttributes(attr);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Only asks for the opposite orientation; the layout work follows in onConfigurationChanged.
     */
    public void onClickSwitchScreen() {
        CountUtils.addAppCount(getContext(), AppCountEnum.C10045);
        setFiveTip();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the ButterKnife binding made in onCreateView; the EventBus and observer
        // registrations stay until onDestroy.
        unbinder.unbind();
    }

    /**
     * Mirrors the SDK auto orientation switch and starts false, matching the setting in findViews.
     */
    private boolean mIsAutoRotation = false;

    /**
     * Long-pressing the title, wired in parseData, flips SDK auto orientation on the current video
     * view. Returning false leaves the long press unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (mIsAutoRotation) {
            avRootView.setAutoOrientation(false);
            ToastUtils.showShort("你已关闭视频重力感应功能!");
            mIsAutoRotation = false;
        } else {
            avRootView.setAutoOrientation(true);
            ToastUtils.showShort("你已打开视频重力感应功能!");
            mIsAutoRotation = true;

        }
        return false;
    }

    /**
     * The activity is told only when it is a ChatRoomActivity, but the preference is always saved
     * and the switch counted.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (getActivity() instanceof ChatRoomActivity) {
            ((ChatRoomActivity) getActivity()).setVoicePlay(isChecked);
        }
        SPUtils.saveConfigBoolean("voice_play", isChecked);
        CountUtils.addAppCount(getContext(), AppCountEnum.C10067, "type", isChecked ? "开" : "关");
    }

    /**
     * Does nothing until findViews has created the evaluation holder.
     */
    public void cancelEvalution() {
        if (mEvalutionHolder != null) {
            mEvalutionHolder.cancelEvalution();
        }
    }

    /**
     * This toast handler belongs to the fragment; the listener actually registered with the SDK is
     * the one set in initUseOutListener.
     */
    @Override
    public void onForceOffline(int i, String s) {
        ToastUtils.showShort(s);
    }

    /**
     * ALLUNREAD events end here, and the empty body means they change nothing.
     */
    private void changeAllUnread(String readFrinedCount) {
    }
}
