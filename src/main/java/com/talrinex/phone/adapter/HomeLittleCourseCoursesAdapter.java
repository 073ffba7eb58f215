/*
 * Binds HomeLittleCourseBean.ResultsBean items into little_jinpin_item_course cards in a grid.
 * convert loads the cover and shows the lesson count only when a duration is given. It also shows
 * a trial tag, the title and a formatted learner count. Margins are set by position parity as in
 * the other grid adapters, and the price area shows either 免费 or the price through PriceTextView.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.HomeLittleCourseBean;
import com.talrinex.phone.customview.BrandMiddleTextView;
import com.talrinex.phone.customview.PriceTextView;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DataUtils;

import java.util.List;

/**
 * 首页小精品课
 */
public class HomeLittleCourseCoursesAdapter extends BaseQuickAdapter<HomeLittleCourseBean.ResultsBean, BaseViewHolder> {

    public HomeLittleCourseCoursesAdapter(Context mContext, @Nullable List<HomeLittleCourseBean.ResultsBean> data) {
        super(R.layout.little_jinpin_item_course, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, HomeLittleCourseBean.ResultsBean item) {
        PicassoHelp.initIconImage(item.getCover(), (ImageView) viewHolder.getView(R.id.iv_course_cover), 8);
        TextView tvFree = viewHolder.getView(R.id.tv_free);
        TextView tvCourseCount = viewHolder.getView(R.id.tv_course_count);

        // An empty or null duration hides the lesson count entirely, so no bare "课时" is ever
        // shown.
        if (!TextUtils.isEmpty(item.getVideoDuration())) {
            tvCourseCount.setVisibility(View.VISIBLE);
            tvCourseCount.setText(item.getVideoDuration() + "课时");//课程时长
        } else {
            tvCourseCount.setVisibility(View.GONE);
        }

        LinearLayout cardView = viewHolder.getView(R.id.card_view);
        BrandMiddleTextView tvOldPrice = viewHolder.getView(R.id.tv_old_price);
        TextView tag_shixue = viewHolder.getView(R.id.tag_shixue);
        // Both "1" and "true" count as having a trial. Anything else, null included, hides the
        // tag.
        if ("1".equals(item.getAuditions()) || "true".equals(item.getAuditions())) {
            tag_shixue.setVisibility(View.VISIBLE);
        } else {
            tag_shixue.setVisibility(View.GONE);
        }
        viewHolder.setText(R.id.tv_title, item.getTitle());
        // applyNum must parse as a decimal integer, or Integer.parseInt throws
        // NumberFormatException before the row finishes binding.
        viewHolder.setText(R.id.tv_apply, " " + DataUtils.parseApplyCount(Integer.parseInt(item.getApplyNum())) + "人在学");
        GridLayoutManager.LayoutParams manager = (GridLayoutManager.LayoutParams) cardView.getLayoutParams();
        // Even positions get left dp14 and right dp7, and odd positions get dp7 and dp14. For
        // example position 2 gives (2+1)%2 == 1, so it takes the first branch. The cast needs
        // card_view's params to come from a GridLayoutManager.
        if ((viewHolder.getAdapterPosition() + 1) % 2 == 1) {
            manager.setMargins((int) mContext.getResources().getDimension(R.dimen.dp14), 0, (int) mContext.getResources().getDimension(R.dimen.dp7), (int) mContext.getResources().getDimension(R.dimen.dp14));
        } else {
            manager.setMargins((int) mContext.getResources().getDimension(R.dimen.dp7), 0, (int) mContext.getResources().getDimension(R.dimen.dp14), (int) mContext.getResources().getDimension(R.dimen.dp14));
        }

        cardView.setLayoutParams(manager);
        // The type field, not course type, decides free versus paid here. Exactly one of tvFree
        // and tvOldPrice is visible after either branch.
        if ("5311".equals(item.getType())) {//免费
            tvFree.setVisibility(View.VISIBLE);
            tvOldPrice.setVisibility(View.GONE);
            tvFree.setText("免费");
        } else {
            tvFree.setVisibility(View.GONE);
            tvOldPrice.setVisibility(View.VISIBLE);
            // The ¥ sign is joined to the price before PriceTextView.setTextPrice applies it to
            // tvOldPrice, so a null price shows as "¥null".
            PriceTextView.setTextPrice("¥" + item.getPrice(), tvOldPrice);
        }
    }
}
