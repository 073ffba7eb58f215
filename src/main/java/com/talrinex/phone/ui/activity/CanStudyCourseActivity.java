/*
 * Shows a refreshable list of courses fetched through SmallCoursePresenter, and lets the user
 * narrow it with a three-level category picker shown in a popup under the title bar. init requests
 * the first page with no category and, separately, the category tree; the tree is parsed into
 * allList, and the popup can only open once it has arrived. Picking in the popup updates index,
 * secondIndex, thirdIndex and cateId, plus the click flag on each Category, and sureSelect turns
 * that state into a new course request. In the three index fields, -2 means that level's 全部 header
 * is chosen, -1 means the level is hidden, and 0 or more is a list position.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnRefreshListener so that swipeRefreshLayout, once initView registers it, calls
 * onRefresh on a pull.
 */
public class CanStudyCourseActivity extends BaseStatus2Activity implements SwipeRefreshLayout.OnRefreshListener {
    @Override
    public void init() {

        // Screen size is kept in fields.
        screenWidth = DensityUtil.getWindowWidth(this);
        screenHeight = DensityUtil.getWindowHeight(this);
        int distance = screenHeight;
        int orientation = screenWidth;

        tv_course_type.setText("试学付费课");
        tvOfText.setText("仅看新课");
        tvTitle.setVisibility(View.VISIBLE);

        filterParams = (CourseFilterSearchParams) getIntent().getSerializableExtra("params");
        filterParams = new CourseFilterSearchParams("", "");
        cateId="";
        filter="";


        // filterParams has just been assigned, so this branch runs and cateId takes whatever id
        // that object holds.
        if (filterParams != null) {
            cateId=filterParams.getCateId();
        }
        // The layout manager and refresh listener must be in place before the course callback can
        // set an adapter on recyclerView.
        initView();
        // The loading view stays until the category request answers, because queryCateSuccess is
        // what hides it.
        showStatusView(LoadEnum.LOADING);
        smallCoursePresenter = new SmallCoursePresenter(this);
        // Each presenter gets its view attached before its request is sent, so its callbacks have
        // somewhere to go.
        smallCoursePresenter.attachView(smallCourseView);
        // The first request passes an empty category rather than cateId, so every course is listed
        // at first.
        smallCoursePresenter.getOneCourseList(pageIndex, pageSize, "", filter);
        mQueryCatePresenter = new QueryCatePresenter(mContext);
        mQueryCatePresenter.attachView(mQueryCateView);
        // The result arrives in mQueryCateView; until then allList is null and taps on rl_show_pop
        // are ignored.
        mQueryCatePresenter.getCate();

    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    /**
     * Highlights the title and shows the dim overlay, then builds a fresh popup on each open. The
     * content is wired by handleCateitemView before create, and the dismiss listener undoes the
     * highlight and hides the overlay again.
     */
    private void showCateItemView() {
        ivUpDown.setImageResource(R.mipmap.icon_shape_third_blue);
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.blue1));
        hideDark.setVisibility(View.VISIBLE);
        //处理popwindow 显示内容
        View contentView = LayoutInflater.from(this).inflate(R.layout.sort_category_item, null);
        //处理popWindow 显示内容
        handleCateitemView(contentView);
        //创建并显示popWindow
        catePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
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
        // Anchored directly below llTopTitle with no offset.
        catePopWindow.showAsDropDown(llTopTitle, 0, 0);
    }



    /**
     * Looks up the views in the newly inflated layout, so the firstRv, first and sureSelect fields
     * always point at the latest popup. It restores each level's 全部 highlight from the saved
     * indices, attaches the header and confirm listeners, then lets initPopData fill the lists.
     */
    private void handleCateitemView(View contentView) {
        //处理popWindow 显示内容
        firstRv = (RecyclerView) contentView.findViewById(R.id.rv_first);
        secondRv = (RecyclerView) contentView.findViewById(R.id.rv_second);
        thirdRv = (RecyclerView) contentView.findViewById(R.id.rv_third);
        first = (TextView) contentView.findViewById(R.id.tv_first);
        second = (TextView) contentView.findViewById(R.id.tv_second);
        third = (TextView) contentView.findViewById(R.id.tv_third);
        sureSelect = (TextView) contentView.findViewById(R.id.tv_sure_select);
        // -2 marks the header as the current choice for that level, so it is drawn selected again
        // when the popup reopens.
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
        // First-level 全部 clears the item highlight at all three levels, hides levels two and
        // three, and empties cateId so that sureSelect queries with no category.
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                first.setTextColor(getResources().getColor(R.color.white));
                first.setSelected(true);
                // Only values of 0 or more are list positions; -1 and -2 are markers and must not
                // be used as indices.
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
                // Levels two and three become -1 (hidden) rather than -2, because no first-level
                // item is chosen any more.
                secondIndex = -1;
                if (thirdIndex >= 0) {
                    if (thirdCates != null) {
                        thirdCates.get(thirdIndex).setClick(false);
                        thirdCourseCateAdapter.setNewData(thirdCates);
                    }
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
        // Second-level 全部 clears the second and third highlights but keeps the first-level choice
        // in index.
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                second.setTextColor(getResources().getColor(R.color.white));
                second.setSelected(true);
                if (secondIndex >= 0) {
                    if (secondCates != null) {
                        secondCates.get(secondIndex).setClick(false);
                        secondCourseCateAdapter.setNewData(secondCates);
                    }
                }
                // The first-level choice is kept, so index still points at the parent item that
                // the following cateId line reads.
                secondIndex = -2;
                if (thirdIndex >= 0) {
                    if (thirdCates != null) {
                        thirdCates.get(thirdIndex).setClick(false);
                        thirdCourseCateAdapter.setNewData(thirdCates);
                    }
                }
                thirdIndex = -1;
                // The second-level 全部 filters on the parent id taken from the first second-level
                // entry, or on the chosen first-level id when there is no second-level entry.
                cateId = secondCates.isEmpty() ? allList.get(index).getId() : secondCates.get(0).getPid();
                thirdRv.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                sureSelect();
            }
        });
        // Third-level 全部 clears only the third-level highlight; secondIndex stays on the chosen
        // second-level item.
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (thirdIndex >= 0) {
                    if (thirdCates != null) {
                        thirdCates.get(thirdIndex).setClick(false);
                        thirdCourseCateAdapter.setNewData(thirdCates);
                    }
                }
                thirdIndex = -2;
                third.setTextColor(getResources().getColor(R.color.white));
                third.setSelected(true);
                // The third-level 全部 likewise filters on the parent id of the first third-level
                // entry, or on the chosen second-level id when there is no third-level entry.
                cateId = thirdCates.isEmpty() ? secondCates.get(secondIndex).getId() : thirdCates.get(0).getPid();
                sureSelect();
            }
        });
        // Confirm re-runs the query with the current cateId even when nothing has changed.
        sureSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureSelect();
            }
        });

        // initPopData and initSecondRv set layout managers again, so these are replaced before any
        // adapter is attached.
        firstRv.setLayoutManager(new LinearLayoutManager(this));
        secondRv.setLayoutManager(new LinearLayoutManager(this));
        thirdRv.setLayoutManager(new LinearLayoutManager(this));

        initPopData();
    }


    /**
     * Child lists of the chosen first- and second-level items, taken from allList, so changing
     * their click flags also changes the tree.
     */
    private List<Category> secondCates;
    private List<Category> thirdCates;
    /**
     * Resets the title, then initCLick walks the tree for cateId and overwrites the title with the
     * matched names. For example, a cateId of a second-level item titled "B" under "A" gives the
     * title B. It must run only while a popup exists, since it dismisses catePopWindow.
     */
    private void sureSelect() {
        tvTitle.setText("课程列表");
        // Any course name held in filterParams is cleared once a category is picked.
        if (!TextUtils.isEmpty(filterParams.getCourseName())) {
            filterParams.setCourseName("");
        }
        initCLick(cateId);
        filterParams.setCateId(cateId);
        // pageIndex is only ever set to 1 in this class, so a new category always loads the first
        // page of 10.
        smallCoursePresenter.getOneCourseList(pageIndex,pageSize,cateId,filter);
        catePopWindow.dissmiss();
    }


    /**
     * Starts the screen with no extras, so the "params" extra read in init is absent.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CanStudyCourseActivity.class);
        context.startActivity(intent);
    }

    /**
     * The category tree, null until the first successful category response; rl_show_pop checks
     * this before opening the popup.
     */
    public List<Category> allList;
    private CustomPopWindow catePopWindow;

    private QueryCatePresenter mQueryCatePresenter;
    /**
     * Reads the "data" array of the response and maps it with Gson into the Category tree, then
     * marks the path for the current cateId. If there is a JSONException, such as a missing "data"
     * key, it is only printed and allList keeps its old value.
     */
    private void initDataAndClick(String result) {
        try {
            JSONObject jsonObject1 = new JSONObject(result);
            JSONArray dataPath = jsonObject1.getJSONArray("data");
            Gson gson = new Gson();
            allList = gson.fromJson(dataPath.toString(), new TypeToken<ArrayList<Category>>() {
            }.getType());

            initCLick(cateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Searches the tree depth first across three levels for id, setting click to false on each
     * item it passes. On the first match it flags the whole path and records the indices and title
     * through setButtonAndIndex, then returns the first-level position. Items after the match are
     * left as they were. For example, with id equal to the grandchild at (0,1,2), the state
     * becomes index 0, secondIndex 1, thirdIndex 2, and 0 is returned.
     */
    private int initCLick(String id) {
        String all =getString(R.string.cate_string_all);
        if (TextUtils.isEmpty(id)) {
            // An empty id means no category, so the first-level 全部 is chosen and levels two and
            // three are hidden.
            setButtonAndIndex(all, all, all, -2, -1, -1);
            // The loop still runs afterwards to clear stale click flags; the state just set stays
            // unless some item's id equals this substitute.
            id = "z";
        }
        // 遍历数组
        for (int i = 0; i < allList.size(); i++) {
            Category category = allList.get(i);
            // 判断id
            String categoryId = category.getId();
            // A first-level match selects that item and the second-level 全部 (-2), and leaves level
            // three hidden (-1).
            if (categoryId.equals(id)) {
                // 当id相等时，改变背景颜色
                category.setClick(true);
                setButtonAndIndex(category.getName(), all, all, i, -2, -1);
                return i;
            } else {
                category.setClick(false);
            }
            List<Category> categorysEntities = category.getCategorys();

            // 二级标签
            for (int j = 0; j < categorysEntities.size(); j++) {

                Category categoryChild = categorysEntities.get(j);
                String categoryChildId = categoryChild.getId();
                if (categoryChildId.equals(id)) {

                    categoryChild.setClick(true);
                    category.setClick(true);
                    // A second-level match also flags its parent and leaves the third-level 全部
                    // (-2) chosen.
                    setButtonAndIndex(category.getName(), categoryChild.getName(), all, i, j, -2);
                    return i;
                } else {
                    categoryChild.setClick(false);
                }

                // 三级标签
                List<Category> categorysChildrenEntities = categoryChild
                        .getCategorys();
                for (int k = 0; k < categorysChildrenEntities.size(); k++) {
                    Category categoryChildren = categorysChildrenEntities
                            .get(k);
                    String categoryChildrenId = categoryChildren.getId();
                    if (categoryChildrenId.equals(id)) {
                        // 当id相等时，改变背景颜色

                        categoryChildren.setClick(true);
                        category.setClick(true);
                        categoryChild.setClick(true);
                        // A third-level match flags all three items on the path and records every
                        // index.
                        setButtonAndIndex(category.getName(), categoryChild.getName(), categoryChildren.getName(), i, j, k);
                        return i;

                    } else {
                        categoryChildren.setClick(false);
                    }
                }

            }


        }
        // With no match it returns 0, the same value as a match at position 0; both callers here
        // ignore the return value.
        return 0;
    }

    /**
     * Stores the three indices and titles the screen with the deepest name that differs from 全部.
     * For example, ("A","B","全部") gives B, and ("A","全部","全部") gives A.
     */
    private void setButtonAndIndex(String first, String second, String third, int index, int secondIndex, int thirdIndex) {
        this.index = index;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;

        if (!"全部".equals(third)) {
            tvTitle.setText(third);
        } else if (!"全部".equals(second)) {
            tvTitle.setText(second);
        } else {
            tvTitle.setText(first);
        }
    }



    private FirstCourseCateAdapter firstCourseCateAdapter;
    private SecondCourseCateAdapter secondCourseCateAdapter;
    private ThirdCourseCateAdapter thirdCourseCateAdapter;

    /**
     * Re-flags the saved first-level choice, binds the first-level list, and when an item is
     * already chosen rebuilds the second and third levels under it. Any exception is reported
     * through LogManager under Constant.queryCate, which can leave the popup only partly filled.
     */
    private void initPopData() {
        try {
            if (index >= 0) {
                allList.get(index).setClick(true);
            }
            firstCourseCateAdapter = new FirstCourseCateAdapter(mContext, allList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            firstRv.setLayoutManager(layoutManager);
            firstRv.setAdapter(firstCourseCateAdapter);

            firstCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the item that is already chosen does nothing.
                    if (index == position) {
                        return;
                    }
                    // Leaving the first-level 全部 removes its highlight.
                    if (index == -2) {
                        first.setTextColor(getResources().getColor(R.color.syllabus_text_color));
                        first.setSelected(false);
                    }
                    // A third-level 全部 selection is dropped because the new branch has its own
                    // third level.
                    if (thirdIndex == -2) {
                        third.setTextColor(getResources().getColor(R.color.syllabus_text_color));
                        third.setSelected(false);
                        thirdIndex = -1;
                    }
                    allList.get(position).setClick(true);
                    if (index >= 0) {
                        allList.get(index).setClick(false);
                    }
                    if (secondCates != null) {
                        if (secondIndex >= 0) {
                            secondCates.get(secondIndex).setClick(false);
                        }
                    }
                    // A new first-level item starts with its second-level 全部 chosen, so cateId is
                    // this item's id until a deeper pick. Nothing is queried until confirm.
                    secondIndex = -2;
                    second.setTextColor(getResources().getColor(R.color.white));
                    second.setSelected(true);
                    adapter.setNewData(allList);
                    cateId = allList.get(position).getId();
                    index = position;
                    Category category = allList.get(position);
                    secondCates = category.getCategorys();
                    second.setVisibility(View.VISIBLE);
                    secondRv.setVisibility(View.VISIBLE);
                    // The third level stays hidden until a second-level item is picked.
                    thirdRv.setVisibility(View.INVISIBLE);
                    third.setVisibility(View.INVISIBLE);
                    initSecondRv();
                }
            });

            // On reopening, the saved first-level choice brings back its second level.
            if (index >= 0) {
                second.setVisibility(View.VISIBLE);
                secondRv.setVisibility(View.VISIBLE);
                secondCates = allList.get(index).getCategorys();
                initSecondRv();
            }

        } catch (Exception e) {
            LogManager.reportExceptionError(new HashMap<>(), "", e, Constant.queryCate);
        }

    }

    /**
     * Binds the second-level list for secondCates, re-flags the saved position, and restores the
     * third level when a second-level item was already chosen.
     */
    private void initSecondRv() {
        // An empty second level gets no new adapter, and any adapter secondRv had before is removed.
        if (secondCates.size() == 0) {
            secondRv.setAdapter(null);
            return;
        }
        if ((secondIndex) >= 0) {
            secondCates.get(secondIndex).setClick(true);
        }

        secondCourseCateAdapter = new SecondCourseCateAdapter(this, secondCates);
        secondRv.setLayoutManager(new LinearLayoutManager(this));
        secondRv.setAdapter(secondCourseCateAdapter);
        // Picking a second-level item makes its 全部 header the third-level choice and shows its
        // children. The query waits for confirm or for a third-level pick.
        secondCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (secondIndex == position) {
                    return;
                }

                if (secondIndex == -2) {
                    second.setTextColor(getResources().getColor(R.color.syllabus_text_color));
                    second.setSelected(false);
                }
                secondCates.get(position).setClick(true);
                if (secondIndex >= 0)
                    secondCates.get(secondIndex).setClick(false);
                secondCourseCateAdapter.setNewData(secondCates);
                secondIndex = position;
                cateId = secondCates.get(position).getId();
                // The old third-level flag is cleared before thirdCates is replaced, so the new
                // list is read without it.
                if (thirdCates != null) {
                    if (thirdIndex >= 0) {
                        thirdCates.get(thirdIndex).setClick(false);
                    }
                }
                third.setVisibility(View.VISIBLE);
                thirdRv.setVisibility(View.VISIBLE);

                //更新第三级；
                Category secondCategory = secondCates.get(position);
                thirdCates = secondCategory.getCategorys();
                thirdIndex = -2;
                third.setTextColor(getResources().getColor(R.color.white));
                third.setSelected(true);
                initThirdRv();
            }
        });
        // On reopening, the saved second-level choice brings back its third level.
        if (secondIndex >= 0) {
            third.setVisibility(View.VISIBLE);
            thirdRv.setVisibility(View.VISIBLE);
            thirdCates = secondCates.get(secondIndex).getCategorys();
            initThirdRv();
        }
    }

    /**
     * Unlike initSecondRv, there is no empty check here, so an adapter is built even for an empty
     * third level.
     */
    private void initThirdRv() {
        if (thirdIndex >= 0)
            thirdCates.get(thirdIndex).setClick(true);
        thirdCourseCateAdapter = new ThirdCourseCateAdapter(this, thirdCates);
        thirdRv.setLayoutManager(new LinearLayoutManager(this));
        thirdRv.setAdapter(thirdCourseCateAdapter);
        // The third level is the deepest, so picking an item applies the filter at once through
        // sureSelect.
        thirdCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (thirdIndex == position) {
                    return;
                }
                if (thirdIndex == -2) {
                    third.setTextColor(getResources().getColor(R.color.syllabus_text_color));
                    third.setSelected(false);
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


    @BindView(R.id.iv_on)
    ImageView ivOn;
    @BindView(R.id.tv_of_text)
    TextView tvOfText;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.top_bar)
    RelativeLayout topBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_up_down)
    ImageView ivUpDown;
    @BindView(R.id.ll_top_title)
    LinearLayout llTopTitle;
    @BindView(R.id.hide_dark_view)
    View hideDark;
    @BindView(R.id.tv_course_type)
    TextView tv_course_type;

    /**
     * Only declared and initialised here; no code in this class reads it.
     */
    private int selectSortIndex = 0;
    /**
     * Position of the chosen item per level; -1 is hidden or unset, and -2 is that level's 全部
     * header.
     */
    private int index = -1;
    private int secondIndex = -1;
    private int thirdIndex = -1;

    /**
     * Reassigned by handleCateitemView each time the popup opens.
     */
    private RecyclerView firstRv;
    private RecyclerView secondRv;
    private RecyclerView thirdRv;
    private TextView first, second, third, sureSelect;

    private RecyclerView sortLive;
    private AllCourseSortAdapter sortAdapter;

    /**
     * Category id sent with confirm and refresh requests; an empty string means no category.
     */
    private String cateId;
    /**
     * Set to "" in init and passed unchanged with every course request here.
     */
    private String filter;
    private int screenHeight;
    private int screenWidth;
    /**
     * Replaced in init before it is read.
     */
    private CourseFilterSearchParams filterParams = new CourseFilterSearchParams("", "java");


    @BindView(R.id.rv)
    public RecyclerView recyclerView;

    public List<Course> list;


    private List<ResultsBean> smallCourseItems;
    private NewCourseListPullToRefreshAdapter pullToRefreshAdapter;
    private SmallCourseAdapter smallCourseAdapter;


    private SmallCoursePresenter smallCoursePresenter;
    /**
     * The page number and size sent with each request; pageIndex only ever holds 1 here.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Creates the course adapter on the first success and swaps in new data afterwards. Every
     * callback stops the refresh spinner so a pull does not stay spinning.
     */
    SmallCourseView smallCourseView = new SmallCourseView() {
        @Override
        public void getCourseSearchListSuccess(List<ResultsBean> list, int total, int totalpage) {
            smallCourseItems = list;
            if (smallCourseAdapter == null) {
                smallCourseAdapter = new SmallCourseAdapter(smallCourseItems);
                recyclerView.setAdapter(smallCourseAdapter);
            } else {
                smallCourseAdapter.setNewData(smallCourseItems);
            }
            swipeRefreshLayout.setRefreshing(false);
        }

        @Override
        public void getCourseSearchListFaild(String msg) {
            swipeRefreshLayout.setRefreshing(false);
            statusLayout.showStatusView(LoadEnum.SYSTEM, msg);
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
            // An empty result shows the data status view with the 暂无课程 message.
            statusLayout.showStatusView(LoadEnum.DATA, "暂无课程");
        }
    };

    /**
     * On success it hides the loading view and builds allList. On failure it shows an error
     * status, and queryCateFailed also shows the message as a toast; the cache callbacks do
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
     * ButterKnife binds the annotated views after super.onCreate; init and the listeners use those
     * fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_message, R.id.rl_show_pop,R.id.rl_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reloads page 1 with an empty category, whatever cateId currently holds.
            case R.id.rl_on:
                //仅看新课
                pageIndex = 1;
                smallCoursePresenter.getOneCourseList(pageIndex, pageSize, "", filter);
                break;
            // 分类
            case R.id.rl_show_pop:
                // Ignored until the category tree has loaded.
                if (allList == null) return;
                showCateItemView();
                break;
            case R.id.iv_message:

                SearchCourseActivity.start(mContext);
                // Records a count event whose position value is the current title, or the fallback
                // label when the title is empty.
                CountUtils.addAppCount(this, AppCountEnum.C10003, "postion", TextUtils.isEmpty(tvTitle.getText()) ? "兴趣搜索页" : tvTitle.getText().toString());
                break;
        }
    }


    /**
     * Retrying repeats init, so the category filter goes back to none and both requests are sent
     * again.
     */
    @Override
    public void onReloadData() {
        init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_small_course;
    }

    /**
     * Pull-to-refresh reloads page 1 of the chosen category.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        // Unlike rl_on, this keeps the current cateId.
        smallCoursePresenter.getOneCourseList(pageIndex, pageSize, cateId, filter);
    }
}
