/*
 * Binds recommended-course entries to card_item_course cards. convert loads the cover and sets the
 * title, adding a tag through StringUtil when auditions is "1", and formats the applicant count.
 * It then applies position-parity margins, fills the live/next-time status area and builds the
 * price block with an optional struck-through original price. Every view it shows in one branch is
 * hidden or reset in the other, so recycled cards carry no earlier state. Items need a numeric
 * applyNum, a millisecond nextLiveTime when one is present, and a numeric price when discount is
 * "true".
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

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.HomeBottonInfoBean;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

/**
 * 首页推荐好课 适配器
 */

public class HomeRecommendCoursesAdapter extends BaseQuickAdapter<HomeBottonInfoBean.RecommendCourseBean.CourseListBean, BaseViewHolder> {

    /**
     * Stores the given context in the base class's mContext field, so the dimension, colour and
     * text-span lookups in convert use it.
     */
    public HomeRecommendCoursesAdapter(Context mContext, @Nullable List<HomeBottonInfoBean.RecommendCourseBean.CourseListBean> data) {
        super(R.layout.card_item_course, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeBottonInfoBean.RecommendCourseBean.CourseListBean item) {
        //加载好课封面
        PicassoHelp.initIconImageTopCircular(item.getCover(), (ImageView) helper.getView(R.id.iv_course_cover), 5);
        TextView tvType = helper.getView(R.id.tv_type);
        LinearLayout cardView = helper.getView(R.id.card_view);
        TextView tvOldPrice = helper.getView(R.id.tv_old_price);
        TextView tvActivity = helper.getView(R.id.tv_activity);
        RelativeLayout rlNextChapterTime = helper.getView(R.id.rl_next_chapter_time);
        TextView tvNextChapterTime = helper.getView(R.id.tv_next_chapter_time);
        // The comparison is null-safe, and only the exact string "1" selects the tagged title.
        if("1".equals(item.getAuditions())){//如果是可试听课
            helper.setText(R.id.tv_title,  StringUtil.setLookTagText(mContext, item.getCourseName()));
        }else {
            //加载好课名字
            helper.setText(R.id.tv_title, item.getCourseName());
        }
        //加载报名人数
        helper.setText(R.id.tv_apply, " " + DataUtils.parseApplyCount(Integer.parseInt(item.getApplyNum())));

        // Integer.parseInt above throws on a non-numeric or null applyNum, so the count must come
        // as digits.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) cardView.getLayoutParams();
        // Adding 1 flips parity, so positions 0, 2, 4 take dp14 left and dp7 right, and positions
        // 1, 3, 5 take dp7 left and dp14 right. Every card gets a zero top and a dp14 bottom.
        if ((helper.getAdapterPosition() + 1) % 2 == 1) {//奇数部分
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp14),
                    0,
                    (int) mContext.getResources().getDimension(R.dimen.dp7),
                    (int) mContext.getResources().getDimension(R.dimen.dp14));
        } else {
            layoutParams.setMargins((int) mContext.getResources().getDimension(R.dimen.dp7),
                    0,
                    (int) mContext.getResources().getDimension(R.dimen.dp14),
                    (int) mContext.getResources().getDimension(R.dimen.dp14));
        }
        cardView.setLayoutParams(layoutParams);

        // Only teaching method "8010" gets live handling; every other value, including null, takes
        // the static "视频课" branch below.
        if ("8010".equals(item.getTeachingMethod())) {//直播课动态设置直播状态
            // When live, the indicator is shown and both the time row and its text are hidden.
            if ("6101".equals(item.getLiveStatus())) {//直播中
                helper.getView(R.id.ll_live_status).setVisibility(View.VISIBLE);
                tvNextChapterTime.setVisibility(View.GONE);
                rlNextChapterTime.setVisibility(View.GONE);
            } else {
                if (!StringUtil.isEmpty(item.getNextLiveTime())) {
                    // TimeUtils formats with its default yyyy-MM-dd HH:mm:ss pattern. substring(5,
                    // length - 3) drops the leading "yyyy-" and the trailing ":ss", leaving "MM-dd
                    // HH:mm", and the dashes then become dots, giving "MM.dd HH:mm". Long.valueOf
                    // throws if nextLiveTime is not a plain number.
                    String str = TimeUtils.millis2String(Long.valueOf(item.getNextLiveTime()));
                    String timeStr = str.substring(5, str.length() - 3).replaceAll("-", ".");
                    tvNextChapterTime.setText(timeStr + " 直播");
                } else {
                    tvNextChapterTime.setText("待更新");
                }
                tvNextChapterTime.setVisibility(View.VISIBLE);
                rlNextChapterTime.setVisibility(View.VISIBLE);
                helper.getView(R.id.ll_live_status).setVisibility(View.GONE);
            }
        } else {//视频课静态设置更新状态
            helper.getView(R.id.ll_live_status).setVisibility(View.GONE);
            tvNextChapterTime.setVisibility(View.VISIBLE);
            rlNextChapterTime.setVisibility(View.VISIBLE);
            tvNextChapterTime.setText("视频课");
        }

        // A free type hides both discount views, so no stale strike-through price from a recycled
        // card stays visible.
        if ("5311".equals(item.getType())) {//免费课件
            tvType.setText("免费");
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_lu));
            tvActivity.setVisibility(View.GONE);
            tvOldPrice.setVisibility(View.GONE);
        } else {
            // The price is shown as received, prefixed with "¥", and is not parsed here.
            tvType.setText("¥" + item.getPrice());//价格
            tvType.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hong));//设置主题颜色

            if ("true".equals(item.getDiscount())) {//有优惠活动
                tvActivity.setVisibility(View.VISIBLE);//显示优惠活动
                tvOldPrice.setVisibility(View.VISIBLE);//显示原课价
                //  添加中横线
                float fPrice = Float.parseFloat(item.getPrice());
                // The price is parsed only inside the discount branch. At 100000 or more it is
                // passed through DataUtils.parseMoneyCount; below that the original string is
                // printed, so "99.9" shows as "¥99.9".
                if (fPrice >= 100000) {
                    tvOldPrice.setText("¥" + DataUtils.parseMoneyCount(fPrice));
                } else {
                    tvOldPrice.setText("¥" + item.getPrice());
                }
                // setFlags replaces the whole paint flag set, so anti-aliasing is OR'd in with
                // strike-through to keep smooth text.
                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            } else {
                tvActivity.setVisibility(View.GONE);
                tvOldPrice.setVisibility(View.GONE);
            }
        }
    }

}
