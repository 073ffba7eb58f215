/*
 * Shows a paged, pull-to-refresh list of course search results, and every request it sends sets
 * course type "5310" and an empty teaching method on the host's filter. onCreate wires the
 * anonymous CourseFilterSearchView to its own CourseFilterSearchPresenter and requests page 1.
 * Successful responses accumulate in mCourseItems, reach the adapter through initData, and move
 * pageIndex3 forward until the presenter reports the requested page. setFilterParams,
 * pull-to-refresh and reload each restart at page 1 behind a loading status view, while load-more
 * reuses pageIndex3.
 */
package com.talrinex.phone.ui.fragment.item;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.NewCourseListPullToRefreshAdapter;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.module.CourseSearchItem;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.core.coursefilter.presenter.CourseFilterSearchPresenter;
import com.talrinex.phone.core.coursefilter.view.CourseFilterSearchView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.activity.SearchScrollResultActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SimpleCateCourse3Fragment extends BaseStatus2Fragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Taken from the "FULLFRAGMENT" argument; read only when the adapter is built.
     */
    private boolean isFull;
    private CourseFilterSearchParams mFilterParams;
    private LinearLayoutManager mLinearLayoutManager;
    public RecyclerView mRecyclerView;
    private NewCourseListPullToRefreshAdapter mPullToRefreshAdapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Page sent with the next request, starting at 1; restarts reset it and the success callback
     * increments it.
     */
    private int pageIndex3 = 1;
    private int pageSize = 10;
    /**
     * Presenter created in onCreate; every request from this fragment goes through it.
     */
    private CourseFilterSearchPresenter mCourseFilterSearchPresenter3;
    /**
     * All items since the last restart; click positions are resolved against this list.
     */
    private List<CourseSearchItem> mCourseItems = new ArrayList<>();
    /**
     * If the accumulated list is shorter than this when the last page arrives, the load-more
     * footer is hidden altogether; it is unrelated to the request size of 10.
     */
    private static final int PAGE_SIZE = 6;

    /**
     * @param params    筛选参数
     */
    public static SimpleCateCourse3Fragment getInstance(CourseFilterSearchParams params, boolean isAllHand) {
        SimpleCateCourse3Fragment simpleCateFragment = new SimpleCateCourse3Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FULLFRAGMENT", isAllHand);
        bundle.putSerializable("CourseFilterSearchParams", params);
        simpleCateFragment.setArguments(bundle);
        return simpleCateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFilterParams = (CourseFilterSearchParams) getArguments().getSerializable("CourseFilterSearchParams");
        // 课程类型和直播方式默认

        mFilterParams.setCourseType("5310");

        // The empty teaching method is written before every request, including the load-more and
        // reload paths, so no method value carried in from the host's filter is sent.
        mFilterParams.setTeacherMethod("");

        isFull = getArguments().getBoolean("FULLFRAGMENT");

        mCourseFilterSearchPresenter3 = new CourseFilterSearchPresenter(mContext);
        mCourseFilterSearchPresenter3.attachView(mCourseFilterSearchView3);
        // The request is made before the view exists; a response arriving while getView() is null
        // is ignored by the callbacks.
        mCourseFilterSearchPresenter3.getCourseFilterList(pageIndex3,pageSize,mFilterParams);
    }

    /**
     * The caller's object is kept and modified in place, so the caller sees the fixed course type
     * and empty method afterwards; the loading status view covers the list until the callbacks
     * replace it.
     */
    public void setFilterParams(CourseFilterSearchParams params) {
        mFilterParams = params;
        mFilterParams.setCourseType("5310");

        mFilterParams.setTeacherMethod("");

        pageIndex3 = 1;
        mCourseItems.clear();
        showStatusView(LoadEnum.LOADING);
        mCourseFilterSearchPresenter3.getCourseFilterList(pageIndex3,pageSize, mFilterParams);
    }

    private void initView() {
        // Pull-to-refresh is disabled inside SearchScrollResultActivity; elsewhere a pull calls
        // onRefresh.
        if (getActivity() instanceof SearchScrollResultActivity){
            mSwipeRefreshLayout.setEnabled(false);
        }else {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }


    public void scrollToUp() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * 设置数据给脸出现ui
     */
    private void initData(List<CourseSearchItem> items) {
        // Only the first page delivered with no adapter yet creates one, seeded with that
        // response's list; later deliveries pass the whole mCourseItems to setNewData, so the
        // adapter never holds less than what has accumulated.
        if (pageIndex3 == 1 && mPullToRefreshAdapter == null) {
            mPullToRefreshAdapter = new NewCourseListPullToRefreshAdapter(items, isFull);
            mPullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mPullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row is resolved through mCourseItems, then a click statistic is recorded
                    // and SystemUtil.selectCourse gets the item's teaching method and course id.
                    CourseSearchItem item = mCourseItems.get(position);
                    CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "搜索结果界面");
                    SystemUtil.selectCourse(mContext, item.getTeachingMethod(), item.getCourseId());
                }
            });
            mRecyclerView.setAdapter(mPullToRefreshAdapter);
        } else {
            mPullToRefreshAdapter.setNewData(mCourseItems);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        reloadListData();
    }


    @Override
    public int getlayoutId() {
        return R.layout.fr_simple_cate_course;
    }

    @Override
    public void onReloadData() {
        reloadListData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Found before initView, which needs both views set.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        initView();

        return view;
    }

    /**
     * Common restart for pull-to-refresh and reload: loading view, page 1, emptied list, fixed
     * codes, request.
     */
    private void reloadListData() {
        showStatusView(LoadEnum.LOADING);
        pageIndex3 = 1;
        mCourseItems.clear();
        mFilterParams.setCourseType("5310");
        mFilterParams.setTeacherMethod("");
        mCourseFilterSearchPresenter3.getCourseFilterList(pageIndex3,pageSize,mFilterParams);
    }


    /**
     * Each callback returns at once when the fragment has no view, since all of them touch views.
     */
    CourseFilterSearchView mCourseFilterSearchView3 = new CourseFilterSearchView() {


        @Override
        public void getCourseSearchListSuccess(List<CourseSearchItem> list, int pageIndex, int pageCount) {
            if (getView() == null) return;
            // Added before initData so that, when the adapter already exists, the list it receives
            // includes this page.
            mCourseItems.addAll(list);
            initData(list);
            hideStatusView();
            // When the reported page equals pageIndex3, loading ends: 3 items in all gives
            // loadMoreEnd(true) and hides the footer, while 15 gives loadMoreEnd(false) and an end
            // marker. Otherwise pageIndex3 moves to the next page and the footer resets for
            // another load.
            if (pageIndex3==pageIndex) {
                mPullToRefreshAdapter.loadMoreEnd(mCourseItems.size()<PAGE_SIZE);
            } else {
                pageIndex3++;
                mPullToRefreshAdapter.loadMoreComplete();
            }
        }

        @Override
        public void getCourseSearchListFaild(String msg) {
            if (getView() == null) return;
            stopRefreshing();
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(msg);
        }

        @Override
        public void netError() {
            if (getView() == null) return;
            stopRefreshing();
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            if (getView() == null) return;
            stopRefreshing();
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
            if (getView() == null) return;
            stopRefreshing();
            showStatusView(LoadEnum.DATA, "暂无课程");
        }
    };

    /**
     * Checked for null so the callbacks can call it safely before or after the layout is bound.
     */
    private void stopRefreshing() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        mFilterParams.setCourseType("5310");
        mFilterParams.setTeacherMethod("");
        mCourseFilterSearchPresenter3.getCourseFilterList(pageIndex3,pageSize, mFilterParams);
    }
}
