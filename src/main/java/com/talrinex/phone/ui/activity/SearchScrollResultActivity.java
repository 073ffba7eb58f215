/*
 * Shows search results for a course keyword in two parts: a strip of the user's matching scheduled
 * courses, and below it a four-tab pager of course fragments (all, live, video, VIP). init
 * attaches the presenter and reads the search params and start tab from the Intent. It then builds
 * the tab lists, fragments and pager, and sizes the pager only after the toolbar has been laid
 * out. Both tab RecyclerViews share sortList and one adapter, and selectSortIndex keeps the tabs,
 * the pager and the fragments' scroll positions in step, whichever side changes the selection. A
 * new search or a pull-to-refresh passes the keyword on to the fragments and, when logged in,
 * queries the schedule again; the results come back through mSearchCourseView.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlerio.common.domain.AllCourseSort;
import com.renlerio.common.domain.ViewType;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.AllCourseSortAdapter;
import com.talrinex.phone.adapter.SearchCoursesAdapter;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.api.response.UserVideoListResponse;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.course.presenter.SearchCoursePresenter;
import com.talrinex.phone.core.course.view.SearchCourseView;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.customview.ViewPagerIndicator;
import com.talrinex.phone.customview.scrollView.JudgeNestedScrollView;
import com.talrinex.phone.customview.scrollView.ScreenUtil;
import com.talrinex.phone.customview.scrollView.StatusBarUtil;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.SearchView;
import com.talrinex.phone.ui.fragment.item.SimpleCateCourse0Fragment;
import com.talrinex.phone.ui.fragment.item.SimpleCateCourse1Fragment;
import com.talrinex.phone.ui.fragment.item.SimpleCateCourse2Fragment;
import com.talrinex.phone.ui.fragment.item.SimpleCateCourse3Fragment;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.SystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页
 */
public class SearchScrollResultActivity extends BaseActivity implements SearchView.SearchViewListener {

    @BindView(R.id.main_search_layout)
    SearchView main_search_layout;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;
    @BindView(R.id.indicator_default)
    ViewPagerIndicator indicatorDefault;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.PullToRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.magic_indicator)
    RecyclerView magicIndicator;
    @BindView(R.id.magic_indicator_title)
    RecyclerView magicIndicatorTitle;
    @BindView(R.id.scrollView)
    JudgeNestedScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Tab titles with their selected flags, shown by both tab strips through sortAdapter; an index
     * here is the same pager position in mFragments.
     */
    private List<AllCourseSort> sortList;
    private AllCourseSortAdapter sortAdapter;
    /**
     * Index of the selected tab; the tab click handler and the page listener compare against it to
     * skip a repeat selection and to know which old flag to clear.
     */
    private int selectSortIndex = 0;
    private int screenHeight;
    private int screenWidth;
    /**
     * Default only: init replaces it with the "params" extra, and that one object is given to
     * every fragment and changed in place by onSearch.
     */
    private CourseFilterSearchParams filterParams = new CourseFilterSearchParams("", "java");
    private SearchCoursePresenter mSearchCoursePresenter;
    /**
     * True on tall screens; passed to each fragment when it is created.
     */
    private boolean isFull = false;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SimpleCateCourse0Fragment mSimpleCateCourse0Fragment;
    private SimpleCateCourse1Fragment mSimpleCateCourse1Fragment;
    private SimpleCateCourse2Fragment mSimpleCateCourse2Fragment;
    private SimpleCateCourse3Fragment mSimpleCateCourse3Fragment;
    private String cateId;
    /**
     * Screen Y of the toolbar's bottom edge; the tab strip counts as pinned once its top is above
     * this. It stays 0 until dealWithViewPager runs after layout.
     */
    int toolBarPositionY = 0;
    /**
     * Tab to open at, from the "TOVIDEO" extra; 0 leaves the first tab.
     */
    private int mToVideo;

    @Override
    public void init() {
        mSearchCoursePresenter = new SearchCoursePresenter(this);
        // The view must be attached before queryMySchedule below sends a request.
        mSearchCoursePresenter.attachView(mSearchCourseView);
        // Starts with needScroll off; the scroll listener and the result callback switch it later.
        scrollView.setNeedScroll(false);
        main_search_layout.setSearchViewListener(this);
        main_search_layout.setFinsh(true);
        // 屏幕宽度（像素）
        screenWidth = DensityUtil.getWindowWidth(this);
        // 屏幕高度（像素）
        screenHeight = DensityUtil.getWindowHeight(this);
        // For example, 2160 / 1080 = 2.0 sets isFull, while 1920 / 1080 ≈ 1.78 does not.
        if ((float) screenHeight / screenWidth >= 1.9) {
            isFull = true;
        }
        // This must run before initViewPager, because intToType indexes sortList and calls
        // sortAdapter.
        initSortList();
        // Read before the fragments are created so that they get the caller's search; both start
        // overloads always put this extra.
        filterParams = (CourseFilterSearchParams) getIntent().getSerializableExtra("params");
        mToVideo = getIntent().getIntExtra("TOVIDEO", 0);
        queryMySchedule();
        main_search_layout.setEtInput(filterParams.getCourseName());
        // Deferred with post because toolbar.getHeight() is 0 until the first layout pass.
        toolbar.post(new Runnable() {
            @Override
            public void run() {
                dealWithViewPager();
            }
        });
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            int lastScrollY = 0;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int locations[] = new int[2];
                // Compares the inline strip's top on screen with the toolbar bottom. For example,
                // with toolBarPositionY 240 and a strip top of 150, the pinned copy
                // magicIndicatorTitle is shown and needScroll goes off; at 300 the copy hides and
                // needScroll goes on.
                magicIndicator.getLocationOnScreen(locations);
                if (locations[1] < toolBarPositionY) {
                    magicIndicatorTitle.setVisibility(View.VISIBLE);
                    scrollView.setNeedScroll(false);
                } else {
                    magicIndicatorTitle.setVisibility(View.GONE);
                    scrollView.setNeedScroll(true);
                }
                lastScrollY = scrollY;
            }
        });
        // The fragments must exist before initViewPager creates the adapter, since getCount reads
        // mFragments.size().
        initFragments();
        initViewPager();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryMySchedule();
                refresh();
                // Stops the spinner at once; the fragment refreshes started above are not awaited.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Guests get no request, so the schedule strip is left as it was.
     */
    public void queryMySchedule() {
        if (SPUtils.getIsLogin()) {
            mSearchCoursePresenter.queryMySchedule(filterParams.getCourseName());
        }
    }

    private void dealWithViewPager() {
        // Toolbar height plus status bar height, measured after layout.
        toolBarPositionY = toolbar.getHeight() + StatusBarUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        // Fits the pager into the space left below the toolbar and the tab strip. For example,
        // with a screen of 2160, toolbar 168, status bar 72 and strip 120: 2160 − 240 − 120 + 1 =
        // 1801.
        layoutParams.height = ScreenUtil.getScreenHeightPx(getApplicationContext()) - toolBarPositionY - magicIndicator.getHeight() + 1;
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Opens the page on tab mToVideo. With null params it returns without launching, because init
     * dereferences them.
     */
    public static void start(Context mContext, CourseFilterSearchParams mCourseFilterSearchParams, int mToVideo) {
        if (mCourseFilterSearchParams == null) {
            return;
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("params", mCourseFilterSearchParams);
        mIntent.putExtra("TOVIDEO", mToVideo);
        mIntent.setClass(mContext, SearchScrollResultActivity.class);
        mContext.startActivity(mIntent);
    }

    /**
     * Same as the other overload but without "TOVIDEO", so init reads 0 and the first tab opens.
     */
    public static void start(Context mContext, CourseFilterSearchParams mCourseFilterSearchParams) {
        if (mCourseFilterSearchParams == null) {
            return;
        }
        Intent mIntent = new Intent();
        mIntent.putExtra("params", mCourseFilterSearchParams);
        mIntent.setClass(mContext, SearchScrollResultActivity.class);
        mContext.startActivity(mIntent);
    }

    /**
     * Each fragment gets the same params object; the add order 0–3 must match sortList, since a
     * pager position indexes both lists.
     */
    private void initFragments() {
        mSimpleCateCourse1Fragment = SimpleCateCourse1Fragment.getInstance(filterParams, isFull);
        mSimpleCateCourse1Fragment = SimpleCateCourse1Fragment.getInstance(filterParams, isFull);
        mSimpleCateCourse2Fragment = SimpleCateCourse2Fragment.getInstance(filterParams, isFull);
        mSimpleCateCourse3Fragment = SimpleCateCourse3Fragment.getInstance(filterParams, isFull);
        mSimpleCateCourse0Fragment = SimpleCateCourse0Fragment.getInstance(filterParams, isFull);
        mFragments.add(mSimpleCateCourse0Fragment);
        mFragments.add(mSimpleCateCourse1Fragment);
        mFragments.add(mSimpleCateCourse2Fragment);
        mFragments.add(mSimpleCateCourse3Fragment);
    }

    private void initViewPager() {
        // With four pages, a limit of 3 keeps every page alive, so scrollUp and refresh reach each
        // fragment rather than only its neighbours.
        mViewPager.setOffscreenPageLimit(3);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Called after setAdapter so that setCurrentItem has pages to select.
        intToType();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // A tab click sets selectSortIndex before calling setViewPagerItem, so the
                // onPageSelected it triggers returns here and does not toggle the flags twice.
                if (selectSortIndex == position) {
                    return;
                }
                // The new flag is set before the old one is cleared; if the order were reversed, a
                // position equal to selectSortIndex would end up cleared (this is prevented by the
                // check above).
                sortList.get(position).setClick(true);
                sortList.get(selectSortIndex).setClick(false);
                sortAdapter.setNewData(sortList);
                selectSortIndex = position;
                scrollUp();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Scrolls every attached fragment back to the top, not only the one on screen, so a tab switch
     * always shows a list from its start.
     */
    private void scrollUp() {
        if (mSimpleCateCourse1Fragment != null && mSimpleCateCourse1Fragment.isAdded()) {
            mSimpleCateCourse1Fragment.scrollToUp();
        }
        if (mSimpleCateCourse2Fragment != null && mSimpleCateCourse2Fragment.isAdded()) {
            mSimpleCateCourse2Fragment.scrollToUp();
        }
        if (mSimpleCateCourse3Fragment != null && mSimpleCateCourse3Fragment.isAdded()) {
            mSimpleCateCourse3Fragment.scrollToUp();
        }
        if (mSimpleCateCourse0Fragment != null && mSimpleCateCourse0Fragment.isAdded()) {
            mSimpleCateCourse0Fragment.scrollToUp();
        }
    }

    /**
     * Only fragments attached to the activity are refreshed; a fragment that is not added yet has
     * no view to reload.
     */
    private void refresh() {
        if (mSimpleCateCourse1Fragment != null && mSimpleCateCourse1Fragment.isAdded()) {
            mSimpleCateCourse1Fragment.onRefresh();
        }
        if (mSimpleCateCourse2Fragment != null && mSimpleCateCourse2Fragment.isAdded()) {
            mSimpleCateCourse2Fragment.onRefresh();
        }
        if (mSimpleCateCourse3Fragment != null && mSimpleCateCourse3Fragment.isAdded()) {
            mSimpleCateCourse3Fragment.onRefresh();
        }
        if (mSimpleCateCourse0Fragment != null && mSimpleCateCourse0Fragment.isAdded()) {
            mSimpleCateCourse0Fragment.onRefresh();
        }
    }

    /**
     * The page listener is added only after this call, so the tab flags and selectSortIndex are
     * set here by hand. selectSortIndex is still 0, so tab 0 is cleared. mToVideo must be below 4,
     * or sortList.get throws.
     */
    private void intToType() {
        if (mToVideo > 0) {
            mViewPager.setCurrentItem(mToVideo);
            sortList.get(mToVideo).setClick(true);
            sortList.get(selectSortIndex).setClick(false);
            sortAdapter.setNewData(sortList);
            selectSortIndex = mToVideo;
        }
    }

    @Override
    public void onSearch(String keyword) {
        // The shared params object is changed in place, then handed to each fragment, which may
        // keep its own reference.
        filterParams.setCourseName(keyword);
        mSimpleCateCourse0Fragment.setFilterParams(filterParams);
        mSimpleCateCourse3Fragment.setFilterParams(filterParams);
        mSimpleCateCourse2Fragment.setFilterParams(filterParams);
        mSimpleCateCourse1Fragment.setFilterParams(filterParams);
        // Same check and query as queryMySchedule, with the new keyword.
        if (SPUtils.getIsLogin()) {
            mSearchCoursePresenter.queryMySchedule(filterParams.getCourseName());
        }
    }

    @Override
    public void onRefreshAutoComplete(String text) {
    }

    /**
     * Order must match the fragments in initFragments; the padding spaces inside the titles are
     * kept as written.
     */
    private void initSortList() {
        sortList = new ArrayList<>();
        // Tab 0 starts selected, matching the initial selectSortIndex of 0.
        sortList.add(new AllCourseSort("   全部   ", true));
        sortList.add(new AllCourseSort("直播公开课", false));
        sortList.add(new AllCourseSort("  视频课  ", false));
        sortList.add(new AllCourseSort("   VIP课   ", false));
        showSortItemView();
    }

    private void showSortItemView() {
        magicIndicator.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        magicIndicatorTitle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortAdapter = new AllCourseSortAdapter(this, sortList);
        magicIndicator.setAdapter(sortAdapter);
        // Both strips share one adapter, so setNewData updates the inline strip and the pinned
        // copy together.
        magicIndicatorTitle.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // Same flag swap as onPageSelected. selectSortIndex is updated before the pager
                // moves, so the listener sees no change.
                if (selectSortIndex == position) {
                    return;
                }
                sortList.get(position).setClick(true);
                sortList.get(selectSortIndex).setClick(false);
                sortAdapter.setNewData(sortList);
                selectSortIndex = position;
                setViewPagerItem(position);
                scrollUp();
            }
        });
    }

    public void setViewPagerItem(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_text;
    }

    /**
     * Pages the schedule results when there are more than two: each page holds one inner list as a
     * two-column grid.
     */
    private class MyAdapter extends PagerAdapter {
        List<List<CourseItem>> list;


        public MyAdapter(List<List<CourseItem>> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            List<CourseItem> tihs = list.get(position);
            // Inflated with no parent; the page is attached by addView below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.no_scroll_recycler_view, null);
            NoScrollRecyclerView courseRecyclerView = (NoScrollRecyclerView) view.findViewById(R.id.recyclerView);
            courseRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            SearchCoursesAdapter searchCoursesAdapter = new SearchCoursesAdapter(mContext, tihs);
            courseRecyclerView.setAdapter(searchCoursesAdapter);
            searchCoursesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CourseItem item = (CourseItem) adapter.getData().get(position);
                    // Logs the click as an app count event, then opens the course by its teaching
                    // method and id.
                    CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "搜索结果界面");
                    SystemUtil.selectCourse(mContext, item.getTeachingMethod(), item.getCourseId());
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Serves the four tab fragments; page titles come from sortList at the same index.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return sortList.get(position).getTitle();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager returns the restored page, so the fields follow the shown one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // FragmentPagerAdapter calls getItem only when the manager holds no fragment for this
            // position, so storing the returned one keeps mFragments and the typed fields pointing
            // at the fragment that is actually shown.
            mFragments.set(position, fragment);
            if (fragment instanceof SimpleCateCourse0Fragment) {
                mSimpleCateCourse0Fragment = (SimpleCateCourse0Fragment) fragment;
            } else if (fragment instanceof SimpleCateCourse1Fragment) {
                mSimpleCateCourse1Fragment = (SimpleCateCourse1Fragment) fragment;
            } else if (fragment instanceof SimpleCateCourse2Fragment) {
                mSimpleCateCourse2Fragment = (SimpleCateCourse2Fragment) fragment;
            } else if (fragment instanceof SimpleCateCourse3Fragment) {
                mSimpleCateCourse3Fragment = (SimpleCateCourse3Fragment) fragment;
            }
            return fragment;
        }
    }

    /**
     * Receives the schedule search result from the presenter and picks one of three layouts by
     * course count: zero, one or two, or more than two.
     */
    SearchCourseView mSearchCourseView = new SearchCourseView() {
        @Override
        public void querySearchCourseSuccess(UserVideoListResponse response) {
            List<CourseItem> content = response.getData().getCourses();
            // No courses hides the whole result block, both result views, the page indicator and
            // the pinned tab copy, and turns needScroll off.
            if (content.size() == 0) {
                llResult.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                vp.setVisibility(View.GONE);
                indicatorDefault.setVisibility(View.GONE);
                magicIndicatorTitle.setVisibility(View.GONE);
                scrollView.setNeedScroll(false);
            } else {
                scrollView.setNeedScroll(true);
                // More than two courses are split into pages of two. For example, 5 courses give
                // [c0,c1], [c2,c3], [c4]: a list is closed at each odd index, or at an even index
                // when it is the last item.
                if (content.size() > 2) {
                    // 每页两门课程
                    List<List<CourseItem>> listList = new ArrayList<>();
                    List<CourseItem> list = new ArrayList<>();
                    for (int i = 0; i < content.size(); i++) {
                        CourseItem tihs = content.get(i);
                        if (i % 2 == 0) {
                            list = new ArrayList<>();
                        }
                        list.add(tihs);
                        if (i % 2 == 0 && i + 1 != content.size()) {

                        } else {
                            listList.add(list);
                        }
                    }
                    // The indicator gets the page count, 3 in the example above.
                    indicatorDefault.setViewPager(vp, listList.size());
                    MyAdapter myAdapter = new MyAdapter(listList);
                    vp.setAdapter(myAdapter);
                    llResult.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    vp.setVisibility(View.VISIBLE);
                    indicatorDefault.setVisibility(View.VISIBLE);
                } else {
                    // One or two courses fit a single grid and are shown directly in recyclerView,
                    // with no paging.
                    llResult.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    vp.setVisibility(View.GONE);
                    indicatorDefault.setVisibility(View.GONE);
                    SearchCoursesAdapter searchCoursesAdapter = new SearchCoursesAdapter(mContext, content);
                    searchCoursesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            CourseItem item = (CourseItem) adapter.getData().get(position);
                            CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "搜索结果界面");
                            SystemUtil.selectCourse(mContext, item.getTeachingMethod(), item.getCourseId());
                        }
                    });
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                    recyclerView.setAdapter(searchCoursesAdapter);
                }
            }
        }

        @Override
        public void querySearchCourseFailed(ViewType type) {
        }
    };
}
