/*
 * Shows a paged course list that can be narrowed by a three-level category popup and a two-state
 * filter toggle. init attaches SmallCoursePresenter to smallCourseView and asks for page 1, and
 * attaches QueryCatePresenter to mQueryCateView to load the category tree into allList. The popup
 * chains three lists: a first-level click fills the second list, a second-level click fills the
 * third, and a third-level click or a level header applies the choice through sureSelect. Paging
 * state (pageIndex, resultsBeans) and the query inputs (cateId, filter) are shared by refresh,
 * load-more, the toggle and category selection, so each of them restarts from page 1 before asking
 * again.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Constant;
import com.renlerio.common.domain.Category;
import com.renlerio.common.domain.Course;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.AllCourseSortAdapter;
import com.talrinex.phone.adapter.FirstCourseCateAdapter;
import com.talrinex.phone.adapter.NewCourseListPullToRefreshAdapter;
import com.talrinex.phone.adapter.SecondCourseCateAdapter;
import com.talrinex.phone.adapter.SmallCourseAdapter;
import com.talrinex.phone.adapter.ThirdCourseCateAdapter;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.module.ResultsBean;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.category.presenter.QueryCatePresenter;
import com.talrinex.phone.core.category.view.QueryCateView;
import com.talrinex.phone.core.coursefilter.presenter.SmallCoursePresenter;
import com.talrinex.phone.core.coursefilter.view.SmallCourseView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppThirdCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OneCoursesActivity extends BaseStatus2Activity implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.container)
    LinearLayout container;
    private static final String CATE_ID = "cateId";
    private static final String CATE_NAME = "cateName";
    private static final String CATE_KEY = "catekey";
    @BindView(R.id.rv)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ll_top_title)
    LinearLayout llTopTitle;

    @BindView(R.id.iv_up_down)
    ImageView ivUpDown;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.hide_dark_view)
    View hideDark;

    @BindView(R.id.tv_course_type)
    TextView tv_course_type;

    // 头布局
    private View headViewFirst;//一级分类
    private View headViewSecond;//二级分类
    private View headViewThird;//三级分类

    private RecyclerView secondRv;
    private RecyclerView thirdRv;
    private int screenHeight;
    private int screenWidth;
    private SecondCourseCateAdapter secondCourseCateAdapter;
    private ThirdCourseCateAdapter thirdCourseCateAdapter;
    private List<Category> secondCates;
    private List<Category> thirdCates;
    public List<Course> list;
    /**
     * Category tree parsed from the category response; it stays null until that succeeds, and the
     * popup button does nothing while it is null.
     */
    public List<Category> allList;
    private int selectSortIndex = 0;
    private TextView first;
    private TextView second;
    private TextView third;
    private TextView sureSelect;
    private RecyclerView firstRv;
    private FirstCourseCateAdapter firstCourseCateAdapter;
    /**
     * Rebuilt on every opening of the popup; sureSelect dismisses it, which fires the dismiss
     * listener set in showCateItemView.
     */
    private CustomPopWindow catePopWindow;
    /**
     * Selected position per level: a value of 0 or more is a row in allList, secondCates or
     * thirdCates, -2 means the level's "all" header is chosen, and -1 means nothing is chosen at
     * that level.
     */
    private int index = -1;
    private int secondIndex = -1;
    private int thirdIndex = -1;
    private RecyclerView sortLive;
    private AllCourseSortAdapter sortAdapter;
    private CourseFilterSearchParams filterParams = new CourseFilterSearchParams("", "java");
    /**
     * Next page to request; it starts at 1, and the success callback raises it only while more
     * results remain.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private SmallCoursePresenter smallCoursePresenter;
    private SmallCourseAdapter smallCourseAdapter;

    private NewCourseListPullToRefreshAdapter pullToRefreshAdapter;
    /**
     * Rows shown by smallCourseAdapter; page 1 results replace it, and later pages are appended.
     */
    private List<ResultsBean> resultsBeans;
    private String cateId;
    /**
     * Toggle value sent with every course request: "0" when the toggle is off, "1" when it is on.
     */
    private String filter;

    private QueryCatePresenter mQueryCatePresenter;
    @BindView(R.id.iv_on)
    ImageView ivOn;

    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    private String selectCateId;
    private String cateKey;

    SmallCourseView smallCourseView = new SmallCourseView() {
        @Override
        public void getCourseSearchListSuccess(List<ResultsBean> bannerBeans, int page, int totalCount) {
            // A page 1 result belongs to a fresh query, so old rows are dropped and the list jumps
            // to the top before the new rows are added.
            if (pageIndex == 1) {
                recyclerView.scrollToPosition(0);
                resultsBeans.clear();
            }

            hideStatusView();
            resultsBeans.addAll(bannerBeans);
            // The adapter is built once; its load-more listener reads pageIndex when it fires, and
            // by then this callback has already raised it to the next page.
            if (smallCourseAdapter == null) {
                smallCourseAdapter = new SmallCourseAdapter(resultsBeans);
                smallCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        smallCoursePresenter.getOneCourseList(pageIndex, pageSize, cateId, filter);
                    }
                }, recyclerView);
                recyclerView.setAdapter(smallCourseAdapter);
            } else {
                smallCourseAdapter.setNewData(resultsBeans);
            }
            swipeRefreshLayout.setRefreshing(false);
            // Example with pageSize 10 and totalCount 25: after page 1 there are 10 rows, so
            // pageIndex becomes 2; after page 2 there are 20, so it becomes 3; after page 3 there
            // are 25, which ends paging.
            if (resultsBeans.size() >= totalCount) {
                if (resultsBeans.size() > 0) {
                    // When paging ends, only the final row is flagged to show its line.
                    resultsBeans.get(resultsBeans.size() - 1).setShowLine(true);
                }
                // In BaseQuickAdapter the argument is whether to hide the end-of-list footer, so
                // short lists of six rows or fewer show no end marker.
                smallCourseAdapter.loadMoreEnd(resultsBeans.size() <= 6 ? true : false);
            } else {
                pageIndex++;
                smallCourseAdapter.loadMoreComplete();
            }
        }

        @Override
        public void getCourseSearchListFaild(String msg) {
            statusLayout.showStatusView(LoadEnum.SYSTEM, msg);
        }

        @Override
        public void netError() {
            statusLayout.showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            statusLayout.showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
            statusLayout.showStatusView(LoadEnum.DATA, "哦呦，没有该类课程哦！");
        }
    };


    @Override
    public void init() {

        screenWidth = DensityUtil.getWindowWidth(this);
        screenHeight = DensityUtil.getWindowHeight(this);
        int middleHeight = screenHeight;
        int realHeight = screenWidth;

        tv_course_type.setText("一元好课");
        tv_course_type.setVisibility(View.VISIBLE);

        // The params extra is read and then replaced by a fresh object, so from here on cateId
        // comes from that fresh object.
        filterParams = (CourseFilterSearchParams) getIntent().getSerializableExtra("params");
        filterParams = new CourseFilterSearchParams("", "");
        resultsBeans = new ArrayList<>(16);
        cateId = "";
        filter = "0";
        // The off icon matches the starting filter value "0".
        ivOn.setImageResource(R.mipmap.icon_shixue_off);
        if(filterParams!=null){
            cateId = filterParams.getCateId();
        }
        initView();
        // The loading view stays up until the first course response arrives and the success
        // callback hides it.
        showStatusView(LoadEnum.LOADING);
        smallCoursePresenter = new SmallCoursePresenter(this);
        smallCoursePresenter.attachView(smallCourseView);
        pageIndex = 1;
        smallCoursePresenter.getOneCourseList(pageIndex, pageSize, cateId, filter);
        // The category tree is fetched separately from the course list; the popup button ignores
        // clicks until this returns.
        mQueryCatePresenter = new QueryCatePresenter(mContext);
        mQueryCatePresenter.attachView(mQueryCateView);
        mQueryCatePresenter.getCate();

    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    private void showCateItemView() {
        ivUpDown.setImageResource(R.mipmap.icon_shape_third_blue);
        tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.blue1));
        hideDark.setVisibility(View.VISIBLE);
        // A new popup view is inflated each time, so handleCateitemView rebinds all three lists to
        // the current allList and selection indices.
        final View view = LayoutInflater.from(this)
                .inflate(R.layout.sort_category_item, null);
        handleCateitemView(view);
        catePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivUpDown.setImageResource(R.mipmap.icon_shape_third_normal);
                        tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.cateTextColor));
                        hideDark.setVisibility(View.GONE);
                        // On close, cateId is reset to the id last applied by sureSelect and the
                        // tree flags are rebuilt from it. Any choice made in the popup but not
                        // applied is dropped this way.
                        cateId = filterParams.getCateId();
                        initCLick(cateId);
                    }
                })
                .create();

        catePopWindow.showAsDropDown(llTopTitle, 0, 0);
    }


    private void handleCateitemView(View view) {

        firstRv = (RecyclerView) view.findViewById(R.id.rv_first);
        secondRv = (RecyclerView) view.findViewById(R.id.rv_second);
        thirdRv = (RecyclerView) view.findViewById(R.id.rv_third);

        first = (TextView) view.findViewById(R.id.tv_first);
        second = (TextView) view.findViewById(R.id.tv_second);
        third = (TextView) view.findViewById(R.id.tv_third);

        sureSelect = (TextView) view.findViewById(R.id.tv_sure_select);
        int previousIndex = index;
        int previousSplitIndex = secondIndex;
        int previousSplitIndex2 = thirdIndex;


        // The first header chooses "all categories": it clears the flags at every level, empties
        // cateId, hides the lower levels and applies the choice.
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消上一次选中
                if (index >= 0 && allList != null) {
                    allList.get(index).setClick(false);
                    firstCourseCateAdapter.setNewData(allList);
                }
                index = -2;

                if (secondIndex >= 0 && secondCates != null) {
                    secondCates.get(secondIndex).setClick(false);
                    secondCourseCateAdapter.setNewData(secondCates);
                }
                secondIndex = -1;

                if (thirdIndex >= 0 && thirdCates != null) {
                    thirdCates.get(thirdIndex).setClick(false);
                    thirdCourseCateAdapter.setNewData(thirdCates);
                }
                thirdIndex = -1;
                cateId = "";

                secondRv.setVisibility(View.INVISIBLE);
                thirdRv.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                sureSelect();

            }
        });

        // The second header chooses "all" within the current first-level category. The pid of the
        // first child is used as cateId, which is that parent's id. With no children, cateId keeps
        // its previous value.
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //取消第二级上一次选中
                if (secondIndex >= 0 && secondCates != null) {
                    secondCates.get(secondIndex).setClick(false);
                    secondCourseCateAdapter.setNewData(secondCates);
                }
                secondIndex = -2;

                //取消第三级上一次选中
                if (thirdIndex >= 0 && thirdCates != null) {
                    thirdCates.get(thirdIndex).setClick(false);
                    thirdCourseCateAdapter.setNewData(thirdCates);
                }
                thirdIndex = -1;
                if (secondCates.size() > 0)
                    cateId = secondCates.get(0).getPid();
                thirdRv.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                sureSelect();
            }
        });

        // The third header does the same one level down, using the parent id of the third-level
        // rows as the filter.
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消第三级上一次选中
                if (thirdIndex >= 0 && thirdCates != null) {
                    thirdCates.get(thirdIndex).setClick(false);
                    thirdCourseCateAdapter.setNewData(thirdCates);
                }
                thirdIndex = -2;
                if (thirdCates.size() > 0)
                    cateId = thirdCates.get(0).getPid();
                sureSelect();
            }
        });

        sureSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureSelect();
            }
        });
        firstRv.setLayoutManager(new LinearLayoutManager(this));
        secondRv.setLayoutManager(new LinearLayoutManager(this));
        thirdRv.setLayoutManager(new LinearLayoutManager(this));
        initPopData();
    }

    /**
     * Applies cateId: it marks the tree and title, stores the id in filterParams (which the
     * dismiss listener reads back), clears the rows and requests page 1.
     */
    private void sureSelect() {
        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10030);
        tvTitle.setText("课程列表");
        if (!TextUtils.isEmpty(filterParams.getCourseName())) {
            filterParams.setCourseName("");
        }
        initCLick(cateId);
        filterParams.setCateId(cateId);
        resultsBeans.clear();
        // Old rows are removed from the screen before the new request, so stale results do not
        // show while it loads.
        if (smallCourseAdapter != null) smallCourseAdapter.notifyDataSetChanged();
        pageIndex = 1;
        smallCoursePresenter.getOneCourseList(pageIndex, pageSize, cateId, filter);
        // Dismissing here comes after setCateId, so the dismiss listener rebuilds the tree from
        // the newly applied id.
        catePopWindow.dissmiss();

    }

    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OneCoursesActivity.class);
        context.startActivity(intent);
    }



    QueryCateView mQueryCateView = new QueryCateView() {
        @Override
        public void queryCateSuccess(JSONObject object) {

            initDataAndClick(object.toString());
        }

        @Override
        public void queryCateFailed(String errorMsg) {
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(errorMsg);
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
        public void readCacheFaild() {

        }

        @Override
        public void readCacheSusccess(JSONObject object) {

        }
    };

    /**
     * Takes the "data" array of the response and turns it into Category objects with Gson, then
     * marks the tree for the current cateId. If the JSON cannot be read, allList keeps its
     * previous value.
     */
    private void initDataAndClick(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String jById = jsonObject.getJSONArray("data").toString();
            allList = new Gson().fromJson(jById, new TypeToken<ArrayList<Category>>() {
            }.getType());
            initCLick(cateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据分类id设置各级选中状态，返回所在一级分类的下标
     */
    private int initCLick(String previousId) {

        // This string is the label passed for levels that have no specific choice.
        String all = getString(R.string.cate_string_all);

        //未选分类时默认选中全部
        if (TextUtils.isEmpty(previousId)) {
            setButtonAndIndex(all, all, all, -2, -1, -1);
            previousId = "z";
        }

        // Depth-first search of up to three levels. Each node checked before the match loses its
        // click flag, and the match sets the flags along its path and the three indices. Example:
        // if an id equals the child at j=1 of the first-level row at i=2, then index=2,
        // secondIndex=1, thirdIndex=-2. allList must be non-null when this runs.
        for (int i = 0; i < allList.size(); i++) {
            Category allCategory = allList.get(i);
            if (allCategory.getId().equals(previousId)) {
                allCategory.setClick(true);
                setButtonAndIndex(allCategory.getName(), all, all, i, -2, -1);
                return i;
            } else {
                allCategory.setClick(false);
            }


            List<Category> categorys = allCategory.getCategorys();
            for (int j = 0; j < categorys.size(); j++) {
                Category categoryChild = categorys.get(j);
                if (categoryChild.getId().equals(previousId)) {
                    categoryChild.setClick(true);
                    allCategory.setClick(true);
                    setButtonAndIndex(allCategory.getName(), categoryChild.getName(), all, i, j, -2);
                    return i;
                } else {
                    categoryChild.setClick(false);
                }

                List<Category> childList = categoryChild.getCategorys();
                for (int x = 0; x < childList.size(); x++) {
                    Category childListCategoryChild = childList.get(x);
                    if (childListCategoryChild.getId().equals(previousId)) {
                        childListCategoryChild.setClick(true);
                        allCategory.setClick(true);
                        categoryChild.setClick(true);
                        setButtonAndIndex(allCategory.getName(), categoryChild.getName(), childListCategoryChild.getName(), i, j, x);
                        return i;
                    } else {
                        childListCategoryChild.setClick(false);
                    }
                }

            }
        }
        // Also returned when nothing matches; in that case the indices keep the values set before
        // the loop.
        return 0;

    }

    /**
     * Stores the three selection indices, then titles the screen with the deepest name that is not
     * "全部", falling back from third to second to first.
     */
    private void setButtonAndIndex(String first, String second, String third, int fIndex, int sIndex, int tIndex) {
        index = fIndex;
        secondIndex = sIndex;
        thirdIndex = tIndex;
        if (!"全部".equals(third)) {
            tvTitle.setText(third);
        } else if (!"全部".equals(second)) {
            tvTitle.setText(second);
        } else {
            tvTitle.setText(first);
        }
    }


    /**
     * Builds the first-level list. If a first-level row is already chosen, it also rebuilds the
     * second level, which in turn rebuilds the third, so reopening the popup shows the earlier
     * path. Any exception is reported through LogManager.
     */
    private void initPopData() {
        try {
            if (index >= 0) {
                allList.get(index).setClick(true);
            }
            firstCourseCateAdapter = new FirstCourseCateAdapter(mContext, allList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            firstRv.setLayoutManager(linearLayoutManager);
            firstRv.setAdapter(firstCourseCateAdapter);
            firstCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the row that is already chosen changes nothing.
                    if (index == position) {
                        return;
                    }


                    //取消上一次选中
                    int lastIndex = index;
                    // A third level that was set to "all" goes back to "not chosen", because it is
                    // hidden again below.
                    if (thirdIndex == -2)
                        thirdIndex = -1;
                    allList.get(position).setClick(true);
                    if (index >= 0)
                        allList.get(index).setClick(false);
                    if (secondCates != null) {
                        if (secondIndex >= 0)
                            secondCates.get(secondIndex).setClick(false);
                    }
                    // Choosing a new first-level row selects "all" of its children: cateId becomes
                    // that row's id, and nothing is applied until a header or a third-level row is
                    // tapped.
                    secondIndex = -2;
                    adapter.setNewData(allList);

                    cateId = allList.get(position).getId();
                    index = position;

                    Category category = allList.get(position);
                    secondCates = category.getCategorys();

                    second.setVisibility(View.VISIBLE);
                    secondRv.setVisibility(View.VISIBLE);
                    thirdRv.setVisibility(View.INVISIBLE);
                    third.setVisibility(View.INVISIBLE);
                    initSecondRv();
                }
            });

            if (index >= 0) {
                second.setVisibility(View.VISIBLE);
                secondRv.setVisibility(View.VISIBLE);
                secondCates = allList.get(index).getCategorys();
                initSecondRv();
            }
        } catch (Exception e) {
            LogManager.reportExceptionError(new HashMap(), "", e, Constant.queryCate);
        }
    }

    private void initSecondRv() {
        // A category with no children gets no new second-level adapter or click handler here.
        if (secondCates.size() == 0) {
            return;
        }
        if (secondIndex >= 0) {
            secondCates.get(secondIndex).setClick(true);
        }
        secondCourseCateAdapter = new SecondCourseCateAdapter(this, secondCates);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        secondRv.setLayoutManager(linearLayoutManager);
        secondRv.setAdapter(secondCourseCateAdapter);
        secondCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A second-level click selects its row and sets the third level to "all" (-2).
                // cateId becomes the row's id, and the third list is shown with that row's
                // children.
                if (secondIndex == position) {
                    return;
                }
                //取消上一次选中
                int lastIndex = secondIndex;

                secondCates.get(position).setClick(true);
                if (secondIndex >= 0)
                    secondCates.get(secondIndex).setClick(false);
                secondCourseCateAdapter.setNewData(secondCates);

                secondIndex = position;
                cateId = secondCates.get(position).getId();
                if (thirdCates != null) {
                    if (thirdIndex >= 0)
                        thirdCates.get(thirdIndex).setClick(false);
                }
                third.setVisibility(View.VISIBLE);
                thirdRv.setVisibility(View.VISIBLE);
                Category category = secondCates.get(position);
                thirdCates = category.getCategorys();

                thirdIndex = -2;
                initThirdRv();
            }
        });

        // Restores the third level from an earlier second-level choice when the popup is rebuilt.
        if (secondIndex >= 0) {
            third.setVisibility(View.VISIBLE);
            thirdRv.setVisibility(View.VISIBLE);
            thirdCates = secondCates.get(secondIndex).getCategorys();
            initThirdRv();
        }
    }


    /**
     * Unlike initSecondRv, there is no empty-list check here; an empty thirdCates just gives an
     * empty adapter.
     */
    private void initThirdRv() {
        if (thirdIndex >= 0) {
            thirdCates.get(thirdIndex).setClick(true);
        }

        thirdCourseCateAdapter = new ThirdCourseCateAdapter(this, thirdCates);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        thirdRv.setLayoutManager(linearLayoutManager);
        thirdRv.setAdapter(thirdCourseCateAdapter);
        thirdCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A third-level click is the deepest choice, so it applies the filter at once
                // through sureSelect.
                if (thirdIndex == position) {
                    return;
                }

                //取消上一次选中
                int lastIndex = thirdIndex;

                thirdCates.get(position).setClick(true);
                if (thirdIndex >= 0)
                    thirdCates.get(thirdIndex).setClick(false);
                thirdCourseCateAdapter.setNewData(thirdCates);
                thirdIndex = position;
                cateId = thirdCates.get(position).getId();
                sureSelect();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler once the base class has set the content
        // view.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.rl_show_pop, R.id.iv_message,R.id.rl_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                SearchCourseActivity.start(mContext);
                CountUtils.addAppCount(mContext, AppThirdCountEnum.T10028);
                break;
            case R.id.rl_show_pop:

                // The category popup cannot be built until the category tree has loaded.
                if(allList==null){
                    return;
                }
                showCateItemView();

                break;


            case R.id.rl_on:

                // Switches filter between "0" and "1" and asks again from page 1. The rows are not
                // cleared here, because the page 1 success callback replaces them.
                pageIndex = 1;
                if ("1".equals(filter)) {
                    filter = "0";
                    ivOn.setImageResource(R.mipmap.icon_shixue_off);
                } else {
                    filter = "1";
                    ivOn.setImageResource(R.mipmap.icon_shixue_on);
                }
                smallCoursePresenter.getOneCourseList(pageIndex, pageSize, cateId, filter);

                CountUtils.addAppCount(mContext, AppThirdCountEnum.T10029);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_small_course;
    }

    @Override
    public void onReloadData() {
        // Runs the whole setup again: the toggle goes back to "0", the presenters are recreated,
        // and both the courses and the categories are requested again.
        init();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh keeps cateId and filter and only restarts paging from page 1 with an
        // empty list.
        resultsBeans.clear();
        if (smallCourseAdapter != null) smallCourseAdapter.notifyDataSetChanged();
        pageIndex = 1;
        smallCoursePresenter.getOneCourseList(pageIndex, pageSize, cateId, filter);
    }
}
