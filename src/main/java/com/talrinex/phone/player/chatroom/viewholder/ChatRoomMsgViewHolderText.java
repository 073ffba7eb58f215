package com.talrinex.phone.player.chatroom.viewholder;

import android.text.TextUtils;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 文本消息: custom texts (normalText, followOne) and plain text messages, in coloured bubbles.
 */
public class ChatRoomMsgViewHolderText extends ChatRoomMsgViewHolderContentText {

    public ChatRoomMsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * A plain text message has no custom attachment, so its own content is shown.
     */
    @Override
    protected String getDisplayText() {
        String text = super.getDisplayText();
        return TextUtils.isEmpty(text) ? message.getContent() : text;
    }
}
