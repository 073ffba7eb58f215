/*
 * Lists teachers in a BaseAdapter; each row shows a name, an optional description and an avatar.
 * Rows are recycled through a ButterKnife ViewHolder kept in the view's tag. Tapping a row while
 * logged in checks the NIM friend list, sends a direct friend request if the teacher is not yet a
 * friend, and opens P2PMessageActivity with the teacher's user id. While logged out, the tap opens
 * the login screen instead.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.renlerio.common.domain.Teacher;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

public class TeacherAdapter extends BaseAdapter {
    private List<Teacher> list;
    private boolean isShowIm;
    private Context mContext;

    public TeacherAdapter(List<Teacher> teas, Context context, boolean isShowIm) {
        this.list = teas;
        this.isShowIm = isShowIm;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null; its size is the row count.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row, so callers must read teachers from the list they passed in.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every row, so row ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in the tag. A new view is inflated with the
        // context from UIUtils.getContext() and gets its holder attached.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(UIUtils.getContext(), R.layout.item_teacher, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final Teacher teacher = list.get(position);
        holder.tvTeacherName.setText(teacher.getNick());
        // Both branches set visibility, because a recycled row may come from a teacher with a
        // different description state.
        if (TextUtils.isEmpty(teacher.getDesc())) {
            holder.tvCourseIntro.setVisibility(View.GONE);
        } else {
            holder.tvCourseIntro.setVisibility(View.VISIBLE);
            holder.tvCourseIntro.setText(teacher.getDesc());
        }
        PicassoHelp.initIconImage(teacher.getIcon(), holder.ivTeacherIcon);

            // The listener is replaced on every bind, so a recycled row opens the chat of the
            // teacher it shows now.
            holder.content_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SPUtils.getIsLogin()) {
                        try {
                            // The "ADDFRIEND" flag is set before the request is sent. Any
                            // exception from the friend check or the add is printed and swallowed,
                            // and the chat still opens.
                            boolean isFriend = NIMClient.getService(FriendService.class).isMyFriend(teacher.getUserId());
                            if (!isFriend) {
                                SPUtils.setBoolean(mContext, "ADDFRIEND", true);
                                //添加好友

                                addFriend(teacher.getUserId());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The chat opens at once and does not wait for the friend request to
                        // finish.
                        P2PMessageActivity.start(mContext, teacher.getUserId(), null,null);
                    } else {
                        LoginMainActivity.start(mContext);
                    }
                }
            });

        return convertView;
    }

    private void addFriend(String account) {
        // Uses VerifyType.DIRECT_ADD. The callback takes no action on success, failure or
        // exception.
        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, VerifyType.DIRECT_ADD))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }
                    @Override
                    public void onFailed(int code) {

                    }
                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    /**
     * ButterKnife fills these fields through the generated TeacherAdapter$ViewHolder_ViewBinding
     * when the constructor calls bind.
     */
    static class ViewHolder {
        @BindView(R.id.iv_teacher_icon)
        ImageView ivTeacherIcon;
        @BindView(R.id.content_view)
        RelativeLayout content_view;
        @BindView(R.id.tv_course_intro)
        TextView tvCourseIntro;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
