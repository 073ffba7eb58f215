/*
 * Binds a user's course enrollments to swipe rows whose hidden button reads "取消报名". Each row shows
 * the cover, title, start or ended state, chapter count, a live badge and a VIP or public-course
 * tag. convert first fills the common fields, and then checkProce overwrites the period, start and
 * count texts for courses waiting to be placed in a class or taken off the shelf, so the two must
 * run in that order. Tapping the button passes the row's position to the listener set through
 * setOnDelListener.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.renlerio.common.domain.CourseTable;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

public class ApplyDeletePullToRefreshAdapter extends BaseQuickAdapter<CourseTable, BaseViewHolder> {

    public ApplyDeletePullToRefreshAdapter(Context mContext, List<CourseTable> list) {
        super(R.layout.item_message_swipe, list);
        // mContext is the base adapter's field. checkProce resolves its icons with it, so it must
        // be set before binding.
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, CourseTable item) {
        ((SwipeMenuLayout) helper.itemView).setIos(false).setLeftSwipe(true);
        PicassoHelp.initDefaultImage(item.getCover(), (ImageView) helper.getView(R.id.iv));
        helper.setText(R.id.tv_head, item.getTitle());
        // An empty or null chapter number counts as 0, so "12" shows "更新了12节" and "" shows
        // "更新了0节". Any other text that isn't a whole number makes parseInt throw
        // NumberFormatException.
        int endChapterNumber = TextUtils.isEmpty(item.getEndChapterNumber()) ? 0 : Integer.parseInt(item.getEndChapterNumber());
        // Status "3" means ended. Otherwise a null start time clears tv_update, an empty
        // one shows "时间待定", and any other value is shown as the formatted start date.
        if ("3".equals(item.getClassStatus())) {
            helper.setText(R.id.tv_update, "已结束");
        } else {
            if (item.getStartTime() != null) {
                if ("".equals(item.getStartTime())) {
                    helper.setText(R.id.tv_update, "时间待定");
                } else {
                    String data = DateUtils.stampToDate(item.getStartTime()) + "开课";
                    helper.setText(R.id.tv_update, data);
                }
            } else {
                helper.setText(R.id.tv_update, "");
            }
        }
        helper.setText(R.id.tv_count, "更新了" + endChapterNumber + "节");
        // Must run after tv_update and tv_count are set, because its waiting-for-class and
        // off-shelf cases replace those texts.
        checkProce(item, helper);
        // equals is called on the item's live status, so that value must not be null. "6101" shows
        // the live badge, and anything else hides it.
        if (item.getLiveStatusDicFk().equals("6101")) {
            //直播中
            helper.getView(R.id.rl_live_status).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.rl_live_status).setVisibility(View.GONE);
        }

        ((Button) helper.getView(R.id.btnDelete)).setText("取消报名");
        // The position is read when the button is clicked, not when the row is bound, so it
        // follows any later moves in the list. Without a listener the click does nothing.
        helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(helper.getAdapterPosition());
                }
            }
        });
    }


    /**
     * Receives delete taps from the swipe menu button. It stays null until setOnDelListener is
     * called.
     */
    private onSwipeListener mOnSwipeListener;


    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }


    /**
     * Type "5310" is treated as a VIP course and any other type as a public course. For a VIP
     * course a placement status of "1" is checked before the off-shelf code "1411", so a course
     * with both shows "待分班". Otherwise the period shows, for example 3 as "3期   ". For a public
     * course the period is blank unless the off-shelf code sets "已下架".
     */
    private void checkProce(CourseTable item, BaseViewHolder helper) {
        TextView tv_type_tag = helper.getView(R.id.tv_type);
        ImageView iv_icon1 = helper.getView(R.id.iv_icon1);
        ImageView iv_icon2 = helper.getView(R.id.iv_icon2);
        // equals is called on the item's type, so it must not be null.
        if (item.getTypeDicFk().equals("5310")) {
            if ("1".equals(item.getPlacementStatus())) {
                helper.setText(R.id.tv_period, "待分班" + "   ");
                helper.setText(R.id.tv_update, "时间待定");
                helper.setText(R.id.tv_count, "");
            } else if ("1411".equals(item.getUnshelveDicFk())) {//已下架
                helper.setText(R.id.tv_count, "");
                helper.setText(R.id.tv_period, "已下架");
                helper.setText(R.id.tv_update, "");
            } else {
                helper.setText(R.id.tv_period, item.getPeriod() + "期" + "   ");
            }
            iv_icon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_1));
            iv_icon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_2));
            tv_type_tag.setText("VIP课");
            // VIP rows colour the delete button youhui_hui and public rows use price. These
            // colours come from UIUtils.getContext() rather than mContext.
            helper.setBackgroundColor(R.id.btnDelete, ContextCompat.getColor(UIUtils.getContext(), R.color.youhui_hui));
        } else {
            helper.setText(R.id.tv_period, "");
            iv_icon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_1));
            iv_icon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_2));
            tv_type_tag.setText("公开课");
            helper.setBackgroundColor(R.id.btnDelete, ContextCompat.getColor(UIUtils.getContext(), R.color.price));
            // For public courses the off-shelf case runs after the tag and icons are set, clearing
            // the count and start texts and putting "已下架" in the period.
            if ("1411".equals(item.getUnshelveDicFk())) {//已下架
                helper.setText(R.id.tv_count, "");
                helper.setText(R.id.tv_period, "已下架");
                helper.setText(R.id.tv_update, "");
            }
        }
    }

    /**
     * onDel receives the adapter position of the row whose button was tapped.
     */
    public interface onSwipeListener {
        void onDel(int pos);

        void onTop(int pos);
    }
}
