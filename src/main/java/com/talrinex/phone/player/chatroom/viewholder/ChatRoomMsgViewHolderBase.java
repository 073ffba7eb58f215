package com.talrinex.phone.player.chatroom.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.talrinex.phone.R;
import com.talrinex.phone.player.chatroom.adapter.ChatRoomMsgAdapter;
import com.talrinex.phone.player.chatroom.helper.ChatRoomMemberCache;
import com.talrinex.phone.util.SPUtils;

/**
 * Base of the chat room message rows. The frame (chat_room_message_item: sender name row, content
 * box, failed-send mark) is shared; each subclass inflates its content layout into the box and
 * binds it. Received messages sit on the left, sent ones on the right, notices (middle items) in
 * the centre without a name.
 */
public abstract class ChatRoomMsgViewHolderBase {

    protected BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected ChatRoomMessage message;
    protected TextView nameTextView;
    protected View nameIconView;

    private LinearLayout bodyLayout;
    private View nameLayout;
    private FrameLayout contentContainer;
    private View alertView;
    private String nameText;

    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            ChatRoomMsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
            return listener != null && listener.onViewHolderLongClick(v, view, message);
        }
    };

    public ChatRoomMsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        this.adapter = adapter;
    }

    /** The content layout inflated into the message box. */
    protected abstract int getContentResId();

    /** Finds the content views (view is set). */
    protected abstract void inflateContentView();

    /** Shows message in the content views. */
    protected abstract void bindContentView();

    /** Notices are centred and carry no sender name. */
    protected boolean isMiddleItem() {
        return false;
    }

    /** Whether the box gets the left/right bubble background. */
    protected boolean isShowBubble() {
        return true;
    }

    /** Bubble of received messages; 0 for none. */
    protected int leftBackground() {
        return 0;
    }

    /** Bubble of sent messages; 0 for none. */
    protected int rightBackground() {
        return 0;
    }

    /** A tap on the message box. */
    protected void onItemClick() {
    }

    public void setNameTextView() {
        nameTextView.setVisibility(View.VISIBLE);
        nameIconView.setVisibility(View.GONE);
        nameTextView.setText(getNameText());
    }

    public View create(ViewGroup parent) {
        context = parent.getContext();
        view = LayoutInflater.from(context).inflate(R.layout.chat_room_message_item, parent, false);
        bodyLayout = (LinearLayout) view.findViewById(R.id.message_item_body);
        nameLayout = view.findViewById(R.id.message_item_name_layout);
        nameIconView = view.findViewById(R.id.message_item_name_icon);
        nameTextView = (TextView) view.findViewById(R.id.message_item_name_label);
        contentContainer = (FrameLayout) view.findViewById(R.id.message_item_content);
        alertView = view.findViewById(R.id.message_item_alert);
        LayoutInflater.from(context).inflate(getContentResId(), contentContainer, true);
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        contentContainer.setOnLongClickListener(longClickListener);
        alertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatRoomMsgAdapter.ViewHolderEventListener listener = getMsgAdapter().getEventListener();
                if (listener != null) {
                    listener.onFailedBtnClick(message);
                }
            }
        });
        inflateContentView();
        return view;
    }

    public void bind(ChatRoomMessage message) {
        this.message = message;
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        bodyLayout.setGravity(middle ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.LEFT : Gravity.RIGHT));
        nameLayout.setVisibility(middle ? View.GONE : View.VISIBLE);
        alertView.setVisibility(!middle && !received && message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        int background = middle || !isShowBubble() ? 0 : (received ? leftBackground() : rightBackground());
        contentContainer.setBackgroundResource(background);
        initData();
        if (!middle) {
            setNameTextView();
        }
        bindContentView();
    }

    protected void initData() {
        initPeopleData();
    }

    /**
     * The sender's name: the sender nick of a received message (its account when empty), the
     * user's own room nick (or app nick) for a sent one.
     */
    protected void initPeopleData() {
        if (isReceivedMessage()) {
            nameText = TextUtils.isEmpty(message.getFromNick()) ? message.getFromAccount() : message.getFromNick();
        } else {
            ChatRoomMember me = ChatRoomMemberCache.getInstance().getMyMember(message.getSessionId());
            nameText = me != null && !TextUtils.isEmpty(me.getNick()) ? me.getNick() : SPUtils.getNick();
        }
    }

    protected String getNameText() {
        return nameText;
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected ChatRoomMsgAdapter getMsgAdapter() {
        return (ChatRoomMsgAdapter) adapter;
    }

    protected View findViewById(int id) {
        return view.findViewById(id);
    }
}
