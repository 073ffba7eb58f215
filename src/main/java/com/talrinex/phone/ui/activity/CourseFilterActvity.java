/*
 * Lists courses matching a CourseFilterParams in a two-column grid with pull-to-refresh and paged
 * load-more. The params come from the start Intent; CourseFilterPresenter fetches pages and
 * answers through courseFilterView, which appends items, writes a summary with the total count and
 * decides whether more pages remain. pageIndex is shared by the requests, initData and the success
 * callback. Refresh, retry and a committed filter reset it to 1. The first page builds a new
 * adapter and later pages are appended to it.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.RecyclerViewCourseFilterAdapter;
import com.talrinex.phone.api.module.CourseFilterParams;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.coursefilter.presenter.CourseFilterPresenter;
import com.talrinex.phone.core.coursefilter.view.CourseFilterView;
import com.talrinex.phone.customview.CourseFilterDialog;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CourseFilterActvity extends BaseStatus2Activity implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.tv_filter)
    public TextView tv_filter; //筛选条件
    @BindView(R.id.tv_filter_title)
    public TextView tv_filter_title; //筛选标题
    @BindView(R.id.iv_filter)
    public ImageView iv_filter; //重新筛选

    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerViewCourseFilterAdapter recyclerViewCourseFilterAdapter;
    /**
     * Next page to request, starting at 1; advanced only after a page loads and more remain.
     */
    private int pageIndex=1;
    private int pageSize=10;

    /**
     * Every loaded item across pages; cleared when the list is reloaded.
     */
    private List<CourseItem> mCourseItems=new ArrayList<>();
    CourseFilterPresenter courseFilterPresenter;
    private String result;
    private CourseFilterParams filterParams;
    private CourseFilterDialog filterDialog;

    /**
     * Without params the screen is not started, since init dereferences them.
     */
    public static void start(Context context , CourseFilterParams filterParams){
        if (filterParams==null){
            return;
        }
        Intent intent=new Intent();
        intent.putExtra("params", filterParams);
        intent.setClass(context, CourseFilterActvity.class);
        context.startActivity(intent);
    }


    @Override
    public void init() {
        setTitle("课程列表");
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2)); //设置网格显示模式
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        courseFilterPresenter=new CourseFilterPresenter(mContext);
        courseFilterPresenter.attachView(courseFilterView);
        filterParams = (CourseFilterParams) getIntent().getSerializableExtra("params");
        tv_filter_title.setText(filterParams.getCategoryName());
        showStatusView(LoadEnum.LOADING);
        courseFilterPresenter.getCourseFilterList(pageIndex,pageSize,filterParams);
        filterDialog = new CourseFilterDialog(this,filterParams);
        // After a commit the title and the reloaded request both read filterParams again, the
        // object the dialog was given.
        filterDialog.setOnFilterCommitListener(new CourseFilterDialog.OnFilterCommitListener() {
            @Override
            public void onFilterCommit() {
                reloadListData();
                tv_filter_title.setText(filterParams.getCategoryName());
                filterDialog.dismiss();
            }
        });
    }

    @Override
    public void onReloadData() {
        reloadListData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_filter;
    }

    @Override
    public void onRefresh() {
        reloadListData();
    }

    @Override
    public void onLoadMoreRequested() {
        courseFilterPresenter.getCourseFilterList(pageIndex,pageSize,filterParams);
    }

    @OnClick(R.id.iv_filter)
    public void clickFilterIcon(){
        // Builds a dialog only if none exists; one is normally created in init.
        if (filterDialog == null){
            filterDialog = new CourseFilterDialog(mContext,filterParams);
        }
        if (!filterDialog.isShowing()){
            filterDialog.show();
        }
    }

    CourseFilterView courseFilterView=new CourseFilterView() {
        @Override
        public void getCourseFilterListSuccess(List<CourseItem> courseItems, int page,int totalCount) {
            // Items are added before pageIndex changes, so initData still sees 1 for the first
            // page and builds a fresh adapter.
            mCourseItems.addAll(courseItems);
            initData(courseItems);
            hideStatusView();
            result = filterParams.getFilterType();
            // Summary is the filter type followed by the total, e.g. totalCount 25 gives the type
            // plus "共找到 25 门课程".
            result = result + "共找到 " + totalCount + " 门课程";
            tv_filter.setText(result);

            // e.g. with page 3 from the presenter, loads at pageIndex 1 and 2 complete and
            // advance, and the load at pageIndex 3 ends load-more.
            if (pageIndex== page){
                recyclerViewCourseFilterAdapter.loadMoreEnd(false);
            }else {
                recyclerViewCourseFilterAdapter.loadMoreComplete();
                pageIndex++;
            }
        }

        @Override
        public void getCourseFilterListFaild(String msg) {
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(msg);

        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
            // No courses: the empty state is shown and the summary reports a count of 0.
            showStatusView(LoadEnum.DATA,"暂无课程");
            result = filterParams.getFilterType();
            result = result + "共找到 0" + " 门课程";
            tv_filter.setText(result);
        }

    };

    private void initData(List<CourseItem> result) {
        // Page 1 means a fresh list, so a new adapter replaces any earlier one and gets the
        // load-more and click listeners.
        if (pageIndex==1){
            recyclerViewCourseFilterAdapter=new RecyclerViewCourseFilterAdapter(result);
            recyclerViewCourseFilterAdapter.setOnLoadMoreListener(this, mRecyclerView);
            recyclerViewCourseFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            mRecyclerView.setAdapter(recyclerViewCourseFilterAdapter);
        }else{
            recyclerViewCourseFilterAdapter.addData(result);
        }
        // Stops the pull-to-refresh spinner for any page that arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }
    /**
     * 重新加载课程列表
     */
    private void reloadListData(){
        // Back to page 1 so the next success rebuilds the adapter; the status view is hidden, then
        // set to loading.
        pageIndex = 1;
        mCourseItems.clear();
        hideStatusView();
        showStatusView(LoadEnum.LOADING);
        courseFilterPresenter.getCourseFilterList(pageIndex,pageSize,filterParams);
    }
}
