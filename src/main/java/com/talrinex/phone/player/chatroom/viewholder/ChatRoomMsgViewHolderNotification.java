/*
 * Renders chat room notification messages as a centered label, using the text from
 * ChatRoomNotificationHelper to pick a branch. Welcome notices get a styled HTML line, with a
 * supervisor variant that also posts a sticky EventBus event. Mute notices show fixed wording, and
 * any other notice shows an empty label. Horizontal padding of 7 dp is applied after every branch.
 */
package com.talrinex.phone.player.chatroom.viewholder;

import android.text.Html;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.player.chatroom.helper.ChatRoomNotificationHelper;
import com.talrinex.phone.util.DensityUtil;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 提示Item
 */
public class ChatRoomMsgViewHolderNotification extends ChatRoomMsgViewHolderBase {
    /**
     * Compared for equality with the helper's text. ALLBANNED and ALLREMOVE each map to their own
     * replacement wording below.
     */
    private static final String BANNED = "你被老师禁言";
    private static final String REMOVE = "你被老师解除禁言";
    private static final String ALLREMOVE = "全体禁言，老师可发言";
    private static final String ALLBANNED = "解除全体禁言";

    protected TextView notificationTextView;

    public ChatRoomMsgViewHolderNotification(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        String content = ChatRoomNotificationHelper.getNotificationText((ChatRoomNotificationAttachment) message.getAttachment());
        // The extension map may be null; it is read only for welcome notices.
        Map<String, Object> map = ((ChatRoomNotificationAttachment) message.getAttachment()).getExtension();
        if (content.startsWith("欢迎")) {
            notificationTextView.setBackgroundResource(R.drawable.nim_flower_bg);

            // substring(2) drops the two-character welcome prefix, so "欢迎Tom" puts Tom in the
            // colored span.
            String welcomeHtml = "欢迎  <font color=\"#7888a6\">" + content.substring(2) + "</font>   进入课堂直播间";
            if (map != null) {
                try {
                    //监督人员
                    if (map.get("roleType") != null && ((Integer) map.get("roleType")) == 1) {
                        welcomeHtml = "课程监督人员  <font color=\"#7888a6\">" + content.substring(2) + "</font>   进入直播间";
                        // Posted sticky, so EventBus keeps it for subscribers that register later.
                        // It is posted again each time this item is rebound.
                        EventBus.getDefault().postSticky(new MessageEvent(message.getFromAccount(), EventConstant.SUPERVISEPEOPLE));
                    }
                } catch (Exception e) {

                }
            }
            notificationTextView.setText(Html.fromHtml(welcomeHtml));
        } else if (BANNED.equals(content)) {
            notificationTextView.setText(content);
        } else if (REMOVE.equals(content)) {
            notificationTextView.setText(content);
        } else if (ALLBANNED.equals(content)) {
            notificationTextView.setText("老师已关闭全屏禁言");
        } else if (ALLREMOVE.equals(content)) {
            notificationTextView.setText("老师已开启全屏禁言");
        } else {
            notificationTextView.setBackgroundResource(R.drawable.nim_flower_bg);
            notificationTextView.setText("");
        }
        // Runs for every branch and replaces any earlier padding with 7 dp left and right and none
        // top and bottom.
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
