/*
 * Renders a chat room text message as a colored bubble. Received and sent messages get different
 * bubble images and text colors, and the name row also shows its icon. Each bind sets background
 * and padding, colors the body, and fills it with emoji-aware text. It then wires taps and
 * long-presses and sets the sender name. A message without a matching attachment gets an empty
 * body.
 */
package com.talrinex.phone.player.chatroom.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.talrinex.phone.R;
import com.talrinex.phone.im.element.ChatSendOneAttachment;
import com.talrinex.phone.im.element.ChatTextAttachment;

/**
 * 文本消息
 */

public class ChatRoomMsgViewHolderContentText extends ChatRoomMsgViewHolderBase {

    public ChatRoomMsgViewHolderContentText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Empty because the body view is looked up on every bind.
     */
    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        layoutDirection();

        initData();

        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);

        // Body color follows direction: get_text for received messages and my_text for sent ones.
        // setNameTextView uses the same pair for the name.
        if (isReceivedMessage()) {
            bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.get_text));
        } else {
            bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.my_text));
        }
        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        // Emoji codes in the display text become bottom-aligned image spans before the text is
        // set.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // Required for clickable spans inside the text to respond to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
        setNameTextView();
    }

    @Override
    public void setNameTextView() {
        nameTextView.setVisibility(View.VISIBLE);
        if (isReceivedMessage()) {
            nameTextView.setTextColor(ContextCompat.getColor(context, R.color.get_text));
        } else {
            nameTextView.setTextColor(ContextCompat.getColor(context, R.color.my_text));
        }
        // Unlike the plain text holder, this holder also shows the name icon.
        nameIconView.setVisibility(View.VISIBLE);
        nameTextView.setText(getNameText());
        // A present extension replaces the getNameText value with its sender nick.
        ChatRoomMessageExtension attachment = message.getChatRoomMessageExtension();
        if (attachment != null) {
            nameTextView.setText(attachment.getSenderNick());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.chat_nim_message_item_text;
    }

    private void layoutDirection() {
        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);

        // Received messages use the blue bubble and sent ones the red bubble, and both get 10, 8,
        // 10, 5 dp padding. Padding is set after the background because applying a background
        // drawable can replace the view's padding.
        if (isReceivedMessage()) {
            bodyTextView.setBackgroundResource(R.mipmap.chat_blue_bg);
            bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10),
                    ScreenUtil.dip2px(5));
        } else {
            bodyTextView.setBackgroundResource(R.mipmap.chat_red_bg);
            bodyTextView.setPadding(ScreenUtil.dip2px(10), ScreenUtil.dip2px(8), ScreenUtil.dip2px(10),
                    ScreenUtil.dip2px(5));
        }
    }

    /**
     * Starts from an empty string, so a message whose attachment is neither ChatTextAttachment nor
     * ChatSendOneAttachment shows no text. A ChatSendOneAttachment shows the literal "1".
     */
    protected String getDisplayText() {
        String text = "";
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof ChatTextAttachment) {
            text = ((ChatTextAttachment) attachment).getContent();
        } else {
            if (attachment instanceof ChatSendOneAttachment) {
                text = "1";
            }

        }
        return text;
    }
}
