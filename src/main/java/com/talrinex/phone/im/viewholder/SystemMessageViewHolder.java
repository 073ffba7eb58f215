/*
 * Binds one friend-request message to a list row. inflate finds the views once and wires both
 * buttons to the listener. refresh stores the bound message and, by its status, shows either the
 * two buttons or the status text. The click handlers read mMessage when tapped, so a reused row
 * reports the message it last showed.
 */
package com.talrinex.phone.im.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.talrinex.phone.R;

/**
 * One friend request row: who sent it, its text, and agree / reject buttons while it is pending
 * (otherwise the outcome).
 */
public class SystemMessageViewHolder extends TViewHolder {

    /**
     * Callbacks for the two buttons; each receives the message bound to the row when the button
     * was tapped.
     */
    public interface SystemMessageListener {
        void onAgree(SystemMessage message);

        void onReject(SystemMessage message);
    }

    private TextView mTvFrom;
    private TextView mTvContent;
    private TextView mTvStatus;
    private Button mBtAgree;
    private Button mBtReject;
    /**
     * Set by refresh. The click listeners made in inflate read this field at click time instead of
     * capturing a message, so they follow each rebind.
     */
    private SystemMessage mMessage;
    private SystemMessageListener mListener;

    public void setListener(SystemMessageListener listener) {
        mListener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.item_system_message;
    }

    @Override
    protected void inflate() {
        mTvFrom = (TextView) view.findViewById(R.id.tv_from_account);
        mTvContent = (TextView) view.findViewById(R.id.tv_content);
        mTvStatus = (TextView) view.findViewById(R.id.tv_status);
        mBtAgree = (Button) view.findViewById(R.id.bt_agree);
        mBtReject = (Button) view.findViewById(R.id.bt_reject);
        mBtAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (mListener != null) {
                    mListener.onAgree(mMessage);
                }
            }
        });
        mBtReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onReject(mMessage);
                }
            }
        });
    }

    @Override
    protected void refresh(Object item) {
        mMessage = (SystemMessage) item;
        mTvFrom.setText(mMessage.getFromAccount());
        mTvContent.setText(mMessage.getContent());
        // Only SystemMessageStatus.init counts as pending; every other status hides both buttons
        // and shows the status text instead.
        boolean pending = mMessage.getStatus() == SystemMessageStatus.init;
        mBtAgree.setVisibility(pending ? View.VISIBLE : View.GONE);
        mBtReject.setVisibility(pending ? View.VISIBLE : View.GONE);
        mTvStatus.setVisibility(pending ? View.GONE : View.VISIBLE);
        // passed shows 已同意 and every other status, init included, shows 已拒绝; for init the text
        // view is GONE, so it is not seen.
        mTvStatus.setText(mMessage.getStatus() == SystemMessageStatus.passed ? "已同意" : "已拒绝");
    }
}
