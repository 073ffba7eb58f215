/*
 * Shows one status-filtered list of orders, page by page, with pull-to-refresh, load-more paging
 * and per-order cancel, pay and contact actions. setType picks the status filter and may run
 * before or after onViewCreated, which builds the adapter and the query, cancel and delete
 * presenters. A query starts only once both a type and the presenter exist. Replies land in
 * queryOrderSuccess or queryOrderFailed, which append pages, move pageIndex and switch the
 * load-more footer. A successful delete makes the hosting OrderActivity refresh every list.
 */
package com.talrinex.phone.ui.fragment.item;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlerio.common.domain.Order;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.OrderNewAdapter;
import com.talrinex.phone.api.module.QueryOrderBean;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.core.order.presenter.CencelOrderPresenter;
import com.talrinex.phone.core.order.presenter.DeleteOrderPresenter;
import com.talrinex.phone.core.order.presenter.QueryOrderPresenter;
import com.talrinex.phone.core.order.view.CencelOrderView;
import com.talrinex.phone.core.order.view.DeleteOrderView;
import com.talrinex.phone.core.order.view.QueryOrderView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.TzAlertDialog;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.OrderActivity;
import com.talrinex.phone.ui.activity.SubmitOrderActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseStatus2Fragment implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener,
        QueryOrderView {

    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * One-based number of the next page to request. reloadListData resets it to 1, and it only
     * grows after a non-empty page has been handled.
     */
    private int pageIndex = 1;
    private List<Order> mOrders = new ArrayList<>();
    private OrderNewAdapter mOrderNewAdapter;
    private QueryOrderPresenter queryOrderPresenter;
    /**
     * Set as the last step of onViewCreated. Until then the adapter and presenters are null, so
     * refresh must not touch them.
     */
    private boolean isInit=false;

    private String mStatus;
    /**
     * -1 means no type has been set yet. In that case onViewCreated neither sets the adapter type
     * nor starts a query.
     */
    private int mType = -1;
    private CencelOrderPresenter cencelOrderPresenter;
    private DeleteOrderPresenter deleteOrderPresenter;
    /**
     * Order kept between the cancel call and its follow-up delete in cencelOrderView.
     */
    private Order mCancleOrder;

    /**
     * Types 1, 2 and 3 each map to a fixed status filter string. Any other value keeps the
     * previous mStatus, which is null if none was set, but is still stored in mType. Before
     * onViewCreated the adapter and presenter are null, so only the fields change here and
     * onViewCreated runs the query later. The query uses the current pageIndex and does not clear
     * the list.
     */
    public void setType(int type) {
        if (type == 1) {
            mStatus = "1110";
        } else if (type == 2) {
            mStatus = "1111,1115";
        } else if (type == 3) {
            mStatus = "1112,1113";
        }
        if(mOrderNewAdapter!=null){
            mOrderNewAdapter.setType(type);
        }
        mType = type;
        if(queryOrderPresenter!=null){
            queryOrderPresenter.queryOrder(pageIndex + "", mStatus);
        }
    }

    @Override
    public int getlayoutId() {
        return R.layout.fragment_order_list_view;
    }

    public void init() {

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        LogUtil.d("onViewCreated", this + "");
        mOrderNewAdapter = new OrderNewAdapter(mOrders);
        if(mType!=-1) {
            mOrderNewAdapter.setType(mType);
        }
        mRecyclerView.setAdapter(mOrderNewAdapter);
        // Registering against the RecyclerView lets the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        mOrderNewAdapter.setOnLoadMoreListener(this, mRecyclerView);
        queryOrderPresenter = new QueryOrderPresenter(getContext());
        queryOrderPresenter.attachView(this);

        cencelOrderPresenter = new CencelOrderPresenter(getContext());
        cencelOrderPresenter.attachView(cencelOrderView);
        deleteOrderPresenter = new DeleteOrderPresenter(getContext());
        deleteOrderPresenter.attachView(deleteOrderView);

        // The first page is requested here only if setType ran before the view existed. Otherwise
        // the later setType call queries.
        if(mType!=-1) {
            queryOrderPresenter.queryOrder(pageIndex + "", mStatus);
        }
        setAdapterListener();
        // Block touches on the list while a pull-to-refresh is running
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    return true;
                }
                return false;
            }
        });
        isInit=true;
    }

    /**
     * Restarts the list from page 1 once the view is built. Calls made before onViewCreated are
     * only logged.
     */
    public void refresh() {
        if(!isInit){
            LogUtil.d("refresh","isInit =false mType ="+mType);
            return;
        }
        reloadListData();
    }

    /**
     * A cancel success is not the end of the flow. If onCancel stored an order, it is then deleted
     * with -1 arguments, and deleteOrderView reports the result to the user.
     */
    CencelOrderView cencelOrderView =new CencelOrderView() {
        @Override
        public void cencelOrderSuccess(Integer code, Integer position) {
            if(mCancleOrder!=null) {
                deleteOrderPresenter.deleteOrder(mCancleOrder.getId(), -1, -1);
            }
        }

        @Override
        public void cencelOrderFailed(ViewType viewType) {
            ToastUtils.showShort("订单取消失败");
        }
    };

    /**
     * Messages depend on mType: type 3 reports a delete, and every other type reports a cancel,
     * because for those types the delete finishes a cancel.
     */
    DeleteOrderView deleteOrderView=new DeleteOrderView() {
        @Override
        public void deleteOrderSuccess(Integer code, Integer position) {
            if(mType==3) {
                ToastUtils.showShort("订单删除成功");
            }else{
                ToastUtils.showShort("订单取消成功");
            }
            // The cast needs the host to be OrderActivity; any other activity throws
            // ClassCastException here.
            OrderActivity orderActivity = (OrderActivity) getActivity();
            orderActivity.refreshAll();
        }

        @Override
        public void deleteOrderFailed(ViewType viewType) {
            if(mType==3) {
                ToastUtils.showShort("订单删除失败");
            }else{
                ToastUtils.showShort("订单取消失败");
            }
        }

        @Override
        public void deleteOtherError(String msg) {
            ToastUtils.showShort(msg);
        }
    };


    private void setAdapterListener() {
        mOrderNewAdapter.setmOnOrderHandleListener(new OrderNewAdapter.onOrderHandleListener() {

            @Override
            public void onShouhou(Order item) {
                // Opens the contact dialog with the order's contact value and an empty teacher
                // name.
                showQQDialog(item.getQqs(), "");
            }

            @Override
            public void onCancel(Order item, int position) {
                new TzAlertDialog.Builder(mContext)
                        .setContent("确认要取消这个订单吗？")
                        .setPositiveText("确定").setNegativeText("取消").onPositiveClick(new TzAlertDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                       // Orders with status "1110" take two steps: cencelOrder(id, 1, position),
                       // then on success deleteOrder(id, -1, -1). Every other status is sent
                       // straight to deleteOrder(id, 1, position).
                       if("1110".equals(item.getStatus())) {
                           mCancleOrder=item;
                           cencelOrderPresenter.cencelOrder(item.getId(), 1, position);
                       }else{
                           deleteOrderPresenter.deleteOrder(item.getId(), 1, position);
                       }
                        dialog.dismiss();
                    }
                }).onNegativeClick(new TzAlertDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
            }

            @Override
            public void onPay(Order item) {
                // Hands id, order number and teacher method to SubmitOrderActivity, which handles
                // the payment.
                SubmitOrderActivity.start(mContext,item.getId(),item.getOrdersNo(),item.
                        getTeacherMethod());

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }


    @Override
    public void onReloadData() {
        // A signed-out user is sent to the login screen instead of reloading the list.
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
            return;
        }
        reloadListData();
    }


    @Override
    public void onRefresh() {
        reloadListData();
    }

    /**
     * The list is cleared and the adapter notified before the query. This way the duplicate check
     * in queryOrderSuccess sees empty data, and the new first page is always appended.
     */
    private void reloadListData() {
        mOrders.clear();
        mOrderNewAdapter.notifyDataSetChanged();
        pageIndex = 1;
        hideStatusView();
        showStatusView(LoadEnum.LOADING);
        queryOrderPresenter.queryOrder(pageIndex + "", mStatus);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public synchronized void queryOrderSuccess(QueryOrderBean bean) {
        hideStatusView();
        mSwipeRefreshLayout.setRefreshing(false);
        if(bean==null){
            return;
        }
        // A reply without an order list counts as an empty page.
        List<Order> orders=bean.getOrders() == null ? new ArrayList<Order>() : bean.getOrders();
        // An empty first page shows the empty-state view and turns load-more off.
        if (pageIndex == 1 && (orders == null || orders.size() == 0)) {
            //显示空布局
            showStatusView(LoadEnum.DATA, "暂无订单");
            mOrderNewAdapter.setEnableLoadMore(false);
        } else {

            // A page of 10 or more orders suggests more may follow. Example: a reply with 7 orders
            // turns load-more off, while one with 10 keeps it on.
            if (orders.size() >= 10) {
                mOrderNewAdapter.setEnableLoadMore(true);
            } else {
                mOrderNewAdapter.setEnableLoadMore(false);
            }
            // Only a load-more request (pageIndex above 1) has a pending footer that must be
            // marked complete.
            if(pageIndex>1){
                mOrderNewAdapter.loadMoreComplete();
            }

            // Number of pages, derived by SystemUtil.countPage from the total count in the reply.
            int totalPageNum= SystemUtil.countPage(bean.getCount());
            // If the first order of the response already appears in the adapter (same id and
            // ordersNo), the whole page is dropped and pageIndex stays. This keeps a repeated
            // response for the same page from being appended twice or skipping the next page.
            if (mOrderNewAdapter.getData() != null
                    && mOrderNewAdapter.getData().size() > 0 && orders.size() > 0) {
                Order firstOrder=orders.get(0);
                boolean isContain = false;
                for (Order order : mOrderNewAdapter.getData()) {
                    if (order.getId().equals(firstOrder.getId()) && order.getOrdersNo().equals(firstOrder.getOrdersNo())) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    mOrderNewAdapter.addData(orders);
                }else{
                    LogUtil.e("oo ，重复数据哦哦");
                    return;
                }
            }else {
                mOrderNewAdapter.addData(orders);
            }

            // This check runs before the increment, so pageIndex still names the page just loaded.
            // Example: with a total of 3, loading page 3 shows the end footer, and pageIndex then
            // becomes 4.
            if(totalPageNum==pageIndex){
                mOrderNewAdapter.loadMoreEnd(false);
            }
            // An empty page leaves pageIndex unchanged, so the next load-more asks for the same
            // page again.
            if(orders.size()>0) {
                pageIndex++;
            }
        }
    }

    @Override
    public void queryOrderFailed(ViewType viewType) {
        // Failure stops the spinner. pageIndex is unchanged, so a retry requests the same page:
        // the first page shows the error view, whose reload asks again, and a later page fails the
        // load-more footer, which offers a retry.
        mSwipeRefreshLayout.setRefreshing(false);
        if (pageIndex > 1) {
            mOrderNewAdapter.loadMoreFail();
        } else {
            showStatusView(LoadEnum.SYSTEM);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // pageIndex already points past the last appended page, so this requests the next one.
        queryOrderPresenter.queryOrder(pageIndex+"",mStatus);

    }

    /**
     * A null or empty contact shows a toast and no dialog. Otherwise the dialog can only be closed
     * with its own buttons, because outside touches are ignored.
     */
    private void showQQDialog(String qq, String teacherName) {
        if (TextUtils.isEmpty(qq)) {
            ToastUtils.showShort("未设置联系方式!");
            return;
        }
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_shouhou_dialog, null);
        Dialog dialog = new Dialog(getActivity(), R.style.common_dialog);
        initContenView(dialogView, dialog, qq, teacherName);
        dialog.setContentView(dialogView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void initContenView(View view, Dialog dialog, String QQ, String teacherName) {
        TextView tv_teacher_name = view.findViewById(R.id.tv_teacher_name);
        TextView tv_contacts = view.findViewById(R.id.tv_contacts);
        TextView tv_copy = view.findViewById(R.id.tv_copy);
        ImageView iv_close_dialog = view.findViewById(R.id.iv_close_dialog);
        tv_teacher_name.setText(teacherName);
        tv_contacts.setText(QQ);
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy button hands the contact value to Utils.chatQQ and then closes the
                // dialog.
                Utils.chatQQ(getActivity(),QQ);
                dialog.dismiss();
            }
        });

        iv_close_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }
}
