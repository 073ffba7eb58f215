/*
 * Shows an image message as a thumbnail without a bubble, using the source file itself as the
 * thumbnail. After the base binding it sets the thumbnail's left margin. The name row prefers the
 * sender nick from the message extension. Tapping the item opens the picture viewer.
 */
package com.talrinex.phone.player.chatroom.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.talrinex.phone.R;
import com.talrinex.phone.player.chatroom.activity.WatchMessagePictureActivity;

/**
 * 图片消息项ViewHolder
 */

public class ChatRoomMsgViewHolderPicture extends ChatRoomMsgViewHolderThumbBase {
    public ChatRoomMsgViewHolderPicture(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        super.bindContentView();
        // The margin is set only when the thumbnail exists and uses margin layout params.
        // setLayoutParams is needed to apply the changed margin.
        if(thumbnail != null){
            ViewGroup.LayoutParams layoutParams = thumbnail.getLayoutParams();
            if ( layoutParams != null ){
                if ( layoutParams instanceof ViewGroup.MarginLayoutParams ){
                    ((ViewGroup.MarginLayoutParams)layoutParams).leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.dp5);
                    thumbnail.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void setNameTextView() {
        nameTextView.setVisibility(View.VISIBLE);
        // initPeopleData runs before getNameText is read.
        initPeopleData();
        nameTextView.setText(getNameText());
        ChatRoomMessageExtension attachment = message.getChatRoomMessageExtension();
        if (attachment != null) {
            nameTextView.setText(attachment.getSenderNick());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_picture;
    }

    @Override
    protected void onItemClick() {
        WatchMessagePictureActivity.start(context, message);
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }
}
