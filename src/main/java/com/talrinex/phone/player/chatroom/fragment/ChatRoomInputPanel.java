/*
 * Restyles the inherited input bar for a dark chat room, counts usage on touch, emoji pick and
 * send, and decides how each typed message goes out. On send, text starting with the stored
 * mention prefix becomes a sticky event instead of a message. Otherwise the room's RecallInfo
 * rules choose between a plain chat-room text message and a custom message carrying a
 * ChatTextAttachment. On the filtered path, whitelisted users skip all checks, and others pass a
 * frequency gate, an optional local anti-spam check and a length rule. The input is cleared only
 * when the container's proxy accepts the message.
 */
package com.talrinex.phone.player.chatroom.fragment;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.module.input.InputPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.renlerio.common.domain.RecallInfo;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.im.element.ChatTextAttachment;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 聊天室输入面板
 */
public class ChatRoomInputPanel extends InputPanel {
    // time of the last message that passed the frequency check
    private long lastOneTime = 0l;


    /**
     * When global filtering is on, a VIP goes through the checks only if the VIP filter is also
     * on; otherwise the VIP's text is sent straight as a custom message.
     */
    private boolean isVip;
    /**
     * Room rules. When null, for example after the four-argument constructor, every send goes out
     * as plain text.
     */
    private RecallInfo info;

    public ChatRoomInputPanel(Container container, View rootView, List<BaseAction> actions, boolean isTextAudioSwitchShow) {
        super(container, rootView, actions, isTextAudioSwitchShow);
    }

    public ChatRoomInputPanel(Container container, View rootView, List<BaseAction> actions, boolean isTextAudioSwitchShow, RecallInfo info, boolean isVip) {
        super(container, rootView, actions, isTextAudioSwitchShow);
        this.info = info;
        this.isVip = isVip;
        roomOnClick(true);
    }


    @Override
    protected void initViews() {
        super.initViews();
        initChatInput(View.VISIBLE, View.GONE);

        messageInputBar.setBackgroundColor(ContextCompat.getColor(container.activity, R.color.input_black_bg));
        messageEditText.setTextColor(ContextCompat.getColor(container.activity, R.color.white));
        emojiButtonInInputBar.setImageResource(R.drawable.chatroom_message_grey);
        //背景
        mRlInput.setBackgroundResource(R.drawable.nim_text_bg);
        moreFuntionButtonInInputBar.setBackgroundResource(R.drawable.circle_shape_picture_black);

    }

    @Override
    protected IMMessage createTextMessage(String text) {
        // Used by normalText to build the plain chat-room text message addressed to
        // container.account.
        return ChatRoomMessageBuilder.createChatRoomTextMessage(container.account, text);
    }

    @Override
    public void onTextMessageSendButtonPressed() {
        CountUtils.addAppCount(container.activity, AppCountEnum.C10052);
        hideInputAndEmoji();
        final String text = messageEditText.getText().toString();
        // A non-empty stored prefix at the start of the text turns the send into a MY_ATA sticky
        // event, so nothing is sent and the input is not cleared here.
        String ata = SPUtils.getAta();
        if (!TextUtils.isEmpty(ata)) {
            if (text.startsWith(ata)) {//@某人
                EventBus.getDefault().postSticky(new MessageEvent(text, EventConstant.MY_ATA));
                return;
            }
        }

        // With no info or global filtering off, the text goes as plain text; VIP with the VIP
        // filter off goes as custom; every other case goes through sendWithChecks.
        if (info != null && info.isOpenGlobalFilter()) {
            if (isVip) {
                if (info.isOpenVipFilter()) {
                    sendWithChecks(text);
                } else {
                    customText(text);
                }
            } else {
                sendWithChecks(text);
            }
        } else {
            normalText(text);
        }
    }

    private void sendWithChecks(String text) {
        if (info.isWhitelist()) {
            customText(text);
        } else {
            // msgFrequency is read as seconds, so "3" gives 3000 ms and a send 2.5 s after the
            // last accepted one is refused; a non-numeric value throws NumberFormatException.
            long fre = Long.parseLong(info.getMsgFrequency()) * 1000l;
            if (System.currentTimeMillis() - fre > lastOneTime) {
                // The timestamp is taken before the anti-spam check, so text refused for sensitive
                // words still starts a new interval.
                lastOneTime = System.currentTimeMillis();
                if (info.isOpenLocalFilter()) {
                    boolean isOkFiler = checkAntiSpam(text);
                    if (isOkFiler) {
                        sendByLength(text);
                    } else {
                        ToastUtils.showShort("发送内容有敏感字哦!");
                    }
                } else {
                    sendByLength(text);
                }
            } else {
                ToastUtils.showShort("发送评率过快!");
            }
        }
    }

    private void sendByLength(String text) {
        // Text no longer than the minimum goes as a custom message, longer text as plain text:
        // with "5", "hello" is custom and "hello!" is plain.
        int minL = Integer.parseInt(info.getMinMsgLength());
        if (minL >= text.length()) {
            customText(text);
        } else {
            normalText(text);
        }
    }

    private void customText(String text) {
        ChatTextAttachment attachment = new ChatTextAttachment();
        attachment.setContent(text);
        IMMessage imMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(container.account, attachment);
        // The text is kept both in the attachment and as the message's own content.
        imMessage.setContent(text);
        // On a refused send the text stays in the edit box.
        if (container.proxy.sendMessage(imMessage)) {
            restoreText(true);
        }
    }

    private void normalText(String text) {
        IMMessage message = createTextMessage(text);
        if (container.proxy.sendMessage(message)) {
            restoreText(true);
        }
    }


    /**
     * Runs the SDK's local anti-spam check and uses only its operator to gate the send; the text
     * itself is sent unchanged.
     */
    private boolean checkAntiSpam(String msg) {
        int operator = NIMClient.getService(MsgService.class).checkLocalAntiSpam(msg, "").getOperator();
        // only operator 0 lets the message through the local filter
        switch (operator) {
            case 0:
                return true;
            case 1:
                return false;
            case 2:
                return false;
            default:
                break;
        }
        return false;
    }

    /**
     * Attaches an anti-spam option with enable set to false and empty content to the given
     * message.
     */
    private void buildOption(IMMessage message) {
        NIMAntiSpamOption option = new NIMAntiSpamOption();
        option.enable = false;
        option.content = "";
        message.setNIMAntiSpamOption(option);
    }

    @Override
    public void initTouchListener() {
        super.initTouchListener();
        // Counted after the inherited listeners are set up.
        CountUtils.addAppCount(container.activity, AppCountEnum.C10051);
    }

    @Override
    public void onEmojiSelected(String key) {
        super.onEmojiSelected(key);
        CountUtils.addAppCount(container.activity, AppCountEnum.C10053);
    }

    public void hideInputAndEmoji() {
        hideInputMethod();
        // The emoji layout is hidden when the picker was never created or is showing; a created
        // but hidden picker is left alone.
        if (null == emoticonPickerView || emoticonPickerView.getVisibility() == View.VISIBLE) {
            hideEmojiLayout();
        }

    }

}
