/*
 * Shows one page of a home screen as a RecyclerView whose rows come from four presenters queried
 * strictly one after another: head info, then short courses, then a centre live list, then a paged
 * bottom list. Each callback, on success or failure, starts the next query. The centre callback
 * can therefore assemble multipleItems from whatever the earlier steps stored, and the bottom
 * callback appends its page and hands a copy to a HomePageThridAdapter. pageIndex, pageSize and
 * uuid are shared by the first bottom query and by the adapter's load-more requests. View creation
 * and onRefresh both restart the whole chain, and the parent HomeFragment is told the scroll
 * offset together with this page's position.
 */
package com.talrinex.phone.ui.fragment.item;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.SkeletonScreen;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.HomePageAdapter;
import com.talrinex.phone.adapter.HomePageThridAdapter;
import com.talrinex.phone.api.module.HomeBottomBeanItem;
import com.talrinex.phone.api.module.HomeBottomInfoBean;
import com.talrinex.phone.api.module.HomeCenterBeanItem;
import com.talrinex.phone.api.module.HomeInterentBean;
import com.talrinex.phone.api.module.HomeLittleCourseBean;
import com.talrinex.phone.api.module.HomeLittleCourseBeanItem;
import com.talrinex.phone.api.module.HomeMiaoShaCateBean;
import com.talrinex.phone.api.module.HomeNormalBeanItem;
import com.talrinex.phone.api.module.HomePageDataItem;
import com.talrinex.phone.api.module.HomeTopBeanItem;
import com.talrinex.phone.api.module.HomeTopInfoBean;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.core.main.presenter.HomeBottonInfoPresenter;
import com.talrinex.phone.core.main.presenter.HomeCenterInfoPresenter;
import com.talrinex.phone.core.main.presenter.HomeLittleCoursePresenter;
import com.talrinex.phone.core.main.presenter.HomeMiaoCourseListPresenter;
import com.talrinex.phone.core.main.presenter.HomeMiaoShaCatelogPresenter;
import com.talrinex.phone.core.main.presenter.HomeTopInfoPresenter;
import com.talrinex.phone.core.main.view.HomeBottonInfoView;
import com.talrinex.phone.core.main.view.HomeCenterInfoView;
import com.talrinex.phone.core.main.view.HomeLittleCourseView;
import com.talrinex.phone.core.main.view.HomeTopInfoView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.SmartRefreshLayout;
import com.talrinex.phone.domain.MultipleItem;
import com.talrinex.phone.model.AppThirdCountEnum;
import com.talrinex.phone.ui.fragment.HomeFragment;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.OffsetLinearLayoutManager;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Built through getInstance and configured through the setters below (position, refresh layout,
 * skeleton) rather than through arguments, so callers must set these before the view is created
 * for them to take effect.
 */
@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment implements HomePageAdapter.CallBack {
    private static final String TAG = "SimpleCardFragment";
    /**
     * Lets the skeleton be shown only on the first onCreateView of this instance; it is cleared
     * right after that first check.
     */
    private boolean showShowSkeleton = true;
    private boolean isRefreshing = false;
    private List<HomePageDataItem> mHomePageDataItemList = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private HomeFragment mHomeFragment;
    private SmartRefreshLayout mRefreshLayout;
    private SkeletonScreen mSkeletonScreen;
    private HomePageThridAdapter mHomePageAdapter;
    /**
     * Sent with every checkTopStatus call so the parent can tell which page reported the offset.
     */
    private int mPosition;
    /**
     * Next bottom page to request; reset to 1 on every full load and advanced only after a page
     * that is not the last.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Regenerated on each full load and sent with every bottom query of that load, including
     * load-more requests.
     */
    private String uuid;
    private String oldUuid;

    private HomeTopInfoPresenter mHomeTopInfoPresenter;
    private HomeBottonInfoPresenter mHomeBottonInfoPresenter;
    private HomeMiaoCourseListPresenter mHomeMiaoCourseListPresenter;
    private HomeMiaoShaCatelogPresenter mHomeMiaoShaCatelogPresenter;
    private HomeLittleCoursePresenter mHomeLittleCoursePresenter;
    private HomeCenterInfoPresenter homeCenterInfoPresenter;

    private List<HomeInterentBean.CategoryListBean> mRecommendCategoryListBeans;
    /**
     * Running sum of negated scroll deltas, only logged; scrolling down 30 and then 10 leaves it
     * at -40.
     */
    private int totalDy = 0;
    private int mTotalItem;
    private HomeTopBeanItem homeTopBeanItem;
    private HomeCenterBeanItem homeCenterBeanItem;
    private HomeBottomBeanItem homeBottomBeanItem;
    private HomeLittleCourseBeanItem homeLittleCourseBeanItem;
    /**
     * Rows in display order: head, centre, short courses, bottom section item, then bottom results
     * page by page, then an end item built with 6 once the last page has arrived.
     */
    private List<MultipleItem> multipleItems;
    private HomeMiaoShaCateBean mHomeMiaoShaCateBean;

    public static SimpleCardFragment getInstance() {
        return new SimpleCardFragment();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setmRefreshLayout(SmartRefreshLayout mRefreshLayout) {
        this.mRefreshLayout = mRefreshLayout;
    }

    public void setSkeletonScreen(SkeletonScreen skeletonScreen) {
        mSkeletonScreen = skeletonScreen;
    }

    public void setmRecommendCategoryListBeans(List<HomeInterentBean.CategoryListBean> list) {
        mRecommendCategoryListBeans = list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreateView");
        View v = inflater.inflate(R.layout.fr_simple_card, null);
        mRecyclerView = v.findViewById(R.id.rv);
        if (getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
            mHomeFragment = (HomeFragment) getParentFragment();
        }
        mRecyclerView.setLayoutManager(new OffsetLinearLayoutManager(getContext()));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.d(TAG, "#### newState =" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The parent is given the absolute offset from the layout manager, not totalDy.
                totalDy = totalDy - dy;
                LogUtil.d(TAG, "#### dx =" + dx + "     dy =" + dy + "   totalDy =" + totalDy);
                if (mHomeFragment != null) {
                    mHomeFragment.checkTopStatus(recyclerView.computeVerticalScrollOffset(), mPosition);
                }
            }
        });
        multipleItems = new ArrayList<>();
        // After the first hide, mSkeletonScreen is set to null, so even without the flag it could
        // not be shown again.
        if (showShowSkeleton) {
            if (mSkeletonScreen != null) {
                mSkeletonScreen.show();
            }
        }
        showShowSkeleton = false;
        // The four view objects passed to attachView are field initializers, so they already exist
        // when the fragment is constructed, before this method runs.
        mHomeTopInfoPresenter = new HomeTopInfoPresenter(getContext());
        mHomeTopInfoPresenter.attachView(mHomeTopInfoView);
        mHomeBottonInfoPresenter = new HomeBottonInfoPresenter(getContext());
        mHomeBottonInfoPresenter.attachView(mHomeBottonInfoView);
        homeCenterInfoPresenter = new HomeCenterInfoPresenter(getContext());
        homeCenterInfoPresenter.attachView(mHomeCenterInfoView);
        mHomeLittleCoursePresenter = new HomeLittleCoursePresenter(getContext());
        mHomeLittleCoursePresenter.attachView(mHomeLittleCourseView);

        // Starts a fresh load from page 1 under a new uuid; the head query is the first link of
        // the chain.
        pageIndex = 1;
        uuid = StringUtil.getUUID();
        oldUuid = "";
        mHomeTopInfoPresenter.queryHomeHeadInfo();
        return v;
    }

    HomeTopInfoView mHomeTopInfoView = new HomeTopInfoView() {
        @Override
        public void success(HomeTopInfoBean homeTopInfoBean) {
            homeTopBeanItem = new HomeTopBeanItem(1, homeTopInfoBean);
            // The chain continues to the short-course step whatever the head result.
            mHomeLittleCoursePresenter.queryHomeLittleCourse();
        }

        @Override
        public void failed(ViewType type) {
            // A head failure still goes on to the next step, but homeTopBeanItem keeps its value
            // from any earlier load, so on a refresh the older head row stays in the list.
            if (mSkeletonScreen != null) {
                mSkeletonScreen.hide();
                mSkeletonScreen = null;
            }
            isRefreshing = false;
            if (type == ViewType.SYSTEM_ERROR) {
                UIUtils.showToast("系统异常");
            } else if (type == ViewType.NETWORK_ERROR) {
                UIUtils.showToast("加载失败,请重试");
            }
            mHomeLittleCoursePresenter.queryHomeLittleCourse();
        }
    };

    HomeLittleCourseView mHomeLittleCourseView = new HomeLittleCourseView() {
        @Override
        public void success(HomeLittleCourseBean homeLittleCourseBean) {
            // An empty result list yields null, and the centre step then leaves this section out.
            homeLittleCourseBeanItem = homeLittleCourseBean.getResults().size() > 0 ? new HomeLittleCourseBeanItem(4, homeLittleCourseBean) : null;
            homeCenterInfoPresenter.queryHomeCenterInfo();
        }

        @Override
        public void failed(ViewType type) {
            homeLittleCourseBeanItem = null;
            homeCenterInfoPresenter.queryHomeCenterInfo();
        }
    };

    HomeCenterInfoView mHomeCenterInfoView = new HomeCenterInfoView() {
        @Override
        public void success(List<HomeCenterInfoResponse.liveListItem> data) {
            // Clearing here drops every bottom page from the previous load before the list is
            // rebuilt.
            multipleItems.clear();
            homeCenterBeanItem = new HomeCenterBeanItem(2, data);
            homeBottomBeanItem = new HomeBottomBeanItem(3);

            if (homeTopBeanItem != null)
                multipleItems.add(homeTopBeanItem);
            // homeCenterBeanItem is always built, but it is listed only when the live list is
            // non-empty.
            if (data != null && data.size() > 0) {
                multipleItems.add(homeCenterBeanItem);
            }
            if(homeLittleCourseBeanItem != null)
                multipleItems.add(homeLittleCourseBeanItem);
            multipleItems.add(homeBottomBeanItem);
            // Nulling the adapter makes the following bottom success build a new adapter, so every
            // full load replaces it and setNewData is reached only for load-more pages.
            mHomePageAdapter = null;
            mHomeBottonInfoPresenter.queryHomeBottomInfo(pageIndex, pageSize, uuid, oldUuid);
        }

        @Override
        public void failed(ViewType type) {
            // Same rebuild as on success, minus the centre row.
            if (type == ViewType.SYSTEM_ERROR) {
                UIUtils.showToast("系统异常");
            } else if (type == ViewType.NETWORK_ERROR) {
                UIUtils.showToast("加载失败,请重试");
            }
            multipleItems.clear();
            homeBottomBeanItem = new HomeBottomBeanItem(3);
            if (homeTopBeanItem != null)
                multipleItems.add(homeTopBeanItem);
            if(homeLittleCourseBeanItem != null)
                multipleItems.add(homeLittleCourseBeanItem);
            multipleItems.add(homeBottomBeanItem);
            mHomePageAdapter = null;
            mHomeBottonInfoPresenter.queryHomeBottomInfo(pageIndex, pageSize, uuid, oldUuid);
        }
    };

    HomeBottonInfoView mHomeBottonInfoView = new HomeBottonInfoView() {
        @Override
        public void success(HomeBottomInfoBean homeBottomInfoBean) {

            // The skeleton and the refresh indicator are finished as soon as any bottom page
            // arrives, first or later.
            if (mSkeletonScreen != null) {
                mSkeletonScreen.hide();
                mSkeletonScreen = null;
            }

            if (mRefreshLayout != null) {
                mRefreshLayout.resetStatusInto();
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            // Each result becomes one row built with 5, and only the last row of this page has
            // setShowLine(true); with 10 results, index 9 is marked.
            for (int i = 0; i < homeBottomInfoBean.getResults().size(); i++) {
                HomeNormalBeanItem homeNormalBeanItem = new HomeNormalBeanItem(5,
                        homeBottomInfoBean.getResults().get(i));
                if (i == homeBottomInfoBean.getResults().size() - 1) {
                    homeNormalBeanItem.getResult().setShowLine(true);
                }
                multipleItems.add(homeNormalBeanItem);
            }
            // The adapter gets a separate list, while multipleItems keeps growing as pages arrive.
            List<MultipleItem> thirdEntities = new ArrayList<>(16);
            thirdEntities.addAll(multipleItems);

            if (mHomePageAdapter == null) {
                LogUtil.d(TAG, "#####  mHomePageAdapter is null");
                mHomePageAdapter = new HomePageThridAdapter(thirdEntities);
                // Later pages are fetched with the pageIndex value that was advanced below after
                // the previous page.
                mHomePageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        mHomeBottonInfoPresenter.queryHomeBottomInfo(pageIndex, pageSize, uuid, oldUuid);
                    }
                }, mRecyclerView);
                mRecyclerView.setAdapter(mHomePageAdapter);
            } else {
                LogUtil.d(TAG, "#####  mHomePageAdapter is not null");
                mHomePageAdapter.setNewData(thirdEntities);

                // Counted only for load-more pages, since full loads always go through the branch
                // above.
                CountUtils.addAppCount(getContext(), AppThirdCountEnum.T10016);
            }
            // Compares the response's own page fields; with totalPage 3, pages 1 and 2 advance
            // pageIndex to 2 and then 3, and page 3 adds the end row and stops load-more.
            if (homeBottomInfoBean.getPageIndex() >= homeBottomInfoBean.getTotalPage()) {
                HomeBottomBeanItem homeBottomBeanItem1 = new HomeBottomBeanItem(6);
                multipleItems.add(homeBottomBeanItem1);
                // Passed again so the adapter's list includes the end row added just above.
                mHomePageAdapter.setNewData(new ArrayList<>(multipleItems));
                mHomePageAdapter.loadMoreEnd(true);
            } else {
                pageIndex++;
                mHomePageAdapter.loadMoreComplete();
            }
            isRefreshing = false;
        }

        @Override
        public void failed(ViewType type) {
            if (type == ViewType.SYSTEM_ERROR) {
                UIUtils.showToast("系统异常");
            } else if (type == ViewType.NETWORK_ERROR) {
                UIUtils.showToast("加载失败,请重试");
            }
            // An adapter created on this path has no load-more listener attached.
            if (mHomePageAdapter == null) {
                mHomePageAdapter = new HomePageThridAdapter(new ArrayList<>(multipleItems));
                mRecyclerView.setAdapter(mHomePageAdapter);
            } else {
                mHomePageAdapter.setNewData(new ArrayList<>(multipleItems));
            }
            if (mSkeletonScreen != null) {
                mSkeletonScreen.hide();
                mSkeletonScreen = null;
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.resetStatusInto();
            }
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            isRefreshing = false;
        }
    };

    /**
     * Reports the real scroll offset only when the fragment is attached and the list has rows; in
     * every other case where the parent is known, it reports 0.
     */
    public void initTopUiStatus() {
        if (isAdded() && null != mHomeFragment && null != mRecyclerView
                && null != mHomePageAdapter && mHomePageAdapter.getItemCount() > 0) {
            try {
                // Any exception while reading the offset falls back to reporting 0.
                mHomeFragment.checkTopStatus(mRecyclerView.computeVerticalScrollOffset(), mPosition);
            } catch (Exception e) {
                LogUtil.d(TAG, "##### initTopUiStatus Exception");
                mHomeFragment.checkTopStatus(0, mPosition);
            }
            return;
        }
        if (null != mHomeFragment) {
            mHomeFragment.checkTopStatus(0, mPosition);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible again clears the refreshing flag, whatever state the last request left.
        if (!hidden) {
            isRefreshing = false;
        }
        LogUtil.d("onHiddenChanged", "onHiddenChanged hidden =" + hidden + "  isRefreshing =" + isRefreshing);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setInitState() {
        // Does nothing before the fragment is attached or while the adapter is missing or empty.
        if (!isAdded()) {
            return;
        }
        if (null == mHomePageAdapter || mHomePageAdapter.getItemCount() <= 0) {
            return;
        }
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 刷新数据
     */
    public void onRefresh() {
        // Restarts the full chain from page 1 under a new uuid; the centre step later clears the
        // old rows.
        isRefreshing = true;
        pageIndex = 1;
        uuid = StringUtil.getUUID();
        mHomeTopInfoPresenter.queryHomeHeadInfo();
    }

    @Override
    public void onMiaoShaTimeClick(int time, int position) {
        // the presenter is never created in this fragment
        if (mHomeMiaoCourseListPresenter != null) {
            mHomeMiaoCourseListPresenter.queryHomeMiaoShaCourseList(time, position);
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG, "onDestroy");
        super.onDestroy();
    }
}
