/*
 * Binds each Order to a list row. A single course view is inflated into the row's container, the
 * money totals are formatted to two decimals, and the status code decides which of the pay, cancel
 * and delete buttons show. convert calls getOrderStatus first, so button visibility is set before
 * the click handlers are attached. Taps on those buttons are passed as adapter positions to the
 * listener given to setmOnOrderHandleListener. A tap on the course view logs a count event and
 * opens the course of the order's first detail.
 */
package com.talrinex.phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlerio.common.domain.Order;
import com.renlerio.common.domain.OrderDetails;
import com.talrinex.phone.R;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SystemUtil;

import java.text.DecimalFormat;
import java.util.List;

public class OrderPullToRefreshAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {


    /**
     * Receives pay, cancel and delete taps. It may stay null, and then each button click is
     * ignored.
     */
    private onOrderHandleListener mOnOrderHandleListener;


    public OrderPullToRefreshAdapter(List<Order> datas) {
        super(R.layout.order_recyclerview_item, datas);
    }

    /**
     * Each callback gets the holder's adapter position at tap time. That position is
     * RecyclerView.NO_POSITION (-1) if the row is being removed.
     */
    public interface onOrderHandleListener {
        void onCancel(int position);

        void onPay(int position);

        void onDel(int position);
    }

    public void setmOnOrderHandleListener(onOrderHandleListener mOnOrderHandleListener) {
        this.mOnOrderHandleListener = mOnOrderHandleListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Order item) {
        String orderStatus = getOrderStatus(item.getStatus(), helper);
        final LinearLayout ll_order_list = (LinearLayout) helper.getView(R.id.ll_order_list);
        // A recycled holder still carries the previous order's child view, so it is cleared before
        // the new one is added. Without this, rows would pile up course entries as they scroll.
        ll_order_list.removeAllViews();
        // Inflated with a null parent, so layout params from the container are not applied to
        // item_order's root.
        View inflate = View.inflate(mContext, R.layout.item_order, null);
        final TextView tv_courses = (TextView) inflate.findViewById(R.id.tv_courses);
        final TextView tv_price = (TextView) inflate.findViewById(R.id.tv_price);
        final ImageView iv_icon = (ImageView) inflate.findViewById(R.id.iv_icon);
        tv_courses.setText(item.getTitle());
        PicassoHelp.initDefaultImage(item.getIcon(), iv_icon);
        ll_order_list.addView(inflate);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 课程点击事件
                try {
                    CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "订单");
                    // Uses the first order detail. When details are null or empty, this line
                    // throws and the catch only prints the trace. The count event above is still
                    // recorded, but selectCourse is never reached.
                    SystemUtil.selectCourse(mContext, item.getTeacherMethod(), item.getOrderDetails().get(0).getCourseIdFk());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        helper.setText(R.id.tv_ordersNo, item.getOrdersNo());

        String dueTotalMoney = "";//折前原价
        String paymentTotalMoney = "";//支付金额
        // Example: due money "128.5" formats as "128.50". If either string fails to parse, both
        // fall back to their raw strings, so one bad value also leaves the other one unformatted.
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            dueTotalMoney = df.format(Double.parseDouble(item.getDueMoney()));
            paymentTotalMoney = df.format(Double.parseDouble(item.getPaidMoney()));
        } catch (Exception ex) {
            dueTotalMoney = item.getDueMoney();
            paymentTotalMoney = item.getPaidMoney();
        }
        // The first detail's price is shown as given, without formatting, and this runs outside
        // the try. An order with no details shows no price.
        List<OrderDetails> orderDetails = item.getOrderDetails();
        tv_price.setText(orderDetails != null && !orderDetails.isEmpty() ? "¥" + orderDetails.get(0).getPrice() : "");
        // tv_too_pay shows the due (pre-discount) total and tv_total shows the amount paid.
        helper.setText(R.id.tv_too_pay, "¥" + dueTotalMoney);
        helper.setText(R.id.tv_total, "¥" + paymentTotalMoney);
        helper.setText(R.id.tv_name, item.getCateName());
        helper.setText(R.id.tv_status, orderStatus);
        helper.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time rather than captured in convert, so it
                // stays correct after rows above are inserted or removed.
                if (mOnOrderHandleListener != null)
                    mOnOrderHandleListener.onPay(helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderHandleListener != null)
                    mOnOrderHandleListener.onCancel(helper.getAdapterPosition());
            }
        });
        helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderHandleListener != null)
                    mOnOrderHandleListener.onDel(helper.getAdapterPosition());
            }
        });

    }

    /**
     * Maps status codes 1110 to 1115 to display labels and, as a side effect, sets the visibility
     * of the three action buttons. Only awaiting payment (1110) shows pay and cancel, and partial
     * payment (1115) hides all three. The other four codes show only delete. Any other status,
     * null included, returns an empty string and leaves the buttons' visibility as it was.
     */
    public String getOrderStatus(String status, BaseViewHolder helper) {
        String orderStatus = "";
        if ("1110".equals(status)) {//待支付
            orderStatus = "待支付";
            helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);
        } else if ("1111".equals(status)) {//已支付
            orderStatus = "已付款";
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        } else if ("1112".equals(status)) {//已关闭
            orderStatus = "已关闭";
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        } else if ("1113".equals(status)) {//已退款
            orderStatus = "已退款";
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        } else if ("1114".equals(status)) {//已结束
            orderStatus = "已结束";
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
        } else if ("1115".equals(status)) {//部分付款
            orderStatus = "部分付款";
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_delete).setVisibility(View.GONE);

        }
        return orderStatus;
    }
}
