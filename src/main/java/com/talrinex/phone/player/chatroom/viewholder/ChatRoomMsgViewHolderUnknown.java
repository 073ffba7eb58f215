/*
 * Shows the static unknown-message layout with no message data bound to it, and returns false from
 * isShowBubble so no bubble is requested.
 */
package com.talrinex.phone.player.chatroom.viewholder;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.talrinex.phone.R;

/**
 * 消息收发 - 未知类型消息
 */

public class ChatRoomMsgViewHolderUnknown extends ChatRoomMsgViewHolderBase {

    public ChatRoomMsgViewHolderUnknown(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Both hooks are empty, so the row looks the same whatever the message holds.
     */
    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_unknown;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }
}
