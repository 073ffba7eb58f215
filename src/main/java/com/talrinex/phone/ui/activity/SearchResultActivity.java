/*
 * Shows course search results. A horizontal row of four category tabs is kept in step with a
 * ViewPager of four fragments, one per category. For logged-in users, a block of matching courses
 * from the presenter is also shown, either as a two-column grid or as a pager of two-course pages.
 * init reads the search params and an optional start page from the launching Intent, builds the
 * tabs, fragments and pager, and runs the first query. A new search from the SearchView changes
 * the shared params object, hands it to all four fragments and reruns the query. sortList,
 * sortAdapter and selectSortIndex are shared by the tab click handler, the page listener and the
 * initial jump, and each of these moves the single selected flag.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.talrinex.phone.customview.CustomViewPager;
import com.talrinex.phone.customview.NoScrollRecyclerView;
import com.talrinex.phone.customview.ViewPagerIndicator;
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

public class SearchResultActivity extends BaseActivity implements SearchView.SearchViewListener {
    @BindView(R.id.main_search_layout)
    SearchView main_search_layout;

    @BindView(R.id.rv_chioce)
    RecyclerView rvChioce;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.recyclerView)
    NoScrollRecyclerView recyclerView;
    @BindView(R.id.indicator_default)
    ViewPagerIndicator indicatorDefault;
    @BindView(R.id.vp)
    CustomViewPager vp;

    /**
     * 全部课程的分类
     */
    private List<AllCourseSort> sortList;
    private AllCourseSortAdapter sortAdapter;
    /**
     * Index of the tab whose click flag is set. It starts at 0 to match the first entry, which
     * initSortList creates already clicked. Each tab change sets the new flag, clears the flag at
     * this index, then updates the index.
     */
    private int selectSortIndex = 0;
    /**
     * This default lasts only until init replaces it with the "params" extra from the Intent.
     */
    private CourseFilterSearchParams filterParams = new CourseFilterSearchParams("", "java");
    @BindView(R.id.cate_viewpager)
    public ViewPager mViewPager;
    private int screenWidth;
    private int screenHeight;
    /**
     * True when the window's height-to-width ratio is at least 1.9. Passed to every category
     * fragment.
     */
    private boolean isFull = false;
    /**
     * Page order matches sortList order, so a tab position is also a page position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private SearchCoursePresenter mSearchCoursePresenter;
    private SimpleCateCourse0Fragment mSimpleCateCourse0Fragment;
    private SimpleCateCourse1Fragment mSimpleCateCourse1Fragment;
    private SimpleCateCourse2Fragment mSimpleCateCourse2Fragment;
    private SimpleCateCourse3Fragment mSimpleCateCourse3Fragment;
    private String cateId;
    /**
     * Start page read from the "TOVIDEO" extra. When it is 0 or absent, the pager stays on the
     * first page.
     */
    private int mToVideo;

    @Override
    public void init() {
        mSearchCoursePresenter = new SearchCoursePresenter(this);
        // Search results come back through mSearchCourseView rather than through the activity.
        // That field is set by its initializer, so it already exists here.
        mSearchCoursePresenter.attachView(mSearchCourseView);
        main_search_layout.setSearchViewListener(this);

        screenWidth = DensityUtil.getWindowWidth(this);
        screenHeight = DensityUtil.getWindowHeight(this);
        // For example, a 1080×2160 window gives 2.0 and sets isFull; a 1080×1920 window gives
        // about 1.78 and clears it.
        float height = (float) screenHeight / (float) screenWidth;
        if (height >= 1.9) isFull = true;
        else isFull = false;
        // Must run before initViewPager, because the jump to the start page and the page listener
        // both index sortList and use sortAdapter.
        initSortList();
        filterParams = (CourseFilterSearchParams) getIntent().getSerializableExtra("params");
        mToVideo = getIntent().getIntExtra("TOVIDEO", 0);
        //是否登录进行相应的接口调用
        if (SPUtils.getIsLogin()) {
            // Only logged-in users trigger the course query. Otherwise the result block stays as
            // the layout declares it.
            mSearchCoursePresenter.queryMySchedule(filterParams.getCourseName());
        }
        main_search_layout.setEtInput(filterParams.getCourseName());

        // Fragments are built first, because the pager adapter takes its page count from
        // mFragments.
        initFragments();
        initViewPager();

    }

    /**
     * Returns without launching when params is null. toVideo picks the page and tab selected on
     * arrival.
     */
    public static void start(Context context, CourseFilterSearchParams params, int toVideo) {
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("params", params);
        intent.putExtra("TOVIDEO", toVideo);
        intent.setClass(context, SearchResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * Omits TOVIDEO, so getIntExtra falls back to 0 and the first page is shown.
     */
    public static void start(Context context,  CourseFilterSearchParams params) {
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("params", params);
        intent.setClass(context, SearchResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * All four fragments receive the same filterParams object and isFull. They are added to
     * mFragments in category order 0 to 3, whatever order they were created in.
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
        // With four pages, a limit of 3 keeps every page within range of any other, so the pages
        // stay alive once created.
        mViewPager.setOffscreenPageLimit(3);
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(myPagerAdapter);
        //跳转到视频类型
        intToType();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Returns early when the page is already the selected tab. This also absorbs the
                // echo of a tab tap: onItemClick updates selectSortIndex before calling
                // setCurrentItem, so the resulting onPageSelected finds them equal.
                if (selectSortIndex == i) return;
                sortList.get(i).setClick(true);
                sortList.get(selectSortIndex).setClick(false);
                // The same list is handed back to the adapter so the tab row redraws with the
                // moved flag.
                sortAdapter.setNewData(sortList);
                selectSortIndex = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void intToType() {

        // For example, with mToVideo 2 the pager shows page 2, tab 2 is flagged, tab 0 is cleared
        // and selectSortIndex becomes 2.
        if (mToVideo > 0) {
            mViewPager.setCurrentItem(mToVideo);
            sortList.get(mToVideo).setClick(true);
            sortList.get(selectSortIndex).setClick(false);
            sortAdapter.setNewData(sortList);
            selectSortIndex = mToVideo;
        }

    }

    @Override
    public void onSearch(String search) {
        // All four fragments hold this same object, and each is then handed the updated params
        // through setFilterParams.
        filterParams.setCourseName(search);
        //修改搜索的关键字
        mSimpleCateCourse3Fragment.setFilterParams(filterParams);
        mSimpleCateCourse2Fragment.setFilterParams(filterParams);
        mSimpleCateCourse1Fragment.setFilterParams(filterParams);
        mSimpleCateCourse0Fragment.setFilterParams(filterParams);

        //是否登录进行相应的接口调用
        if (SPUtils.getIsLogin()) {
            mSearchCoursePresenter.queryMySchedule(filterParams.getCourseName());
        }
    }

    @Override
    public void onRefreshAutoComplete(String text) {

    }

    SearchCourseView mSearchCourseView = new SearchCourseView() {
        @Override
        public void querySearchCourseSuccess(UserVideoListResponse userVideoListResponse) {
            // The number of courses decides between three layouts: nothing shown, a single grid,
            // or paged pairs.
            List<CourseItem> list = userVideoListResponse.getData().getCourses();

            if (list.size() == 0) {
                llResult.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                vp.setVisibility(View.GONE);
                indicatorDefault.setVisibility(View.GONE);
            } else if (list.size() <= 2) {
                llResult.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                vp.setVisibility(View.GONE);
                indicatorDefault.setVisibility(View.GONE);
                SearchCoursesAdapter adapter = new SearchCoursesAdapter(mContext, list);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
                recyclerView.setAdapter(adapter);

            } else if (list.size() > 2) {
                List<List<CourseItem>> courseList = new ArrayList<>();
                List<CourseItem> classList = new ArrayList<CourseItem>();
                for (int i = 0; i < list.size(); i++) {
                    CourseItem behaviorItem = list.get(i);
                    // Items are grouped in pairs, and a list with an odd count ends with a
                    // one-item page. Five items a to e give: i=0 starts [a]; i=1 adds b and
                    // commits [a,b]; i=2 starts [c]; i=3 commits [c,d]; i=4 starts [e] and, being
                    // last, commits it. That makes three pages.
                    int column = i % 2;
                    if (column == 0) classList = new ArrayList<CourseItem>();
                    classList.add(behaviorItem);
                    if (column == 0)
                        if (i + 1 == list.size()) courseList.add(classList);
                        else continue;
                    else courseList.add(classList);
                }

                // The indicator gets the page count, which is half the course count rounded up.
                indicatorDefault.setViewPager(vp, courseList.size());
                MyAdapter myAdpter = new MyAdapter(courseList);
                vp.setAdapter(myAdpter);
                llResult.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                vp.setVisibility(View.VISIBLE);
                indicatorDefault.setVisibility(View.VISIBLE);

            }
        }

        @Override
        public void querySearchCourseFailed(ViewType retCode) {

        }
    };

    private void initSortList() {
        // Entries are in the same order as mFragments, and only the first starts clicked, matching
        // selectSortIndex 0.
        sortList = new ArrayList<>();
        sortList.add(new AllCourseSort("全部", true));
        sortList.add(new AllCourseSort("直播公开课", false));
        sortList.add(new AllCourseSort("视频课", false));
        sortList.add(new AllCourseSort("VIP课", false));
        showSortItemView();
    }

    //分类课程结果展示
    private void showSortItemView() {
        rvChioce.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sortAdapter = new AllCourseSortAdapter(this, sortList);
        rvChioce.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the tab that is already selected does nothing.
                if (selectSortIndex == position) return;
                sortList.get(position).setClick(true);
                sortList.get(selectSortIndex).setClick(false);
                sortAdapter.setNewData(sortList);
                selectSortIndex = position;
                // The page switch comes after selectSortIndex is updated, so onPageSelected
                // returns early and does not repeat the flag change.
                setViewPagerItem(position);
            }
        });
    }


    public void setViewPagerItem(int index) {
        mViewPager.setCurrentItem(index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    /**
     * Serves the category pages from mFragments and takes each page title from sortList at the
     * same index. Both lists hold four entries.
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
            // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
            // for this position.
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager returns the restored page, so the fields follow the shown one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Writing the fragment back into the list also keeps later getItem calls in line with
            // the fragment actually shown.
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
     * Pages the search results, each page a two-column grid holding one pair from courseList. Each
     * page's view is inflated when the page is created.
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
        public Object instantiateItem(ViewGroup container, int position) {
            List<CourseItem> courseList = list.get(position);
            // Inflated without a parent, because the view is added to the container below.
            View view = LayoutInflater.from(mContext).inflate(R.layout.no_scroll_recycler_view, null);
            NoScrollRecyclerView recyclerView = (NoScrollRecyclerView) view.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            SearchCoursesAdapter adapter = new SearchCoursesAdapter(mContext, courseList);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position here is within this page's pair, so the item is read from the
                    // clicked adapter's data rather than from the outer list.
                    CourseItem item = (CourseItem) adapter.getData().get(position);
                    // Records a count for the result screen, then opens the course by its teaching
                    // method and id.
                    CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type","搜索结果界面");
                    SystemUtil.selectCourse(mContext, item.getTeachingMethod(), item.getCourseId());
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A removed page is inflated again from scratch if the user returns to it.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the page key, so identity is the
            // match.
            return view == object;
        }
    }

}
