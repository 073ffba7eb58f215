/*
 * Binds HotLiveCoursesBean items into card_item_course cards in a grid, alternating left and right
 * margins by item position. convert fills the cover, title and formatted sign-up count. It then
 * derives a live-status row state from teaching method and live status and applies it through
 * showLiveStatus. Price handling comes last: free courses show 免费, while paid ones show the price,
 * may hide the status row, and when discounted show an activity tag and a struck-through old
 * price. ButterKnife fills the ViewHolder's fields when the holder is constructed.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.HomeBottonInfoBean;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

public class HomeCoursesAdapter extends BaseQuickAdapter<HomeBottonInfoBean.HotLiveCoursesBean, HomeCoursesAdapter.ViewHolder> {

    public HomeCoursesAdapter(Context mContext, @Nullable List<HomeBottonInfoBean.HotLiveCoursesBean> data) {
        super(R.layout.card_item_course, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(ViewHolder viewHolder, HomeBottonInfoBean.HotLiveCoursesBean item) {
        PicassoHelp.initIconImageTopCircular(item.getCover(), viewHolder.ivCourseCover, 5);
        viewHolder.tvTitle.setText(item.getTitle());
        // applyNum must be a decimal integer string. Integer.parseInt throws NumberFormatException
        // for null or any other text.
        viewHolder.tvApply.setText(" " + DataUtils.parseApplyCount(Integer.parseInt(item.getApplyNum())));
        // The cast only holds when card_view is laid out directly by a GridLayoutManager; other
        // layout params throw ClassCastException.
        GridLayoutManager.LayoutParams manager = (GridLayoutManager.LayoutParams) viewHolder.cardView.getLayoutParams();
        // Position 0 gives (0+1)%2 == 1, so left dp14 and right dp7. Position 1 gives 0, so left
        // dp7 and right dp14. Two neighbouring cards thus leave a dp7+dp7 gap that matches the
        // dp14 outer edges, and every card gets a dp14 bottom margin.
        if ((viewHolder.getAdapterPosition() + 1) % 2 == 1) {
            manager.setMargins((int) mContext.getResources().getDimension(R.dimen.dp14), 0, (int) mContext.getResources().getDimension(R.dimen.dp7), (int) mContext.getResources().getDimension(R.dimen.dp14));
        } else {
            manager.setMargins((int) mContext.getResources().getDimension(R.dimen.dp7), 0, (int) mContext.getResources().getDimension(R.dimen.dp14), (int) mContext.getResources().getDimension(R.dimen.dp14));
        }
        viewHolder.cardView.setLayoutParams(manager);
        // Live (8010) and broadcasting (6101) selects state 1. Any other live status shows the
        // next start time in state 2. Every non-8010 method, null included, uses the video state
        // 3.
        if ("8010".equals(item.getTeachingMethod())) {//直播
            if ("6101".equals(item.getLiveStatus())) {//直播中
                showLiveStatus(viewHolder, 1);
            } else {
                if (!StringUtil.isEmpty(item.getNextStartTime())) {
                    String beanTime = TimeUtils.millis2String(Long.valueOf(item.getNextStartTime()));
                    // With a yyyy-MM-dd HH:mm:ss string, dropping the first five characters
                    // removes the year and dropping the last three removes the seconds. Replacing
                    // '-' then turns MM-dd HH:mm into MM.dd HH:mm. Long.valueOf throws if the time
                    // is not decimal digits.
                    beanTime = beanTime.substring(5, beanTime.length() - 3);
                    beanTime = beanTime.replaceAll("-", ".");
                    viewHolder.tvNextChapterTime.setText(beanTime + " 直播");
                } else {
                    viewHolder.tvNextChapterTime.setText("待更新");
                }
                showLiveStatus(viewHolder, 2);
            }

        } else {//视频课
            showLiveStatus(viewHolder, 3);
        }
        // Free courses hide both the activity tag and the old price, since no discount applies.
        if ("5311".equals(item.getCourseType())) {
            viewHolder.tvType.setText("免费");
            viewHolder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_lu));
            viewHolder.tvActivity.setVisibility(View.GONE);
            viewHolder.tvOldPrice.setVisibility(View.GONE);
        } else {
            viewHolder.tvType.setText("¥" + item.getPrice());
            viewHolder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hong));
            // This runs after the first showLiveStatus call, so for a paid live course with status
            // 6102 state 4 replaces state 2 and hides the whole time row.
            if ("6102".equals(item.getLiveStatus()) && "8010".equals(item.getTeachingMethod())) {
                showLiveStatus(viewHolder, 4);
            }
            if ("true".equals(item.getDiscount())) {//有优惠活动
                viewHolder.tvActivity.setVisibility(View.VISIBLE);
                viewHolder.tvOldPrice.setVisibility(View.VISIBLE);
                // Float.parseFloat throws for a null or non-numeric price. A price of 99.9 stays
                // below 100000 and shows as "¥99.9". Larger values go through
                // DataUtils.parseMoneyCount instead.
                float price = Float.parseFloat(item.getPrice());
                if (price >= 100000) {
                    viewHolder.tvOldPrice.setText("¥" + DataUtils.parseMoneyCount(price));
                } else {
                    viewHolder.tvOldPrice.setText("¥" + item.getPrice());
                }
                // setFlags replaces the paint's whole flag set with just strike-through and
                // anti-aliasing.
                viewHolder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//删除线+抗锯齿
            } else {
                viewHolder.tvActivity.setVisibility(View.GONE);
                viewHolder.tvOldPrice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps a status code to the visibility of the time row, its text and the live badge. 1 shows
     * the row with only the badge. 2 shows the row with only the text. 3 does the same but writes
     * 视频课 itself. 4 hides all three. Any other code changes nothing.
     */
    private void showLiveStatus(ViewHolder viewHolder, int status) {
        switch (status) {
            case 1://直播中
                viewHolder.rlNextChapterTime.setVisibility(View.VISIBLE);
                viewHolder.llLiveStatus.setVisibility(View.VISIBLE);
                viewHolder.tvNextChapterTime.setVisibility(View.GONE);
                break;
            // State 2 shows tvNextChapterTime without setting its text, so the caller must write
            // the time or 待更新 before calling it.
            case 2:
                viewHolder.rlNextChapterTime.setVisibility(View.VISIBLE);
                viewHolder.tvNextChapterTime.setVisibility(View.VISIBLE);
                viewHolder.llLiveStatus.setVisibility(View.GONE);
                break;
            case 3://视频课
                viewHolder.rlNextChapterTime.setVisibility(View.VISIBLE);
                viewHolder.tvNextChapterTime.setVisibility(View.VISIBLE);
                viewHolder.tvNextChapterTime.setText("视频课");
                viewHolder.llLiveStatus.setVisibility(View.GONE);
                break;
            case 4:
                viewHolder.rlNextChapterTime.setVisibility(View.GONE);
                viewHolder.tvNextChapterTime.setVisibility(View.GONE);
                viewHolder.llLiveStatus.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Holder type that convert receives. Its fields are only usable after the constructor's
     * ButterKnife.bind has run.
     */
    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_old_price)//原价
        public TextView tvOldPrice;
        @BindView(R.id.tv_activity)//活动
        public TextView tvActivity;
        @BindView(R.id.iv_course_cover)
        public ImageView ivCourseCover;
        @BindView(R.id.tv_type)
        public TextView tvType;
        @BindView(R.id.card_view)
        public LinearLayout cardView;
        @BindView(R.id.tv_next_chapter_time)
        public TextView tvNextChapterTime;
        @BindView(R.id.rl_next_chapter_time)
        public RelativeLayout rlNextChapterTime;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_apply)
        public TextView tvApply;
        @BindView(R.id.ll_live_status)
        public LinearLayout llLiveStatus;


        public ViewHolder(View view) {
            super(view);
            // Runs the generated HomeCoursesAdapter$ViewHolder_ViewBinding, which looks up each
            // @BindView id in view and throws if one is missing.
            ButterKnife.bind(this, view);
        }
    }
}
