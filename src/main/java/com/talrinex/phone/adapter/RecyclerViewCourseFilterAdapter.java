/*
 * Binds course cards for a two-column grid. Each bind loads the cover, sets the card's side
 * margins by the parity of its position, and fills in the title and enrollment count. It then sets
 * the live badge and the teaching-method tag from the item's codes, and hands off to checkProce
 * for the price block. All work happens per item inside convert and reads only the item and the
 * inherited context.
 */
package com.talrinex.phone.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

public class RecyclerViewCourseFilterAdapter extends BaseQuickAdapter<CourseItem, BaseViewHolder> {

    /**
     * Every row uses the item_home_course layout, and the base adapter treats a null list as
     * empty.
     */
    public RecyclerViewCourseFilterAdapter(@Nullable List<CourseItem> data) {
        super(R.layout.item_home_course, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseItem item) {
        PicassoHelp.initDefaultImage(item.getCover(), (ImageView) helper.getView(R.id.iv));
        LinearLayout cv_root = helper.getView(R.id.cv_root);

        //设置cardView的位置
        int position = helper.getAdapterPosition() + 1;
        // This cast holds only while the card root sits directly in a GridLayoutManager. Both
        // branches set all four margins, so a recycled card never keeps the other column's
        // margins.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) cv_root.getLayoutParams();
        // Position is one-based here: adapter position 0 becomes 1, which is odd, so the first
        // card gets 16 on the left and 8 on the right. Position 1 becomes 2 and mirrors those
        // margins.
        if (position % 2 == 1) {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp16),
                    (int) mContext.getResources().getDimension(R.dimen.dp12),
                    (int) mContext.getResources().getDimension(R.dimen.dp8),
                    0);
        } else {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp8),
                    (int) mContext.getResources().getDimension(R.dimen.dp12),
                    (int) mContext.getResources().getDimension(R.dimen.dp16),
                    0);
        }
        helper.setText(R.id.tv_head, item.getTitle());
        helper.setText(R.id.tv_count, item.getApplyNum() + " 人报名");

        // Concatenating with an empty string turns a null status into the text null, which matches
        // no code, so the badge is hidden.
        if (("" + item.getLiveStatus()).equals("6101")) {   // 是否在直播
            helper.getView(R.id.iv_islive).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.iv_islive).setVisibility(View.GONE);
        }

        // Only the two method codes set the tag. Any other value leaves the background and text
        // that a recycled view had from its previous item.
        switch (item.getTeachingMethod()) {
            case "8010":  //直播
                helper.setBackgroundRes(R.id.tv_type_icon, R.drawable.video_type_red_bg);
                helper.setText(R.id.tv_type_icon, "直播课");

                break;
            case "8011":  //点播
                helper.setBackgroundRes(R.id.tv_type_icon, R.drawable.video_type_blue_bg);
                helper.setText(R.id.tv_type_icon, "视频课");

                break;
        }
        // This runs after the check above. Status 6101 shows the badge again and 6102 hides it
        // through the holder's setVisible. Any other status keeps the earlier result.
        switch ("" + item.getLiveStatus()) {
            case "6101":
                helper.setVisible(R.id.iv_islive, true);
                break;
            case "6102":
                helper.setVisible(R.id.iv_islive, false);
                break;
        }
        checkProce(item,helper);
    }


    /**
     * Course type 5310 gets the VIP icons and label and the item's price in red with a yen sign.
     * Every other type gets the public-course icons and green free text.
     */
    private void checkProce(CourseItem item,BaseViewHolder helper) {
        TextView price = helper.getView(R.id.tv_price);
        TextView type = helper.getView(R.id.tv_type);
        ImageView iv_icon_1 = helper.getView(R.id.iv_icon1);
        ImageView iv_icon_2 = helper.getView(R.id.iv_icon2);
        if(("" +item.getCourseType()).equals("5310")){ //vip
            iv_icon_1.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.vip_1));
            iv_icon_2.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.vip_2));
            type.setText("VIP课");
            price.setTextColor(ContextCompat.getColor(UIUtils.getContext(),R.color.icon_red));
            price.setText("¥" + item.getPrice());
        }else{ //公开课
            iv_icon_1.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.gkk_1));
            iv_icon_2.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.gkk_2));
            type.setText("公开课");
            price.setTextColor(ContextCompat.getColor(UIUtils.getContext(),R.color.green));
            price.setText("免费");
        }
    }
}
