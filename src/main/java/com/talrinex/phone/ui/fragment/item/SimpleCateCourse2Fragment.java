/*
 * Shows a paged, pull-to-refresh list of course search results, and every request it sends sets
 * course type "5311" and teaching method "8011" on whatever filter the host supplies. onCreate
 * attaches the anonymous CourseFilterSearchView to a CourseFilterSearchPresenter and asks for the
 * first page. Each success callback appends to mCourseItems, builds or updates the adapter through
 * initData, and uses pageIndex2 to decide whether more pages follow. Pull-to-refresh, reload and a
 * new filter all restart at page 1 with an emptied list, while scroll-to-load-more asks for the
 * current pageIndex2 unchanged.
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
public class SimpleCateCourse2Fragment extends BaseStatus2Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Read from the "FULLFRAGMENT" argument and used only when the adapter is constructed.
     */
    private boolean isFull;
    private CourseFilterSearchParams mFilterParams;
    private LinearLayoutManager mLinearLayoutManager;
    public RecyclerView mRecyclerView;
    private NewCourseListPullToRefreshAdapter mPullToRefreshAdapter;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * 1-based page sent with the next request; reset to 1 on every restart and advanced only by
     * the success callback.
     */
    private int pageIndex2 = 1;
    private int pageSize = 10;
    /**
     * Threshold for loadMoreEnd, separate from pageSize (the 10 items asked for per request): if
     * the whole accumulated list holds fewer than 6 items, the load-more footer is hidden instead
     * of showing an end marker.
     */
    private static final int PAGE_SIZE = 6;
    private CourseFilterSearchPresenter mCourseFilterSearchPresenter2;
    /**
     * Holds every item received since the last restart; item clicks index into this list, so its
     * order must match the adapter's rows.
     */
    private List<CourseSearchItem> mCourseItems = new ArrayList<>();
    /**
     * @param params    筛选参数
     */
    public static SimpleCateCourse2Fragment getInstance(CourseFilterSearchParams params, boolean isAllHand) {
        SimpleCateCourse2Fragment simpleCateFragment = new SimpleCateCourse2Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FULLFRAGMENT", isAllHand);
        bundle.putSerializable("CourseFilterSearchParams", params);
        simpleCateFragment.setArguments(bundle);
        return simpleCateFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Depends on the arguments written by getInstance; a fragment created any other way has
        // none to read.
        mFilterParams = (CourseFilterSearchParams) getArguments().getSerializable("CourseFilterSearchParams");
        mFilterParams.setCourseType("5311");
        mFilterParams.setTeacherMethod("8011");

        isFull = getArguments().getBoolean("FULLFRAGMENT");

        // The first request goes out before any view exists; if its answer arrives while getView()
        // is still null, the callbacks return early and those items are not kept.
        mCourseFilterSearchPresenter2 = new CourseFilterSearchPresenter(mContext);
        mCourseFilterSearchPresenter2.attachView(mCourseFilterSearchView2);
        mCourseFilterSearchPresenter2.getCourseFilterList(pageIndex2,pageSize, mFilterParams);
    }

    public void scrollToUp() {
        if (mRecyclerView != null) {
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Adopts the caller's params object and changes it in place to carry the fixed codes, then
     * restarts from page 1 with an emptied list; unlike reloadListData it does not show the
     * loading status view.
     */
    public void setFilterParams(CourseFilterSearchParams params) {
        mFilterParams = params;
        mFilterParams.setCourseType("");
        pageIndex2 = 1;
        mCourseItems.clear();
        mFilterParams.setCourseType("5311");
        mFilterParams.setTeacherMethod("8011");
        mCourseFilterSearchPresenter2.getCourseFilterList(pageIndex2,pageSize, mFilterParams);
    }

    private void initView() {
        // Inside SearchScrollResultActivity pull-to-refresh is switched off; anywhere else a pull
        // calls onRefresh.
        if (getActivity() instanceof SearchScrollResultActivity){
            mSwipeRefreshLayout.setEnabled(false);
        }else {
            mSwipeRefreshLayout.setOnRefreshListener(this);
        }
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }
    /**
     * 设置数据给脸出现ui
     */
    private void initData(List<CourseSearchItem> items) {
        // The adapter is created only once, on the first page delivered while none exists, and is
        // seeded with that page's list; every later delivery, including page 1 after a restart,
        // hands the adapter the full accumulated mCourseItems.
        if (pageIndex2 == 1 && mPullToRefreshAdapter == null) {
            mPullToRefreshAdapter = new NewCourseListPullToRefreshAdapter(items, isFull);
            mPullToRefreshAdapter.setOnLoadMoreListener(this, mRecyclerView);
            mPullToRefreshAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked row is looked up in mCourseItems, a click statistic is recorded,
                    // and the item's teaching method and course id are passed to
                    // SystemUtil.selectCourse.
                    CourseSearchItem item = mCourseItems.get(position);
                    // 统计点击进入详情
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
        // Both views must be found before initView runs, because initView configures them.
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv);
        mSwipeRefreshLayout = view.findViewById(R.id.swipeLayout);
        initView();
        return view;
    }


    @Override
    public void onLoadMoreRequested() {
        mFilterParams.setCourseType("5311");
        mFilterParams.setTeacherMethod("8011");
        mCourseFilterSearchPresenter2.getCourseFilterList(pageIndex2,pageSize, mFilterParams);
    }

    /**
     * Presenter callbacks; each returns first when the fragment has no view, because every one of
     * them touches views that no longer exist after onDestroyView.
     */
    CourseFilterSearchView mCourseFilterSearchView2 = new CourseFilterSearchView() {


        @Override
        public void getCourseSearchListSuccess(List<CourseSearchItem> list, int pageIndex, int pageCount) {
            if (getView() == null) return;
            // Appended before initData so that, on an update, the adapter receives a list that
            // already includes this page.
            mCourseItems.addAll(list);
            initData(list);
            hideStatusView();

            // If the page the presenter reports equals the one just requested, loading stops: with
            // 4 items in total loadMoreEnd(true) hides the footer, and with 23 items
            // loadMoreEnd(false) shows an end marker. Any other reported page advances pageIndex2
            // for the next load-more.
            if (pageIndex2 ==pageIndex) {
                mPullToRefreshAdapter.loadMoreEnd(mCourseItems.size()<PAGE_SIZE);
            } else {
                pageIndex2++;
                mPullToRefreshAdapter.loadMoreComplete();
            }
        }

        @Override
        public void getCourseSearchListFaild(String msg) {
            if (getView() == null) return;
            mSwipeRefreshLayout.setRefreshing(false);
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(msg);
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



    /**
     * Shared restart for pull-to-refresh and reload: page 1, emptied list, loading status view,
     * then a request with the fixed codes.
     */
    private void reloadListData() {
        pageIndex2 = 1;
        mCourseItems.clear();
        showStatusView(LoadEnum.LOADING);
        mFilterParams.setCourseType("5311");
        mFilterParams.setTeacherMethod("8011");
        mCourseFilterSearchPresenter2.getCourseFilterList(pageIndex2,pageSize, mFilterParams);
    }
}
