/*
 * Shows a paged list of one status of the user's orders, fetched ten at a time from
 * Constant.queryByStudent, with pull-to-refresh, load-more, and cancel and delete actions behind a
 * confirm dialog. onCreateView binds the views, and a first load starts when the fragment is
 * created or made visible to the user. initData keeps the page counter, and onLoadFailed winds it
 * back when a load fails. The field list is kept in the same row order as the adapter's data, so
 * the cancel and delete callbacks can look orders up by adapter position and update both.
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
 * Serves as its own refresh listener and, once an adapter exists, as that adapter's load-more
 * listener, so both gestures end up in initData.
 */
public class NonPaymentFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener{

    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    protected Context mContext;

    private OrderPullToRefreshAdapter pullToRefreshAdapter;
    /**
     * Holds the same rows, in the same order, as the adapter. It is null until the first
     * successful response, replaced on every successful refresh and extended with each later page.
     */
    private List<Order> list;
    protected ProgressDialog progressDialog;
    /**
     * The 1-based number of the page last requested. It is moved before each request is sent, so a
     * failure has to undo the move.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding must happen before initView, which uses both bound views.
        View rootView = inflater.inflate(R.layout.item_recycler_view, container, false);
        ButterKnife.bind(this, rootView);
        mContext = getActivity();
        initView();
        progressDialog=new ProgressDialog(mContext);
        progressDialog.setMessage("正在加载...");
        progressDialog.setCanceledOnTouchOutside(false);
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // setUserVisibleHint skips loading while the view does not exist yet, so a fragment
        // already marked visible before its views were made gets its first load here.
        if(this.getUserVisibleHint()){
            initData(true);
        }
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the view exists, so this stops a load before the views are
        // bound. Each time the fragment becomes visible again, the list reloads from page 1.
        if (isVisibleToUser && isVisible()) {
            initData(true);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter field outlives a recreated view, so an existing adapter is attached again
        // here. On the first creation it is still null, and onResponse creates it.
        if (null != pullToRefreshAdapter) {
            mRecyclerView.setAdapter(pullToRefreshAdapter);
            pullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
        }
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
    }


    /**
     * refresh=true starts again at page 1, and false asks for the page after the last one. The
     * page field changes before the request is sent.
     */
    private void initData(final boolean refresh) {

        if (refresh) {
            page = 1;
        } else {
            page = page + 1;
        }
        //构建Map并放入参数
        final Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("statusDicFk", "1110");
        // The page size of 10 must match the divisor 10 used below to compute pageCount.
        params.put("limit", "10");
        params.put("token", SPUtils.getToken());
        params.put("terminalType", "2");
        OkHttpUtils.get().url(Constant.queryByStudent).params(params).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        onLoadFailed(refresh);
                        // An UnknownHostException only shows a network toast. Any other error also
                        // reports the request parameters.
                        if (e instanceof UnknownHostException) {
                            UIUtils.showToast("网络异常");
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.queryByStudent);
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // "0" is the success status and "6101" logs the user out. Any other
                            // status takes the same failure path as an error.
                            if("0".equals(status)){
                                JSONObject data = jsonObject.optJSONObject("data");
                                // Ceiling of count/10: count 25 gives 2 + 1 = 3,
                                // and count 20 gives 2 + 0 = 2. A count of 0 gives 0, which
                                // never equals a page.
                                int pageCount = data.optInt("count")/10 + (data.optInt("count")%10 == 0 ? 0:1);

                                String orderStr = data.getJSONArray("orders").toString();
                                Gson gson = new Gson();
                                // getJSONArray throws if "orders" is missing, and a missing "data"
                                // makes the count read throw. Both end in the catch below.
                                List<Order> tmp = gson.fromJson(orderStr,new TypeToken<ArrayList<Order>>(){}.getType());
                                // Returns before creating the adapter, so a first load with no
                                // orders never creates it; an existing adapter is emptied on refresh.
                                if(null == tmp || tmp.size() <= 0){
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    if(refresh){
                                        list = new ArrayList<>();
                                        if(null != pullToRefreshAdapter){
                                            pullToRefreshAdapter.setNewData(new ArrayList<Order>());
                                        }
                                    }else if(null != pullToRefreshAdapter){
                                        pullToRefreshAdapter.loadMoreEnd(false);
                                    }
                                    UIUtils.showToast("没有找到相关课程");
                                    return;
                                }
                                if(refresh){//刷新
                                    list = new ArrayList<>();
                                    // On the first successful refresh, the adapter is built around
                                    // the page it received and then wired for load-more and order
                                    // actions before it is attached.
                                    if(null == pullToRefreshAdapter) {//初始化
                                        pullToRefreshAdapter = new OrderPullToRefreshAdapter(tmp);
                                        pullToRefreshAdapter.setOnLoadMoreListener(NonPaymentFragment.this, mRecyclerView);
                                        pullToRefreshAdapter.openLoadAnimation(4);
                                        setAdapterListener();
                                        mRecyclerView.setAdapter(pullToRefreshAdapter);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                    }else {
                                        pullToRefreshAdapter.setNewData(tmp);
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        // An adapter that earlier hit loadMoreEnd must allow
                                        // load-more again for the fresh first page.
                                        pullToRefreshAdapter.setEnableLoadMore(true);//启用loadMore
                                    }

                                }else {//加载更多
                                    // Load-more is only triggered through the adapter's listener,
                                    // so the adapter exists on this branch.
                                    pullToRefreshAdapter.addData(tmp);
                                    pullToRefreshAdapter.loadMoreComplete();
                                }
                                // After a refresh the list was just recreated, so it now holds
                                // exactly this page. After load-more it grows by the same rows the
                                // adapter received.
                                list.addAll(tmp);

                                // For example, with pageCount 3 the third successful page shows
                                // the end footer, so no fourth request is made.
                                if(pageCount == page){
                                    pullToRefreshAdapter.loadMoreEnd(false);
                                }

                            }else if ("6101".equals(status)) {
                                SystemHelp.logout(mContext);
                            }else{
                                onLoadFailed(refresh);
                                UIUtils.showSystemErorrToast();
                                LogManager.reportDataError(params,response,Constant.queryByStudent);
                            }
                        }catch (Exception e){
                            // This catch also covers Gson parse failures and a missing "data"
                            // object.
                            onLoadFailed(refresh);
                            UIUtils.showSystemErorrToast();
                            LogManager.reportExceptionError(params,response,e,Constant.queryByStudent);
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        initData(true);
    }

    @Override
    public void onLoadMoreRequested() {
        initData(false);
    }

    /**
     * Stops the spinner after a failed list request; a failed load-more steps the page back and
     * lets the footer offer a retry.
     */
    private void onLoadFailed(boolean refresh) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (!refresh) {
            // A failed load-more of page 3 leaves page at 2 again, so the retry asks for page 3
            // once more.
            page = page - 1;
            if (null != pullToRefreshAdapter) {
                pullToRefreshAdapter.loadMoreFail();
            }
        }
    }

    /**
     * Called only once, when the adapter is created. Both the delete and cancel handlers take the
     * row position at click time and use it again after the dialog closes and the server answers.
     */
    public void setAdapterListener() {
        pullToRefreshAdapter.setmOnOrderHandleListener(new OrderPullToRefreshAdapter.onOrderHandleListener() {
            @Override
            public void onDel(final int position) {
                DialogHelper.getConfirmDialog(getActivity(), "提示", "确认要取消这个订单吗？", "确认", "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This works because list mirrors the adapter rows, so an adapter position
                        // indexes the same order here.
                        String id = list.get(position).getId();
                        deleteOrder(id,position);
                    }
                }).show();
            }

            @Override
            public void onPay(int position) {

            }

            @Override
            public void onCancel(final int position) {
                DialogHelper.getConfirmDialog(getActivity(), "提示", "确认要取消这个订单吗？", "确认", "取消", true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String id = list.get(position).getId();
                        cancelOrder(id,position);
                    }
                }).show();
            }
        });
    }

    /**
     * Posts the order id to Constant.cancelByStudent. On success the row is updated in place
     * rather than reloading the list. A failed request shows nothing to the user, and only errors
     * other than UnknownHostException are reported.
     */
    private void cancelOrder(String orderId,final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("orderId",orderId);
        map.put("terminalType","2");
        OkHttpUtils.post().url(Constant.cancelByStudent).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!(e instanceof UnknownHostException)) {
                    LogManager.reportError(e,"queryCate+onError");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if("0".equals(status)){
                        Order item = list.get(position);
                        // The order is set to status "1112" locally, so the row can change without
                        // another query.
                        item.setStatus("1112");
                        list.remove(position);
                        // This puts the same object back at the same index, so the order of list
                        // stays in step with the adapter.
                        list.add(position,item);
                        // Only the affected row is asked to redraw.
                        pullToRefreshAdapter.notifyItemChanged(position);
                    }else if ("6101".equals(status)) {
                        SystemHelp.logout(mContext);

                    }else{
                        LogManager.reportError(response,"queryCate+error");
                        UIUtils.showToast(jsonObject.optString("msg"));
                    }
                }catch (Exception e){
                    LogManager.reportError(response,e,"queryCate+Exception");
                }
            }
        });
    }

    /**
     * Posts the order id to Constant.deleteByStudent. On success the row is removed locally, and
     * errors are handled as in cancelOrder.
     */
    private void deleteOrder(String orderId,final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("token", SPUtils.getToken());
        map.put("orderId",orderId);
        map.put("terminalType","2");
        OkHttpUtils.post().url(Constant.deleteByStudent).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (!(e instanceof UnknownHostException)) {
                    LogManager.reportError(e,"queryCate+onError");
                }
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    if("0".equals(status)){
                        // Both removals are needed: dropping the row from only one would shift
                        // later positions, and the next lookup by position would return the wrong
                        // order.
                        list.remove(position);
                        pullToRefreshAdapter.remove(position);
                    }else if ("6101".equals(status)) {
                        SystemHelp.logout(mContext);

                    }else{
                        LogManager.reportError(response,"queryCate+error");
                        UIUtils.showToast(jsonObject.optString("msg"));
                    }
                }catch (Exception e){
                    LogManager.reportError(response,e,"queryCate+Exception");
                }
            }
        });
    }
}
