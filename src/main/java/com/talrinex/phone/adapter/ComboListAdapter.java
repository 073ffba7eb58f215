/*
 * Shows each course of a combo order as a row with its title and its price after a yuan sign. The
 * price is concatenated as getPrice returns it, so any formatting comes from that value.
 */
package com.talrinex.phone.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.OrderInfoForId;
import com.talrinex.phone.R;

import java.util.List;

public class ComboListAdapter extends BaseQuickAdapter<OrderInfoForId.ResultBean.CourseDetailsBean, BaseViewHolder> {
    public ComboListAdapter(List<OrderInfoForId.ResultBean.CourseDetailsBean> data) {
        super(R.layout.item_pay_combo_list,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfoForId.ResultBean.CourseDetailsBean item) {
        helper.setText(R.id.tv_pay_title,item.getTitle());
        helper.setText(R.id.tv_money,"¥"+item.getPrice());

    }
}
