/*
 * Renders a centered flower-giving notice that names the giver. If the sender is the current
 * account, the label reads "你". Otherwise a nickname is found through several fallbacks and
 * shortened when long. The label is hidden when no name is found.
 */
package com.talrinex.phone.player.chatroom.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.im.element.FlowerAttachment;
import com.talrinex.phone.util.SPUtils;

/**
 * 献花提示
 */

class ChatRoomMsgViewHolderFlowerNotification extends ChatRoomMsgViewHolderBase {

    protected TextView notificationTextView;

    public ChatRoomMsgViewHolderFlowerNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        String content = "你";

        // The cast relies on lookup sending only FlowerAttachment messages here. A null attachment
        // makes getNickname throw inside the try.
        FlowerAttachment attachment = (FlowerAttachment) message.getAttachment();
        try {
           // A null sender account is not treated as your own and falls through to the nick lookup.
           if(message.getFromAccount() != null && message.getFromAccount().equals(SPUtils.getAccount())){
               notificationTextView.setVisibility(View.VISIBLE);
               notificationTextView.setText("你");
               return;
           }
            // Fallback order: attachment nickname, message from-nick, extension sender nick, then
            // account id. A null extension is skipped; any other exception leaves content at "你".
            String nick = attachment.getNickname();
            if (TextUtils.isEmpty(nick)) {
                nick = message.getFromNick();
            }
            if (TextUtils.isEmpty(nick) && message.getChatRoomMessageExtension() != null) {
                nick = message.getChatRoomMessageExtension().getSenderNick();
            }
            if (TextUtils.isEmpty(nick)) {
                nick = message.getFromAccount();
            }
            // A null result after all fallbacks becomes empty, which hides the label below.
            content = nick == null ? "" : nick;
        } catch (Exception e) {

        }
        // Only an empty result hides the label; the "你" default stays visible.
        if ("".equals(content)) {
            notificationTextView.setVisibility(View.GONE);
        } else {
            notificationTextView.setVisibility(View.VISIBLE);
            // Names over 10 characters keep 9 and gain "...". A 12-character nick shows as 9
            // characters plus the dots, while a 10-character nick is unchanged.
            if (content.length() > 10) {
                content = content.substring(0, 9) + "...";
            }
            notificationTextView.setText(content);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_flower_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
