/*
 * Shows orders from the queryByStudent endpoint, narrowed by a fixed statusDicFk value, as a
 * swipe-to-refresh list loaded ten at a time, and lets a row be cancelled or deleted after a
 * confirmation dialog. Loading begins once the view exists and this is the page the user sees. A
 * swipe reloads page 1, and the adapter's load-more request fetches the next page. A good reply
 * feeds both the adapter and the list field, which must keep the same order because the row
 * callbacks read order ids from the list by position. Cancel and delete post to the server, then
 * patch or remove that row in both.
 */
package com.talrinex.phone.ui.fragment.item;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Order;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.OrderPullToRefreshAdapter;
import com.talrinex.phone.helper.DialogHelper;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Serves as its own refresh and load-more listener; onRefresh and onLoadMoreRequested both lead
 * into initData, which owns the page counter.
 */
public class AccountPaidFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Set by ButterKnife.bind in onCreateView through the generated binding class, which writes
     * this field directly, so it cannot be private; null until then.
     */
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Order rows in the same sequence as the adapter, used to turn a row position into an order
     * id; null until the first reply with status 0, and replaced by a new list on every pull-down.
     */
    private List<Order> list;
    protected Context mContext;
    /**
     * Created on the first pull-down that returns orders and reused afterwards; it is null before
     * that, which is why initView and the empty-reply branch check it.
     */
    private OrderPullToRefreshAdapter pullToRefreshAdapter;
    /**
     * One-based number of the last page requested. After page 2 has loaded, a load-more that fails
     * at page 3 drops it back to 2, so the retry asks for page 3 again.
     */
    private int page = 1;
    /**
     * Built in onCreateView and dismissed at the start of each list reply or error.
     */
    protected ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must hold views with ids rv and swipeLayout, because the bind below requires
        // both.
        View view = inflater.inflate(R.layout.item_recycler_view,container,false);
        ButterKnife.bind(this, view);
        // The hosting activity is the context for the dialog, the layout manager and the logout
        // call.
        mContext = getActivity();
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loads only when this is the page the user sees now; a hint that arrived before the view
        // existed is acted on here. initView runs first so the refresh listener and layout manager
        // are in place before a reply arrives.
        if(getUserVisibleHint() ){
            initView();
            initData(true);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //当这个Fragment对用户可见,而且界面加载完成之后
        if (isVisibleToUser && this.isVisible()) {
            // isVisible() is false until the view is attached, so this path covers later page
            // switches; each one redoes initView and reloads from page 1, dropping pages loaded
            // further down.
            initView();
            initData(true);
        }
        super.setUserVisibleHint(isVisibleToUser);

    }

    private void initView() {

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // After the first successful load the adapter already exists, so a repeated initView
        // reattaches it and registers load-more again.
        if (pullToRefreshAdapter != null) {
            mRecyclerView.setAdapter(pullToRefreshAdapter);
            pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
        }


        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

    }

    private void initData(final boolean isPullDown) {

        // A pull-down restarts at page 1; load-more asks for the page after the last one
        // requested.
        if (isPullDown) {
            page = 1;
        } else {
            page++;
        }
        // Page size is fixed at 10, the same divisor used to work out the page count from the
        // reply.
        final Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        // The only parameter this query sends that AllOrderFragment's query does not.
        params.put("statusDicFk", "1111");
        params.put("limit", "10");
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");

        OkHttpUtils.get()
                .url(Constant.queryByStudent)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // Every failure stops the spinner and, for load-more, undoes the page step
                        // so the footer can retry.
                        progressDialog.dismiss();
                        onLoadFailed(isPullDown);
                        // With no host resolved, only the network toast is shown and nothing is
                        // reported.
                        if (e instanceof UnknownHostException) {
                            /*网络异常为未连接网络*/
                            UIUtils.showToast("网络异常");
                            return;
                        }

                        UIUtils.showSystemErorrToast();
                        LogManager.reportSystemError(params, e, Constant.queryByStudent);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        progressDialog.dismiss();
                        try {
                            JSONObject ctrl = new JSONObject(response);
                            String status = ctrl.optString("status");
                            // Status 0 means success and 6101 means the login is no longer valid;
                            // every other status takes the failure path.
                            if ("0".equals(status)) {

                                // If data is absent, optJSONObject gives null and the next call
                                // throws, which the catch below turns into a failed load.
                                JSONObject data = ctrl.optJSONObject("data");

                                int Tcount = data.optInt("count");
                                // Ceiling division, then minus one. 25 orders give 3 pages, so
                                // pagecount is 2; 20 orders give 2, so 1. A count of 0 gives -1.
                                int pagecount = Tcount / 10 + (Tcount % 10 == 0 ? 0 : 1);
                                pagecount = pagecount - 1;
                                // getJSONArray throws when orders is absent, which also ends in
                                // the catch.
                                String orders = data.getJSONArray("orders").toString();
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the ArrayList<Order>
                                // element type at runtime, so Gson builds Order objects.
                                List<Order> DateList = gson.fromJson(orders,
                                        new TypeToken<ArrayList<Order>>() {
                                        }.getType());

                                // An empty page shows a toast; a pull-down also empties list and
                                // adapter, and a load-more ends paging.
                                if (DateList == null || DateList.size() <= 0) {
                                    UIUtils.showToast("没有找到相关课程");
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    if (isPullDown) {
                                        list = new ArrayList<>();
                                        if (pullToRefreshAdapter != null) {
                                            pullToRefreshAdapter.setNewData(new ArrayList<Order>());
                                        }
                                    } else {
                                        pullToRefreshAdapter.loadMoreEnd(false);
                                    }
                                    return;
                                }

                                if (isPullDown) {
                                    list = new ArrayList<>();
                                    if (pullToRefreshAdapter == null) {
                                        // First load: the adapter starts with this page and gets
                                        // the load-more hook, animation 4 and the row action
                                        // callbacks before it is attached to the RecyclerView.
                                        pullToRefreshAdapter = new OrderPullToRefreshAdapter(
                                            DateList);

                                    pullToRefreshAdapter.setOnLoadMoreListener(AccountPaidFragment.this, mRecyclerView);
                                    pullToRefreshAdapter.openLoadAnimation(4);
                                    setAdapterListener();
                                    mRecyclerView.setAdapter(pullToRefreshAdapter);
                                    mSwipeRefreshLayout.setRefreshing(false);

                                    } else {
                                        // Later pull-downs replace all rows and switch load-more
                                        // back on, since an earlier loadMoreEnd may have turned it
                                        // off.
                                        pullToRefreshAdapter.setNewData(DateList);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        pullToRefreshAdapter.setEnableLoadMore(true);
                                    }
                                } else {
                                    // Appends below the existing rows and resets the footer so
                                    // another page can be requested.
                                    pullToRefreshAdapter.addData(DateList);
                                    pullToRefreshAdapter.loadMoreComplete();
                                }

                                // Appending in the adapter's order keeps list index and row
                                // position equal, which cancel and delete rely on.
                                list.addAll(DateList);
                                // With 25 orders pagecount is 2: after page 2, 2 > 2 is false and
                                // paging goes on; after page 3 it ends. With 5 orders pagecount is
                                // 0, so page 1 ends it at once.
                                if (page > pagecount) {
                                    pullToRefreshAdapter.loadMoreEnd(false);
                                }
                            } else if ("6101".equals(status)) {
                                /*用户登录信息丢失，重新登录*/
                                SystemHelp.logout(mContext);
                            } else {
                                // An unknown status is handled like a failed request, and the raw
                                // reply is reported.
                                onLoadFailed(isPullDown);
                                UIUtils.showSystemErorrToast();
                                LogManager.reportDataError(params, response, Constant.queryByStudent);
                            }
                        } catch (Exception e) {
                            // Catches malformed JSON, a missing data object or orders array, and
                            // Gson parse errors alike.
                            onLoadFailed(isPullDown);
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params, response, e, Constant.queryByStudent);
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Swipe gesture: reload from page 1.
        initData(true);
    }

    @Override
    public void onLoadMoreRequested() {
            // Called by the adapter when the user reaches the footer while load-more is enabled.
            initData(false);
    }

    /**
     * Stops the spinner after a failed list request; for load-more, steps the page back and lets
     * the footer offer a retry.
     */
    private void onLoadFailed(boolean isPullDown) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (!isPullDown) {
            page--;
            pullToRefreshAdapter.loadMoreFail();
        }
    }


    /**
     * Called once, when the adapter is created. Delete and cancel each ask for confirmation, then
     * look up the order id in list by the row position the adapter reported.
     */
    public void setAdapterListener() {
        pullToRefreshAdapter.setmOnOrderHandleListener(new OrderPullToRefreshAdapter.onOrderHandleListener() {
            @Override
            public void onDel(final int position) {
                // Only the positive button leads to deleteOrder, using the position reported when
                // the dialog opened.
                DialogHelper.getConfirmDialog(getActivity(), "提示", "确认要取消这个订单吗？", "确认", "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder(list.get(position).getId(), position);
                    }
                }
                ).show();
            }

            @Override
            public void onCancel(final int position) {
                // Same confirmation flow as onDel, leading to cancelOrder instead.
                DialogHelper.getConfirmDialog(getActivity(), "提示", "确认要取消这个订单吗？", "确认", "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(list.get(position).getId(), position);
                    }
                }
                ).show();
            }

            @Override
            public void onPay(int position) {


            }
        });
    }

    /**
     * Posts the order id with the token. On success the row stays but its status changes; if the
     * server refuses, its msg text is shown.
     */
    private void cancelOrder(String id, final int position) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPUtils.getToken());
        params.put("orderId", id);
        params.put("terminalType", "2");

        OkHttpUtils.post()
                .url(Constant.cancelByStudent)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A missing network gets its own toast; any other error gets the generic
                        // toast and a report.
                        if (e instanceof UnknownHostException) {
                            /*网络异常为未连接网络*/
                            UIUtils.showNetErorrToast();
                            return;
                        }

                        UIUtils.showSystemErorrToast();
                        LogManager.reportSystemError(params, e, Constant.cancelByStudent);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject ctrl = new JSONObject(response);
                            String status = ctrl.optString("status");
                            if ("0".equals(status)) {

                                // Writes the new status into the same Order and puts it back at
                                // the same index, so later rows keep their positions; only that
                                // row is redrawn.
                                Order od = list.get(position);
                                od.setStatus("1112");
                                list.remove(position);
                                list.add(position, od);
                                pullToRefreshAdapter.notifyItemChanged(position);
                            } else {
                                LogManager.reportDataError(params, response, Constant.cancelByStudent);
                                UIUtils.showToast(ctrl.optString("msg"));
                            }
                        } catch (Exception e) {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params, response, e, Constant.cancelByStudent);
                        }
                    }
                });
    }

    /**
     * Posts the order id with the token and, on success, removes the row.
     */
    private void deleteOrder(String id, final int position) {
        final Map<String, String> params = new HashMap<String, String>();
        params.put("token", SPUtils.getToken());
        params.put("orderId", id);
        params.put("terminalType", "2");
        OkHttpUtils.post()
                .url(Constant.deleteByStudent)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // These errors show no toast: a missing host returns at once, and other
                        // errors are only reported.
                        if (e instanceof UnknownHostException) {
                            /*网络异常为未连接网络*/
                            return;
                        }

                        LogManager.reportSystemError(params, e, Constant.deleteByStudent);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject ctrl = new JSONObject(response);
                            String status = ctrl.optString("status");
                            if ("0".equals(status)) {
                                // Removing at the same index from both keeps them aligned. Rows
                                // below move up by one, so deleting row 1 of 4 makes the old row 2
                                // the new row 1.
                                list.remove(position);
                                pullToRefreshAdapter.remove(position);
                            } else {
                                LogManager.reportDataError(params, response, Constant.deleteByStudent);
                                UIUtils.showToast(ctrl.optString("msg"));
                            }
                        } catch (Exception e) {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params, response, e, Constant.deleteByStudent);
                        }
                    }
                });
    }


}
