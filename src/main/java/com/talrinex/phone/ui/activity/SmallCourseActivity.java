/*
 * Shows a paged, pull-to-refresh list of courses filtered by a category id and a "0"/"1" toggle,
 * and lets the user pick the category from a three-column popup. init starts the first course
 * request and the category-tree request through two presenters, whose results arrive in the
 * anonymous view objects. pageIndex, cateId and filter are shared by every request path: first
 * load, load more, refresh, the toggle and confirming a category. The parsed tree is held in
 * allList, and the selection across its three levels is kept in index, secondIndex and thirdIndex
 * plus the setClick flags on the Category objects, which initCLick recomputes from cateId. The
 * popup is rebuilt on each open and restores its columns from those indices.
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

/**
 * Implements OnRefreshListener so the swipe layout's pull gesture reloads page 1 through
 * onRefresh.
 */
public class SmallCourseActivity extends BaseStatus2Activity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.rv)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.iv_on)
    ImageView ivOn;

    @BindView(R.id.ll_top_title)
    LinearLayout llTopTitle;
    @BindView(R.id.iv_up_down)
    ImageView ivUpDown;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_of_text)
    TextView tvOfText;
    @BindView(R.id.container)
    LinearLayout container;

    /**
     * Overwritten in init; sureSelect later clears its course name and copies the chosen cateId
     * into it.
     */
    private CourseFilterSearchParams filterParams = new CourseFilterSearchParams("", "java");

    private SmallCoursePresenter smallCoursePresenter;
    private SmallCourseAdapter smallCourseAdapter;
    /**
     * Next page to request, starting at 1. It is reset to 1 before every fresh load and advanced
     * in the success callback only while more results remain, so a page-1 response replaces the
     * list and later pages append to it.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Backing list of the course adapter. On page 1 it becomes the presenter's result list itself;
     * on later pages the results are appended to it.
     */
    private List<ResultsBean> resultsBeans;
    public List<Course> list;

    private QueryCatePresenter mQueryCatePresenter;
    private String cateId; // 分类ID
    private static final String CATE_KEY = "catekey";
    private static final String CATE_NAME = "cateName";
    private static final String CATE_ID = "cateId";
    private String cateKey;
    private String selectCateId;

    private CustomPopWindow catePopWindow;
    /**
     * Toggle sent with every course request, either "0" or "1". The rl_on button flips it and init
     * resets it to "0".
     */
    private String filter;

    private RecyclerView sortLive;
    private RecyclerView firstRv;
    private RecyclerView secondRv;
    private RecyclerView thirdRv;
    private List<Category> secondCates;

    private List<Category> thirdCates;
    private TextView first;
    private TextView second;
    private TextView third;
    private TextView sureSelect;
    public List<Category> allList;
    private FirstCourseCateAdapter firstCourseCateAdapter;
    private SecondCourseCateAdapter secondCourseCateAdapter;
    private ThirdCourseCateAdapter thirdCourseCateAdapter;
    private View headViewFirst;
    private View headViewSecond;
    private View headViewThird;
    @BindView(R.id.hide_dark_view)
    View hideDark;
    private AllCourseSortAdapter sortAdapter;
    private NewCourseListPullToRefreshAdapter pullToRefreshAdapter;
    private int screenWidth;
    private int screenHeight;
    private int selectSortIndex = 0;
    /**
     * Selected positions in the three category levels. A value of 0 or more is a list position, -2
     * means that level's header label was chosen, and -1 means nothing is chosen at that level.
     * setButtonAndIndex writes all three together.
     */
    private int index = -1;
    private int secondIndex = -1;
    private int thirdIndex = -1;
    private boolean secondF;
    private boolean thirdF;

    @Override
    public void init() {
        this.screenWidth = DensityUtil.getWindowWidth(this);
        this.screenHeight = DensityUtil.getWindowHeight(this);
        tvTitle.setText("\u7cbe\u54c1\u5c0f\u8bfe");
        tvOfText.setText("\u4ec5\u770b\u65b0\u8bfe");
        tvTitle.setVisibility(View.VISIBLE);
        filterParams = (CourseFilterSearchParams) getIntent().getSerializableExtra("params");
        filterParams = new CourseFilterSearchParams("", "");
        resultsBeans = new ArrayList(16);
        cateId = "";
        this.filter = "0";
        // Icon starts in the off state to match filter "0"; the rl_on handler keeps the icon and
        // the value in step.
        ivOn.setImageResource(R.mipmap.icon_shixue_off);

        if (this.filterParams != null) {
            this.cateId = filterParams.getCateId();
        }

        this.initView();

        // The loading state stays until the first course response or an error status replaces it.
        showStatusView(LoadEnum.LOADING);
        smallCoursePresenter = new SmallCoursePresenter(this);
        smallCoursePresenter.attachView(smallCourseView);
        pageIndex = 1;
        smallCoursePresenter.getSmallCourseList(pageIndex, pageSize, cateId, filter);

        // The category tree is requested independently. Until its success arrives allList is null,
        // and the popup button does nothing.
        mQueryCatePresenter = new QueryCatePresenter(mContext);
        mQueryCatePresenter.attachView(mQueryCateView);
        mQueryCatePresenter.getCate();
    }

    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * Receives course-list results from the presenter; every request path ends in these callbacks.
     */
    SmallCourseView smallCourseView = new SmallCourseView() {
        @Override
        public void getCourseSearchListSuccess(List<ResultsBean> results, int courseSize, int totalCount) {
            // A page-1 response replaces the list and scrolls back to the top. Later pages are
            // appended in place.
            if (pageIndex == 1) {
                recyclerView.scrollToPosition(0);
                resultsBeans = results;
            } else {

                resultsBeans.addAll(results);
            }
            hideStatusView();
            // The adapter and its load-more listener are created once, on the first success. The
            // listener reads pageIndex at call time, so it requests whatever page the last success
            // advanced to.
            if (smallCourseAdapter == null) {
                smallCourseAdapter = new SmallCourseAdapter(resultsBeans);
                smallCourseAdapter.setUiType(1);
                smallCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        smallCoursePresenter.getSmallCourseList(pageIndex, pageSize, cateId, filter);
                    }
                }, recyclerView);
                recyclerView.setAdapter(smallCourseAdapter);
            } else {
                smallCourseAdapter.setNewData(resultsBeans);
            }

            swipeRefreshLayout.setRefreshing(false);
            // With pageSize 10 and totalCount 25: page 1 gives 10 items and pageIndex becomes 2;
            // page 2 gives 20 and pageIndex becomes 3; page 3 gives 25, which reaches totalCount
            // and ends loading without advancing pageIndex.
            if (resultsBeans.size() >= totalCount) {
                // The last item draws its line only once everything is loaded. The size check
                // keeps get(-1) from running when totalCount is 0.
                if (resultsBeans.size() > 0)
                    resultsBeans.get(resultsBeans.size() - 1).setShowLine(true);
                // Passes true only when there are 6 or fewer items. In this adapter library's
                // loadMoreEnd(gone), true hides the no-more footer.
                smallCourseAdapter.loadMoreEnd(resultsBeans.size() > 6 ? false : true);

            } else {
                pageIndex++;
                smallCourseAdapter.loadMoreComplete();
            }

        }

        @Override
        public void getCourseSearchListFaild(String s) {
            statusLayout.showStatusView(LoadEnum.SYSTEM, s);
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

    /**
     * Opens the category popup under the title bar, highlighting the title and arrow and showing
     * the dimming view. The dismiss listener restores all three, so every way the popup closes,
     * whether an outside tap or sureSelect, resets them.
     */
    private void showCateItemView() {
        ivUpDown.setImageResource(R.mipmap.icon_shape_third_blue);
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
        hideDark.setVisibility(View.VISIBLE);
        // A new layout is inflated on each open, so the column views and adapters are rebuilt, and
        // their state comes back from the index fields through initPopData.
        View inflate = LayoutInflater.from(this).inflate(R.layout.sort_category_item, null);
        handleCateitemView(inflate);
        catePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(inflate)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivUpDown.setImageResource(R.mipmap.icon_shape_third_normal);
                        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.cateTextColor));
                        hideDark.setVisibility(View.GONE);
                    }
                })
                .create();
        catePopWindow.showAsDropDown(llTopTitle, 0, 0);
    }


    /**
     * Wires the popup's three columns and header labels. Tapping a header selects "all" at that
     * level: it unmarks the current item there and below, sets that level's index to -2, resets
     * deeper levels to -1, updates cateId and applies the choice at once via sureSelect.
     */
    private void handleCateitemView(View inflate) {
        firstRv = (RecyclerView) inflate.findViewById(R.id.rv_first);
        secondRv = (RecyclerView) inflate.findViewById(R.id.rv_second);
        thirdRv = (RecyclerView) inflate.findViewById(R.id.rv_third);
        first = (TextView) inflate.findViewById(R.id.tv_first);
        second = (TextView) inflate.findViewById(R.id.tv_second);
        third = (TextView) inflate.findViewById(R.id.tv_third);
        sureSelect = (TextView) inflate.findViewById(R.id.tv_sure_select);
        int index1 = index;
        int index2 = secondIndex;
        int index3 = thirdIndex;
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index is -2 or -1 when nothing is marked, so the >= 0 check keeps get() in
                // range.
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
                // An empty cateId means the request is not limited to a category, and it makes
                // initCLick show the all label at level one.
                cateId = "";
                secondRv.setVisibility(View.INVISIBLE);
                thirdRv.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                sureSelect();
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (secondIndex >= 0 && secondCates != null) {
                    secondCates.get(secondIndex).setClick(false);
                    secondCourseCateAdapter.setNewData(secondCates);
                }
                secondIndex = -2;
                if (thirdIndex >= 0 && thirdCates != null) {
                    thirdCates.get(thirdIndex).setClick(false);
                    thirdCourseCateAdapter.setNewData(thirdCates);
                }
                thirdIndex = -1;
                // cateId becomes the getPid() value of the first second-level entry. With an empty
                // list, cateId keeps its previous value.
                if (secondCates.size() > 0)
                    cateId = secondCates.get(0).getPid();

                thirdRv.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                sureSelect();
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdIndex >= 0 && thirdCates != null) {
                    thirdCates.get(thirdIndex).setClick(false);
                    thirdCourseCateAdapter.setNewData(thirdCates);
                }
                thirdIndex = -2;
                // Same rule one level down: cateId becomes the first third-level entry's getPid()
                // value, or stays unchanged when the list is empty.
                if (thirdCates.size() > 0)
                    cateId = thirdCates.get(0).getPid();

                sureSelect();
            }
        });

        // The confirm label applies whatever cateId the column taps have set. First- and
        // second-level item taps only drill down and never request on their own.
        sureSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureSelect();
            }
        });

        firstRv.setLayoutManager(new LinearLayoutManager(this));
        secondRv.setLayoutManager(new LinearLayoutManager(this));
        thirdRv.setLayoutManager(new LinearLayoutManager(this));
        // initPopData uses firstRv, second, secondRv and the other views found above, so it runs
        // last.
        initPopData();
    }

    /**
     * Applies cateId by recomputing marks and title via initCLick, emptying the list and
     * requesting page 1. It dismisses catePopWindow, so it may only run from the popup's handlers,
     * after showCateItemView has created the popup.
     */
    private void sureSelect() {
        CountUtils.addAppCount(mContext, AppThirdCountEnum.T10026);
        // This title is only a default. initCLick below replaces it with the chosen category's
        // name whenever cateId is empty or found in the tree.
        tvTitle.setText("课程列表");
        if (!TextUtils.isEmpty(filterParams.getCourseName()))
            filterParams.setCourseName("");
        initCLick(cateId);
        filterParams.setCateId(cateId);
        // Clearing and notifying first keeps the old courses from showing while page 1 loads; the
        // page-1 success then replaces the list.
        resultsBeans.clear();
        if (smallCourseAdapter != null)
            smallCourseAdapter.notifyDataSetChanged();
        pageIndex = 1;
        smallCoursePresenter.getSmallCourseList(pageIndex, pageSize, cateId, filter);
        catePopWindow.dissmiss();
    }


    /**
     * Starts the screen with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SmallCourseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Receives the category tree. Success hands the JSON text to initDataAndClick; failures show a
     * status view, and queryCateFailed also shows a toast.
     */
    QueryCateView mQueryCateView = new QueryCateView() {
        @Override
        public void queryCateSuccess(JSONObject jsonObject) {
            initDataAndClick(jsonObject.toString());
        }

        @Override
        public void queryCateFailed(String msg) {
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(msg);
        }

        @Override
        public void readCacheFaild() {

        }

        @Override
        public void readCacheSusccess(JSONObject jsonObject) {

        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            showStatusView(LoadEnum.SYSTEM);
        }
    };

    /**
     * Parses the response's data array into allList with Gson, then marks the category that
     * matches the current cateId. On JSONException allList keeps its previous value, null on first
     * load, so the popup stays closed.
     */
    private void initDataAndClick(String result) {

        try {

            JSONObject jsonObject = new JSONObject(result);
            String o = jsonObject.getJSONArray("data").toString();

            allList = new Gson().fromJson(o, new TypeToken<ArrayList<Category>>() {
            }.getType());
            initCLick(cateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Searches the three-level tree for cateId. It sets setClick true on the match and its
     * ancestors and false on every item visited before it, then records positions and title
     * through setButtonAndIndex. It returns the top-level position, or 0 when nothing matches. The
     * search stops at the first match, so items after it keep their old flags. allList must be
     * non-null.
     */
    private int initCLick(String cateId) {
        String all = getString(R.string.cate_string_all);
        String second = all;
        String third = all;
        // An empty id means "all", so the indices become -2, -1, -1. The local id is then swapped
        // for "z", so the loop below only clears flags unless some category's id equals "z".
        if (TextUtils.isEmpty(cateId)) {
            setButtonAndIndex(all, second, third, -2, -1, -1);
            cateId = "z";
        }

        for (int j = 0; j < allList.size(); j++) {
            Category category2 = allList.get(j);
            if (category2.getId().equals(cateId)) {
                category2.setClick(true);
                // Top-level match: the second level counts its header as chosen (-2) and the third
                // level has nothing chosen (-1).
                setButtonAndIndex(category2.getName(), second, third, j, -2, -1);
                return j;
            } else {
                category2.setClick(false);
            }
            List<Category> categorys = category2.getCategorys();
            for (int k1 = 0; k1 < categorys.size(); k1++) {
                Category category1 = categorys.get(k1);
                if (category1.getId().equals(cateId)) {
                    category1.setClick(true);
                    category2.setClick(true);
                    // For a match at allList[1].getCategorys()[3] the indices become 1, 3, -2, and
                    // the title shows the second-level name.
                    setButtonAndIndex(category2.getName(), category1.getName(), third, j, k1, -2);
                    return j;
                } else {
                    category1.setClick(false);
                }


                List<Category> categorys1 = category1.getCategorys();
                for (int i1 = 0; i1 < categorys1.size(); i1++) {
                    Category category = categorys1.get(i1);
                    if (category.getId().equals(cateId)) {
                        category.setClick(true);
                        category2.setClick(true);
                        category1.setClick(true);
                        // Third-level match: all three positions are recorded and all three
                        // ancestors are marked, so the title shows the third-level name.
                        setButtonAndIndex(category2.getName(), category1.getName(), category.getName(), j, k1, i1);
                        return j;
                    } else {
                        category.setClick(false);
                    }
                }
            }
        }
        return 0;


    }

    /**
     * Stores the three positions, then sets the title to the deepest of the three labels that
     * differs from the literal compared below. For example, names "A", "B" and that literal give
     * the title "B".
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
     * Builds the first column from allList and restores the mark at index. When a first-level item
     * is already chosen, it also rebuilds the second column, and through it the third, so a
     * reopened popup shows the previous path. Any exception here is reported through LogManager
     * instead of being thrown.
     */
    private void initPopData() {
        try {
            if (index >= 0)
                allList.get(index).setClick(true);
            firstCourseCateAdapter = new FirstCourseCateAdapter(mContext, allList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            firstRv.setLayoutManager(linearLayoutManager);
            firstRv.setAdapter(firstCourseCateAdapter);
            firstCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter ad, View view, int position) {
                    // Tapping the already selected item does nothing, which avoids rebuilding the
                    // second column.
                    if (index == position) return;
                    int itemIndex = index;
                    // A third-level header choice (-2) no longer fits once a different first-level
                    // item is picked, so it drops to -1; the third column is hidden below.
                    if (thirdIndex == -2)
                        thirdIndex = -1;
                    allList.get(position).setClick(true);
                    if (index >= 0)
                        allList.get(index).setClick(false);
                    if (secondCates != null && secondIndex >= 0) {
                        secondCates.get(secondIndex).setClick(false);
                    }
                    secondIndex = -2;
                    ad.setNewData(allList);
                    // Picking a first-level item sets cateId to it but sends no request; the user
                    // confirms or drills further.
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
        } catch (Exception ex) {
            LogManager.reportExceptionError(new HashMap<>(), "", ex, Constant.queryCate);
        }

    }

    /**
     * Fills the second column from secondCates. An empty list clears the adapter and returns
     * before any third column is built. When secondIndex is a position, that item is marked and
     * the third column is rebuilt for it.
     */
    private void initSecondRv() {
        if (secondCates.size() == 0) {
            secondRv.setAdapter(null);
            return;
        }
        if (secondIndex >= 0)
            secondCates.get(secondIndex).setClick(true);

        secondCourseCateAdapter = new SecondCourseCateAdapter(SmallCourseActivity.this, secondCates);
        secondRv.setLayoutManager(new LinearLayoutManager(SmallCourseActivity.this));
        secondRv.setAdapter(secondCourseCateAdapter);
        secondCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a tap on the current item. Otherwise it moves the mark, sets cateId to
                // the tapped item, unmarks the old third-level item, and shows the tapped item's
                // children with thirdIndex -2, so the header counts as chosen.
                if (secondIndex == position) return;
                int second1 = secondIndex;
                secondCates.get(position).setClick(true);
                if (secondIndex >= 0)
                    secondCates.get(secondIndex).setClick(false);
                secondCourseCateAdapter.setNewData(secondCates);
                secondIndex = position;
                cateId = secondCates.get(position).getId();
                if (thirdCates != null && thirdIndex >= 0) {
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
        if (secondIndex >= 0) {
            third.setVisibility(View.VISIBLE);
            thirdRv.setVisibility(View.VISIBLE);
            thirdCates = secondCates.get(secondIndex).getCategorys();
            initThirdRv();
        }

    }

    /**
     * Fills the third column from thirdCates. Unlike the other two columns, a tap here applies the
     * choice at once through sureSelect. There is no empty-list branch, so an empty list just
     * gives an empty column.
     */
    private void initThirdRv() {
        if (thirdIndex >= 0)
            thirdCates.get(thirdIndex).setClick(true);
        thirdCourseCateAdapter = new ThirdCourseCateAdapter(SmallCourseActivity.this, thirdCates);
        thirdRv.setLayoutManager(new LinearLayoutManager(SmallCourseActivity.this));
        thirdRv.setAdapter(thirdCourseCateAdapter);
        thirdCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the already chosen item is ignored, so no duplicate request is sent.
                if (thirdIndex == position) return;
                int third1 = thirdIndex;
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
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_small_course;
    }

    /**
     * Handles the title bar's three tap targets: the category popup, the search screen and the
     * filter toggle.
     */
    @OnClick({R.id.rl_show_pop, R.id.iv_message, R.id.rl_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_show_pop:
                // The popup needs the parsed category tree, so taps before queryCateSuccess are
                // ignored.
                if (allList == null) return;
                showCateItemView();
                break;
            case R.id.iv_message:
                SearchCourseActivity.start(mContext);
                CountUtils.addAppCount(mContext, AppThirdCountEnum.T10025);
                break;
            case R.id.rl_on:
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                pageIndex = 1;
                // Flips filter between "1" and "0" and swaps the icon to match before requesting.
                if ("1".equals(filter)) {
                    filter = "0";
                    ivOn.setImageResource(R.mipmap.icon_shixue_off);
                } else {
                    filter = "1";
                    ivOn.setImageResource(R.mipmap.icon_shixue_on);
                }
                smallCoursePresenter.getSmallCourseList(pageIndex, pageSize, cateId, filter);
                CountUtils.addAppCount(mContext, AppThirdCountEnum.T10024);

                break;
        }
    }

    @Override
    public void onReloadData() {
        init();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        smallCoursePresenter.getSmallCourseList(pageIndex, pageSize, cateId, filter);
    }

}
