/*
 * Shows the student's exam papers requested with submitStatus "1" as a paged list with
 * pull-to-refresh and load-more. View setup, both gestures and a sticky REFRESH_ANSWER event all
 * go through initData, which posts a form to Constant.getExamList and, in its callback, either
 * replaces or appends rows. The fields page and requestGeneration are shared between calls.
 * Load-more can only start once the adapter exists, because the listener is attached when the
 * first successful refresh creates it.
 */
package com.talrinex.phone.exam.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Exam;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseFragment;
import com.talrinex.phone.exam.activity.DetailedActivity;
import com.talrinex.phone.exam.adapter.ExamPullToRefreshAdapter;
import com.talrinex.phone.helper.SystemHelp;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FinishFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Zero-based page index. It is reset to 0 on refresh, incremented before each load-more
     * request and stepped back when that request fails.
     */
    private int page = 0;

    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    private ExamPullToRefreshAdapter pullToRefreshAdapter;

    /**
     * Holds every exam shown, in adapter row order. It is replaced on each non-empty refresh and
     * extended on each load-more, so the click handler can index it by row position.
     */
    private List<Exam> list;

    /**
     * Increments on each refresh; responses to requests started before the latest refresh are
     * ignored.
     */
    private int requestGeneration = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids a second register when the view is recreated on the same instance;
        // because the subscriber is sticky, registering also delivers any pending sticky
        // MessageEvent at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅者注册
        }
        initView();
        initData(true);
    }

    private void initView() { //添加从布局、点击事件
        mSwipeRefreshLayout.setOnRefreshListener(this);//设置刷新的监听
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD));//设置进度条颜色
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));//设置布局管理
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() { //rv的子视图点击事件
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Exam exam = list.get(position);
                // Papers whose check status is "0" are stopped with a toast before the end time is
                // read.
                if ("0".equals(exam.getCheckStatus())) {
                    UIUtils.showToast("该试卷还未批阅，请等待老师批阅");
                    return;
                }
                // The end time is a numeric string compared with the current epoch milliseconds;
                // the detail screen opens only once that moment has passed.
                long endTime = Long.parseLong(exam.getEndTime());
                if (System.currentTimeMillis() > endTime) {//试卷考试是否截至
                    DetailedActivity.start(mContext, exam.getId(), false);
                } else {
                    UIUtils.showToast("考试未截止，暂时不能查看");
                }
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//事件的响应,接收发布者来的数据
    public void MesssageEventBus(MessageEvent messageEvent) { //message回到主线程执行的事件
        // Only REFRESH_ANSWER is handled, reloading from page 0; other event types do nothing.
        switch (messageEvent.type) {
            case EventConstant.REFRESH_ANSWER:
                initData(true);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears every sticky event on the default bus, not only this subscriber's, so none is
        // redelivered on a later register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    //达成一个结束的条件，使用一个总数量的变量，实际返回的数据量
    private void initData(final boolean isRefresh) {
        if (isRefresh) {
            page = 0;
            requestGeneration++;
        } else {
            page++;
        }
        // Captured so the callbacks can tell whether a newer refresh has started since this
        // request was sent.
        final int generation = requestGeneration;
        final Map<String, String> params = new HashMap<>();//请求服务器的数据
        params.put("token", SPUtils.getToken());
        params.put("pageIndex", page + "");//请求页数
        params.put("pageSize", "10");//请求数据大小
        params.put("submitStatus", "1");
        params.put("terminalType", "2");
        PostFormBuilder post = OkHttpUtils.post().url(Constant.getExamList);//创建POST请求
        post.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {//请求失败时的回调
                // A stale error returns without changing page or the views; the newer refresh has
                // already reset page to 0.
                if (generation != requestGeneration) {
                    return;
                }
                if (e instanceof UnknownHostException) {
                    UIUtils.showToast("网络异常");
                } else {
                    UIUtils.showToast("获取数据失败!");
                    LogManager.reportSystemError(params, e, Constant.getExamList);
                }
                if (isRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    page--;
                    pullToRefreshAdapter.loadMoreFail();
                }
            }

            @Override
            public void onResponse(String response, int id) {//返回的回调
                // Example: a load-more sent under generation 1 answers after the user pulled to
                // refresh (generation 2); its rows are dropped instead of being appended to the
                // new list.
                if (generation != requestGeneration) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // Status "0" carries data, "6101" logs the user out, and any other status
                    // shows the server's msg. A missing data object or studentPaperList throws and
                    // lands in the catch below.
                    if ("0".equals(status)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        int totalItem = data.optInt("totalItem");
                        int countPage = SystemUtil.countPage(totalItem);
                        String paper = data.getJSONArray("studentPaperList").toString();
                        Gson gson = new Gson();
                        List<Exam> list = gson.fromJson(paper, new TypeToken<ArrayList<Exam>>() { }.getType());
                        // An empty or null page ends the loading state and returns here, before
                        // the list is touched.
                        if (list == null || list.size() <= 0) {
                            if (isRefresh) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                pullToRefreshAdapter.loadMoreEnd(false);
                            }
                            return;
                        }
                        if (isRefresh) {
                            // The field gets a fresh list, and the parsed rows are added to it
                            // below, so the adapter and the field hold separate lists in the same
                            // order.
                            FinishFragment.this.list = new ArrayList<Exam>();
                            // The first successful refresh builds the adapter and attaches the
                            // load-more listener; later refreshes swap its data and turn load-more
                            // back on, since an earlier loadMoreEnd may have switched it off.
                            if (pullToRefreshAdapter == null) {
                                pullToRefreshAdapter = new ExamPullToRefreshAdapter(list, true);
                                pullToRefreshAdapter.setOnLoadMoreListener(FinishFragment.this, mRecyclerView);
                                mRecyclerView.setAdapter(pullToRefreshAdapter);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                pullToRefreshAdapter.setNewData(list);
                                mSwipeRefreshLayout.setRefreshing(false);
                                pullToRefreshAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            pullToRefreshAdapter.addData(list);
                            pullToRefreshAdapter.loadMoreComplete();
                        }
                        FinishFragment.this.list.addAll(list);
                        // Load-more is closed when the page index just loaded equals the count
                        // SystemUtil.countPage derives from totalItem; otherwise reaching the end
                        // calls onLoadMoreRequested again.
                        if (countPage == page) {
                            pullToRefreshAdapter.loadMoreEnd(false);//无更多
                        }
                    } else if ("6101".equals(status)) {
                        SystemHelp.logout(mContext);
                    } else {
                        UIUtils.showToast(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parse errors end here: the parameters and the raw response are reported,
                    // then a generic error toast is shown.
                    LogManager.reportExceptionError(params, response, e, Constant.getExamList);
                    UIUtils.showToast(UIUtils.getResourcesString(R.string.error_json));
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

    @Override
    public int getlayoutId() {
        return R.layout.fragment_finish;
    }
}
