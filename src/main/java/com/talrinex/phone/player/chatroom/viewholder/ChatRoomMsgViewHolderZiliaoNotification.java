/*
 * Shows a middle-item notice that a named user has received the pre-course materials, built from
 * the nickname in a ZiLiaoAttachment. inflateContentView looks up the label, and bindContentView
 * either fills it or hides it.
 */
package com.talrinex.phone.player.chatroom.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.im.element.ZiLiaoAttachment;

/**
 * 消息收发 - 领取资料信息通知
 */

class ChatRoomMsgViewHolderZiliaoNotification extends ChatRoomMsgViewHolderBase {

    protected TextView notificationTextView;

    public ChatRoomMsgViewHolderZiliaoNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }
    @Override
    protected void inflateContentView() {
        notificationTextView = view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        // The cast sits outside the try, so a non-ZiLiao attachment throws ClassCastException. A
        // null attachment passes the cast, makes getNickname throw inside the try, and leaves the
        // default "你".
        ZiLiaoAttachment attachment = (ZiLiaoAttachment) message.getAttachment();
        String name = "你";
        try {
            //获取领取人姓名
            name = attachment.getNickname();

        } catch (Exception Ignore) {

        }

        // Visibility is set in both branches so a reused row never keeps the previous message's
        // state. A null or empty nickname hides the row entirely.
        if (TextUtils.isEmpty(name)){
            notificationTextView.setVisibility(View.GONE);
        }else {
            notificationTextView.setVisibility(View.VISIBLE);

            // A name over 10 characters keeps its first 9 plus an ellipsis: a 12-character name
            // becomes 9 characters and "...", while a 10-character name stays whole.
            if (name.length() >10){
                name = name.substring(0,9) + "...";
            }

            name = name + "已领取学前资料";
            notificationTextView.setText(name);
        }

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_ziliao_notification;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
