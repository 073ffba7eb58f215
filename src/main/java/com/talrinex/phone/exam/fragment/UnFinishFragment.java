/*
 * Shows the exam papers requested with submitStatus "0,2,3" as a paged list with pull-to-refresh
 * and load-more. View setup, both gestures and a sticky REFRESH_ANSWER event call initData, whose
 * callback replaces the rows on refresh and appends them on load-more. A tapped exam opens for
 * answering only between its start and end times. The fields page and requestGeneration carry
 * state from one request to the next.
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

public class UnFinishFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Zero-based page index: reset to 0 on refresh, incremented before a load-more and decremented
     * when that load-more fails.
     */
    private int page = 0;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;

    private ExamPullToRefreshAdapter pullToRefreshAdapter;

    /**
     * Kept in the same order as the adapter's rows so a clicked position indexes it directly.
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
        // Registering here also delivers any pending sticky MessageEvent right away, which can
        // start a second refresh.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData(true);
    }

    private void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Exam exam = list.get(position);
                // Start and end times are numeric strings compared with current epoch
                // milliseconds; the window is inclusive at both ends, since only a strictly
                // earlier or strictly later time is rejected.
                long startTime = Long.parseLong(exam.getStartTime());
                long endTime = Long.parseLong(exam.getEndTime());
                long currentTimeMillis = System.currentTimeMillis();
                if (startTime > currentTimeMillis) {//试卷考试是否开始
                    UIUtils.showToast("考试未开始");
                } else if (currentTimeMillis > endTime) {//试卷考试是否截至
                    UIUtils.showToast("考试已结束");
                } else {
                    DetailedActivity.start(mContext, exam.getId(), true);
                }
            }
        });
    }

    private void initData(final boolean isRefresh) {
        // A refresh bumps the generation, and a load-more keeps it. Example: refresh (page 0,
        // generation 1), then a load-more asks for page 1 still under generation 1.
        if (isRefresh) {
            page = 0;
            requestGeneration++;
        } else {
            page++;
        }
        final int generation = requestGeneration;
        final Map<String, String> params = new HashMap<>();
        params.put("token", SPUtils.getToken());
        params.put("pageIndex", page + "");//请求页数
        params.put("pageSize", "10");//请求数据大小
        params.put("submitStatus", "0,2,3");
        params.put("terminalType", "2");
        PostFormBuilder post = OkHttpUtils.post().url(Constant.getExamList);
        post.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (generation != requestGeneration) {
                    return;
                }
                if (isRefresh) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    // Undoes the increment from initData so a retry requests the same page: a
                    // failed request for page 2 leaves page at 1.
                    page--;
                    pullToRefreshAdapter.loadMoreFail();
                }
                if (e instanceof UnknownHostException) {
                    UIUtils.showToast("网络异常");
                } else {
                    UIUtils.showToast("获取数据失败!");
                    LogManager.reportSystemError(params, e, Constant.getExamList);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Any response from before the latest refresh is dropped, so old pages never
                // append onto the new list.
                if (generation != requestGeneration) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.optString("status");
                    // Status "0" carries data, "6101" logs the user out, and any other status
                    // shows the server's msg; a missing data object throws into the catch below.
                    if ("0".equals(status)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        int totalItem = data.optInt("totalItem");
                        int countPage = SystemUtil.countPage(totalItem);
                        String paper = data.getJSONArray("studentPaperList").toString();
                        Gson gson = new Gson();
                        List<Exam> list = gson.fromJson(paper, new TypeToken<ArrayList<Exam>>() {
                        }.getType());
                        // An empty or null page stops the refresh or ends load-more, then returns
                        // before any rows or the list change.
                        if (list == null || list.size() <= 0) {
                            if (isRefresh) {
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                pullToRefreshAdapter.loadMoreEnd(false);
                            }
                            return;
                        }
                        if (isRefresh) {
                            // The field gets a fresh list that is filled below, so the adapter and
                            // the field hold separate lists with the same rows.
                            UnFinishFragment.this.list = new ArrayList<Exam>();
                            // Only the first successful refresh creates the adapter and attaches
                            // the load-more listener; later refreshes replace its data and
                            // re-enable load-more after any earlier loadMoreEnd.
                            if (pullToRefreshAdapter == null) {
                                pullToRefreshAdapter = new ExamPullToRefreshAdapter(list, false);
                                pullToRefreshAdapter.setOnLoadMoreListener(UnFinishFragment.this, mRecyclerView);
                                mRecyclerView.setAdapter(pullToRefreshAdapter);
                                mSwipeRefreshLayout.setRefreshing(false);
                            } else {
                                pullToRefreshAdapter.setNewData(list);
                                mSwipeRefreshLayout.setRefreshing(false);
                                pullToRefreshAdapter.setEnableLoadMore(true);
                            }
                        } else {
                            // Appends to the adapter and clears its loading footer; the field is
                            // extended with the same rows just after.
                            pullToRefreshAdapter.addData(list);
                            pullToRefreshAdapter.loadMoreComplete();
                        }
                        UnFinishFragment.this.list.addAll(list);
                        // Ends load-more once the page index just loaded equals
                        // SystemUtil.countPage(totalItem).
                        if (countPage == page) {//加载数据完成
                            pullToRefreshAdapter.loadMoreEnd(false);//无更多
                        }
                    } else if ("6101".equals(status)) {
                        SystemHelp.logout(mContext);
                    } else {
                        UIUtils.showToast(jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    LogManager.reportExceptionError(params, response, e, Constant.getExamList);
                    UIUtils.showToast(UIUtils.getResourcesString(R.string.error_json));
                }
            }
        });
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//事件的响应,接收发布者来的数据
    public void MesssageEventBus(MessageEvent messageEvent) { //message回到主线程执行的事件
        // Only REFRESH_ANSWER reloads from page 0; other types are ignored.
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
        // Removes every sticky event on the default bus, so none reaches a later registration.
        EventBus.getDefault().removeAllStickyEvents();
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
        return R.layout.fragment_unfinish;
    }
}
