/*
 * Shows a course list loaded through SmallCoursePresenter and lets the user narrow it with a
 * three-level category picker shown in a drop-down popup. init asks for the first unfiltered page
 * and fetches the category tree at the same time, and the tree JSON is parsed into allList, after
 * which initCLick marks the path to the current cateId and sets the title. Opening the popup
 * builds three RecyclerViews over allList, secondCates and thirdCates. The selection lives in
 * index, secondIndex and thirdIndex. Choosing a level header, a third-level item or the confirm
 * button calls sureSelect, which stores cateId, requests the first page for it and closes the
 * popup.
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
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the swipe refresh listener so that pulling the list down requests the current cateId
 * again.
 */
public class OneCourseActivity extends BaseStatus2Activity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_up_down)
    ImageView ivUpDown;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_on)
    ImageView ivOn;
    @BindView(R.id.ll_top_title)
    LinearLayout llTopTitle;

    /**
     * Dark overlay behind the popup, made visible in showCateItemView and hidden again by the
     * popup's dismiss listener.
     */
    @BindView(R.id.hide_dark_view)
    View hideDark;
    @BindView(R.id.rv)
    public RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_course_type)
    TextView tv_course_type;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Created and attached to smallCourseView in init, so every list request reports back through
     * that anonymous view.
     */
    private SmallCoursePresenter smallCoursePresenter;
    private SmallCourseAdapter smallCourseAdapter;
    private NewCourseListPullToRefreshAdapter pullToRefreshAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call has run, so nothing may touch them before
        // it.
        ButterKnife.bind(this);
    }

    private AllCourseSortAdapter sortAdapter;//排序
    private RecyclerView sortLive;

    private FirstCourseCateAdapter firstCourseCateAdapter;
    private SecondCourseCateAdapter secondCourseCateAdapter;
    private ThirdCourseCateAdapter thirdCourseCateAdapter;
    private View headViewFirst, headViewSecond, headViewThird;
    private RecyclerView firstRv, secondRv, thirdRv;
    private TextView first, second, third, sureSelect;
    private int screenWidth, screenHeight;
    private CustomPopWindow catePopWindow;
    /**
     * Hold the lists returned by getCategorys() of the chosen first- and second-level entries, and
     * are replaced whenever a different parent is clicked.
     */
    private List<Category> secondCates, thirdCates;
    /**
     * Null until the category query succeeds and parses, and onViewClicked refuses to open the
     * popup while it is null.
     */
    public List<Category> allList;
    public List<Course> list;
    private QueryCatePresenter mQueryCatePresenter;
    private int selectSortIndex = 0;// 排序下标
    private static final String CATE_ID = "cateId";
    private static final String CATE_NAME = "cateName";
    private static final String CATE_KEY = "catekey";
    private boolean secondF, thirdF;
    /**
     * An empty value means no category filter. Header clicks, item clicks and initCLick read or
     * change it, and onRefresh sends it.
     */
    private String cateId;//当前分类ID
    private String cateKey;
    private String selectCateId;//选择的分类
    /**
     * Selection per level: a value of 0 or more is a position in that level's list, -2 means the
     * level's "all" header is chosen, and -1 means nothing is chosen at that level.
     */
    private int index = -1, secondIndex = -1, thirdIndex = -1;

    /**
     * sureSelect writes the chosen category into this object and clears any course name stored in
     * it.
     */
    private CourseFilterSearchParams filterParams = new CourseFilterSearchParams("", "java");
    private int pageIndex = 1;
    private int pageSize = 10;

    @Override
    public void init() {
        screenWidth = DensityUtil.getWindowWidth(this);
        screenHeight = DensityUtil.getWindowHeight(this);
        int maxHeight = screenHeight;
        int minHeight = screenWidth;
        tv_course_type.setText("一元好课");
        tvTitle.setVisibility(View.VISIBLE);
        filterParams = (CourseFilterSearchParams) getIntent().getSerializableExtra("params");
        filterParams = new CourseFilterSearchParams("", "");
        cateId = "";
        if (filterParams != null) {
            cateId = filterParams.getCateId();
        }
        initView();
        // The loading state stays until a callback of either presenter view hides it or swaps it
        // for an error or empty state.
        showStatusView(LoadEnum.LOADING);
        smallCoursePresenter = new SmallCoursePresenter(OneCourseActivity.this);
        smallCoursePresenter.attachView(smallCourseView);
        // The first page is requested with an empty category id, so it is unfiltered, and without
        // waiting for the category tree. Every list request in this class passes "1" as the last
        // argument.
        smallCoursePresenter.getSmallCourseList(pageIndex, pageSize, "", "1");
        mQueryCatePresenter = new QueryCatePresenter(mContext);
        mQueryCatePresenter.attachView(mQueryCateView);
        // Runs alongside the list request, and its result arrives in mQueryCateView, which hands
        // the JSON to initDataAndClick.
        mQueryCatePresenter.getCate();
    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 显示分类选择的PopWindow
     */
    private void showCateItemView() {
        // A new popup layout and new adapters are made on each opening, so the highlighted entries
        // and headers are rebuilt from index, secondIndex and thirdIndex, not carried over from
        // the last popup.
        ivUpDown.setImageResource(R.mipmap.icon_shape_third_blue);
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
        hideDark.setVisibility(View.VISIBLE);
        View course_component_head_all =
                LayoutInflater.from(this).inflate(R.layout.sort_category_item, null);
        handleCateitemView(course_component_head_all);
        // The dismiss listener undoes the blue arrow, the title colour and the overlay set just
        // above.
        catePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(course_component_head_all)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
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
        // The popup hangs directly below the title bar.
        catePopWindow.showAsDropDown(llTopTitle, 0, 0);
    }


    /**
     * 初始化分类PopWindow上的选择控件
     *
     * @param course_component_head_all
     */
    private void handleCateitemView(View course_component_head_all) {
        firstRv = (RecyclerView) course_component_head_all.findViewById(R.id.rv_first);
        secondRv = (RecyclerView) course_component_head_all.findViewById(R.id.rv_second);
        thirdRv = (RecyclerView) course_component_head_all.findViewById(R.id.rv_third);
        first = (TextView) course_component_head_all.findViewById(R.id.tv_first);
        second = (TextView) course_component_head_all.findViewById(R.id.tv_second);
        third = (TextView) course_component_head_all.findViewById(R.id.tv_third);
        sureSelect = (TextView) course_component_head_all.findViewById(R.id.tv_sure_select);
        // Restores the highlight of each level header whose state is -2, because the freshly
        // inflated headers start unselected.
        if (index == -2) {
            first.setTextColor(getResources().getColor(R.color.white));
            first.setSelected(true);
        }
        if (secondIndex == -2) {
            second.setTextColor(getResources().getColor(R.color.white));
            second.setSelected(true);
        }
        if (thirdIndex == -2) {
            third.setTextColor(getResources().getColor(R.color.white));
            third.setSelected(true);
        }
        // The first-level "all" header clears every chosen item in all three levels, sets index to
        // -2, empties cateId and hides the lower two columns before applying the choice at once.
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                first.setTextColor(getResources().getColor(R.color.white));
                first.setSelected(true);
                // The old item is unflagged only when a real position was chosen, since -1 and -2
                // are not list positions.
                if (index >= 0) {
                    if (allList != null) {
                        allList.get(index).setClick(false);
                        firstCourseCateAdapter.setNewData(allList);
                    }
                }
                index = -2;
                if (secondIndex >= 0) {
                    if (secondCates != null) {
                        secondCates.get(secondIndex).setClick(false);
                        secondCourseCateAdapter.setNewData(secondCates);
                    }
                }
                secondIndex = -1;
                if (thirdIndex >= 0) {
                    if (thirdCates != null) {
                        thirdCates.get(thirdIndex).setClick(false);
                        thirdCourseCateAdapter.setNewData(thirdCates);
                    }
                }
                thirdIndex = -1;
                // With cateId empty, sureSelect requests an unfiltered list, and initCLick puts
                // the title and indices back to the "all" state.
                cateId = "";
                secondRv.setVisibility(View.INVISIBLE);
                thirdRv.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                sureSelect();
            }
        });
        // The second-level header keeps the first-level choice but drops any second- or
        // third-level item, so the filter becomes the whole chosen top-level category.
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                second.setTextColor(getResources().getColor(R.color.white));
                second.setSelected(true);
                if (secondIndex >= 0) {
                    if (secondCates != null) {
                        secondCates.get(secondIndex).setClick(false);
                        secondCourseCateAdapter.setNewData(secondCates);
                    }
                }
                secondIndex = -2;
                if (thirdIndex >= 0) {
                    if (thirdCates != null) {
                        thirdCates.get(thirdIndex).setClick(false);
                        thirdCourseCateAdapter.setNewData(thirdCates);
                    }
                }
                thirdIndex = -1;
                // The parent id of the second-level list is the chosen top-level category, so "全部"
                // here filters by that parent. An empty list falls back to the chosen top-level id.
                cateId = secondCates.isEmpty() ? allList.get(index).getId() : secondCates.get(0).getPid();
                thirdRv.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                sureSelect();
            }
        });
        // The third-level header keeps the first- and second-level choices and drops only the
        // third-level item.
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (thirdIndex >= 0) {
                    if (thirdCates != null) {
                        thirdCates.get(thirdIndex).setClick(false);
                        thirdCourseCateAdapter.setNewData(thirdCates);
                    }
                }
                thirdIndex = -2;
                third.setTextColor(getResources().getColor(R.color.white));
                third.setSelected(true);
                // Same as the second header: the parent id of the third-level entries is the
                // chosen second-level category. An empty list falls back to the second-level id.
                cateId = thirdCates.isEmpty() ? secondCates.get(secondIndex).getId() : thirdCates.get(0).getPid();
                sureSelect();
            }
        });
        // The confirm button applies whatever cateId the item clicks have left, without changing
        // the selection itself.
        sureSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureSelect();
            }
        });

        firstRv.setLayoutManager(new LinearLayoutManager(this));
        secondRv.setLayoutManager(new LinearLayoutManager(this));
        thirdRv.setLayoutManager(new LinearLayoutManager(this));
        // Fills the columns only after the header views above are found, because the click
        // listeners in initPopData change their colours and visibility.
        initPopData();
    }

    /**
     * 完成选择分类
     */
    private void sureSelect() {
        // This title remains only if initCLick finds no entry for cateId, since a match or an
        // empty id makes setButtonAndIndex overwrite it.
        tvTitle.setText("课程列表");
        //清除搜索课程名
        if (!TextUtils.isEmpty(filterParams.getCourseName()))
            filterParams.setCourseName("");
        // Re-derives the three indices from cateId. Choosing the second header, for example, sets
        // cateId to the top-level id, and the search then finds it at position i and stores index
        // i, secondIndex -2 and thirdIndex -1.
        initCLick(cateId);
        //存入分类id
        filterParams.setCateId(cateId);
        // Always requests page pageIndex, so a new category starts from the top of its list.
        smallCoursePresenter.getSmallCourseList(pageIndex, pageSize, cateId, "1");
        catePopWindow.dissmiss();
    }


    /**
     * Launches the activity without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OneCourseActivity.class);
        context.startActivity(intent);
    }


    /**
     * Takes the "data" array from the category response and turns it into a list of Category with
     * Gson. On a JSONException, such as a missing "data" key, allList keeps its earlier value and
     * no entry gets marked.
     */
    private void initDataAndClick(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String data = jsonObject.getJSONArray("data").toString();
            Gson gson = new Gson();
            allList = gson.fromJson(data, new TypeToken<ArrayList<Category>>() {
            }.getType());
            initCLick(cateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化数据选中状态
     */
    private int initCLick(String categoryId) {
        // The string resource used as the "all" name for any level that has no chosen item.
        String cateName = getString(R.string.cate_string_all);
        String categoryId2;
        if (TextUtils.isEmpty(categoryId)) {
            // An empty id is replaced with "z" so that the search below still runs and resets the
            // click flags, while the "all" state (-2, -1, -1) is stored beforehand.
            categoryId2 = "z";
            //默认切换为全部
            setButtonAndIndex(cateName, cateName, cateName, -2, -1, -1);
        } else {
            categoryId2 = categoryId;
        }
        // Depth-first search over the three levels that stops at the first matching id. Entries
        // visited before the match get their flag cleared, and the matched entry and all its
        // ancestors get it set.
        for (int i = 0; i < allList.size(); i++) {
            Category category = allList.get(i);
            if (category.getId().equals(categoryId2)) {
                category.setClick(true);
                // A first-level match stores secondIndex -2, so the popup opens with that
                // category's second-level "all" header highlighted.
                setButtonAndIndex(category.getName(), cateName, cateName, i, -2, -1);
                return i;
            } else {
                category.setClick(false);
            }
            List<Category> categorys = category.getCategorys();
            for (int j = 0; j < categorys.size(); j++) {
                Category category2 = categorys.get(j);
                if (category2.getId().equals(categoryId2)) {
                    category2.setClick(true);
                    category.setClick(true);
                    // Example: the id is child 1 of top entry 0, giving (name0, name of child 1,
                    // all, 0, 1, -2), so the third-level header is highlighted and the title shows
                    // the second-level name.
                    setButtonAndIndex(category.getName(), category2.getName(), cateName, i, j, -2);
                    return i;
                } else {
                    category2.setClick(false);
                }
                List<Category> categorys2 = category2.getCategorys();
                for (int k = 0; k < categorys2.size(); k++) {
                    Category category3 = categorys2.get(k);
                    if (category3.getId().equals(categoryId2)) {
                        category3.setClick(true);
                        category.setClick(true);
                        category2.setClick(true);
                        setButtonAndIndex(category.getName(), category2.getName(), category3.getName(), i, j, k);
                        return i;
                    } else {
                        category3.setClick(false);
                    }
                }
            }

        }
        // Reached when no id matches, leaving the indices as they were. The callers shown here
        // ignore the return value.
        return 0;
    }

    private void setButtonAndIndex(String firstName, String secondName, String thirdName, int index, int
            secondIndex, int thirdIndex) {
        this.index = index;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;
        // Compares against the literal 全部, so the title shows the deepest name that differs from
        // it. For example ("Java", "全部", "全部") sets the title to "Java".
        if (!"全部".equals(thirdName)) {
            tvTitle.setText(thirdName);
        } else if (!"全部".equals(secondName)) {
            tvTitle.setText(secondName);
        } else {
            tvTitle.setText(firstName);
        }
    }

    private void initPopData() {
        try {
            // Re-flags the current top-level entry so the new adapter draws it as chosen.
            if (index >= 0) {
                allList.get(index).setClick(true);//设置当前一级分类被选中
            }
            firstCourseCateAdapter = new FirstCourseCateAdapter(mContext, allList);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            firstRv.setLayoutManager(manager);
            firstRv.setAdapter(firstCourseCateAdapter);
            // A top-level click only opens that category's second column and sets cateId to its
            // id. Nothing is requested until a header, the confirm button or a third-level item
            // calls sureSelect.
            firstCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener
                    () {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Clicking the entry that is already chosen does nothing, which keeps its
                    // second column and any deeper choice.
                    if (OneCourseActivity.this.index == position) return;
                    // Leaving the first-level "all" state removes that header's highlight.
                    if (OneCourseActivity.this.index == -2) {
                        OneCourseActivity.this.first.setTextColor(getResources().getColor(R.color.syllabus_text_color));
                        OneCourseActivity.this.first.setSelected(false);
                    }
                    if (OneCourseActivity.this.thirdIndex == -2) {
                        OneCourseActivity.this.third.setTextColor(getResources().getColor(R.color.syllabus_text_color));
                        OneCourseActivity.this.third.setSelected(false);
                        OneCourseActivity.this.thirdIndex = -1;
                    }
                    // The new entry is flagged before the old one is cleared, and the old position
                    // is read from index before index is reassigned below.
                    allList.get(position).setClick(true);
                    if (OneCourseActivity.this.index >= 0) {
                        allList.get(index).setClick(false);
                    }
                    if (secondCates != null) {
                        if (OneCourseActivity.this.secondIndex >= 0) {
                            secondCates.get(secondIndex).setClick(false);
                        }
                    }
                    // The second-level header becomes the default choice under the new top-level
                    // entry, which matches cateId being set to that entry's id.
                    OneCourseActivity.this.secondIndex = -2;
                    OneCourseActivity.this.second.setTextColor(getResources().getColor(R.color.white));
                    OneCourseActivity.this.second.setSelected(true);
                    adapter.setNewData(allList);//刷新数据
                    cateId = allList.get(position).getId();
                    OneCourseActivity.this.index = position;//重新赋值
                    Category category = allList.get(position);
                    secondCates = category.getCategorys();
                    second.setVisibility(View.VISIBLE);
                    secondRv.setVisibility(View.VISIBLE);
                    thirdRv.setVisibility(View.INVISIBLE);
                    third.setVisibility(View.INVISIBLE);
                    initSecondRv();
                }
            });
            // When the popup reopens with a top-level entry already chosen, its second column is
            // rebuilt straight away, and initSecondRv goes on to the third column when needed.
            if (index >= 0) {
                second.setVisibility(View.VISIBLE);
                secondRv.setVisibility(View.VISIBLE);
                secondCates = allList.get(index).getCategorys();
                initSecondRv();
            }
        } catch (Exception e) {
            // Any exception while filling the columns is reported through LogManager under the
            // category query constant, and the popup stays as far as it got.
            Map<String, String> params = new HashMap<>();
            LogManager.reportExceptionError(params, "", e, Constant.queryCate);
        }
    }


    private void initSecondRv() {
        //加载第二级
        if (secondCates.size() == 0) {
            return;
        }
        // Re-flags the remembered second-level entry before the adapter draws the list.
        if (secondIndex >= 0) {
            secondCates.get(secondIndex).setClick(true);
        }
        secondCourseCateAdapter = new SecondCourseCateAdapter(OneCourseActivity.this,
                secondCates);
        secondRv.setLayoutManager(new LinearLayoutManager(OneCourseActivity.this));
        secondRv.setAdapter(secondCourseCateAdapter);
        // A second-level click sets cateId to that entry's id, resets any third-level item and
        // makes the third-level header the default choice, then opens the third column. Like a
        // top-level click, it requests nothing on its own.
        secondCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the second-level entry that is already chosen does nothing.
                if (secondIndex == position) return;
                if (secondIndex == -2) {
                    OneCourseActivity.this.second.setTextColor(getResources().getColor(R.color.syllabus_text_color));
                    OneCourseActivity.this.second.setSelected(false);
                }
                secondCates.get(position).setClick(true);
                if (secondIndex >= 0) {
                    secondCates.get(secondIndex).setClick(false);
                }
                secondCourseCateAdapter.setNewData(secondCates);
                secondIndex = position;
                cateId = secondCates.get(position).getId();
                if (thirdCates != null) {
                    if (thirdIndex >= 0) {
                        thirdCates.get(thirdIndex).setClick(false);
                    }
                }
                third.setVisibility(View.VISIBLE);
                thirdRv.setVisibility(View.VISIBLE);
                Category category = secondCates.get(position);
                thirdCates = category.getCategorys();
                thirdIndex = -2;
                third.setTextColor(getResources().getColor(R.color.white));
                third.setSelected(true);
                initThirdRv();
            }
        });
        // When the popup reopens with a second-level entry chosen, the third column is rebuilt for
        // it at once.
        if (secondIndex >= 0) {
            third.setVisibility(View.VISIBLE);
            thirdRv.setVisibility(View.VISIBLE);
            thirdCates = secondCates.get(secondIndex).getCategorys();
            initThirdRv();
        }
    }

    private void initThirdRv() {
        //加载第三级
        if (thirdIndex >= 0) {
            thirdCates.get(thirdIndex).setClick(true);
        }
        thirdCourseCateAdapter = new ThirdCourseCateAdapter(OneCourseActivity.this,
                thirdCates);
        thirdRv.setLayoutManager(new LinearLayoutManager(OneCourseActivity.this));
        thirdRv.setAdapter(thirdCourseCateAdapter);
        // A third-level entry is the deepest choice possible, so clicking one sets cateId to its
        // id and applies it at once through sureSelect.
        thirdCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicking the third-level entry that is already chosen does nothing and sends no
                // request.
                if (thirdIndex == position) return;
                if (thirdIndex == -2) {
                    OneCourseActivity.this.third.setTextColor(getResources().getColor(R.color.syllabus_text_color));
                    OneCourseActivity.this.third.setSelected(false);
                }
                thirdCates.get(position).setClick(true);
                if (thirdIndex >= 0) {
                    thirdCates.get(thirdIndex).setClick(false);
                }
                thirdCourseCateAdapter.setNewData(thirdCates);
                thirdIndex = position;
                cateId = thirdCates.get(position).getId();
                sureSelect();
            }


        });
    }

    /**
     * Receives the course list results. Every callback stops the refresh spinner, and the failing
     * ones replace the list area with a status view.
     */
    SmallCourseView smallCourseView = new SmallCourseView() {
        @Override
        public void getCourseSearchListSuccess(List<ResultsBean> resultsBeanList, int pageNo, int totalNo) {

            // The first successful load creates the adapter, and later loads replace its data. The
            // refresh spinner is stopped either way, and an empty state from another category goes.
            hideStatusView();
            if (smallCourseAdapter == null) {
                smallCourseAdapter = new SmallCourseAdapter(resultsBeanList);
                recyclerView.setAdapter(smallCourseAdapter);
            } else {
                smallCourseAdapter.setNewData(resultsBeanList);
            }
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void getCourseSearchListFaild(String msg) {
            // A failure shows the system-error status with the message from the presenter.
            swipeRefreshLayout.setRefreshing(false);
            statusLayout.showStatusView(LoadEnum.SYSTEM,msg);
        }

        @Override
        public void netError() {
            swipeRefreshLayout.setRefreshing(false);
            statusLayout.showStatusView(LoadEnum.NET);
        }

        @Override
        public void systemError() {
            swipeRefreshLayout.setRefreshing(false);
            statusLayout.showStatusView(LoadEnum.SYSTEM);
        }

        @Override
        public void emptyData() {
            swipeRefreshLayout.setRefreshing(false);
            // An empty result shows the no-data status with the text 暂无课程.
            statusLayout.showStatusView(LoadEnum.DATA,"暂无课程");
        }
    };
    @OnClick({R.id.rl_show_pop, R.id.rl_on, R.id.iv_message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens course search and records a count event whose position value is the current
            // title, or 兴趣搜索页 when the title is empty.
            case R.id.iv_message:
                //搜索
                SearchCourseActivity.start(mContext);
                CountUtils.addAppCount(this,AppCountEnum.C10003,"postion",TextUtils.isEmpty(tvTitle.getText()) ? "兴趣搜索页" : tvTitle.getText().toString());
                break;
            case R.id.rl_show_pop:
                // The popup needs the parsed category tree, so the tap is ignored until the
                // category query has succeeded.
                if (allList == null) return;
                showCateItemView();
                break;
            // Tapping this view does nothing.
            case R.id.rl_on:


                break;
        }
    }

    @Override
    public void onReloadData() {
        // Reloading runs init again, which makes new presenters, empties cateId and requests the
        // unfiltered first page and the category tree once more.
        init();
    }

    @Override
    public void onRefresh() {
        // pageIndex is never advanced, so a pull-to-refresh always reloads the first page of the
        // chosen category.
        smallCoursePresenter.getSmallCourseList(pageIndex, pageSize, cateId, "1");
    }

    /**
     * Receives the category tree. Only a success fills allList, while the two cache callbacks do
     * nothing.
     */
    QueryCateView mQueryCateView = new QueryCateView() {
        @Override
        public void queryCateSuccess(JSONObject jsonObject) {
            hideStatusView();
            initDataAndClick(jsonObject.toString());
        }

        @Override
        public void queryCateFailed(String msg) {
            // A failed category query covers the screen with the system-error status and also
            // shows the message as a toast.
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
        public void readCacheFaild() {

        }

        @Override
        public void readCacheSusccess(JSONObject jsonObject) {

        }
    };



    @Override
    public int getLayoutId() {
        // The layout that the @BindView ids in this class are looked up in.
        return R.layout.activity_small_course;
    }

}
