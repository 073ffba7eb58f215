/*
 * Renders friend-related NIM system messages as list rows and lets the user answer pending friend
 * requests. getView recycles a row through its ViewHolder and resets it to a default state. It
 * then picks text, icon and status label from the AddFriendNotify event and, for verification
 * requests, from the message status. The accept and decline buttons send the answer through
 * FriendService, then setSystem stores the new status and posts a refresh event on EventBus. Each
 * row drawn is also marked read.
 */
package com.talrinex.phone.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NotificationAdapter extends BaseAdapter {
    /**
     * Held by reference as given; getCount and getView read it directly, so it must not be null.
     */
    private List<SystemMessage> list;

    public NotificationAdapter(List<SystemMessage> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // A reused row already carries its holder in the tag set below, so the ButterKnife
            // lookup runs only once per inflated row.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(UIUtils.getContext(), R.layout.notification_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final SystemMessage message = list.get(position);
        // A null attachment or an unhandled event leaves the row in this default state.
        holder.btPassed.setVisibility(View.GONE);
        holder.btDeclined.setVisibility(View.GONE);
        // A recycled row may come from a pending request whose listeners would act on that older
        // message, so they are cleared before the branches decide whether to set new ones.
        holder.btPassed.setOnClickListener(null);
        holder.btDeclined.setOnClickListener(null);
        holder.tvNotification.setVisibility(View.GONE);
        holder.tvName.setText(message.getContent());
        holder.view.setImageResource(R.mipmap.system);
        // The cast means every message in the list must carry an AddFriendNotify or no attachment;
        // any other attachment type throws ClassCastException here.
        AddFriendNotify attachObject = (AddFriendNotify) message.getAttachObject();
        if (null != attachObject) {
            // The branches for direct adds, accepted requests and rejected requests differ only in
            // sentence, label and icon; each puts the sender's account inside the sentence and
            // hides both buttons.
            if (attachObject.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_DIRECT) {
                holder.btPassed.setVisibility(View.GONE);
                holder.btDeclined.setVisibility(View.GONE);
                holder.tvNotification.setVisibility(View.VISIBLE);
                holder.tvName.setText("同学(" + message.getFromAccount() + ")已添加你为好友");
                holder.tvNotification.setText("已添加");
                holder.view.setImageResource(R.mipmap.system);
            } else if (attachObject.getEvent() == AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND) {
                holder.btPassed.setVisibility(View.GONE);
                holder.btDeclined.setVisibility(View.GONE);
                holder.tvNotification.setVisibility(View.VISIBLE);
                holder.tvName.setText("同学(" + message.getFromAccount() + ")已通过了你的好友验证请求");
                holder.tvNotification.setText("已通过");
                holder.view.setImageResource(R.mipmap.passed);
            } else if (attachObject.getEvent() == AddFriendNotify.Event.RECV_REJECT_ADD_FRIEND) {
                holder.btPassed.setVisibility(View.GONE);
                holder.btDeclined.setVisibility(View.GONE);
                holder.tvNotification.setVisibility(View.VISIBLE);
                holder.tvName.setText("同学(" + message.getFromAccount() + ")已拒绝了你的好友验证请求");
                holder.tvNotification.setText("已拒绝");
                holder.view.setImageResource(R.mipmap.declined);
            } else if (attachObject.getEvent() == AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST) {
                // For an incoming verification request the stored status decides the row: declined
                // and passed show a fixed label, and any other status shows both buttons with the
                // raw message content.
                if (message.getStatus() == SystemMessageStatus.declined) {
                    holder.btPassed.setVisibility(View.GONE);
                    holder.btDeclined.setVisibility(View.GONE);
                    holder.tvNotification.setVisibility(View.VISIBLE);
                    holder.tvName.setText("已拒绝同学(" + message.getFromAccount() + ")的好友请求");
                    holder.tvNotification.setText("已拒绝");
                    holder.view.setImageResource(R.mipmap.declined);
                } else if (message.getStatus() == SystemMessageStatus.passed) {
                    holder.btPassed.setVisibility(View.GONE);
                    holder.btDeclined.setVisibility(View.GONE);
                    holder.tvNotification.setVisibility(View.VISIBLE);
                    holder.tvName.setText("已同意同学(" + message.getFromAccount() + ")的好友请求");
                    holder.tvNotification.setText("已同意");
                    holder.view.setImageResource(R.mipmap.passed);
                } else {
                    holder.btPassed.setVisibility(View.VISIBLE);
                    holder.btDeclined.setVisibility(View.VISIBLE);
                    holder.tvNotification.setVisibility(View.GONE);
                    holder.tvName.setText(message.getContent());
                    holder.view.setImageResource(R.mipmap.system);
                }
                // Listeners are attached for every verification request, but only the undecided
                // case has visible buttons to tap.
                holder.btPassed.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The answer goes to the server first, then the local status is updated so
                        // the next redraw of this row takes the passed branch above.
                        ackAddFriend(message.getFromAccount(), true);
                        setSystem(message.getMessageId(), SystemMessageStatus.passed);
                    }
                });
                holder.btDeclined.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ackAddFriend(message.getFromAccount(), false);
                        setSystem(message.getMessageId(), SystemMessageStatus.declined);
                    }
                });

            }
        }
        // Runs on every getView call, so a message counts as read as soon as its row is drawn,
        // whatever its event.
        NIMClient.getService(SystemMessageService.class).setSystemMessageRead(message.getMessageId());
        return convertView;
    }

    /**
     * Stores the status on the local system message, then posts REFRESH_SYSTEM_MESSAGER with no
     * payload to tell subscribers that the system messages changed.
     */
    private void setSystem(long messageId, SystemMessageStatus status) {
        NIMClient.getService(SystemMessageService.class).setSystemMessageStatus(messageId, status);
        EventBus.getDefault().post(new MessageEvent(null, EventConstant.REFRESH_SYSTEM_MESSAGER));
    }

    /**
     * @param account 请求添加好友的账号
     * @param agree   true：同意添加好友操作
     *                false：拒绝添加好友操作
     */
    private void ackAddFriend(String account, boolean agree) {
        NIMClient.getService(FriendService.class).ackAddFriendRequest(account, agree);
    }

    /**
     * ButterKnife.bind fills these fields through NotificationAdapter$ViewHolder_ViewBinding, so
     * each field must keep the id named in its annotation.
     */
    static class ViewHolder {
        @BindView(R.id.view)
        ImageView view;
        @BindView(R.id.bt_declined)
        Button btDeclined;
        @BindView(R.id.bt_passed)
        Button btPassed;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_notification)
        TextView tvNotification;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
