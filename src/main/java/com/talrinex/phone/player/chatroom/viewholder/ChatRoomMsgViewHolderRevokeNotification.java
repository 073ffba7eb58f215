/*
 * Renders a recalled-message notice as a middle item in the chat room list. getContentResId names
 * the notification layout, inflateContentView looks up its label, and bindContentView writes the
 * recall attachment's text into it.
 */
package com.talrinex.phone.player.chatroom.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.im.element.RecallAttachment;
import com.talrinex.phone.util.DensityUtil;

/**
 * 消息收发 - 撤回消息通知
 */

public class ChatRoomMsgViewHolderRevokeNotification extends ChatRoomMsgViewHolderBase {

    protected TextView notificationTextView;

    public ChatRoomMsgViewHolderRevokeNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        // bindContentView dereferences this label, so the lookup must run before any binding.
        notificationTextView = view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        // The cast requires the message attachment to be a RecallAttachment; any other attachment
        // type throws here.
        RecallAttachment attachment = (RecallAttachment) message.getAttachment();
        String text = attachment.getText();
        notificationTextView.setText(text);
        // Left and right padding of 7 dp is converted to pixels for the current screen; vertical
        // padding stays zero.
        notificationTextView.setPadding(DensityUtil.dip2px(context, 7), 0, DensityUtil.dip2px(context, 7), 0);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

}
