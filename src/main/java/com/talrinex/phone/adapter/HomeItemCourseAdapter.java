/*
 * Binds HomeHeadDataResponse.Course items into home_course_item rows. Each row shows the cover,
 * title, sign-up count and a price label: 免费 in youhui_lu for course type 5311, otherwise ¥ plus
 * the price in youhui_hong. A live-status row appears only while the course is broadcasting.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.response.HomeHeadDataResponse;
import com.talrinex.phone.helper.PicassoHelp;

import java.util.List;

public class HomeItemCourseAdapter extends BaseQuickAdapter<HomeHeadDataResponse.Course, BaseViewHolder> {

    public HomeItemCourseAdapter(Context mContext, @Nullable List<HomeHeadDataResponse.Course> data) {
        super(R.layout.home_course_item, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeHeadDataResponse.Course item) {
        PicassoHelp.initDefaultImage(item.getCover(), (ImageView) helper.getView(R.id.iv_course_cover));
        helper.setText(R.id.tv_name, item.getTitle());
        LinearLayout ll_live_status = helper.getView(R.id.ll_live_status);
        TextView tv_next_chapter_time = helper.getView(R.id.tv_next_chapter_time);
        RelativeLayout rl_next_chapter_time = helper.getView(R.id.rl_next_chapter_time);
        helper.setText(R.id.tv_apply, item.getApplyNum() + "人报名");
        TextView tv_price = helper.getView(R.id.tv_price);
        if ("5311".equals(item.getCourseType())) {
            tv_price.setText("免费");
            tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_lu));
        } else {
            tv_price.setText("¥" + item.getPrice());
            tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hong));
        }
        // Status 6101 sets all three views, so a reused row always ends with the badge shown and
        // the time text hidden. Any other status only hides the parent row, which also hides both
        // children, so they need no reset here.
        if ("6101".equals(item.getLiveStatus())) {

            ll_live_status.setVisibility(View.VISIBLE);
            tv_next_chapter_time.setVisibility(View.GONE);
            rl_next_chapter_time.setVisibility(View.VISIBLE);
        } else {
            rl_next_chapter_time.setVisibility(View.GONE);
        }
    }
}
