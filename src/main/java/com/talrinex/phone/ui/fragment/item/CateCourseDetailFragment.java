/*
 * Shows the course list for one category. A shimmering skeleton covers the page while two requests
 * run in turn: first live courses for the top, then recommended courses. onViewCreated finds the
 * skeleton view, builds the list and adapter, then creates both presenters and starts the top-live
 * request. Each top-live callback stores its result and starts the recommend request, whose
 * callbacks hide the skeleton, stop the parent's refresh layout, and either fill the adapter or
 * show a status view. Scroll offsets go to the parent HomeFragment with this page's index, and
 * onRefresh and onReloadData restart the same chain.
 */
package com.talrinex.phone.ui.fragment.item;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.CateDetailPageAdapter;
import com.talrinex.phone.api.module.CateDetialDataItem;
import com.talrinex.phone.api.module.LiveRoomInfo;
import com.talrinex.phone.api.response.HomeCateDetailRecommendResponse;
import com.talrinex.phone.api.response.HomeCateDetailResponse;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.core.category.presenter.CatePageDetailRecommendPresenter;
import com.talrinex.phone.core.category.presenter.CatePageDetailTopLivePresenter;
import com.talrinex.phone.core.category.view.QueryCatePageDetailView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.SmartRefreshLayout;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.ui.fragment.HomeFragment;
import com.talrinex.phone.util.OffsetLinearLayoutManager;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class CateCourseDetailFragment extends BaseStatus2Fragment implements BaseQuickAdapter.RequestLoadMoreListener, CateDetailPageAdapter.CallBack {

    public static final String TAG = "CateCourseDetailFragment";
    private CourseBean mCourseInfo;// 课程数据
    /**
     * Set when a reload starts and cleared by either recommend callback; in this class it is read
     * only by the log line in onHiddenChanged.
     */
    private boolean isRefreshing = false;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;//recycleview
    private CateDetailPageAdapter mDetailPageAdapter;
    /**
     * Supplied from outside through setmRefreshLayout and may stay null, so both recommend
     * callbacks check it before finishing the refresh.
     */
    private SmartRefreshLayout mRefreshLayout;
    public String mCateId;
    /**
     * Page index sent with the scroll offset on each HomeFragment.checkTopStatus call; set from
     * outside through setPosition.
     */
    private int mPosition;//广场页索引
    private String mClassId;// 点击的classId
    /**
     * Stays null unless the parent fragment is a HomeFragment, and then no scroll offsets are
     * reported.
     */
    private HomeFragment mHomeFragment;
    private LiveRoomInfo mLiveRoomInfo;

    /**
     * 课程分类列表数据
     */
    private List<CateDetialDataItem> mCourseItems = new ArrayList<>();
    /**
     * Argument key under which getInstance stores the category id and initView reads it back.
     */
    public static String CATEID = "cateId";
    private SkeletonScreen skeletonScreen;
    //获取 广场分类下顶部正在直播的数据
    private CatePageDetailTopLivePresenter catePageDetailTopLivePresenter;
    //获取 广场分类下底部推荐课程
    private CatePageDetailRecommendPresenter catePageDetailRecommendPresenter;

    /**
     * Result of the top-live request, held until the recommend reply arrives; it is null after a
     * top-live failure, so the merged list then has no live row.
     */
    private List<HomeCenterInfoResponse.liveListItem> liveListItems;

    /**
     * 骨架屏占位View
     */
    private View mSkeletonBuildView;

    /**
     * 广场分类详情数据回调
     */
    private QueryCatePageDetailView mQueryCatePageDetailView = new QueryCatePageDetailView() {

        @Override
        public void queryCatePageDetailSuccess(HomeCateDetailResponse.DataBean data) {

        }

        @Override
        public void queryCatePageDetailFailed(int stateCode, String picUrl) {

        }

        // The recommend request is started from both top-live callbacks, so it runs after the
        // top-live request ends, whatever its result, while the page's view is there.
        @Override
        public void queryCatePageDetailTopLiveSuccess(List<HomeCenterInfoResponse.liveListItem> liveListItems) {
            // A reply that comes after the page's view is gone changes nothing and starts no
            // further request.
            if (getView() == null) return;
            CateCourseDetailFragment.this.liveListItems = liveListItems;
            //继续发起底部推荐课程接口
            catePageDetailRecommendPresenter.getCatePageDetailRecommend(mCateId);
        }

        @Override
        public void queryCatePageDetailTopLiveFailed(int state, String msg) {
            if (getView() == null) return;
            LogUtil.e("### ", "#### queryCatePageDetailTopLiveFailed type =" + state + "  message =" + msg);
            CateCourseDetailFragment.this.liveListItems = null;
            //继续发起底部推荐课程接口
            catePageDetailRecommendPresenter.getCatePageDetailRecommend(mCateId);
        }

        @Override
        public void queryCatePageDetailBottomRecommendSuccess(List<HomeCateDetailRecommendResponse.DataBean> data) {
            if (getView() == null) return;
            stopSkeleton();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            // Built fresh on each recommend reply, with the live row first: one parsed top item
            // plus four bottom items gives a five-row list, while a null top parse or empty bottom
            // list simply adds nothing.
            List<CateDetialDataItem> itemAllDatas = new ArrayList<>();
            //使用顶部直播数据解析
            if (liveListItems != null) {
                CateDetialDataItem topItemData = CateDetialDataItem.parseTopLiveListItem(liveListItems);
                if (topItemData != null) {
                    itemAllDatas.add(topItemData);
                }
            }
            //使用底部推荐课程数据解析
            List<CateDetialDataItem> bottomItemData = CateDetialDataItem.parseBottomGridItem(data);
            if (bottomItemData != null && bottomItemData.size() > 0) {
                itemAllDatas.addAll(bottomItemData);
            }

            // With no live row and no recommend items, the empty-data status view is shown instead
            // of a blank list.
            if (itemAllDatas.size() == 0) {
                showStatusView(LoadEnum.DATA);
            } else {
                hideStatusView();
            }
            mDetailPageAdapter.setData(itemAllDatas);
            stopSkeleton();
            isRefreshing = false;
        }

        @Override
        public void queryCatePageDetailBottomRecommendFailed(int state, String msg) {
            if (getView() == null) return;
            stopSkeleton();
            if (mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
            }
            // Status 2 shows the system-error view and 3 the network view. Any other code toasts a
            // non-empty message, keeps the list as it was, and drops the loading view, falling
            // back to the system-error view when the list is empty.
            if (2 == state) {
                showStatusView(LoadEnum.SYSTEM);
            } else if (3 == state) {
                showStatusView(LoadEnum.NET);
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    UIUtils.showToast(msg);
                }
                if (mDetailPageAdapter.getItemCount() > 0) {
                    hideStatusView();
                } else {
                    showStatusView(LoadEnum.SYSTEM);
                }
            }
            isRefreshing = false;
        }
    };

    /**
     * Creates the page with the category id in its arguments, where initView reads it once the
     * view exists.
     */
    public static CateCourseDetailFragment getInstance(String cateId) {
        CateCourseDetailFragment cateCourseDetailFragment = new CateCourseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(CATEID, cateId);
        cateCourseDetailFragment.setArguments(args);
        return cateCourseDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.d(TAG, "onCreateView");
        // Must be found before initView, because startSkeleton binds the placeholder to this view
        // and stopSkeleton hides it.
        mSkeletonBuildView = view.findViewById(R.id.temp_view);
        // initView comes first because it reads mCateId and builds the adapter, which initData's
        // first request and the callbacks it triggers depend on.
        initView();
        initData();
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    public void setmRefreshLayout(SmartRefreshLayout mRefreshLayout) {
        this.mRefreshLayout = mRefreshLayout;
    }

    private void initView() {
        // The id was stored with putSerializable; reading it with getString works because the
        // stored value is a String.
        mCateId = getArguments().getString(CATEID);
        startSkeleton();
        mRecyclerView.setLayoutManager(new OffsetLinearLayoutManager(getContext()));
        if (getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
            mHomeFragment = (HomeFragment) getParentFragment();
        }
        mDetailPageAdapter = new CateDetailPageAdapter(mContext, mCateId);
        mDetailPageAdapter.setmCallBack(this);
        mRecyclerView.setAdapter(mDetailPageAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LogUtil.d(TAG, "#### newState =" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulates the negated scroll distance, which only feeds the log line below.
                totalDy -= dy;
                LogUtil.d(TAG, "#### dx =" + dx + "     dy =" + dy + "   totalDyC =" + totalDy);
                if (mHomeFragment != null) {
                    // The parent receives the list's current vertical scroll offset rather than
                    // the summed dy, together with this page's index.
                    mHomeFragment.checkTopStatus(recyclerView.computeVerticalScrollOffset(), mPosition);
                }
            }
        });
    }

    /**
     * Lets the parent recheck its top state for this page on demand. A page that is not added, has
     * no view, adapter or HomeFragment, or has an empty list reports offset 0, as does any
     * exception while computing the offset; otherwise the current offset is sent.
     */
    public void initTopUiStatus() {
        if (!isAdded() || null == mHomeFragment || null == mRecyclerView || null == mDetailPageAdapter || mDetailPageAdapter.getItemCount() <= 0) {
            if (mHomeFragment != null) {
                mHomeFragment.checkTopStatus(0, mPosition);
            }
        } else {
            try {
                mHomeFragment.checkTopStatus(mRecyclerView.computeVerticalScrollOffset(), mPosition);
            } catch (Exception e) {
                LogUtil.d(TAG, "##### initTopUiStatus Exception");
                mHomeFragment.checkTopStatus(0, mPosition);
            }

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.d("onHiddenChanged", "onHiddenChanged hidden =" + hidden + "  isRefreshing =" + isRefreshing);
    }

    private void startSkeleton() {
        // INVISIBLE rather than GONE keeps the list's layout space while the skeleton layout plays
        // its 2200 ms shimmer in the placeholder view.
        mRecyclerView.setVisibility(View.INVISIBLE);
        skeletonScreen = Skeleton.bind(mSkeletonBuildView)
                .load(R.layout.cate_page_skeleton)
                .shimmer(true)//是否显示闪动动画
                .duration(2200)
                .color(R.color.gray_a2d6d6d6)
                .angle(0)
                .show();
    }

    /**
     * Runs from both recommend callbacks; once skeletonScreen is null, a later call only resets
     * the placeholder and list visibilities.
     */
    private void stopSkeleton() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }
        skeletonScreen = null;
        mSkeletonBuildView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMoreRequested() {

    }

    /**
     * 刷新数据
     */
    public void onRefresh() {
        LogUtil.d("#### fragment onRefresh");
        isRefreshing = true;
        reloadListData();
    }

    /**
     * Switches the status view to loading before restarting the chain; the recommend callbacks
     * later hide it or replace it with a result status.
     */
    @Override
    public void onReloadData() {
        showStatusView(LoadEnum.LOADING);
        reloadListData();
    }

    private int totalDy = 0;
    public boolean isInited = false;

    /**
     * 重新加载数据
     * 逻辑：
     *present 1 查询当前广场分类下顶部正在直播中的课程，
     *present 2 查询当前广场分类  推荐课程
     *  注意的是 present 2 需要在 present 1 执行完毕后再执行
     */
    private void reloadListData() {
        isRefreshing = true;
        catePageDetailTopLivePresenter.getCatePageTopLive(mCateId);
    }

    private void initData() {
        // Creates the presenters that reloadListData uses, so a refresh or reload only works after
        // onViewCreated has run.
        isInited = true;
        catePageDetailTopLivePresenter = new CatePageDetailTopLivePresenter(mContext);
        catePageDetailRecommendPresenter = new CatePageDetailRecommendPresenter(mContext);
        catePageDetailTopLivePresenter.attachView(mQueryCatePageDetailView);
        catePageDetailRecommendPresenter.attachView(mQueryCatePageDetailView);
        catePageDetailTopLivePresenter.getCatePageTopLive(mCateId);
    }

    @Override
    public void onTopItemClick(String cateId, String classId) {
        // Shows the base class's progress dialog and remembers the clicked class id.
        progressDialog.show();
        mClassId = classId;
    }

    @Override
    public int getlayoutId() {
        return R.layout.fr_simple_cate_course_detail;
    }


    @Override
    public void onButtomItemClick(String cateId, String classId) {

    }

}
