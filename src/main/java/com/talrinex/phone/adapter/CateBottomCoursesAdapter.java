/*
 * Binds each ResultsBean course record to one row of the item_main_home layout in a
 * BaseQuickAdapter list. For each row, convert() sets the divider, price, enrollment count, tags,
 * title, start-time or live label and cover, then attaches a click listener. The click opens
 * either the live room, the login screen or the course detail page, depending on live status,
 * course type and login state. Rows are recycled, so every branch sets visibility both ways rather
 * than relying on layout defaults.
 */
package com.talrinex.phone.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.ResultsBean;
import com.talrinex.phone.customview.BrandTextView;
import com.talrinex.phone.customview.PriceTextView;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.ToLivingUtils;

import java.util.List;

public class CateBottomCoursesAdapter extends BaseQuickAdapter<ResultsBean, BaseViewHolder> {

    public CateBottomCoursesAdapter(Context mContext, @Nullable List<ResultsBean> datas) {
        super(R.layout.item_main_home, datas);
        // mContext is the field inherited from BaseQuickAdapter; it is used for colours, title
        // styling and navigation.
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder holder, final ResultsBean result) {

        // The divider is shown only when isShowLine() returns false.
        holder.setVisible(R.id.v_line, !result.isShowLine());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A free course that is live right now opens the live room directly
                if ("6101".equals(result.getLiveStatus()) && "5311".equals(result.getType())) {
                    if (SPUtils.getIsLogin()) {
                        new ToLivingUtils(mContext).toLivingRoom(result.getCourseId(), "");
                    } else {
                        // Not logged in: the context is cast to Activity, so this adapter must be
                        // built with an Activity or this click throws ClassCastException.
                        LoginMainActivity.startLive((Activity) mContext, result.getCourseId());
                    }

                } else {
                    CourseInfoActivity.start(mContext, result.getCourseId());
                }
            }
        });
        BrandTextView tvCoursePrice = (BrandTextView) holder.getView(R.id.tv_course_price);
        BrandTextView tvOldPrice = (BrandTextView) holder.getView(R.id.tv_old_price);
        //价格
        String discountsPrice = result.getDiscountsPrice();
        // With a discount, the struck-through old price shows the full price and discountsPrice
        // keeps the discounted value; otherwise the full price becomes the displayed price.
        if (!TextUtils.isEmpty(result.getDiscountsPrice())) {
            tvOldPrice.setText("¥" + result.getPrice());
            tvOldPrice.getPaint().setFlags(tvOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvOldPrice.setVisibility(View.VISIBLE);

        } else {
            discountsPrice = result.getPrice();
            tvOldPrice.setVisibility(View.GONE);
        }
        // This check runs after the discount branch so it can override it. For example, a type
        // 5311 course with price 99 and discount 49 shows "免费" and hides the old price.
        if ("5311".equals(result.getType())) {
            tvCoursePrice.setText("免费");
            tvOldPrice.setVisibility(View.GONE);
            tvCoursePrice.setTextColor(ContextCompat.getColor(mContext, R.color.price_mianfei));
        } else {
            PriceTextView.setTextPrice("¥" + discountsPrice, tvCoursePrice);
            tvCoursePrice.setTextColor(ContextCompat.getColor(mContext, R.color.price_color));
        }

        TextView tvApplyCount = (TextView) holder.getView(R.id.tv_apply_count);
        // An empty applyNum shows a bare "0" with no suffix. A non-empty value must be an integer
        // string, or parseInt throws NumberFormatException.
        tvApplyCount.setText(TextUtils.isEmpty(result.getApplyNum()) ? "0" : DataUtils.parseApplyCount(Integer.parseInt(result.getApplyNum())) + "人在学");
        TextView tvTagTwo = (TextView) holder.getView(R.id.tv_tag_two);
        TextView tvTagThird = (TextView) holder.getView(R.id.tv_tag_third);
        // A new course shows the third tag instead of the enrollment count; the two are never
        // visible together.
        tvTagThird.setVisibility(result.isNewCourse() ? View.VISIBLE : View.GONE);
        tvApplyCount.setVisibility(result.isNewCourse() ? View.GONE : View.VISIBLE);
        //课程标签
        LinearLayout llTagOne = (LinearLayout) holder.getView(R.id.ll_tag_one);
        llTagOne.setVisibility("3".equals(result.getActivityType()) ? View.VISIBLE : View.GONE);
        //课程标题
        TextView tvCourseTitle = (TextView) holder.getView(R.id.tv_course_title);
        // Audition courses get their title passed through StringUtil.setLookTagText; other courses
        // use the plain title.
        tvCourseTitle.setText(result.isAuditions() ? StringUtil.setLookTagText(mContext, result.getTitle()) : result.getTitle());
        LinearLayout llLiveTag = (LinearLayout) holder.getView(R.id.ll_live_tag);
        LinearLayout llStartTime = (LinearLayout) holder.getView(R.id.ll_start_time);
        TextView tvStartTime = (TextView) holder.getView(R.id.tv_start_time);
        "6102".equals(result.getTeachingMethod());
        TextUtils.isEmpty(result.getNextStartTime());
        // Courses with teaching method 8010 show a formatted start time, or nothing if the time is
        // empty or "0". All other courses show their video duration in lessons instead.
        if ("8010".equals(result.getTeachingMethod())) {
            if (TextUtils.isEmpty(result.getNextStartTime()) || "0".equals(result.getNextStartTime())) {//没有设置开课时间
                llStartTime.setVisibility(View.GONE);
                llLiveTag.setVisibility(View.GONE);
            } else {
                String time = DateUtils.stampToDate("" + result.getNextStartTime(), "MM.dd HH:mm");
                tvStartTime.setText(time + " 开课");
                llStartTime.setVisibility(View.VISIBLE);
                llLiveTag.setVisibility(View.GONE);
            }
            // Checked last so that live status 6101 wins: the live tag replaces any start time set
            // just above.
            if ("6101".equals(result.getLiveStatus())) {
                llLiveTag.setVisibility(View.VISIBLE);
                llStartTime.setVisibility(View.GONE);
            }
        } else {
            tvStartTime.setText(result.getVideoDuration() + "课时");
            llStartTime.setVisibility(View.VISIBLE);
            llLiveTag.setVisibility(View.GONE);
        }
        //课程封面
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_cover);
        // The cover URL goes to PicassoHelp, which loads it into the recycled ImageView.
        PicassoHelp.initDefaultImage(result.getCover(), ivCover);
    }


}
