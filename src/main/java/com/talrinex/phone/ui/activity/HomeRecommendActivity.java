/*
 * Shows a two-column grid of courses for one recommendation template, whose id comes from the
 * launch intent, and loads it page by page. init attaches the list callback and requests page 1.
 * Each success appends to mList, creates or refreshes the adapter, recomputes the page count from
 * the total and advances mPageIndex. Reaching the bottom of the scroll view requests the next page
 * while pages remain and none is in flight; isLoading is the guard, and every callback clears it.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.HomeRecommendCoursesAdapter2;
import com.talrinex.phone.api.module.HomeBottonInfoBean;
import com.talrinex.phone.api.response.RecommendCourseResponse;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.course.presenter.RecommendCourseListPresenter;
import com.talrinex.phone.core.course.view.RecommendCourseListView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.SmartScrollView;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendActivity extends BaseStatus2Activity implements SmartScrollView.ISmartScrollChangedListener {

    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.scroll_view)
    SmartScrollView mScrollView;
    @BindView(R.id.load_more_desc)
    TextView loadMoreDesc;
    private HomeRecommendCoursesAdapter2 homeCoursesAdapter;
    private List<RecommendCourseResponse.Course> mList;
    private String mTemplateId;
    private RecommendCourseListPresenter recommendCourseListPresenter;
    /**
     * Next page to request, 1-based. It advances only on success, so a failed page is requested
     * again on the next scroll to the bottom.
     */
    private int mPageIndex;
    private final int PAGE_SIZE=20;
    /**
     * True from a scroll-triggered request until any callback returns; it drops repeated bottom
     * events meanwhile.
     */
    private boolean isLoading=false;
    /**
     * Recomputed on each success and 0 until the first one, so no scroll request goes out before
     * page 1 returns.
     */
    private int totalPage=0;

    /**
     * Set in the constructor so the list and page index exist before init makes the first request.
     */
    public HomeRecommendActivity(){
        mList = new ArrayList<>();
        mPageIndex=1;
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void init() {
        // Both start overloads set this extra: the id itself, or the recommend bean's id.
        mTemplateId = getIntent().getStringExtra("rec_id");
        recommendCourseListPresenter = new RecommendCourseListPresenter(this);
        recommendCourseListPresenter.attachView(courseListView);
        recommendCourseListPresenter.getCourseList(mTemplateId,mPageIndex,PAGE_SIZE);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mScrollView.setScanScrollChangedListener(this);
    }


    /**
     * The first call creates the adapter on mList with the item click handler and sets it on the
     * RecyclerView. Later calls pass mList again through setNewData after each page is appended.
     */
    private void initAdapter(){
        if (homeCoursesAdapter == null) {
            homeCoursesAdapter = new HomeRecommendCoursesAdapter2(HomeRecommendActivity.this, mList);
            homeCoursesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter's current data, which is mList after each
                    // success.
                    RecommendCourseResponse.Course bean = (RecommendCourseResponse.Course) adapter.getData().get(position);
                    CountUtils.addAppCount(mContext, AppCountEnum.C10022,"type","推荐页面");
                    SystemUtil.selectCourse(mContext,bean.getTeachingMethod(),bean.getId());
                }
            });
            mRecyclerView.setAdapter(homeCoursesAdapter);

        } else {
            homeCoursesAdapter.setNewData(mList);
        }
    }

    public static void start(Context mContext, String id) {
        Intent intent = new Intent();
        intent.putExtra("rec_id", id);
        intent.setClass(mContext, HomeRecommendActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Puts the bean under LISTCOURSE and its id under rec_id, the extra init reads for the query.
     */
    public static void start(Context mContext, HomeBottonInfoBean.RecommendCourseBean listBean) {
        Intent intent = new Intent();
        intent.setClass(mContext, HomeRecommendActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("LISTCOURSE", listBean);
        intent.putExtras(bundle);
        intent.putExtra("rec_id", listBean.getId());
        mContext.startActivity(intent);
    }

    @Override
    public void onReloadData() {
    }

    /**
     * Each of the five callbacks resets isLoading, so a failed request never blocks later scrolls.
     */
    RecommendCourseListView courseListView = new RecommendCourseListView() {
        @Override
        public void getCourseListSuccess(RecommendCourseResponse.RecommendCourse recommendCourse) {
            if (recommendCourse != null){
                tvTitle.setText(recommendCourse.getTemplateName());
                List<RecommendCourseResponse.Course> list = recommendCourse.getCourseList();
                // Pages of 20, rounded up: 45 items give 45/20+1 = 3 pages, 40 give exactly 2, and
                // 0 give 0.
                if(recommendCourse.getTotalItem()%20==0){
                    totalPage=recommendCourse.getTotalItem()/20;
                }else{
                    totalPage=recommendCourse.getTotalItem()/20+1;
                }
                // With 0 pages the hint is still shown, and the end check below replaces its text.
                if(totalPage==1){
                    loadMoreDesc.setVisibility(View.GONE);
                }else{
                    loadMoreDesc.setVisibility(View.VISIBLE);
                    loadMoreDesc.setText("上拉加载更多");
                }
                // Only a non-empty page touches the adapter. An empty first page shows the
                // data-empty status, and an empty later page shows the end text.
                if (list != null && list.size() != 0) {
                    mList.addAll(list);
                    initAdapter();
                } else {
                    if(mPageIndex==1){
                        showStatusView(LoadEnum.DATA);
                    }else{
                        loadMoreDesc.setText(getResources().getString(R.string.brvah_load_end));
                    }
                    isLoading=false;
                }
                // Advances even after an empty page. With 3 pages, the index reaches 4 after page
                // 3, passes totalPage, and the end text replaces the hint; onScrolledToBottom then
                // stops requesting.
                mPageIndex++;
                if(mPageIndex>totalPage){
                    loadMoreDesc.setText(getResources().getString(R.string.brvah_load_end));
                }

            }
            isLoading=false;
        }

        @Override
        public void getCourseListFailed(String msg) {
            isLoading=false;
            // The failure toast is shown only when the message is non-empty.
            if (! TextUtils.isEmpty(msg)) {
                UIUtils.showToast(msg);
            }
        }

        @Override
        public void netError() {
            isLoading=false;
            UIUtils.showToast("网络加载失败,请重试");
        }

        @Override
        public void systemError() {
            isLoading=false;
            UIUtils.showToast("系统异常");
        }

        @Override
        public void emptyData() {
            isLoading=false;
            UIUtils.showToast("空数据");
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * tv_next is routed to this handler, but only the back button has an action.
     */
    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onScrolledToTop() {
    }

    /**
     * Requests only when there is more than one page and mPageIndex has not passed totalPage.
     * isLoading is set before the call so bottom events during the request are dropped.
     */
    @Override
    public void onScrolledToBottom() {
        if(isLoading){
            return;
        }
        if(totalPage>1&&mPageIndex<=totalPage){
            isLoading=true;
            recommendCourseListPresenter.getCourseList(mTemplateId,mPageIndex,PAGE_SIZE);
        }
    }
}
