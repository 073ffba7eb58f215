/*
 * Shows a list of orders, each row with its nested course rows, formatted amounts, and action
 * buttons whose visibility depends on order status and type. convert first calls getOrderStatus,
 * which sets the visibility and text of the pay, cancel and after-sales views and returns the
 * status label. It then rebuilds the course rows with initInnerItems and wires the three actions
 * to the listener from setmOnOrderHandleListener. Taps on course rows are counted and open the
 * course through SystemUtil.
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

/**
 * Describe: 订单列表adapter
 */
public class OrderNewAdapter extends BaseQuickAdapter<Order, BaseViewHolder> {
    /**
     * May stay null; every click handler checks it, so taps do nothing until a listener is set.
     */
    private onOrderHandleListener mOnOrderHandleListener;
    private int mType;


    public OrderNewAdapter(List<Order> data) {
        super(R.layout.order_new_item, data);
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Inflates one item_order view per OrderDetails and appends it to li; a null or empty detail
     * list adds nothing. The caller must empty li first.
     */
    private void initInnerItems(LinearLayout li, final Order item) {
        if (item == null) return;
        if (item.getOrderDetails() != null && item.getOrderDetails().size() > 0) {
            List<OrderDetails> orderDetails = item.getOrderDetails();
            String teacherMethod = item.getTeacherMethod();
            for (final OrderDetails detail : orderDetails) {
                View child = View.inflate(mContext, R.layout.item_order, null);
                TextView tvCourseTitle = child.findViewById(R.id.tv_courses);
                TextView tvCoursePrice = child.findViewById(R.id.tv_price);
                TextView tvOrderTag = child.findViewById(R.id.tv_order_tag);
                ImageView iv_order = child.findViewById(R.id.iv_icon);
                tvCourseTitle.setText(detail.getCourseTitle());
                tvCoursePrice.setText("¥" + detail.getPrice());
                // The tag appears on every course row of an order whose teacher method is exactly
                // "8011"; the comparison also tolerates a null method.
                if ("8011".equals(teacherMethod)) {
                    tvOrderTag.setVisibility(View.VISIBLE);
                } else {
                    tvOrderTag.setVisibility(View.GONE);
                }
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Exceptions from counting or opening the course are caught and printed,
                        // so a failing tap does not crash the list.
                        try {
                            CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "订单");
                            SystemUtil.selectCourse(mContext, item.getTeacherMethod(), detail.getCourseIdFk());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                PicassoHelp.initDefaultImage(detail.getCourseCover(), iv_order);
                li.addView(child);
            }
        }
    }


    @Override
    protected void convert(final BaseViewHolder helper, final Order item) {
        // Runs first so the returned label is ready for tv_status; it also sets the action views
        // for this order's status on a row that may be recycled.
        String statusStr = getOrderStatus(item.getStatus(), item.getOrderType(), helper);
        LinearLayout li = helper.getView(R.id.ll_order_list);
        // Recycled rows still hold the course views of their previous order, so those views are
        // removed before new ones are added.
        li.removeAllViews();
        initInnerItems(li, item);
        // For example, three details give "共3门课程", and a null list counts as zero.
        helper.setText(R.id.tv_course_count, "共" + (item.getOrderDetails() == null ? 0 : item.getOrderDetails().size()) + "门课程");
        helper.setText(R.id.tv_ordersNo, item.getOrdersNo());
        String dueMoney = item.getDueMoney();
        String paidMoney = item.getPaidMoney();
        try {
            // Both amounts get two decimals; for example "12.5" becomes "12.50" and "3" becomes
            // "3.00".
            DecimalFormat decimalFormat = new DecimalFormat("0.00");
            dueMoney = decimalFormat.format(Double.parseDouble(dueMoney));
            paidMoney = decimalFormat.format(Double.parseDouble(paidMoney));
        } catch (Exception e) {
            // 金额无法解析时两者都显示原值
            dueMoney = item.getDueMoney();
            paidMoney = item.getPaidMoney();
        }
        helper.setText(R.id.tv_too_pay, "¥" + dueMoney);
        helper.setText(R.id.tv_total, "¥" + paidMoney);
        helper.setText(R.id.tv_status, statusStr);
        helper.getView(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderHandleListener != null) {
                    mOnOrderHandleListener.onPay(item);
                }
            }
        });
        helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderHandleListener != null) {
                    // The position is read when tapped, not when bound, so it follows later
                    // inserts or removals in the adapter.
                    mOnOrderHandleListener.onCancel(item, helper.getAdapterPosition());
                }
            }
        });

        helper.getView(R.id.tv_contact_kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderHandleListener != null) {
                    mOnOrderHandleListener.onShouhou(item);
                }
            }
        });
        LinearLayout ll_real_pay = (LinearLayout) helper.getView(R.id.real_pay_layout);
        // The real-pay layout is hidden for statuses 1110 and 1112 and shown for every other
        // status, including unmatched ones.
        if ("1110".equals(item.getStatus()) || "1112".equals(item.getStatus())) {
            ll_real_pay.setVisibility(View.GONE);
        } else {
            ll_real_pay.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Sets the action views on helper as a side effect and returns the status label. A status
     * matching no branch returns an empty string and leaves the visibility of tv_pay and tv_cancel
     * unchanged.
     */
    public String getOrderStatus(String orderStatus, String orderType, BaseViewHolder helper) {
        String orderStatuString = "";
        // Hidden by default; only statuses 1111 and 1115 show it again.
        helper.getView(R.id.tv_contact_kefu).setVisibility(View.GONE);
        TextView tvCancel = helper.getView(R.id.tv_cancel);
        // The first bind stores the cancel view's layout text under its own id. Statuses 1112 and
        // 1113 overwrite that text, so status 1110 restores it from this tag when the view is
        // reused.
        if (tvCancel.getTag(R.id.tv_cancel) == null) {
            tvCancel.setTag(R.id.tv_cancel, tvCancel.getText());
        }
        if ("1110".equals(orderStatus)) {
            // 待付款
            tvCancel.setText((CharSequence) tvCancel.getTag(R.id.tv_cancel));
            helper.getView(R.id.tv_pay).setVisibility(View.VISIBLE);

            // For statuses 1110, 1112 and 1113 the cancel view is shown only when the order type
            // is "5210"; other types hide it.
            if ("5210".equals(orderType)) {
                helper.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            }
            orderStatuString = "待支付";
        } else if ("1111".equals(orderStatus)) {
            // 已付款
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_contact_kefu).setVisibility(View.VISIBLE);
            orderStatuString = "已支付";
        } else if ("1112".equals(orderStatus)) {
            // 已关闭
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            ((TextView) helper.getView(R.id.tv_cancel)).setText("删除订单");

            if ("5210".equals(orderType)) {
                helper.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            }
            orderStatuString = "已关闭";
        } else if ("1113".equals(orderStatus)) {
            // 已退款
            ((TextView) helper.getView(R.id.tv_cancel)).setText("删除订单");
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);

            if ("5210".equals(orderType)) {
                helper.getView(R.id.tv_cancel).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            }
            orderStatuString = "已退款";
        } else if ("1114".equals(orderStatus)) {
            // 已结束
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            orderStatuString = "已结束";
        } else if ("1115".equals(orderStatus)) {
            // 部分付款
            helper.getView(R.id.tv_pay).setVisibility(View.GONE);
            helper.getView(R.id.tv_cancel).setVisibility(View.GONE);
            helper.getView(R.id.tv_contact_kefu).setVisibility(View.VISIBLE);
            orderStatuString = "部分付款";
        }
        return orderStatuString;
    }


    public void setmOnOrderHandleListener(onOrderHandleListener listener) {
        mOnOrderHandleListener = listener;
    }

    public interface onOrderHandleListener {
        void onPay(Order order);

        void onShouhou(Order order);

        void onCancel(Order order, int position);
    }

}
