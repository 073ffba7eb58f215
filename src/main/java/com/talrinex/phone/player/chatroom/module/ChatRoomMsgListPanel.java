/*
 * Drives a chat-room message list in a RecyclerView: it keeps an in-memory list of at most 150
 * messages, filters incoming room messages by sender, length and VIP settings, and turns custom
 * and notification attachments into sticky EventBus events for other components. Incoming batches
 * enter through onIncomingMessage, which for each message of this room runs @-mention detection,
 * then custom-attachment dispatch, then filtering that calls saveMessage. saveMessage appends to
 * items, drops the oldest entry past capacity and, while mIsOlnyShow is false, rebuilds the
 * sender-restricted list. Status and progress observers are registered in init and unregistered in
 * onDestroy, and they update rows found by uuid. Long-pressing a row offers copy and a server-side
 * revoke.
 */
package com.talrinex.phone.player.chatroom.module;

import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.loadmore.MsgListFetchLoadMoreView;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.preference.UserPreferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;
import com.renlerio.common.domain.ManagersBean;
import com.renlerio.common.domain.RecallInfo;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.api.ApiHelper;
import com.talrinex.phone.api.callback.JsonCallBack;
import com.talrinex.phone.im.element.AllowAttachment;
import com.talrinex.phone.im.element.AnnouncementAttachment;
import com.talrinex.phone.im.element.ChatSendOneAttachment;
import com.talrinex.phone.im.element.ChatTextAttachment;
import com.talrinex.phone.im.element.DeleteAttachment;
import com.talrinex.phone.im.element.EndClassAttachment;
import com.talrinex.phone.im.element.FlowerAttachment;
import com.talrinex.phone.im.element.KickOutAttachment;
import com.talrinex.phone.im.element.MixStreamAttachment;
import com.talrinex.phone.im.element.NewCustomAttachment;
import com.talrinex.phone.im.element.QueryAttachment;
import com.talrinex.phone.im.element.RaiseHandAttachment;
import com.talrinex.phone.im.element.RecallAttachment;
import com.talrinex.phone.im.element.SendPictureAttachment;
import com.talrinex.phone.im.element.StartClassAttachment;
import com.talrinex.phone.im.element.SuccessAttachment;
import com.talrinex.phone.im.element.TeaToStuAttachment;
import com.talrinex.phone.im.element.ZiLiaoAttachment;
import com.talrinex.phone.im.element.attachbean.InviteAttachBean;
import com.talrinex.phone.player.chatroom.adapter.ChatRoomMsgAdapter;
import com.talrinex.phone.player.chatroom.helper.ChatRoomNotificationHelper;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ChatRoomMsgListPanel {

    /**
     * saveMessage polls the head once items holds 150 entries, so adding a 151st message drops the
     * oldest and the size stays at 150.
     */
    private static final int MESSAGE_CAPACITY = 150; // 本地消息列表缓存的大小
    /**
     * Supplies the activity, the proxy, the session type and the account that isMyMessage compares
     * with each message's session id; reload can replace it.
     */
    private Container container;
    private View rootView;

    // message list view
    private RecyclerView messageListView;
    /**
     * Built over the same items list that saveMessage and the recall handling change, so those
     * changes appear after a notify call.
     */
    private ChatRoomMsgAdapter adapter;

    /**
     * Rebuilt from scratch on each setIsOnly(false) call; it holds only messages whose sender
     * appears in managersBeans.
     */
    private LinkedList<ChatRoomMessage> teacherItems;
    /**
     * True makes the adapter show items; false makes it show teacherItems, and saveMessage then
     * re-runs setIsOnly after every append.
     */
    private boolean mIsOlnyShow = true;
    /**
     * Provides the filter switches, the whitelist of numeric accids and the minimum-length
     * threshold that filterMessage and addIfVisible read.
     */
    private RecallInfo info;

    //----------- 老师信息
    private List<ManagersBean> managersBeans;

    /**
     * Counts every @ entry naming the current account since the last toAtaMsg or toDeleteMsg,
     * summed across messages.
     */
    private int ataCount = 0;
    /**
     * These strings are compared with the text that ChatRoomNotificationHelper builds for
     * notification attachments: some by exact equality and some by contains, as filterMessage
     * shows.
     */
    private static final String MEMBERKICKED = "你被踢出直播间";
    private static final String BANNED = "你被老师禁言";
    private static final String REMOVE = "你被老师解除禁言";
    private static final String ALLBANNED = "解除全体禁言";
    private static final String ALLREMOVE = "全体禁言，老师可发言";
    private static final String INTERROOM = "欢迎";
    private static final String MYINTERROOM = "欢迎你";
    private static final String GOBLACK = "你被老师拉入黑名单";
    /**
     * Matched with contains, so GOBLACK, which contains this text, also matches; filterMessage
     * then separates the exact GOBLACK case from the others.
     */
    private static final String ALLGOBLACK = "被老师拉入黑名单";
    private static final String OUTROOM = "离开了直播间";

    // data
    private LinkedList<ChatRoomMessage> items;

    /**
     * Bound to the main looper so that scrollToBottom's delayed runnable touches the view on the
     * UI thread; onBackPressed clears it.
     */
    private Handler uiHandler;

    //@消息
    private ChatRoomMessage ataMessage;

    /**
     * init runs last because initListView reads container.activity and the observers must exist
     * once the fields are set.
     */
    public ChatRoomMsgListPanel(Container container, View rootView, RecallInfo info,boolean isVip) {
        this.container = container;
        this.rootView = rootView;
        this.info = info;
        this.isVip = isVip;

        init();
    }

    public void onResume() {
        // Re-applies the stored earphone preference to the shared audio control each time the
        // screen resumes.
        setEarPhoneMode(UserPreferences.isEarPhoneModeEnable());
    }

    private boolean isVip;

    public void onPause() {
        MessageAudioControl.getInstance(container.activity).stopAudio();
    }

    public void onDestroy() {
        // Passes false so the same observer instances registered in init are removed from the SDK.
        registerObservers(false);
    }

    public boolean onBackPressed() {
        // Drops pending scrollToBottom runnables and stops audio; returning false leaves the back
        // press unconsumed.
        uiHandler.removeCallbacksAndMessages(null);
        MessageAudioControl.getInstance(container.activity).stopAudio();
        return false;
    }

    /**
     * Swaps the container, which changes the room that isMyMessage accepts, and clears the
     * adapter's data; items itself is not cleared here.
     */
    public void reload(Container container) {
        this.container = container;
        if (adapter != null) {
            adapter.clearData();
        }
    }

    // 初始化
    private void init() {
        initListView();
        // Created after initListView; only scrollToBottom posts to it.
        uiHandler = new Handler(UIUtils.getContext().getMainLooper());
        registerObservers(true);
    }


    public void setInterRoom(List<ManagersBean> managersBeans) { // 设置老师信息
        this.managersBeans = managersBeans;
    }


    /**
     * Switches the adapter between the full list and a list of messages from senders in
     * managersBeans, then scrolls to the bottom.
     */
    public void setIsOnly(boolean mIsOlnyShow) {
        this.mIsOlnyShow = mIsOlnyShow;
        if (mIsOlnyShow) {
            adapter.setMdata(items);
        } else {
            teacherItems = new LinkedList<>();
            for (ChatRoomMessage item : items) {
                // Nested loop over managers: a sender whose accid is listed twice in managersBeans
                // has each message added twice to teacherItems.
                for (ManagersBean managersBean : managersBeans) {
                    if (managersBean.getAccid().equals(item.getFromAccount())) {
                        teacherItems.add(item);
                    }
                }
            }
            adapter.setMdata(teacherItems);
        }
        doScrollToBottom();
    }

    /**
     * ***************************** 列表 *************************************
     */

    private void initListView() {
        // adapter
        messageListView = (RecyclerView) rootView.findViewById(R.id.messageListView);
        messageListView.setLayoutManager(new LinearLayoutManager(container.activity));
        // Keeps parent views from intercepting this list's touch events.
        messageListView.requestDisallowInterceptTouchEvent(true);
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any non-idle state, dragging or settling, asks the proxy to collapse the input
                // panel.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    container.proxy.shouldCollapseInputPanel();
                }
            }
        });

        // Over-scroll glow is turned off on API levels that support the setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            messageListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        // item count limit 150
        items = new LinkedList<>();
        // The adapter shares this list, so saveMessage's appends and polls change what it
        // displays.
        adapter = new ChatRoomMsgAdapter(messageListView, items);
        adapter.closeLoadAnimation();

        // load more
        adapter.setFetchMoreView(new MsgListFetchLoadMoreView());
        adapter.setLoadMoreView(new MsgListFetchLoadMoreView());

        adapter.setEventListener(new MsgItemEventListener());
        messageListView.setAdapter(adapter);
    }

    /**
     * needScrollToBottom is read before any message is appended, so it reflects whether the user
     * was at the bottom when the batch arrived.
     */
    public void onIncomingMessage(List<ChatRoomMessage> messages) {
        final boolean needScrollToBottom = isLastMessageVisible();
        boolean needRefresh = false;
        final List<ChatRoomMessage> messList = new ArrayList<>(messages.size());
        for (ChatRoomMessage message : messages) {
            // Messages from other sessions are skipped entirely, and needRefresh stays false if
            // none belongs to this room.
            if (isMyMessage(message)) {
                needRefresh = true;
                // Order matters: mention counting and attachment events run before filtering, and
                // an exception in any step skips the remaining steps for that message only.
                try {
                    searchAta(message);
                    searchAttachment(messList,message);
                    filterMessage(messList, message);
                } catch (Exception e) {
                }

            }
        }
        if (needRefresh) {
            adapter.notifyDataSetChanged();
        }
        // Expects a non-empty batch, since get(size - 1) on an empty list throws; it scrolls only
        // when the newest message belongs to this room and the user was already at the bottom.
        ChatRoomMessage message = messages.get(messages.size() - 1);
        if (isMyMessage(message) && needScrollToBottom) {
            doScrollToBottom();
        }
    }

    /**
     * Decides which room messages reach items; the text attachment branch applies the filters in
     * info, and other known types are kept with few conditions.
     */
    private void filterMessage(List<ChatRoomMessage> messList, ChatRoomMessage message) {
        if (SessionTypeEnum.ChatRoom.equals(message.getSessionType())) {
            // Decision table: global filter off keeps the message; filter on and not VIP goes
            // through addIfVisible; filter on and VIP depends on the VIP switch, so with
            // isOpenVipFilter false a VIP user sees every text unfiltered.
            if (message.getAttachment() instanceof ChatTextAttachment) {
                if (info.isOpenGlobalFilter()) {
                    if (isVip) {
                        if (info.isOpenVipFilter()) {
                            addIfVisible(messList, message);
                        } else {
                            saveMessage(message);
                            messList.add(message);
                        }
                    } else {
                        addIfVisible(messList, message);
                    }
                } else {
                    saveMessage(message);
                    messList.add(message);
                }
            } else if (message.getAttachment() instanceof FlowerAttachment
                    || message.getAttachment() instanceof ChatSendOneAttachment
                    || message.getAttachment() instanceof ImageAttachment
                    || message.getAttachment() instanceof FileAttachment
                    || MsgTypeEnum.text.equals(message.getMsgType())) {
                saveMessage(message);
                messList.add(message);
                // 收到资料
            } else if (message.getAttachment() instanceof ZiLiaoAttachment) {
                String accid = ((ZiLiaoAttachment) message.getAttachment()).getAccid();
                // Material notices whose accid is the current account are not stored.
                if (!SPUtils.getAccount().equals(accid)) {
                    saveMessage(message);
                    messList.add(message);
                }
            } else if (message.getAttachment() instanceof ChatRoomNotificationAttachment) {
                String text = ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) message.getAttachment());
                // An empty notification text means nothing is stored and no event is posted.
                if (!TextUtils.isEmpty(text)) {
                    //  禁言等状态变化时发消息给播放组件
                    if (BANNED.equals(text)) {
                        saveMessage(message);
                        messList.add(message);
                        // Each matched notification posts a code string on CHATMUTE as a sticky
                        // event, so a component that subscribes later still receives the latest
                        // code.
                        EventBus.getDefault().postSticky(new MessageEvent("1",EventConstant.CHATMUTE));
                    } else if (REMOVE.equals(text)) {
                        saveMessage(message);
                        messList.add(message);
                        EventBus.getDefault().postSticky(new MessageEvent("2",EventConstant.CHATMUTE));
                    } else if (ALLBANNED.equals(text)) {
                        saveMessage(message);
                        messList.add(message);
                        EventBus.getDefault().postSticky(new MessageEvent("3",EventConstant.CHATMUTE));
                    } else if (ALLREMOVE.equals(text)) {
                        saveMessage(message);
                        messList.add(message);
                        EventBus.getDefault().postSticky(new MessageEvent("4",EventConstant.CHATMUTE));
                    } else if (text.contains(INTERROOM)) {
                        // The exact MYINTERROOM text is ignored; any other text containing
                        // INTERROOM posts "5", and the message is stored only when the extension's
                        // roleType is 1.
                        if (!MYINTERROOM.equals(text)) {
                            EventBus.getDefault().postSticky(new MessageEvent("5",EventConstant.CHATMUTE));
                            try {
                                ChatRoomNotificationAttachment attachment = ((ChatRoomNotificationAttachment) message.getAttachment());
                                Map<String, Object> extension = attachment.getExtension();
                                if (extension != null) {
                                    if (extension.get("roleType") != null) {
                                        // A roleType that is not an Integer throws
                                        // ClassCastException here, which is caught, so the message
                                        // is not stored.
                                        int i = (int) extension.get("roleType");
                                        if (i == 1) {
                                            saveMessage(message);
                                            messList.add(message);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }
                        }
                    } else if (text.contains(OUTROOM)) {
                        // Leave notices post "6" and are never stored.
                        EventBus.getDefault().postSticky(new MessageEvent("6",EventConstant.CHATMUTE));
                    } else if (text.contains(ALLGOBLACK)) {
                        // Exact GOBLACK posts "7"; any other text containing ALLGOBLACK posts "9".
                        // Neither is stored.
                        if (GOBLACK.equals(text)) {
                            EventBus.getDefault().postSticky(new MessageEvent("7",EventConstant.CHATMUTE));
                        } else {
                            EventBus.getDefault().postSticky(new MessageEvent("9",EventConstant.CHATMUTE));
                        }
                    } else if (MEMBERKICKED.equals(text)) {
                        // Kick notices post "8" and are not stored.
                        EventBus.getDefault().postSticky(new MessageEvent("8",EventConstant.CHATMUTE));
                    }
                }
            }
        }
    }

    /**
     * Applies three checks in order: managers first, then the whitelist, then length; canSee
     * together with the breaks makes sure a message is saved at most once.
     */
    private void addIfVisible(List<ChatRoomMessage> messList, ChatRoomMessage message) {
        try {
            boolean canSee = false;
            // Throws if the attachment has no content; the catch below then drops the message.
            int strCount = ((ChatTextAttachment) message.getAttachment()).getContent().length();

            //老师是否可见
            for (ManagersBean manager : managersBeans) {
                if (manager.getAccid().equals(message.getFromAccount())) {
                    canSee = true;
                    saveMessage(message);
                    messList.add(message);
                    break;
                }
            }

            //是否在属于白名单
            for (Integer baseaccid : info.getAccids()) {
                // Whitelist ids are Integers, compared as decimal strings with the sender account.
                if (!canSee && String.valueOf(baseaccid).equals(message.getFromAccount())) {
                    canSee = true;
                    saveMessage(message);
                    messList.add(message);
                    break;
                }
            }

            //是否可见 长度
            if (!canSee && strCount <= Integer.parseInt(info.getMinMsgLength())) {
                saveMessage(message);
                messList.add(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //消息处理
    private void searchAttachment(List<ChatRoomMessage> messList, ChatRoomMessage message) {
        if (message.getAttachment() instanceof NewCustomAttachment) {
            NewCustomAttachment attachment = (NewCustomAttachment) message.getAttachment();
            // A custom attachment with an empty msgType is ignored.
            if (attachment == null || TextUtils.isEmpty(attachment.getMsgType())) {
            } else {
                String accid = ((NewCustomAttachment) message.getAttachment()).getAccid();
                switch (attachment.getMsgType()) {
                    // 是否允许举手状态
                    case "103":
                        // save
                        Boolean isAllow = attachment.getMsg().getBoolean("isAllow");
                        SPUtils.setBoolean(LiveApplication.getApplication(), "CANRAISE", isAllow);
                        EventBus.getDefault().postSticky(new MessageEvent(isAllow ? "0" : "1", EventConstant.CANRAISE));
                        break;
                    // 是否允许发送图片消息
                    case "104":
                        // The same encoding as "103", stored under CANSENDIMAGE and posted as
                        // CANSENDIMAGE's event.
                        Boolean isSendPhoto = attachment.getMsg().getBoolean("isAllow");
                        SPUtils.setBoolean(LiveApplication.getApplication(), "CANSENDIMAGE", isSendPhoto);
                        EventBus.getDefault().postSticky(new MessageEvent(isSendPhoto ? "0" : "1", EventConstant.CANSENDPIC));
                        break;
                    // 撤回消息
                    case "108":
                        JSONObject msg = attachment.getMsg();
                        String targetUserId = msg.getString("targetUserId");
                        String revokeMsgId = msg.getString("revokeMsgId");
                        // Revokes started through longClickRevokeMsg carry the current account as
                        // targetUserId, and that path has already swapped the attachment on API
                        // success, so only other clients replace the row here.
                        boolean isNeedNotify = !SPUtils.getAccount().equals(targetUserId);
                        if (isNeedNotify) {
                            int msgSize = items.size();
                            for (int i = 0; i < msgSize; i++) {
                                // Linear search for the revoked uuid; when none matches, for
                                // example because it was already trimmed from items, nothing
                                // changes.
                                IMMessage shownMessage = items.get(i);
                                if (shownMessage.getUuid().equals(revokeMsgId)) {
                                    // The nickname falls back from the recall attachment to the
                                    // revoked message's sender nick, and then to an empty string.
                                    String nick = attachment.getNickname();
                                    if (TextUtils.isEmpty(nick)) {
                                        nick = shownMessage.getFromNick();
                                        if (nick == null) {
                                            nick = "";
                                        }
                                    }
                                    String content = String.format("\"%s\" 撤回了一条消息", nick);
                                    RecallAttachment recallAttachment = new RecallAttachment(content);
                                    message.setAttachment(recallAttachment);
                                    // The incoming recall message, now carrying a
                                    // RecallAttachment, takes the revoked message's slot, so the
                                    // list keeps its position; onIncomingMessage's
                                    // notifyDataSetChanged redraws it.
                                    items.set(i, message);
                                    break;
                                }
                            }
                        }
                        break;
                    case "200":
                        // Hand-related codes fire only when the top-level accid equals the current
                        // account.
                        if (SPUtils.getAccount().equals(accid)) {
                            EventBus.getDefault().postSticky(new MessageEvent(accid,EventConstant.QUERY_HAND));
                        }
                        break;
                    case "204":
                        if (SPUtils.getAccount().equals(accid)) {
                            EventBus.getDefault().postSticky(new MessageEvent(accid,EventConstant.END_HAND));
                        }
                        break;
                    case "205":
                        // Codes 205, 206 and 207 read the target from the nested student bean
                        // instead of the top-level accid; a missing bean or student is ignored.
                        InviteAttachBean bean = (InviteAttachBean) attachment.getInnerBean(InviteAttachBean.class);
                        if (bean == null || bean.getStudent() == null) {
                        } else {
                            String id = bean.getStudent().getAccid();
                            if (SPUtils.getAccount().equals(id)) {
                                EventBus.getDefault().postSticky(new MessageEvent(id,EventConstant.ALLOW_HAND));
                            }
                        }
                        break;
                    case "206":
                        InviteAttachBean kickmic = (InviteAttachBean) attachment.getInnerBean(InviteAttachBean.class);
                        if (kickmic == null || kickmic.getStudent() == null) {
                        } else {
                            String id = kickmic.getStudent().getAccid();
                            if (SPUtils.getAccount().equals(id)) {
                                EventBus.getDefault().postSticky(new MessageEvent(id,EventConstant.KICK_OUT));
                            }
                        }
                        break;
                    case "202":
                        if (SPUtils.getAccount().equals(accid)) {
                            EventBus.getDefault().postSticky(new MessageEvent(accid,EventConstant.MIX_STREAM));
                        }
                        break;
                    case "207":
                        InviteAttachBean teatoStu = (InviteAttachBean) attachment.getInnerBean(InviteAttachBean.class);
                        if (teatoStu == null || teatoStu.getStudent() == null) {
                        } else {
                            String id = teatoStu.getStudent().getAccid();
                            if (SPUtils.getAccount().equals(id)) {
                                EventBus.getDefault().postSticky(new MessageEvent(id,EventConstant.TEATOSTU));
                            }
                        }
                        break;
                    case "210": // 开始直播
                        // Start of class is broadcast to every client, with no account check.
                        EventBus.getDefault().postSticky(new MessageEvent("",EventConstant.START_CLASS));
                        break;
                    case "211":// 结束直播
                        boolean outRoom = attachment.getMsg().getBoolean("outRoom");
                        // END_CLASS is posted only when outRoom is true; a missing outRoom throws
                        // on unboxing and is caught by onIncomingMessage.
                        if (outRoom) {
                            EventBus.getDefault().postSticky(new MessageEvent("",EventConstant.END_CLASS));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Typed attachments that target one user post their event only when the accid is the
        // current account; announcement, raise-hand, picture, end and start apply to every client.
        if (message.getAttachment() instanceof QueryAttachment) {
            String accid = ((QueryAttachment) message.getAttachment()).getAccid();
            if (SPUtils.getAccount().equals(accid)) {
                EventBus.getDefault().postSticky(new MessageEvent(accid,EventConstant.QUERY_HAND));
            }
        } else if (message.getAttachment() instanceof TeaToStuAttachment) {
            String accid = ((TeaToStuAttachment) message.getAttachment()).getAccid();
            if (SPUtils.getAccount().equals(accid)) {
                EventBus.getDefault().postSticky(new MessageEvent(accid,EventConstant.TEATOSTU));
            }
        } else if (message.getAttachment() instanceof RecallAttachment) {
        } else if (message.getAttachment() instanceof AllowAttachment) {
            String accid = ((AllowAttachment) message.getAttachment()).getAccid();
            if (SPUtils.getAccount().equals(accid)) {
                EventBus.getDefault().postSticky(new MessageEvent(accid,EventConstant.ALLOW_HAND));
            }

        } else if (message.getAttachment() instanceof SuccessAttachment) {
            String accid = ((SuccessAttachment) message.getAttachment()).getAccid();
            if (SPUtils.getAccount().equals(accid)) {
                EventBus.getDefault().postSticky(new MessageEvent(accid,EventConstant.STARTLIAN_HAND));
            }
        } else if (message.getAttachment() instanceof DeleteAttachment) {
            String accid = ((DeleteAttachment) message.getAttachment()).getAccid();
            if (SPUtils.getAccount().equals(accid))
                EventBus.getDefault().postSticky(new MessageEvent(accid,EventConstant.END_HAND));

        } else if (message.getAttachment() instanceof AnnouncementAttachment) {
            String text = ((AnnouncementAttachment) message.getAttachment()).getText();
            // Posts the announcement text itself as the event payload.
            EventBus.getDefault().postSticky(new MessageEvent(text,EventConstant.CHANGEANNOUNCEMENT));

        } else if (message.getAttachment() instanceof MixStreamAttachment) {
            String accid = ((MixStreamAttachment) message.getAttachment()).getAccid();
            if (SPUtils.getAccount().equals(accid)) {
                EventBus.getDefault().postSticky(new MessageEvent(accid,EventConstant.MIX_STREAM));
            }
        } else if (message.getAttachment() instanceof KickOutAttachment) {
            String accid = ((KickOutAttachment) message.getAttachment()).getAccid();
            if (SPUtils.getAccount().equals(accid)) {
                EventBus.getDefault().postSticky(new MessageEvent(accid,EventConstant.KICK_OUT));
            }
        } else if (message.getAttachment() instanceof RaiseHandAttachment) {
            SPUtils.setBoolean(LiveApplication.getApplication(), "CANRAISE", ((RaiseHandAttachment) message.getAttachment()).getAllow());
            // Stores the allow flag and posts "0" for allowed and "1" for not allowed, the same
            // encoding as custom type "103".
            EventBus.getDefault().postSticky(new MessageEvent(!((RaiseHandAttachment) message.getAttachment()).getAllow() ? "1" : "0",EventConstant.CANRAISE));

        } else if (message.getAttachment() instanceof SendPictureAttachment) {
            // Only the stored CANSENDIMAGE flag changes; no event is posted for this type.
            SPUtils.setBoolean(LiveApplication.getApplication(), "CANSENDIMAGE", ((SendPictureAttachment) message.getAttachment()).getAllow());

        } else if (message.getAttachment() instanceof EndClassAttachment) {
            // Posts END_CLASS only when isOutRoom() returns false.
            if (!(((EndClassAttachment) message.getAttachment()).isOutRoom())) {
                EventBus.getDefault().postSticky(new MessageEvent("",EventConstant.END_CLASS));
            }

        } else if (message.getAttachment() instanceof StartClassAttachment) {
            EventBus.getDefault().postSticky(new MessageEvent("", EventConstant.START_CLASS));

        }
    }

    // @消息
    private void searchAta(ChatRoomMessage message) {
        if (MsgTypeEnum.text.equals(message.getMsgType())) {
            Map<String, Object> map = message.getRemoteExtension();
            if (map != null && map.get("AtaMsg") != null) {
                if (map.get("AtaMsg") instanceof List) {
                    List list = (List) map.get("AtaMsg");
                    if (list != null) {
                        String ataName = "";
                        for (Object object : list) {
                            Map<String, Object> atm = (Map<String, Object>) object;
                            // A non-map entry or a missing id throws; onIncomingMessage catches
                            // that and skips attachment handling and filtering for this message.
                            if ((atm.get("id")).equals(SPUtils.getAccount())) {
                                ataCount += 1;
                                // ataName is filled only while ataMessage is null: a first mention
                                // from Nick posts "1 Nick", and a later mention before any reset
                                // posts "2 " with an empty name.
                                if (TextUtils.isEmpty(ataName) && ataMessage == null) {
                                    ataName = message.getChatRoomMessageExtension().getSenderNick();
                                    ataMessage = message;
                                }
                            }
                        }
                        if (ataCount > 0) {
                            EventBus.getDefault().postSticky(new MessageEvent(ataCount + " " + ataName,EventConstant.ATA_MSG));
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrolls to the first mention's current index in items, then resets the count and the
     * reference so the next mention starts a new count.
     */
    public void toAtaMsg() {
        if (ataMessage != null) {
            messageListView.scrollToPosition(getItemIndex(ataMessage.getUuid()));
            ataCount = 0;
            ataMessage = null;
        }
    }

    /**
     * Resets the mention state without scrolling.
     */
    public void toDeleteMsg() {
        if (ataMessage != null) {
            ataCount = 0;
            ataMessage = null;
        }
    }

    /**
     * A partly visible last row counts as not visible, because only completely visible positions
     * are compared with the adapter's bottom position.
     */
    private boolean isLastMessageVisible() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) messageListView.getLayoutManager();
        int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        int lastMessagePosition = adapter.getBottomDataPosition();

        return lastVisiblePosition >= lastMessagePosition;
    }

    /**
     * Locally sent messages skip every filter; they are saved and scrolled to before the adapter
     * is notified.
     */
    public void onMsgSend(ChatRoomMessage message) {
        saveMessage(message);
        doScrollToBottom();
        adapter.notifyDataSetChanged();
    }

    // 消息项点击响应事件
    private class MsgItemEventListener implements ChatRoomMsgAdapter.ViewHolderEventListener {

        @Override
        public void onFailedBtnClick(IMMessage message) {
            // 重发/重收消息
            if (message.getDirect() == MsgDirectionEnum.Out) {
                // 发送失败，直接重发
                if (message.getStatus() == MsgStatusEnum.fail) {
                    resendMessage(message);
                } else if (message.getAttachment() instanceof FileAttachment) {
                    FileAttachment attachment = (FileAttachment) message.getAttachment();
                    if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
                        // 文件已经不在本地，提示重新下载
                        showReDownloadConfirmDlg(message);
                    }
                } else {
                    resendMessage(message);
                }
            } else {
                // 重新接收
                showReDownloadConfirmDlg(message);
            }

        }

        @Override
        public boolean onViewHolderLongClick(View clickView, View viewHolderView, IMMessage item) {

            try {
                if (container.proxy.isLongClickEnabled()) {
                    showLongClickAction(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        // 重发消息到服务器
        private void resendMessage(IMMessage message) {

            int index = getItemIndex(message.getUuid());
            if (index >= 0 && index < items.size()) {
                IMMessage item = items.get(index);
                item.setStatus(MsgStatusEnum.sending);
                refreshViewHolderByIndex(index);
            }

            // 重发
            NIMClient.getService(ChatRoomService.class).sendMessage((ChatRoomMessage) message, true);
        }

        /**
         * The OK action downloads only when the message carries a FileAttachment; cancel does
         * nothing.
         */
        private void showReDownloadConfirmDlg(final IMMessage message) {
            EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {

                @Override
                public void doOkAction() {
                    if ((message.getAttachment() != null) && (message.getAttachment() instanceof FileAttachment)) {
                        NIMClient.getService(ChatRoomService.class).downloadAttachment((ChatRoomMessage) message, true);
                    }
                }

                @Override
                public void doCancelAction() {
                }
            };

            String msg = container.activity.getString(R.string.repeat_download_message);

            EasyAlertDialogHelper.createOkCancelDiolag(container.activity, null, msg, true, listener).show();
        }

        private void showLongClickAction(final IMMessage item) {
            onNormalLongClick(item);
        }

        /**
         * The dialog can be dismissed by back or by an outside touch, and its entries are added
         * before show.
         */
        private void onNormalLongClick(IMMessage item) {
            // 创建长按对话框
            final CustomAlertDialog alertDialog = new CustomAlertDialog(container.activity);
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(true);
            prepareDialogItems(item, alertDialog);
            alertDialog.show();
        }

        private void longClickItemCopy(IMMessage item, CustomAlertDialog alertDialog, MsgTypeEnum msgType) {
            // Copy is offered for text, and for robot messages whose attachment was not sent by
            // the robot; that branch assumes a robot message's attachment is a RobotAttachment.
            if (msgType == MsgTypeEnum.text || (msgType == MsgTypeEnum.robot
                    && item.getAttachment() != null
                    && !((RobotAttachment) item.getAttachment()).isRobotSend())) {
                alertDialog.addItem(container.activity.getString(R.string.copy_has_blank), new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        onCopyMessageItem(item);
                    }
                });
            }
        }

        private void prepareDialogItems(IMMessage item, CustomAlertDialog alertDialog) {
            MsgTypeEnum msgType = item.getMsgType();

            // Stops any playing audio before the menu opens.
            MessageAudioControl.getInstance(container.activity).stopAudio();

            // 复制
            longClickItemCopy(item, alertDialog, msgType);

            // Revoke is offered only for outgoing messages that were sent successfully and are not
            // excluded by the kit's revoke filter.
            if (item.getDirect() == MsgDirectionEnum.Out && item.getStatus() == MsgStatusEnum.success && !NimUIKitImpl.getMsgRevokeFilter().shouldIgnore(item)) {
                longClickRevokeMsg(item, alertDialog);
            }
        }

        /**
         * The revoke goes through the app server, not the SDK. It checks the network first, then
         * requires session id, uuid and sender, and sends null content as "".
         */
        private void longClickRevokeMsg(final IMMessage item, CustomAlertDialog alertDialog) {
            alertDialog.addItem(container.activity.getString(R.string.withdrawn_msg), new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    if (!NetworkUtil.isNetAvailable(container.activity)) {
                        Toast.makeText(container.activity, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Map<String, String> map = new HashMap<>();
                    if (item.getSessionId() != null && item.getUuid() != null && item.getFromAccount() != null) {
                        String content = item.getContent();
                        if (content == null) {
                            content = "";
                        }
                        map.put("roomid", item.getSessionId());
                        map.put("revokeMsgId", item.getUuid());
                        map.put("revokeMsg", content);
                        map.put("targetUserId", item.getFromAccount());
                        ApiHelper.liveRoomRevokeApi(map, new JsonCallBack() {
                            @Override
                            public void onSuccess(org.json.JSONObject response) {
                                if (response != null) {
                                    String status = response.optString("status");
                                    response.optJSONObject("data");
                                    String msg = response.optString("msg");
                                    // Status "0" means success: the attachment is replaced locally
                                    // and the list redrawn; any other status shows the server's
                                    // msg when one is present.
                                    if ("0".equals(status)) {
                                        RecallAttachment recallAttachment = new RecallAttachment("你撤回了一条消息");
                                        item.setAttachment(recallAttachment);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        if (msg != null) {
                                            ToastUtils.showShort(msg);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, org.json.JSONObject response) {
                                ToastUtils.showShort("撤回消息失败");
                            }

                            @Override
                            public void onNetworkError() {
                                ToastUtils.showShort("撤回消息失败");
                            }

                            @Override
                            public void onOtherStatus(String status, org.json.JSONObject response) {
                                ToastUtils.showShort("撤回消息失败");
                            }
                        });
                    } else {
                        ToastUtils.showShort("撤回消息失败");
                    }
                }
            });
        }

        /**
         * Copies getContent(), the message's text body, to the clipboard.
         */
        private void onCopyMessageItem(IMMessage item) {
            ClipboardUtil.clipboardCopyText(container.activity, item.getContent());
        }

        /**
         * Adds a delete entry that removes the message through deleteItem with time relocation
         * enabled.
         */
        private void longClickItemDelete(final IMMessage selectedItem, CustomAlertDialog alertDialog) {
            alertDialog.addItem(container.activity.getString(R.string.delete_has_blank), new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    deleteItem(selectedItem, true);
                }
            });
        }
    }

    // 刷新单条消息
    public void onMessageStatusChange(IMMessage message) {
        int index = getItemIndex(message.getUuid());
        if (index >= 0 && index < items.size()) {
            IMMessage item = items.get(index);
            item.setStatus(message.getStatus());
            item.setAttachStatus(message.getAttachStatus());
            if ((item.getAttachment() instanceof AVChatAttachment) || (item.getAttachment() instanceof AudioAttachment)) {
                item.setAttachment(message.getAttachment());
            }
            refreshViewHolderByIndex(index);
        }
    }

    // 进度条
    private void onAttachmentProgressChange(AttachmentProgress progress) {
        int index = getItemIndex(progress.getUuid());
        if (index >= 0 && index < items.size()) {
            IMMessage item = items.get(index);
            // Fraction transferred: 512 of 2048 bytes gives 0.25. Float division never throws, so
            // a total of 0 yields NaN or Infinity instead of an error.
            float value = (float) progress.getTransferred() / (float) progress.getTotal();
            adapter.putProgress(item, value);
            refreshViewHolderByIndex(index);
        }
    }

    /**
     * runOnUiThread runs at once on the UI thread and posts otherwise, so observer callbacks on
     * any thread can use it; negative indexes are ignored.
     */
    private void refreshViewHolderByIndex(final int index) {
        container.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (index < 0) {
                    return;
                }

                adapter.notifyDataItemChanged(index);

            }
        });
    }

    /**
     * Linear search returning the first matching index or -1; TextUtils.equals lets null uuids
     * match each other without throwing.
     */
    private int getItemIndex(String uuid) {
        for (int i = 0; i < items.size(); i++) {
            IMMessage message = items.get(i);
            if (TextUtils.equals(message.getUuid(), uuid)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Status updates from other rooms are ignored.
     */
    Observer<ChatRoomMessage> messageStatusObserver = new Observer<ChatRoomMessage>() {
        @Override
        public void onEvent(ChatRoomMessage message) {
            if (isMyMessage(message)) {
                onMessageStatusChange(message);
            }
        }
    };

    /**
     * Progress for uuids not in items is dropped by the index check in onAttachmentProgressChange.
     */
    Observer<AttachmentProgress> attachmentProgressObserver = new Observer<AttachmentProgress>() {
        @Override
        public void onEvent(AttachmentProgress progress) {
            onAttachmentProgressChange(progress);
        }
    };

    /**
     * A room message matches only when both its session type and its session id equal the
     * container's; a null session id never matches.
     */
    public boolean isMyMessage(ChatRoomMessage message) {
        return message.getSessionType() == container.sessionType && message.getSessionId() != null && message.getSessionId().equals(container.account);
    }

    /**
     * The same flag registers or unregisters, so the identical observer fields have to be passed
     * both times.
     */
    private void registerObservers(boolean register) {
        ChatRoomServiceObserver service = NIMClient.getService(ChatRoomServiceObserver.class);
        service.observeMsgStatus(messageStatusObserver, register);
        service.observeAttachmentProgress(attachmentProgressObserver, register);
    }

    // 加载消息历史，并刷新界面
    private class MessageLoader implements BaseFetchLoadAdapter.RequestFetchMoreListener, BaseFetchLoadAdapter.RequestLoadMoreListener {

        private static final int LOAD_MESSAGE_COUNT = 10;

        /**
         * Only the first loaded page scrolls the list to the bottom.
         */
        private boolean firstLoad = true;

        /**
         * Blocks overlapping requests; the callback clears it once a result arrives, whatever the
         * result code.
         */
        private boolean fetching;  // 正在查询

        private RequestCallback<List<ChatRoomMessage>> callback = new RequestCallbackWrapper<List<ChatRoomMessage>>() {
            @Override
            public void onResult(int code, List<ChatRoomMessage> messages, Throwable exception) {
                onMessageLoaded(messages);
                fetching = false;
            }
        };

        private IMMessage anchor = null;  // 查询锚点

        public MessageLoader() {
            loadFromLocal();
        }

        private void loadFromLocal() {
            if (fetching) {
                return;
            }

            fetching = true;

            NIMClient.getService(ChatRoomService.class)
                    .pullMessageHistoryEx(container.account, anchor().getTime(), LOAD_MESSAGE_COUNT, QueryDirectionEnum.QUERY_OLD)
                    .setCallback(callback);
        }

        /**
         * With items empty it uses the stored anchor or an empty message stamped 0; otherwise it
         * uses items' first, oldest entry, so each page continues before it.
         */
        private IMMessage anchor() {
            if (items.size() == 0) {
                return anchor == null ? ChatRoomMessageBuilder.createEmptyChatRoomMessage(container.account, 0) : anchor;
            } else {
                return items.get(0);
            }
        }

        /**
         * count is taken before filtering, so a full page of 10 with three empty notifications
         * removed still counts as full and fetching continues.
         */
        private void onMessageLoaded(List<ChatRoomMessage> messages) {
            int count = messages.size();
            for (int i = 0; i < messages.size(); i++) {
                // Removes notifications whose text is empty, but the size check keeps a page's
                // last remaining message even if it is one of them.
                if (messages.get(i).getAttachment() instanceof ChatRoomNotificationAttachment && TextUtils.isEmpty(ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) messages.get(i).getAttachment())) && messages.size() > 1) {
                    messages.remove(i);
                    i--;
                }
            }

            // Reverses the page order before handing it to the adapter, so it matches the list's
            // oldest-first order.
            Collections.reverse(messages);

            // Fewer than 10 results means the history is exhausted, and the adapter is told to
            // stop fetching.
            if (count < LOAD_MESSAGE_COUNT) {
                adapter.fetchMoreEnd(messages, true);
            } else {
                adapter.fetchMoreComplete(messages);
            }

            if (firstLoad) {
                doScrollToBottom();
            }

            firstLoad = false;
        }

        @Override
        public void onLoadMoreRequested() {
        }

        @Override
        public void onFetchMoreRequested() {
            loadFromLocal();
        }
    }

    /**
     * Null messages are ignored. At 150 entries the head is polled before the append, so the size
     * stays at 150; while mIsOlnyShow is false, each save also rebuilds teacherItems and scrolls.
     */
    public void saveMessage(ChatRoomMessage message) {
        if (message == null) {
            return;
        }
        // 消息加入到内存列表
        if (items.size() >= MESSAGE_CAPACITY) {
            items.poll();
        }
        items.add(message);
        if (!mIsOlnyShow) {
            setIsOnly(mIsOlnyShow);
        }
    }

    /**
     * Writes the preference and applies the same value to the shared audio control.
     */
    private void setEarPhoneMode(boolean earPhoneMode) {
        UserPreferences.setEarPhoneModeEnable(earPhoneMode);
        MessageAudioControl.getInstance(container.activity).setEarPhoneModeEnable(earPhoneMode);
    }

    /**
     * Waits 200 ms on the main looper before scrolling; onBackPressed cancels a pending run.
     */
    public void scrollToBottom() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                doScrollToBottom();
            }
        }, 200);
    }

    private void doScrollToBottom() {
        messageListView.scrollToPosition(adapter.getBottomDataPosition());
    }

    /**
     * Deletes the message from the SDK's local history, recomputes the read-receipt anchor over
     * the remaining items, then has the adapter remove the row.
     */
    private void deleteItem(IMMessage message, boolean isRelocateTime) {
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
        List<IMMessage> uuids = new ArrayList<>();
        for (IMMessage m : items) {
            if (m.getUuid().equals(message.getUuid())) {
                continue;
            }
            uuids.add(m);
        }
        updateReceipt(uuids);
        adapter.deleteItem(message, isRelocateTime);
    }

    /**
     * Scans from the newest end and gives the adapter the uuid of the first message that passes
     * the receipt check; if none passes, the adapter is not touched.
     */
    public void updateReceipt(final List<IMMessage> messages) {
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (receiveReceiptCheck(messages.get(i))) {
                adapter.setUuid(messages.get(i).getUuid());
                break;
            }
        }
    }

    /**
     * True only for outgoing P2P messages that are neither tips nor notifications and that the
     * other side has read.
     */
    private boolean receiveReceiptCheck(IMMessage message) {
        if (message != null && message.getSessionType() == SessionTypeEnum.P2P && message.getDirect() == MsgDirectionEnum.Out && message.getMsgType() != MsgTypeEnum.tip && message.getMsgType() != MsgTypeEnum.notification && message.isRemoteRead()) {
            return true;
        } else {
            return false;
        }
    }

}
