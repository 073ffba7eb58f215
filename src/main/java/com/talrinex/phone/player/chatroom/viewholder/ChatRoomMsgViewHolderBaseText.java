/*
 * Renders a chat room text message by padding the body view, filling it with text chosen from the
 * attachment, turning emoji codes into image spans, wiring click and long-press handling, and
 * finally setting the sender name. The body view is looked up on every bind rather than cached, so
 * inflateContentView has nothing to do.
 */
package com.talrinex.phone.player.chatroom.viewholder;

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

public class ChatRoomMsgViewHolderBaseText extends ChatRoomMsgViewHolderBase {

    public ChatRoomMsgViewHolderBaseText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Left empty because bindContentView finds the body view itself on each bind.
     */
    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        layoutDirection();

        initData();

        TextView bodyTextView = (TextView) findViewById(R.id.nim_message_item_text_body);

        bodyTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });
        // MoonUtil replaces emoji codes in the display text with image spans aligned to the text
        // bottom, then sets the result on the view.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM);
        // Needed for clickable spans such as links inside the text to react to taps.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setOnLongClickListener(longClickListener);
        setNameTextView();
    }

    @Override
    public void setNameTextView() {
        nameTextView.setVisibility(View.VISIBLE);
        nameTextView.setText(getNameText());
        // When an extension exists, its sender nick replaces the getNameText value, even if that
        // nick is empty.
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

        // Both branches apply the same 15, 12, 15, 10 dp padding, so received and sent bodies are
        // padded alike.
        if (isReceivedMessage()) {
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(12), ScreenUtil.dip2px(15),
                    ScreenUtil.dip2px(10));
        } else {
            bodyTextView.setPadding(ScreenUtil.dip2px(15), ScreenUtil.dip2px(12), ScreenUtil.dip2px(15),
                    ScreenUtil.dip2px(10));
        }
    }

    /**
     * Chooses the body text by attachment type. A ChatTextAttachment gives its content, and a
     * ChatSendOneAttachment gives the literal "1". Any other message, including one with no
     * attachment, falls back to the message's own content.
     */
    protected String getDisplayText() {
        String text = null;
        MsgAttachment attachment = message.getAttachment();
        if (attachment instanceof ChatTextAttachment) {
            text = ((ChatTextAttachment) attachment).getContent();
        } else {
            if (attachment instanceof ChatSendOneAttachment) {
                text = "1";
            } else {
                text = message.getContent();
            }

        }
        return text;
    }
}
