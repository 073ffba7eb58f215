/*
 * Shows the signed-in user's courses of one teach type as a paged list with pull-to-refresh and
 * load-more. onViewCreated wires the list, the presenter and the EventBus subscription, then init
 * requests page 1. The presenter answers through userCourseListView: success builds or extends the
 * adapter and advances pageIndex, and each failure stops the refresh spinner and picks a status
 * view. Swipe refresh, the status view's retry, and login, logout or label events all restart from
 * page 1, while load-more asks for the current pageIndex.
 */
package com.talrinex.phone.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.RecyclerViewCourseAdapter;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.core.usercourse.presenter.UserCourseListPresenter;
import com.talrinex.phone.core.usercourse.view.UserCourseListView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseListFragment extends BaseStatus2Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Read from the fragment arguments. It selects which course list the presenter fetches and is
     * also handed to the adapter.
     */
    private String teachType = "";
    /**
     * Next page to request, starting at 1. It is advanced only after a page arrives and more pages
     * remain, and reset to 1 by init and reloadListData.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Accumulates every page received since the last reset; the adapter is given each page's own
     * list, not this one.
     */
    private List<CourseItem> mCourseItemList;
    private RecyclerViewCourseAdapter recyclerViewCourseAdapter;

    UserCourseListPresenter userCourseListPresenter;
    UserCourseListView userCourseListView = new UserCourseListView() {
        @Override
        public void getUserCourseSuccess(List<CourseItem> courseList, int pageCount) {
            // initData runs before pageIndex is advanced because it uses pageIndex == 1 to choose
            // between a new adapter and appending. For example, with pageCount 3, page 1 arrives,
            // 3 > 1 so pageIndex becomes 2 and load-more stays open; after page 3, 3 <= 3 so
            // load-more is ended.
            mCourseItemList.addAll(courseList);
            hideStatusView();
            initData(courseList);
            if (pageCount <= pageIndex) {
                recyclerViewCourseAdapter.loadMoreEnd(false);
            } else {
                pageIndex++;
                recyclerViewCourseAdapter.loadMoreComplete();
            }
        }

        @Override
        public void getUserCourseFaild(String msg) {
            // Every failure path stops the swipe spinner itself, since initData, which stops it on
            // success, never runs here. This path also toasts the server's message.
            mSwipeRefreshLayout.setRefreshing(false);
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(msg);
        }

        @Override
        public void netError() {
            mSwipeRefreshLayout.setRefreshing(false);
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            mSwipeRefreshLayout.setRefreshing(false);
            showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
            mSwipeRefreshLayout.setRefreshing(false);
            showStatusView(LoadEnum.DATA);
        }
    };


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The fragment must be created with a teachType argument.
        teachType = getArguments().getString("teachType");
        mCourseItemList = new ArrayList<>();
        userCourseListPresenter = new UserCourseListPresenter(mContext);
        userCourseListPresenter.attachView(userCourseListView);
        // EventBus rejects a second registration of the same subscriber, so the check avoids
        // registering again when the view is recreated for a fragment that is still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Entry point for loading and reloading. A logged-out user gets the login status view and no
     * request is made. Otherwise the list resets to page 1, and only teach types 8010 and 8011 are
     * requested; any other value shows the system-error view.
     */
    public void init() {
        if (!SPUtils.getIsLogin()) {
            showStatusView(LoadEnum.LOGIN);
            return;
        }
        mCourseItemList.clear();
        pageIndex = 1;
        showStatusView(LoadEnum.LOADING);
        switch (teachType) {
            case "8010":
                userCourseListPresenter.getUserCourseList(pageIndex, pageSize, teachType);
                break;
            case "8011":
                userCourseListPresenter.getUserCourseList(pageIndex, pageSize, teachType);
                break;
            default:
                showStatusView(LoadEnum.SYSTEM);
        }

    }

    @Override
    public int getlayoutId() {
        return R.layout.fragment_course_list;
    }

    /**
     * Retry from the status view sends a logged-out user to the login screen instead of loading.
     */
    @Override
    public void onReloadData() {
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
     * pageIndex already points at the next page, because the success callback advanced it after
     * the previous page.
     */
    @Override
    public void onLoadMoreRequested() {
        userCourseListPresenter.getUserCourseList(pageIndex, pageSize, teachType);
    }

    /**
     * Restarts at page 1 like init, but without the login or teach-type checks. Its callers are
     * swipe refresh and the logged-in retry.
     */
    private void reloadListData() {
        mCourseItemList.clear();
        pageIndex = 1;
        hideStatusView();
        showStatusView(LoadEnum.LOADING);
        userCourseListPresenter.getUserCourseList(pageIndex, pageSize, teachType);
    }

    /**
     * On page 1 a fresh adapter replaces any previous one, so a reload discards the old rows;
     * later pages are appended to the existing adapter. Either way the refresh spinner is stopped
     * at the end.
     */
    private void initData(List<CourseItem> datas) {
        if (pageIndex == 1) {
            recyclerViewCourseAdapter = new RecyclerViewCourseAdapter(datas, teachType);
            recyclerViewCourseAdapter.setOnLoadMoreListener(this, mRecyclerView);
            recyclerViewCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            mRecyclerView.setAdapter(recyclerViewCourseAdapter);
        } else {
            recyclerViewCourseAdapter.addData(datas);
        }
        mSwipeRefreshLayout.setRefreshing(false);

    }

    /**
     * Delivered on the main thread. Because the subscription is sticky, the latest matching sticky
     * event is also delivered when the fragment registers. isAdded keeps init from running when
     * the fragment is not attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(MessageEvent event) {
        if (event.type == EventConstant.LOGIN || event.type == EventConstant.LOGOUT || event.type == EventConstant.SHOW_LABEL) {
            if (isAdded()) {
                init();
            }
        }
    }

    /**
     * Unregistering here stops the bus from delivering events to, or holding, the destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
