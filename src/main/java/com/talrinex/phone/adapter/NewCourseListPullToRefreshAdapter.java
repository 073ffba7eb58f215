/*
 * Fills each row of a course search list from a CourseSearchItem: cover, title, sign-up count, a
 * status area and a price area. convert chooses one of four status states from the teaching method
 * and live status, then passes it to showLiveStatus, which sets the visibility of the four status
 * views. The price section can then replace that state. Row views come from a ViewHolder whose
 * fields Butter Knife binds in its constructor.
 */
package com.talrinex.phone.adapter;

import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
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
import com.talrinex.phone.api.module.CourseSearchItem;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.List;

public class NewCourseListPullToRefreshAdapter extends BaseQuickAdapter<CourseSearchItem, NewCourseListPullToRefreshAdapter.ViewHolder> {
    private boolean isFull;



    public NewCourseListPullToRefreshAdapter(List<CourseSearchItem> data, boolean isFull) {
        super(R.layout.item_cate_course, data);
        this.isFull = isFull;
    }

    /**
     * Rows are recycled, so every path resets what it could leave stale. showLiveStatus is reached
     * in all branches, and both discount views are set in each price branch.
     */
    @Override
    protected void convert(ViewHolder helper, final CourseSearchItem item) {
        PicassoHelp.initIconImage(item.getCover(), helper.ivCourseCover, 5);
        helper.tvCourseTitle.setText(item.getTitle());
        helper.tvCoursePeople.setText(item.getApplyNum() + " 人报名");

        // Teaching method "8010" leads to the live states. Live status "6101" selects state 1, and
        // anything else selects state 2 with the next start time or the to-be-updated label. Other
        // teaching methods use state 3.
        if ("8010".equals(item.getTeachingMethod())) {
            if ("6101".equals(item.getLiveStatus())) {
                showLiveStatus(helper, 1);
            } else {
                if (!StringUtil.isEmpty(item.getNextStartTime())) {
                    // nextStartTime holds epoch milliseconds as text, so a non-numeric value makes
                    // Long.valueOf throw NumberFormatException.
                    String time = TimeUtils.millis2String(Long.valueOf(item.getNextStartTime()));
                    // The substring drops the first five and the last three characters. With the
                    // pattern yyyy-MM-dd HH:mm:ss this leaves MM-dd HH:mm, and the dashes then
                    // become dots.
                    time = time.substring(5, time.length() - 3).replaceAll("-", ".");
                    helper.tvNextChapterTime.setText(time + " 直播");
                } else {
                    helper.tvNextChapterTime.setText("待更新");
                }
                showLiveStatus(helper, 2);
            }
        } else {
            // Items with auditions "1" get their title replaced by StringUtil.setLookTagText,
            // which overrides the plain title set earlier.
            if ("1".equals(item.getAuditions())) {
                helper.tvCourseTitle.setText(StringUtil.setLookTagText(mContext, item.getTitle()));
            }
            showLiveStatus(helper, 3);
        }
        /*价格 限时优惠*/
        TextView tvPrice = helper.getView(R.id.tv_course_price);
        // Only course type "5310" shows a red price. Every other type shows the green free label
        // and hides both discount views.
        if ("5310".equals(item.getCourseType())) {
            //收费课程
            tvPrice.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.icon_red));
            tvPrice.setText("¥" + item.getPrice());

            // State 4 here overrides the state chosen above and hides the whole status area for
            // live status "6102" with teaching method "8010".
            if ("6102".equals(item.getLiveStatus()) && "8010".equals(item.getTeachingMethod())) {//直播 已结束
                showLiveStatus(helper, 4);
            }
            // Discount is compared as the string "true". On a match, getDiscountInfo must be
            // non-null, the discounted figure replaces the list price, and the list price moves to
            // the old price view.
            if ("true".equals(item.getDiscount())) {
                /*优惠*/
                helper.tvActivity.setVisibility(View.VISIBLE);
                helper.tvActivity.setText(item.getDiscountInfo().getDiscountTitle());
                helper.tvOldPrice.setVisibility(View.VISIBLE);
                helper.tvOldPrice.setText("¥" + item.getPrice());
                tvPrice.setText("¥" + item.getDiscountInfo().getDiscount());
                // setFlags replaces all paint flags with strike-through plus anti-alias. The flag
                // is never cleared, but the old price view is hidden whenever there is no
                // discount.
                helper.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                helper.tvActivity.setVisibility(View.GONE);
                helper.tvOldPrice.setVisibility(View.GONE);
            }
        } else {
            helper.tvActivity.setVisibility(View.GONE);
            helper.tvOldPrice.setVisibility(View.GONE);
            //免费课程
            tvPrice.setTextColor(ContextCompat.getColor(UIUtils.getContext(), R.color.green_mianfei));
            tvPrice.setText("免费");
        }

    }

    /**
     * @param helper
     * @param numStus 1-直播中 2-下次直播时间，3-录播 4-直播已结束
     */
    private void showLiveStatus(ViewHolder helper, int numStus) {
        if(numStus == 1){
            helper.rlNextChapterTime.setVisibility(View.VISIBLE);
            helper.llLiveStatus.setVisibility(View.VISIBLE);
            helper.tvNextChapterTime.setVisibility(View.GONE);
            helper.ivVideoIcon.setVisibility(View.GONE);
        }else if(numStus == 2){
            helper.rlNextChapterTime.setVisibility(View.VISIBLE);
            helper.tvNextChapterTime.setVisibility(View.VISIBLE);
            helper.llLiveStatus.setVisibility(View.GONE);
            helper.ivVideoIcon.setVisibility(View.GONE);
        }else if(numStus == 3){
            helper.ivVideoIcon.setVisibility(View.VISIBLE);
            helper.rlNextChapterTime.setVisibility(View.GONE);
            helper.tvNextChapterTime.setVisibility(View.GONE);
            helper.llLiveStatus.setVisibility(View.GONE);
        }else if(numStus == 4){
            helper.ivVideoIcon.setVisibility(View.GONE);
            helper.rlNextChapterTime.setVisibility(View.GONE);
            helper.tvNextChapterTime.setVisibility(View.GONE);
            helper.llLiveStatus.setVisibility(View.GONE);
        }
    }


    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_course_cover)
        public ImageView ivCourseCover;
        @BindView(R.id.tv_course_title)
        public TextView tvCourseTitle;
        @BindView(R.id.tv_course_people)
        public TextView tvCoursePeople;
        @BindView(R.id.ll_live_status)
        public LinearLayout llLiveStatus;
        @BindView(R.id.tv_next_chapter_time)
        public TextView tvNextChapterTime;
        @BindView(R.id.rl_next_chapter_time)
        public RelativeLayout rlNextChapterTime;
        @BindView(R.id.iv_video_icon)
        public ImageView ivVideoIcon;
        @BindView(R.id.tv_old_price)
        public TextView tvOldPrice;
        @BindView(R.id.tv_activity)
        public TextView tvActivity;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind creates the generated ViewBinding for this holder, which assigns
            // all nine fields from itemView.
            ButterKnife.bind(this, itemView);
        }

    }

}
