/*
 * Binds each course result into a home-screen row with its price, a struck-through second price,
 * an enrolment count, three optional tags, the title, a live or upcoming-start badge and the
 * cover. Each optional view is explicitly shown or hidden on every bind, because BaseQuickAdapter
 * reuses row views across items.
 */
package com.talrinex.phone.adapter;

import android.graphics.Paint;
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
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.util.DataUtils;
import com.talrinex.phone.util.DateUtils;

import java.util.List;

public class HomeMainAdapter extends BaseQuickAdapter<ResultsBean,BaseViewHolder> {
    public HomeMainAdapter(List<ResultsBean> data) {
        super(R.layout.item_main_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResultsBean item) {
        TextView tv_course_price = helper.getView(R.id.tv_course_price);
        // An empty price shows the free label in its own color; a non-empty price is shown exactly
        // as received, in the price color.
        if (TextUtils.isEmpty(item.getPrice())){
            tv_course_price.setText("免费");
            tv_course_price.setTextColor(ContextCompat.getColor(mContext, R.color.price_mianfei));
        }else{
            tv_course_price.setText(item.getPrice());
            tv_course_price.setTextColor(ContextCompat.getColor(mContext, R.color.price_color));
        }

        TextView tv_old_price = helper.getView(R.id.tv_old_price);
        if (!TextUtils.isEmpty(item.getDiscountsPrice())) {
            tv_old_price.setText(item.getDiscountsPrice());
            // The strike-through flag is OR'd onto the existing paint flags, so any other flags
            // already on the paint are kept.
            tv_old_price.getPaint().setFlags(tv_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_old_price.setVisibility(View.VISIBLE);
        }else{ tv_old_price.setVisibility(View.GONE); }


        TextView tv_apply_count = helper.getView(R.id.tv_apply_count);
        tv_apply_count.setText(DataUtils.parseApplyCount(Integer.parseInt(item.getApplyNum()))); //报名人数
        LinearLayout ll_tag_one = helper.getView(R.id.ll_tag_one);
        // The first tag appears only when activityType is exactly the string 3.
        ll_tag_one.setVisibility("3".equals(item.getActivityType()) ? View.VISIBLE : View.GONE);
        TextView tv_tag_two = helper.getView(R.id.tv_tag_two);
        // Appending an empty string turns the flag into text, so any value other than true hides
        // the tag, and this holds for the new-course tag below too.
        tv_tag_two.setVisibility("true".equals(item.isAuditions()+"") ? View.VISIBLE : View.GONE);
        TextView tv_tag_third = helper.getView(R.id.tv_tag_third);
        tv_tag_third.setVisibility("true".equals(item.isNewCourse()+"") ? View.VISIBLE : View.GONE);
        TextView tv_course_title = helper.getView(R.id.tv_course_title);
        tv_course_title.setText(item.getTitle());

        LinearLayout ll_live_tag = helper.getView(R.id.ll_live_tag);
        LinearLayout ll_start_time = helper.getView(R.id.ll_start_time);
        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        // Status 6101 shows the live badge. Status 6100 with a non-empty next start time shows
        // that time, formatted by DateUtils.stampToDate as MM.dd HH:mm, plus a suffix. Any other
        // combination hides both.
        if ("6101".equals(item.getLiveStatus())){ //直播中
            ll_live_tag.setVisibility(View.VISIBLE);
            ll_start_time.setVisibility(View.GONE);
        }else if ("6100".equals(item.getLiveStatus()) && !TextUtils.isEmpty(item.getNextStartTime())){ //即将直播
            tv_start_time.setText(DateUtils.stampToDate(item.getNextStartTime()+"","MM.dd HH:mm") + " 开课");  //开课时间
            ll_start_time.setVisibility(View.VISIBLE);
            ll_live_tag.setVisibility(View.GONE);
        }else{
            ll_start_time.setVisibility(View.GONE);
            ll_live_tag.setVisibility(View.GONE);
        }
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        PicassoHelp.initDefaultImage(item.getCover(), iv_cover);//题目封面
    }
}
