/*
 * Shows one topic's courses in a two-column grid and pages through them as the user scrolls to the
 * bottom. init reads the topic id from the intent, sizes the poster and asks the presenter for
 * page 1. The courseListView callback appends each returned page to mList, refreshes the adapter
 * and advances mPageIndex. onScrolledToBottom requests the next page while pages remain, and
 * isLoading, which each callback clears, drops bottom scrolls while a scroll-triggered request is
 * pending. start opens the screen and passes the id under the topic_id extra.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.HomeRecommendCoursesAdapter2;
import com.talrinex.phone.api.response.RecommendCourseResponse;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.course.presenter.ZhuanTiCourseListPresenter;
import com.talrinex.phone.core.course.view.ZhuanTiCourseListView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.SmartScrollView;
import com.talrinex.phone.helper.PicassoHelp;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SystemUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe  专题
 */

public class HomeZhuanTiActivity extends BaseStatus2Activity implements SmartScrollView.ISmartScrollChangedListener {
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_next)
    TextView tvNext;


    @BindView(R.id.load_more_desc)
    TextView loadMoreDesc;
    @BindView(R.id.iv_poster)
    ImageView ivPost;
    @BindView(R.id.scroll_view)
    SmartScrollView mScrollView;


    private HomeRecommendCoursesAdapter2 homeCoursesAdapter;

    /**
     * Collects every page received, and the adapter is built over this same list.
     */
    private List<RecommendCourseResponse.Course> mList = new ArrayList<>();
    //    当前页码
    private int mPageIndex = 1;
    //    pageSize 每页显示多少个
    private final int PAGE_SIZE = 20;
    /**
     * Topic id from the topic_id extra, sent with every page request; it is null if the extra is
     * absent.
     */
    private String mTopicId;
    /**
     * Set only before a scroll-triggered request and cleared by each presenter callback.
     */
    private boolean isLoading = false;
    private ZhuanTiCourseListPresenter zhuanTiCourseListPresenter;
    /**
     * Recomputed from the total item count on each successful response and still 0 before the
     * first one.
     */
    private int totalPage = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhuan_ti;
    }

    @Override
    public void init() {
        mTopicId = getIntent().getStringExtra("topic_id");
        zhuanTiCourseListPresenter = new ZhuanTiCourseListPresenter(this);
        // The presenter reports back through courseListView, a field initialised before init runs.
        zhuanTiCourseListPresenter.attachView(courseListView);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ivPost.getLayoutParams(); //取海报控件当前的布局参数
        // For example, a 1080px-wide screen with dp30 at 90px gives (1080 - 90) * 0.35 = 346.5,
        // which is truncated to 346.
        linearParams.height = (int) ((ScreenUtils.getScreenWidth() - mContext.getResources().getDimension(R.dimen.dp30)) * 0.35);// 控件的高强制设置
        ivPost.setLayoutParams(linearParams); //使设置好的布局参数应用到海报控件
        // Requests page 1 while mPageIndex is still 1; the result arrives through courseListView.
        zhuanTiCourseListPresenter.getCourseList(mTopicId, mPageIndex, PAGE_SIZE);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        mScrollView.setScanScrollChangedListener(this);
    }


    /**
     * Receives the presenter's results, and each branch clears isLoading so a later bottom scroll
     * can request again.
     */
    ZhuanTiCourseListView courseListView = new ZhuanTiCourseListView() {


        @Override
        public void getCourseListSuccess(RecommendCourseResponse.RecommendCourse body) {
            if (body == null) {
                isLoading = false;
                return;
            }
            // Poster and title are set only while totalPage is still 0, as before the first
            // successful page, and only when a poster URL is present.
            if (totalPage == 0 && !TextUtils.isEmpty(body.getPoster())) {

                PicassoHelp.initBannerImage(body.getPoster(), ivPost, 5);
                tvTitle.setText(body.getTopicTitle());
            }
            List<RecommendCourseResponse.Course> courseList = body.getCourseList();

            // Ceiling division: totalItem 45 gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages, while
            // totalItem 40 gives exactly 2.
            if (body.getTotalItem() % PAGE_SIZE == 0) {
                totalPage = body.getTotalItem() / PAGE_SIZE;
            } else {
                totalPage = body.getTotalItem() / PAGE_SIZE + 1;
            }
            // A single page needs no load-more hint.
            if (totalPage == 1) {
                loadMoreDesc.setVisibility(View.GONE);
            } else {
                loadMoreDesc.setVisibility(View.VISIBLE);
                loadMoreDesc.setText("上拉加载更多");
            }
            // An empty first page shows the data status view, and an empty later page shows the
            // end text instead.
            if (courseList == null || courseList.size() == 0) {
                if (mPageIndex == 1) {
                    showStatusView(LoadEnum.DATA);
                } else {
                    loadMoreDesc.setText(getResources().getString(R.string.brvah_load_end));
                }
                isLoading = false;
            } else {
                // Fills blank type and courseName from courseType and title so the adapter sees
                // both fields set.
                for (RecommendCourseResponse.Course course : courseList) {
                    if (TextUtils.isEmpty(course.getType())) {
                        course.setType(course.getCourseType());
                    }
                    if (TextUtils.isEmpty(course.getCourseName())) {
                        course.setCourseName(course.getTitle());
                    }
                }
                // Appends instead of replacing, so the grid grows page by page.
                mList.addAll(courseList);
                initAdapter();
            }
            // Advances even after an empty page; once it passes totalPage, the end text is shown
            // and onScrolledToBottom stops requesting.
            mPageIndex++;
            if (mPageIndex > totalPage) {
                loadMoreDesc.setText(getResources().getString(R.string.brvah_load_end));
            }
            isLoading = false;
        }

        @Override
        public void getCourseListFailed(String msg) {
            isLoading = false;
            if (!TextUtils.isEmpty(msg)) {
                UIUtils.showToast(msg);
            }
        }

        @Override
        public void netError() {
            isLoading = false;
            UIUtils.showToast("网络加载失败,请重试");
        }

        @Override
        public void systemError() {
            isLoading = false;
            UIUtils.showToast("系统异常");
        }

        @Override
        public void emptyData() {
            isLoading = false;
            UIUtils.showToast("空数据");
        }
    };

    /**
     * Builds the adapter on the first non-empty page and reuses it afterwards, passing the same
     * mList back through setNewData.
     */
    private void initAdapter() {
        if (homeCoursesAdapter == null) {
            homeCoursesAdapter = new HomeRecommendCoursesAdapter2(this, mList);
            homeCoursesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's data, which is mList, and opens the course by its
                    // teaching method and id.
                    RecommendCourseResponse.Course course = (RecommendCourseResponse.Course) adapter.getData().get(position);
                    CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "推荐页面");
                    SystemUtil.selectCourse(mContext, course.getTeachingMethod(), course.getId());
                }
            });
            mRecyclerView.setAdapter(homeCoursesAdapter);
        } else {
            homeCoursesAdapter.setNewData(mList);
        }
    }

    @Override
    public void onReloadData() {

    }

    @OnClick({R.id.iv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes the screen when the back view is tapped.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The id becomes the topic_id extra that init reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent();
        intent.putExtra("topic_id", id);
        intent.setClass(context, HomeZhuanTiActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks the @OnClick handler through the matching
        // _ViewBinding class.
        ButterKnife.bind(this);
    }

    @Override
    public void onScrolledToTop() {

    }

    @Override
    public void onScrolledToBottom() {
        System.out.println("xxxxxxxxxx onScrolledToBottom");
        // Drops bottom scrolls while a page request is pending.
        if (isLoading) return;

        // With 3 pages, for example, bottom scrolls request pages 2 and 3 and stop once mPageIndex
        // reaches 4.
        if (totalPage > 1 && mPageIndex <= totalPage) {
            isLoading = true;
            zhuanTiCourseListPresenter.getCourseList(mTopicId, mPageIndex, PAGE_SIZE);
        }
    }

}
