/*
 * onCreate reads the extras, puts the player fragment in its container and asks
 * RecallInfoPresenter for the room's chat config. Only after that succeeds does it observe
 * kick-outs and enter the NIM chat room. On entry it caches its own member, marks the LiveRoomInfo
 * as entered, then polls until the fragments' views exist before handing them the room. The back
 * key and a kick-out both leave through clearChatRoom. onDestroy aborts an entry still pending and
 * stops observing. Subclasses swap the player through createPlayerFragment and the protected
 * hooks.
 */
package com.talrinex.phone.player.chatroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.renlerio.common.domain.RecallInfo;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEventHold;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.core.play.presenter.RecallInfoPresenter;
import com.talrinex.phone.core.play.view.RecallInfoView;
import com.talrinex.phone.manager.ActivityManager;
import com.talrinex.phone.player.chatroom.fragment.ChatRoomMessageFragment;
import com.talrinex.phone.player.chatroom.fragment.HDChatRoomPlayerFragment;
import com.talrinex.phone.player.chatroom.fragment.tab.ChatRoomTabFragment;
import com.talrinex.phone.player.chatroom.helper.ChatRoomMemberCache;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The tablet live room: the player fragment with the chat and online tabs beside the video.
 * Loads the room's chat config, enters the IM chat room, then starts the player and the chat.
 */
public class HDChatRoomActivity extends UI {
    /**
     * Extra keys written by makeIntent and read back in onCreate.
     */
    private static final String TITLE = "title";
    private static final String ISPLAY = "isPlay";
    private static final String INTER_ROOM = "interRoom";
    private static final String COVER = "cover";
    private static final String VIP = "VIP";

    /**
     * roomId is read from interRoom in onCreate, so an intent without INTER_ROOM fails with a
     * NullPointerException there.
     */
    protected LiveRoomInfo interRoom;
    protected String roomId;
    protected String title;
    protected String cover;
    protected boolean isPlay;
    protected boolean isVip;
    protected ChatRoomTabFragment fragment;
    /**
     * The chat config from the presenter; initRoom passes it to the message fragment.
     */
    private RecallInfo mInfo;
    /**
     * Non-null only while entering is in flight. Each callback clears it, so onDestroy aborts only
     * a request that has not yet answered.
     */
    private AbortableFuture<EnterChatRoomResultData> enterRequest;

    public static void start(Context context, LiveRoomInfo roomInfo, boolean isPlay, String title, String cover, boolean isVip) {
        context.startActivity(makeIntent(context, HDChatRoomActivity.class, roomInfo, isPlay, title, cover, isVip));
    }

    /**
     * Package-private so an activity of another class can be started with the same extras.
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of cls in the task and finishes the
     * screens above it, instead of stacking a second one.
     */
    static Intent makeIntent(Context context, Class<?> cls, LiveRoomInfo roomInfo, boolean isPlay, String title, String cover, boolean isVip) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(ISPLAY, isPlay);
        intent.putExtra(TITLE, title);
        intent.putExtra(COVER, cover);
        intent.putExtra(VIP, isVip);
        intent.putExtra(INTER_ROOM, roomInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hd_chat_room);
        // Popped again in onDestroy, so ActivityManager lists this screen only while it exists.
        ActivityManager.getScreenManager().pushActivity(this);
        title = getIntent().getStringExtra(TITLE);
        cover = getIntent().getStringExtra(COVER);
        isPlay = getIntent().getBooleanExtra(ISPLAY, false);
        isVip = getIntent().getBooleanExtra(VIP, false);
        interRoom = (LiveRoomInfo) getIntent().getSerializableExtra(INTER_ROOM);
        roomId = interRoom.getRoomid();
        // commit is asynchronous, so the fragment has no view yet at this point; this is why
        // initRoom polls.
        fragment = createPlayerFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_chat_room_player, fragment).commit();
        RecallInfoPresenter recallInfoPresenter = new RecallInfoPresenter(this);
        recallInfoPresenter.attachView(mRecallInfoView);
        recallInfoPresenter.getRecallInfo(roomId);
    }

    /**
     * The protected hooks below cast fragment to HDChatRoomPlayerFragment. A subclass that returns
     * another type must override those hooks too.
     */
    protected ChatRoomTabFragment createPlayerFragment() {
        return new HDChatRoomPlayerFragment();
    }

    /** Hands the room to the player once its view exists. */
    protected void initPlayerFragment(ChatRoomInfo roomInfo) {
        ((HDChatRoomPlayerFragment) fragment).parseData(title, isPlay, null, roomId, interRoom.getCourseId(), cover, title,
                roomInfo.isMute(), roomInfo.getOnlineUserCount(), interRoom.getClassId(), interRoom, isVip, "");
    }

    protected boolean isFullScreen() {
        return ((HDChatRoomPlayerFragment) fragment).isFullScreen();
    }

    protected void switchScreen() {
        ((HDChatRoomPlayerFragment) fragment).onClickSwitchScreen();
    }

    /** Leaves a raised hand or the mic before leaving the room. */
    protected void stopPush() {
        ((HDChatRoomPlayerFragment) fragment).initStopTush();
    }

    private RecallInfoView mRecallInfoView = new RecallInfoView() {
        @Override
        public void getRecallInfoSuccess(RecallInfo recallInfo) {
            // The answer can arrive after the screen has started closing; returning here keeps it
            // from observing kick-outs or entering the room.
            if (isFinishing()) {
                return;
            }
            mInfo = recallInfo;
            // Registered just before entering; onDestroy removes it, and that removal also runs
            // when this line never did.
            NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, true);
            enterRoom();
        }

        @Override
        public void getRecallInfoFailed(String msg) {
            ToastUtils.showShort(msg);
            // Without the chat config the room is not entered, and the screen closes.
            finish();
        }
    };

    private void enterRoom() {
        enterRequest = NIMClient.getService(ChatRoomService.class).enterChatRoomEx(new EnterChatRoomData(roomId), 1);
        enterRequest.setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                enterRequest = null;
                ChatRoomMember member = result.getMember();
                // The member is tagged with this room before it is cached.
                member.setRoomId(roomId);
                ChatRoomMemberCache.getInstance().saveMyMember(member);
                // The same LiveRoomInfo is later passed to both the player and the message
                // fragment.
                interRoom.setSuccessInter(true);
                initRoom(result.getRoomInfo());
            }

            @Override
            public void onFailed(int code) {
                enterRequest = null;
                // Code 13003 gets the blacklist message and every other code a generic one; either
                // way the screen closes.
                ToastUtils.showShort(code == 13003 ? "你已被拉入黑名单，不能再进入" : "进入直播间失败");
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                enterRequest = null;
                // An exception closes the screen without a toast.
                finish();
            }
        });
    }

    /**
     * Waits (polling every 50 ms) until the player and the chat page have their views.
     */
    private void initRoom(final ChatRoomInfo roomInfo) {
        ChatRoomMessageFragment messageFragment = null;
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            // Only fragments added directly to this activity's manager are searched. If several
            // match, the last one in the list is used.
            if (f instanceof ChatRoomMessageFragment && f.getView() != null) {
                messageFragment = (ChatRoomMessageFragment) f;
            }
        }
        // The method retries every 50 ms until both views exist; if they appear on the third
        // retry, setup runs about 150 ms later. Retries stop once the activity is finishing.
        if (fragment.getView() == null || messageFragment == null) {
            if (!isFinishing()) {
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initRoom(roomInfo);
                    }
                }, 50);
            }
            return;
        }
        // The player is set up before the message fragment.
        initPlayerFragment(roomInfo);
        messageFragment.init(roomId, interRoom, mInfo, isVip);
    }

    private Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent event) {
            // Kick-outs from other rooms are ignored.
            if (roomId.equals(event.getRoomId())) {
                ToastUtils.showShort("您已被移出直播间");
                // Unlike the back key, a kick-out leaves without stopPush or exitChatRoom.
                clearChatRoom();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In full screen, back only leaves full screen and the room stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFullScreen()) {
                switchScreen();
            } else {
                stopPush();
                NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
                clearChatRoom();
            }
            // Returning false without calling super skips the default back handling; the screen
            // closes through clearChatRoom's finish.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forgets the room, reports leaving it (and the attendance end for VIP rooms), leaves the
     * video room and closes.
     */
    public void clearChatRoom() {
        ChatRoomMemberCache.getInstance().clearRoomCache(roomId);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("classId", interRoom.getClassId());
            jsonObject.put("courseId", interRoom.getCourseId());
            jsonObject.put("roomId", roomId);
            // Posted sticky, so a subscriber that registers later still gets the latest event. If
            // a put throws, the catch skips both posts, but the video room is still quit and the
            // screen still closes.
            EventBus.getDefault().postSticky(new MessageEventHold(jsonObject, EventConstant.EXIST_LIVE_ROOM));
            if (isVip) {
                EventBus.getDefault().postSticky(new MessageEventHold(jsonObject, EventConstant.KAO_QIN_REPORT_END));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The callback ignores the result, and onDestory runs right after without waiting for it.
        ILiveRoomManager.getInstance().quitRoom(new ILiveCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        ILiveRoomManager.getInstance().onDestory();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand so the player fragment receives them.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (enterRequest != null) {
            enterRequest.abort();
        }
        // Removal runs even when the presenter failed and the observer was never registered.
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, false);
        ActivityManager.getScreenManager().popActivity(this);
        super.onDestroy();
    }
}
