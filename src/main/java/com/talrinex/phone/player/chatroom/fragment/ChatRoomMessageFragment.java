/*
 * Runs the room's chat tab. onCreateView only inflates rootView. The host must call init after
 * entering the room. init builds the shared Container, the message list panel and the input panel,
 * and registers the incoming-message observer, which passes each non-empty batch to the list
 * panel. sendMessage sends through ChatRoomService and adds the message to the list at once.
 * Resume, pause and destroy reach the list panel only after init has run, and onDestroy
 * unregisters the observer registered in init.
 */
package com.talrinex.phone.player.chatroom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.ModuleProxy;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.renlerio.common.domain.ManagersBean;
import com.renlerio.common.domain.RecallInfo;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.player.chatroom.fragment.tab.ChatRoomTabFragment;
import com.talrinex.phone.player.chatroom.module.ChatRoomMsgListPanel;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The room chat: the message list (ChatRoomMsgListPanel) and the input bar (ChatRoomInputPanel).
 * Stays empty until init is called once the room has been entered.
 */
public class ChatRoomMessageFragment extends ChatRoomTabFragment implements ModuleProxy {

    /**
     * Must exist before init, so init may run only after onCreateView.
     */
    private View rootView;
    private ChatRoomMsgListPanel messageListPanel;
    private ChatRoomInputPanel inputPanel;

    private Observer<List<ChatRoomMessage>> incomingMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // Null or empty batches are dropped. The observer is registered only in init, after
            // messageListPanel exists.
            if (messages != null && !messages.isEmpty()) {
                messageListPanel.onIncomingMessage(messages);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_room_message_fragment, container, false);
        return rootView;
    }

    @Override
    protected void onInit() {
    }

    public void init(String roomId, LiveRoomInfo interRoom, RecallInfo info, boolean isVip) {
        // Repeated calls return here, so the panels and the observer registration are made once.
        // Arguments of later calls are ignored.
        if (messageListPanel != null) {
            return;
        }
        Container container = new Container(getActivity(), roomId, SessionTypeEnum.ChatRoom, this);
        messageListPanel = new ChatRoomMsgListPanel(container, rootView, info, isVip);
        // A room without managers gets an empty list, so the panel never receives null.
        messageListPanel.setInterRoom(interRoom.getManagers() == null ? new ArrayList<ManagersBean>() : interRoom.getManagers());
        inputPanel = new ChatRoomInputPanel(container, rootView.findViewById(R.id.ll_message_input), new ArrayList<BaseAction>(), false, info, isVip);
        // Paired with the unregistration in onDestroy, which uses this same observer instance.
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, true);
    }

    @Override
    public void onCurrentTabClicked() {
        // Before init there is no list to scroll.
        if (messageListPanel != null) {
            messageListPanel.scrollToBottom();
        }
    }

    @Override
    public boolean sendMessage(IMMessage msg) {
        // The session is a chat room, so every message coming through the container is taken to be
        // a ChatRoomMessage.
        ChatRoomMessage message = (ChatRoomMessage) msg;
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
            }

            @Override
            public void onFailed(int code) {
                // Code 13004 shows the stop_speak string; any other code, and any exception, shows
                // the generic failure text. Nothing is retried.
                ToastUtils.showShort(code == 13004 ? UIUtils.getResourcesString(R.string.stop_speak) : "消息发送失败");
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.showShort("消息发送失败");
            }
        });
        // Runs right after the send is queued, not in onSuccess, so the message shows before the
        // server answers. The method reports true whatever the later outcome.
        messageListPanel.onMsgSend(message);
        return true;
    }

    @Override
    public void shouldCollapseInputPanel() {
        inputPanel.hideInputAndEmoji();
    }

    @Override
    public boolean isLongClickEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped before init, when there is no panel yet.
        if (messageListPanel != null) {
            messageListPanel.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (messageListPanel != null) {
            messageListPanel.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The panel's existence shows that init ran and the observer was registered, so
        // unregistering is needed only then.
        if (messageListPanel != null) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(incomingMessageObserver, false);
            messageListPanel.onDestroy();
        }
    }
}
