/*
 * Shows a paged, pull-to-refresh list of course search results, with the filter's course type and
 * teaching method set to the fixed codes "5311" and "8010" before every request. getInstance
 * stores the filter and a full-width flag in the arguments bundle. onCreate attaches a presenter
 * to the anonymous callback and requests page 1. The callback appends results to mCourseItems,
 * builds or refreshes the adapter through initData and moves pageIndex forward. Refresh, reload,
 * new filters and load-more all reuse the presenter created in onCreate, which therefore has to
 * run first.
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

import butterknife.BindView;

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
public class SimpleCateCourse1Fragment extends BaseStatus2Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Found by id in onCreateView, not through the binding; both are null until then.
     */
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mRecyclerView;
    /**
     * Set by SimpleCateCourse1Fragment_ViewBinding; this class works only through mRecyclerView.
     */
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Goes back to 1 on each reload or new filter; it is incremented only in the success callback.
     */
    private int pageIndex = 1;
    /**
     * Each request asks for 10 items, while PAGE_SIZE (6) only decides when the end-of-list footer
     * is hidden.
     */
    private int pageSize = 10;
    private static final int PAGE_SIZE = 6;

    private NewCourseListPullToRefreshAdapter mPullToRefreshAdapter;
    /**
     * The accumulated pages since the last reset; click positions index into it.
     */
    private List<CourseSearchItem> mCourseItems = new ArrayList<>();
    private CourseFilterSearchParams mFilterParams;
    private boolean isFull;
    private CourseFilterSearchPresenter mCourseFilterSearchPresenter1;
    /**
     * Created in initView and kept for the fragment's lifetime.
     */
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * The keys written here are the ones onCreate reads back; the filter must be Serializable.
     */
    public static SimpleCateCourse1Fragment getInstance(CourseFilterSearchParams filterParams, boolean isFull) {
        SimpleCateCourse1Fragment pageFragment = new SimpleCateCourse1Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FULLFRAGMENT", isFull);
        bundle.putSerializable("CourseFilterSearchParams", filterParams);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFilterParams = (CourseFilterSearchParams) getArguments().getSerializable("CourseFilterSearchParams");
        // The fixed codes are written into the filter before every request, here and in the three
        // other request paths, replacing whatever the caller set.
        mFilterParams.setCourseType("5311");
        mFilterParams.setTeacherMethod("8010");
        isFull = getArguments().getBoolean("FULLFRAGMENT");
        // The presenter is attached before the first request so that its results reach the
        // callback.
        mCourseFilterSearchPresenter1 = new CourseFilterSearchPresenter(mContext);
        mCourseFilterSearchPresenter1.attachView(mCourseFilterSearchView1);
        // If this finishes before the view exists, the callback's getView check drops it.
        mCourseFilterSearchPresenter1.getCourseFilterList(pageIndex, pageSize, mFilterParams);
    }

    /**
     * Modifies and keeps the given object, clears the list and restarts at page 1; it needs the
     * presenter from onCreate.
     */
    public void setFilterParams(CourseFilterSearchParams filterParams) {
        this.mFilterParams = filterParams;
        pageIndex = 1;
        mCourseItems.clear();
        showStatusView(LoadEnum.LOADING);
        mFilterParams.setCourseType("5311");
        mFilterParams.setTeacherMethod("8010");
        mCourseFilterSearchPresenter1.getCourseFilterList(pageIndex, pageSize, mFilterParams);
    }


    private void initView() {
        // In SearchScrollResultActivity the pull gesture is disabled; elsewhere it triggers
        // onRefresh.
        if (getActivity() instanceof SearchScrollResultActivity) {
            mSwipeRefreshLayout.setEnabled(false);
        } else {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * 滚动到列表第一位
     */
    public void scrollToUp() {
        // Guards against a call made before onCreateView.
        if (null != mRecyclerView) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Every callback exits when the fragment has no view, since each one touches views.
     */
    CourseFilterSearchView mCourseFilterSearchView1 = new CourseFilterSearchView() {
        @Override
        public void getCourseSearchListSuccess(List<CourseSearchItem> courseItems, int pageIndex, int pageSize) {
            if (getView() == null) return;
            // Appended first so the adapter refresh in initData sees every page.
            mCourseItems.addAll(courseItems);
            initData(courseItems);
            hideStatusView();
            // Example: with pageIndex 1, a page-1 callback holding 5 items calls
            // loadMoreEnd(true), since 5 < 6; with 7 items it passes false. A different page
            // number increments the field instead.
            if (SimpleCateCourse1Fragment.this.pageIndex == pageIndex) {
                mPullToRefreshAdapter.loadMoreEnd(mCourseItems.size() < PAGE_SIZE);
            } else {
                SimpleCateCourse1Fragment.this.pageIndex++;
                mPullToRefreshAdapter.loadMoreComplete();
            }
        }

        @Override
        public void getCourseSearchListFaild(String message) {
            if (getView() == null) return;
            // The spinner stops first, then the error status shows.
            mSwipeRefreshLayout.setRefreshing(false);
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(message);
        }

        @Override
        public void netError() {
            if (getView() == null) return;
            mSwipeRefreshLayout.setRefreshing(false);
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            if (getView() == null) return;
            mSwipeRefreshLayout.setRefreshing(false);
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
            if (getView() == null) return;
            mSwipeRefreshLayout.setRefreshing(false);
            showStatusView(LoadEnum.DATA, "暂无课程");
        }
    };

    private void initData(List<CourseSearchItem> courseItems) {
        // The adapter is created only once, from the first page's list; after that it is
        // refreshed.
        if (pageIndex == 1 && mPullToRefreshAdapter==null) {
            mPullToRefreshAdapter = new NewCourseListPullToRefreshAdapter(courseItems, isFull);
            mPullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mPullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The item comes from mCourseItems at the clicked position, which matches the
                    // adapter's order.
                    CourseSearchItem item = mCourseItems.get(position);
                    CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "搜索结果界面");
                    SystemUtil.selectCourse(mContext, item.getTeachingMethod(), item.getCourseId());
                }
            });
            mRecyclerView.setAdapter(mPullToRefreshAdapter);
        } else {
            // The full accumulated list replaces the adapter's data.
            mPullToRefreshAdapter.setNewData(mCourseItems);
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        reloadListData();
    }

    @Override
    public void onReloadData() {
        reloadListData();
    }

    private void reloadListData() {
        // Shared by a pull and a reload: show loading, reset to page 1, clear the list, request
        // again.
        showStatusView(LoadEnum.LOADING);
        pageIndex = 1;
        mCourseItems.clear();
        mFilterParams.setCourseType("5311");
        mFilterParams.setTeacherMethod("8010");
        mCourseFilterSearchPresenter1.getCourseFilterList(pageIndex, pageSize, mFilterParams);
    }


    @Override
    public void onLoadMoreRequested() {
        mFilterParams.setCourseType("5311");
        mFilterParams.setTeacherMethod("8010");
        mCourseFilterSearchPresenter1.getCourseFilterList(pageIndex, pageSize, mFilterParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getlayoutId, and initView needs both views found
        // here.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        initView();
        return view;
    }

    @Override
    public int getlayoutId() {
        return R.layout.fr_simple_cate_course;
    }
}
