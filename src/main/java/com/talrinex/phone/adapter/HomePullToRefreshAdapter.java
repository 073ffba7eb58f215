/*
 * Binds each Courses item to an item_home_course grid cell. For every bound holder, convert sets
 * the cell margins by position parity, loads the cover, title and applicant count, and toggles a
 * live indicator. It then styles a teaching-method badge and finally calls checkProce, which fills
 * the price, type label and two icons from the course type. Each toggled view is set in both
 * branches of its check, so a recycled holder never keeps the previous item's indicator, badge or
 * price styling. The isFull flag is fixed at construction and only decides whether covers are
 * forced to a fixed height.
 */
package com.talrinex.phone.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Courses;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

public class HomePullToRefreshAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {

    /**
     * Set once by the constructor; when true, every bind forces the cover height to 300 raw
     * pixels.
     */
    private boolean isFull;

    /**
     * The base class inflates item_home_course for each holder and keeps the given list as the
     * data source.
     */
    public HomePullToRefreshAdapter(List<Courses> data, boolean isFull) {
        super(R.layout.item_home_course, data);
        this.isFull = isFull;
    }

    @Override
    protected void convert(BaseViewHolder helper, Courses item) {
        ImageView iv_cover = helper.getView(R.id.iv);
        LinearLayout info_root = helper.getView(R.id.cv_root);
        TextView mTvTypeIcon = helper.getView(R.id.tv_type_icon);
        // The adapter position drives the parity check below, so margins follow the item's place
        // in the list, not its content.
        int position = helper.getAdapterPosition();
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) info_root.getLayoutParams();
        // Odd positions get dp16 on the left and dp8 on the right, even positions the mirror; for
        // example, position 0 gets 8/16 and position 1 gets 16/8, both with a dp12 top.
        // getDimension returns float pixels, and the int cast truncates them.
        if (position % 2 == 1) {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp16),
                    (int) mContext.getResources().getDimension(R.dimen.dp12),
                    (int) mContext.getResources().getDimension(R.dimen.dp8), 0);
        } else {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp8),
                    (int) mContext.getResources().getDimension(R.dimen.dp12),
                    (int) mContext.getResources().getDimension(R.dimen.dp16), 0);
        }
        // Setting the params back is what makes the changed margins take part in the next layout
        // pass.
        info_root.setLayoutParams(layoutParams);
        PicassoHelp.initDefaultImage(item.getCover(), iv_cover);
        helper.setText(R.id.tv_head, item.getTitle());
        helper.setText(R.id.tv_count, item.getApplyNum() + " 人报名");
        // equals is called on getLiveStatus(), so the item must carry a non-null live status; any
        // value other than "6101" hides the indicator.
        if(item.getLiveStatus().equals("6101")){ // 直播课显示正在直播
            helper.getView(R.id.iv_islive).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.iv_islive).setVisibility(View.GONE);
        }
        // The literal is on the left, so a null teaching method is tolerated and falls into the
        // red branch with the other label, like any value other than "8011".
        if("8011".equals((item.getTeachingMethod()))){ // 视频课就是蓝色
            mTvTypeIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.video_type_blue_bg));
            mTvTypeIcon.setText("视频课");
        }else{ // 直播课就是红色
            mTvTypeIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.video_type_red_bg));
            mTvTypeIcon.setText("直播课");
        }

        // The 300 is in pixels, not dp; when isFull is false the layout's own cover height is left
        // alone.
        if (isFull) {
            RelativeLayout.LayoutParams layoutParamsCover = (RelativeLayout.LayoutParams) iv_cover.getLayoutParams();
            layoutParamsCover.height = 300;
            iv_cover.setLayoutParams(layoutParamsCover);
        }

        checkProce(item, helper);
    }

    /**
     * A course type of "5310" selects the vip icons, a red price prefixed with "¥" and the price
     * as returned; any other type gets the other icon pair, green text and the fixed "免费" label
     * without reading the price. getCourseType() must be non-null because equals is called on it.
     * Drawables come from mContext while colours come from UIUtils.getContext().
     */
    private void checkProce(Courses mData, BaseViewHolder helper) {
        TextView mTvPrice = helper.getView(R.id.tv_price);
        TextView mTvType = helper.getView(R.id.tv_type);
        ImageView icon1 = helper.getView(R.id.iv_icon1);
        ImageView icon2 = helper.getView(R.id.iv_icon2);
        if (mData.getCourseType().equals("5310")) {
            icon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_1));
            icon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_2));
            mTvType.setText("VIP课");
            mTvPrice.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.icon_red));
            mTvPrice.setText("¥" + mData.getPrice());
        } else {
            icon1.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_1));
            icon2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_2));
            mTvType.setText("公开课");
            mTvPrice.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.green));
            mTvPrice.setText("免费");
        }
    }
}
