/*
 * Lists followed teachers in swipeable rows, each with an avatar, nickname, source course and a
 * delete button. Tapping the button passes the row's current adapter position and the teacher id
 * to the listener set with setOnDelListener. With no listener set, the tap does nothing.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.ListBean;
import com.talrinex.phone.helper.PicassoHelp;

import java.util.List;

public class CollectionTeacherListAdapter extends BaseQuickAdapter<ListBean, BaseViewHolder> {

    public CollectionTeacherListAdapter(Context context, List<ListBean> list) {
        super(R.layout.item_me_collection, list);
        mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ListBean item) {
        // The item layout's root view must be a SwipeMenuLayout, or this cast throws.
        SwipeMenuLayout menuLayout = (SwipeMenuLayout) helper.itemView;
        // Set on every bind so each recycled row keeps left swipe with iOS mode off.
        menuLayout.setIos(false)
                .setLeftSwipe(true);

        PicassoHelp.initDefaultImage(item.getHeadImg(), (ImageView) helper.getView(R.id.img_head));
        helper.setText(R.id.tv_nickname,item.getNick());
        // A null or empty course name shows the fixed fallback text after the source-course
        // prefix.
        helper.setText(R.id.tv_message, "来源课程:" + (TextUtils.isEmpty(item.getCourseName()) ? "无" : item.getCourseName()));
        ((Button) helper.getView(R.id.btnDelete)).setText("取消关注");
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnSwipeListener) {
                    // The position is read when the button is tapped, not captured at bind, so it
                    // follows later moves. It can be RecyclerView.NO_POSITION (-1) if the row has
                    // already been removed.
                    mOnSwipeListener.onDel(helper.getAdapterPosition(),item.getTeacherId());
                }
            }
        });

    }


    private onSwipeListener mOnSwipeListener;

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener onDelListener) {
        mOnSwipeListener = onDelListener;
    }

    public interface onSwipeListener {
        void onDel(int pos,String teacherId);

        void onTop(int pos);
    }

}
