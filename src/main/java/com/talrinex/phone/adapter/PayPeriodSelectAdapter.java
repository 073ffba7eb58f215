/*
 * Renders one row per installment option in a payment popup. Each row shows the per-period amount
 * and count, either the per-period service charge or a fee-free note, and a selected or unselected
 * look taken from the item's own flag. The adapter keeps no selection state of its own. A row tap
 * only reports the adapter position to the OnPayClickListener, so the caller must update the
 * items' flags and rebind for the look to change.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.OrderPayHuaBeiInfo;
import com.talrinex.phone.R;

import java.util.List;

public class PayPeriodSelectAdapter extends BaseQuickAdapter<OrderPayHuaBeiInfo.ListBean, BaseViewHolder> {

    List<OrderPayHuaBeiInfo.ListBean> list;
    Context context;

    public PayPeriodSelectAdapter(List<OrderPayHuaBeiInfo.ListBean> list, Context context) {
        super(R.layout.item_popu_pay, list);
        this.list = list;
        this.context = context;

    }

    /**
     * Keeps the local list field in step with the data the base adapter shows, since setNewData
     * replaces the displayed list.
     */
    public void setDatas(List<OrderPayHuaBeiInfo.ListBean> list) {
        this.list = list;
        setNewData(list);
    }

    private OnPayClickListener mOnItemClickListener;

    public void setOnItemPayClickListener(OnPayClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnPayClickListener {
        public void onItemClick(int position);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final OrderPayHuaBeiInfo.ListBean item) {
        ImageView iv_select = (ImageView) helper.getView(R.id.iv_select);

        helper.getView(R.id.click_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    int pos = helper.getAdapterPosition();
                    mOnItemClickListener.onItemClick(pos);
                }
            }
        });

        // Example: a price of "100.50" and a period count of "3" give "¥100.50 x 3期" after the
        // label prefix.
        helper.setText(R.id.tv_period, String.format("还款方式：¥%s x %s期", item.getFenQiPrice(), item.getPriodNum()));
        //判断有无手续费
        if (!TextUtils.isEmpty(item.getServiceCharge()) && Double.parseDouble(item.getServiceCharge()) > 0) {
            helper.setText(R.id.tv_period_desc, String.format("手续费¥%s /期", item.getServiceCharge()));
            helper.setTextColor(R.id.tv_period_desc, ContextCompat.getColor(mContext, R.color.youhui_hui));
        } else {
            helper.setText(R.id.tv_period_desc, "免手续费");
            helper.setTextColor(R.id.tv_period_desc, ContextCompat.getColor(mContext, R.color.cate_course_price));
        }
        //判断列表是否选中
        if (item.isSelectFenQi()) {
            iv_select.setImageResource(R.mipmap.popu_pay_select);
            helper.setTextColor(R.id.tv_period, ContextCompat.getColor(mContext, R.color.cate_blue));
        } else {
            iv_select.setImageResource(R.mipmap.popu_pay_unselect);
            helper.setTextColor(R.id.tv_period, ContextCompat.getColor(mContext, R.color.black_30));
        }

    }
}
