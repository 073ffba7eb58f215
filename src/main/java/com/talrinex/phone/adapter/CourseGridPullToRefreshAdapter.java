/*
 * Binds Courses into two-column grid cards built from item_home_course. convert loads the cover,
 * title and sign-up count, sets the card's margins by column, and always labels the type badge as
 * a live course. It then hands off to checkProce, which picks VIP or free styling from the course
 * type. BaseQuickAdapter reuses holders, so each bind sets every styled view in both branches and
 * no styling from a previous row is left behind.
 */
package com.talrinex.phone.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Courses;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

public class CourseGridPullToRefreshAdapter extends BaseQuickAdapter<Courses, BaseViewHolder> {

    public CourseGridPullToRefreshAdapter(List<Courses> data) {
        super(R.layout.item_home_course, data);


    }

    @Override
    protected void convert(BaseViewHolder helper, Courses item) {
        PicassoHelp.initDefaultImage(item.getCover(), (ImageView) helper.getView(R.id.iv));

        TextView tvIcon = helper.getView(R.id.tv_type_icon);
        helper.setText(R.id.tv_head, item.getTitle());
        helper.setText(R.id.tv_count, item.getApplyNum() + " 人报名");
        // The position is shifted to one-based so odd values mean the left column. Adapter
        // position 0 gives pos 1, which is odd, so the card gets 16dp on the left and 8dp on the
        // right. Position 1 gives pos 2 and the mirrored 8dp left, 16dp right. This keeps a 16dp
        // outer edge and a 16dp gap between the columns.
        int pos = helper.getAdapterPosition();
        pos += 1;

        LinearLayout cardView = (LinearLayout) helper.getView(R.id.cv_root);
        // The cast requires the list to use a GridLayoutManager. The margins are changed on the
        // view's existing params object in place, and every card also gets 12dp on top.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) cardView.getLayoutParams();
        if (pos % 2 == 1) {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp16), (int) mContext.getResources().getDimension(R.dimen.dp12), (int) mContext.getResources().getDimension(R.dimen.dp8), 0);
        } else {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp8), (int) mContext.getResources().getDimension(R.dimen.dp12), (int) mContext.getResources().getDimension(R.dimen.dp16), 0);
        }
        tvIcon.setBackground(ContextCompat.getDrawable(mContext, R.drawable.video_type_red_bg));
        tvIcon.setText("直播课");

        checkProce(item, helper);
    }

    /**
     * Course type "5310" shows the price in red with the vip icons and "VIP课". Any other value,
     * including null, shows "免费" in green with the gkk icons. The first icon is set as a
     * background and the second as image content.
     */
    private void checkProce(Courses info, BaseViewHolder helper) {
        TextView tvHead = (TextView) helper.getView(R.id.tv_price);
        ImageView iv1 = (ImageView) helper.getView(R.id.iv_icon1);
        ImageView iv2 = (ImageView) helper.getView(R.id.iv_icon2);
        TextView tvtype = (TextView) helper.getView(R.id.tv_type);
        if ("5310".equals(info.getCourseType())) {
            iv1.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.vip_1));
            iv2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.vip_2));
            tvtype.setText("VIP课");
            tvHead.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.icon_red));
            tvHead.setText("¥" + info.getPrice());

        } else {
            iv1.setBackground(ContextCompat.getDrawable(mContext, R.mipmap.gkk_1));
            iv2.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.gkk_2));
            tvtype.setText("公开课");
            tvHead.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.green));
            tvHead.setText("免费");
        }
    }


}
