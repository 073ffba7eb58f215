/*
 * Fills coupon list rows. The use-scope code picks the coupon's background, label and colour, and
 * the status passed at construction picks the action label. Amount, spending threshold and
 * validity dates are written as text, and a receive count of "1" then overrides the action label.
 */
package com.talrinex.phone.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Coupon;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.R;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.StringUtil;

import java.util.List;

public class MyQuickAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {
    private int type =0;

    /**
     * mContext is the base adapter's field; the status is kept as type and read on every row bind.
     */
    public MyQuickAdapter(Context context, List<Coupon> datas,int status) {
        super(R.layout.list_item, datas);
        mContext = context;
        type=status;
    }

    @Override
    protected void convert( BaseViewHolder helper,Coupon positionBean) {
        if ("10210".equals(positionBean.getUseScope())){//全校通用
            helper.setBackgroundRes(R.id.ll_juan, R.mipmap.youhui_hong);
            helper.setText(R.id.tv_style_youhui,"全校通用劵");
            helper.setTextColor(R.id.tv_style_youhui, LiveApplication.getApplication().getResources().getColor(R.color.youhui_hong));
        }else if ("10211".equals(positionBean.getUseScope())){//系列课程
            helper.setBackgroundRes(R.id.ll_juan, R.mipmap.youhui_lu);
            helper.setText(R.id.tv_style_youhui,"系列课程劵");
            helper.setTextColor(R.id.tv_style_youhui, LiveApplication.getApplication().getResources().getColor(R.color.youhui_lu));
        }else if ("10212".equals(positionBean.getUseScope())){//单一课程
            helper.setBackgroundRes(R.id.ll_juan, R.mipmap.youhui_lan);
            helper.setText(R.id.tv_style_youhui,"单一课程劵");
            helper.setTextColor(R.id.tv_style_youhui, LiveApplication.getApplication().getResources().getColor(R.color.youhui_lan));
        }

        // Only statuses 1, 2 and 3 set an action label here.
        if (type==1){//未使用
          helper.setText(R.id.tv_next_youhui,"立即使用");
        }else if (type==2){
          helper.setText(R.id.tv_next_youhui,"已过期");
        }else if (type==3){
          helper.setText(R.id.tv_next_youhui,"已使用");
        }
        helper.setText(R.id.tv_title_youhui,positionBean.getCouponName());
        helper.setText(R.id.tv_money_youhui,"\u00A5"+positionBean.getAmount());
        // Timestamps are shown as month and day only, so the year is dropped.
        String startSate = DateUtils.stampToDate(String.valueOf(positionBean.getUseStartTime()), "MM-dd");
        String endTime = DateUtils.stampToDate(String.valueOf(positionBean.getUseEndTime()), "MM-dd");

        // With a limit amount of 100, this reads 满100元可用 followed by a line break and the date
        // range.
        helper.setText(R.id.tv_select_youhui,"满"+positionBean.getLimitAmount()+"元可用"+" \n限"+startSate+"至"+endTime+"使用");
        // This local String shadows the status field, which was already used above. Because it
        // runs after the status labels, a coupon with a receive count of "1" ends up showing 已领取.
        String type = StringUtil.excludeNull(positionBean.getReceiveNum(),"");
        if (type.equals("1")){//领取后标记为已领取
            helper.setText(R.id.tv_next_youhui,"已领取");
        }
    }

}
