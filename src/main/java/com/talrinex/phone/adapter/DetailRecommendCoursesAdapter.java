/*
 * Binds RecommendCourseInfo items into card_item_course cards laid out two to a row in a grid.
 * convert loads the cover with rounded top corners, writes the title (tagged when auditions is
 * "1") and a formatted sign-up count, and sets margins by column. It then chooses what the
 * next-chapter area shows from teaching method and live status, and finally the price text from
 * type. The context passed in is stored in the inherited mContext, which the margin, title and
 * color lookups read.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.RecommendCourseInfo;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

public class DetailRecommendCoursesAdapter extends BaseQuickAdapter<RecommendCourseInfo, BaseViewHolder> {


    public DetailRecommendCoursesAdapter(Context context, @Nullable List<RecommendCourseInfo> data) {
        super(R.layout.card_item_course, data);
        // Sets the inherited mContext so the resource and color lookups in convert use this
        // context.
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendCourseInfo item) {


        PicassoHelp.initIconImageTopCircular(item.getCover(),(ImageView) helper.getView(R.id.iv_course_cover),5);

        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        LinearLayout cardView = (LinearLayout) helper.getView(R.id.card_view);
        TextView tvOldPrice = (TextView) helper.getView(R.id.tv_old_price);
        TextView tvActivity = (TextView) helper.getView(R.id.tv_activity);
        RelativeLayout rlNextChapterTime = (RelativeLayout) helper.getView(R.id.rl_next_chapter_time);
        TextView tvNextChapterTime = (TextView) helper.getView(R.id.tv_next_chapter_time);

        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);

        // Auditions "1" marks the title through StringUtil.setLookTagText. Null or any other value
        // shows the plain course name.
        boolean isLook = "1".equals(item.getAuditions());

        if (isLook){
            tvTitle.setText(StringUtil.setLookTagText(mContext,item.getCourseName()));
        }else {
            tvTitle.setText(item.getCourseName());
        }
        // An empty or null count is replaced with "0" on the item itself, so the model is changed
        // and parseInt below gets a number. A non-numeric count would still make parseInt throw
        // NumberFormatException.
        if (TextUtils.isEmpty(item.getApplyNum())) {
            item.setApplyNum("0");
        }
        helper.setText(R.id.tv_apply, " " + DataUtils.parseApplyCount(Integer.parseInt(item.getApplyNum())));

        // The same column rule as the grid adapter, with smaller margins. Position 0 becomes 1
        // (odd, left column) with 14dp left and 7dp right. Position 1 becomes 2 (even, right
        // column) with 7dp left and 14dp right. Both get 14dp at the bottom and none on top.
        int pos = helper.getAdapterPosition();
        pos += 1;
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) cardView.getLayoutParams();
        if (pos % 2 == 1) {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp14), 0,
                    (int) mContext.getResources().getDimension(R.dimen.dp7),
                    (int) mContext.getResources().getDimension(R.dimen.dp14));
        } else {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp7), 0,
                    (int) mContext.getResources().getDimension(R.dimen.dp14),
                    (int) mContext.getResources().getDimension(R.dimen.dp14));
        }
        // Setting the params back makes the card request a new layout with the changed margins.
        cardView.setLayoutParams(layoutParams);


        if ("8010".equals(item.getTeachingMethod())) {
            // A live course in status "6101" shows the live badge and hides the time text, while
            // the surrounding row stays visible.
            if ("6101".equals(item.getLiveStatus())){
                helper.getView(R.id.ll_live_status).setVisibility(View.VISIBLE);
                tvNextChapterTime.setVisibility(View.GONE);
                rlNextChapterTime.setVisibility(View.VISIBLE);
            }else {
                if (!StringUtil.isEmpty(item.getNextStartTime())){
                    // The start time must be a numeric millisecond string, or Long.valueOf throws
                    // NumberFormatException.
                    String nextTime = TimeUtils.millis2String(Long.valueOf(item.getNextStartTime()));
                    //截取月开始时间
                    nextTime = nextTime.substring(5, nextTime.length() - 3).replaceAll("-", ".") + " 直播";
                    tvNextChapterTime.setText(nextTime);
                }else{
                    tvNextChapterTime.setText("待更新");
                }
                tvNextChapterTime.setVisibility(View.VISIBLE);
                rlNextChapterTime.setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_live_status).setVisibility(View.GONE);
            }

        } else {
            // Any teaching method other than "8010", including null, shows the fixed "视频课" text in
            // the time area.
            helper.getView(R.id.ll_live_status).setVisibility(View.GONE);
            tvNextChapterTime.setVisibility(View.VISIBLE);
            rlNextChapterTime.setVisibility(View.VISIBLE);
            tvNextChapterTime.setText("视频课");
        }
        // Type "5311" shows "免费" in the youhui_lu color. Every other value, including null, shows
        // the price in youhui_hong. Both branches hide the activity and old-price views.
        if ("5311".equals(item.getType())) {
            tvType.setText("免费");
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_lu));
            tvActivity.setVisibility(View.GONE);
            tvOldPrice.setVisibility(View.GONE);

        } else {
            tvType.setText("¥"+item.getPrice());
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hong));
            tvActivity.setVisibility(View.GONE);
            tvOldPrice.setVisibility(View.GONE);
        }
    }
}
