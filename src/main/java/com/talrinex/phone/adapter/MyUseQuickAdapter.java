/*
 * Fills the rows of a coupon picker, styled by use-scope code as in the coupon list, but every row
 * is labelled as received and carries an icon that shows whether the coupon is selected. The
 * amount is shown as a bare number and validity dates as month-day text.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.CuponSelect;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.util.DateUtils;

import java.util.List;

public class MyUseQuickAdapter extends BaseQuickAdapter<CuponSelect, BaseViewHolder> {
    /**
     * mContext is the base adapter's field and is needed later to load the selection icons.
     */
    public MyUseQuickAdapter(Context context, List<CuponSelect> datas) {
        super(R.layout.list_item_use , datas);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CuponSelect positionBean) {

        if ("10210".equals(positionBean.getUseScope())){//全校通用
            holder.setBackgroundRes(R.id.ll_juan, R.mipmap.youhui_hong);
            holder.setText(R.id.tv_style_youhui,"全校通用劵");
            holder.setTextColor(R.id.tv_style_youhui, LiveApplication.getApplication().getResources().getColor(R.color.youhui_hong));
        }else if ("10211".equals(positionBean.getUseScope())){//系列课程
            holder.setBackgroundRes(R.id.ll_juan, R.mipmap.youhui_lu);
            holder.setText(R.id.tv_style_youhui,"系列课程劵");
            holder.setTextColor(R.id.tv_style_youhui, LiveApplication.getApplication().getResources().getColor(R.color.youhui_lu));
        }else if ("10212".equals(positionBean.getUseScope())){//单一课程
            holder.setBackgroundRes(R.id.ll_juan, R.mipmap.youhui_lan);
            holder.setText(R.id.tv_style_youhui,"单一课程劵");
            holder.setTextColor(R.id.tv_style_youhui, LiveApplication.getApplication().getResources().getColor(R.color.youhui_lan));
        }

        holder.setText(R.id.tv_title_youhui,positionBean.getCouponName());
        // Unlike the coupon list, no yen sign is added, so an amount of 20 shows as 20.
        holder.setText(R.id.tv_money_youhui,positionBean.getAmount()+"");

        // Start and end times are strings here, and each is formatted only when non-empty. An
        // empty one leaves its half of the range blank, so when both are empty the line reads
        // 限至使用.
        String startSate="";
        if (!TextUtils.isEmpty(positionBean.getUseStartTime())){
           startSate = DateUtils.stampToDate(String.valueOf(positionBean.getUseStartTime()), "MM-dd");
        }
        String endTime="";
        if (!TextUtils.isEmpty(positionBean.getUseEndTime())){
           endTime = DateUtils.stampToDate(String.valueOf(positionBean.getUseEndTime()), "MM-dd");
        }

        holder.setText(R.id.tv_select_youhui,"满"+positionBean.getLimitAmount()+"元可用 \n"+"限"+startSate+"至"+endTime+"使用");
        holder.setText(R.id.tv_next_youhui,"已领取");
        // Only an isSelect value of exactly "1" shows the selected icon; any other value, null
        // included, shows the normal dot.
        if ("1".equals(positionBean.getIsSelect())){
            holder.setImageDrawable(R.id.tv_is_select, ContextCompat.getDrawable(mContext, R.mipmap.play_click));
        }else{
            holder.setImageDrawable(R.id.tv_is_select, ContextCompat.getDrawable(mContext, R.drawable.play_dot_normal));
        }
    }
}
