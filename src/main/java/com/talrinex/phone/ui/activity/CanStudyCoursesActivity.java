/*
 * Shows a paged list of courses for one category, with a three-level category picker in a
 * drop-down popup and a two-state filter toggle. init starts two requests: one for course pages
 * through SmallCoursePresenter, reported to smallCourseView, and one for the category tree through
 * QueryCatePresenter, reported to mQueryCateView. The category JSON becomes allList, and initCLick
 * marks the path to cateId and sets the index fields. The popup builds its three columns from
 * allList and those indices. Confirming a choice writes cateId and reloads page 1. Every course
 * request reads the shared cateId, filter, pageIndex and pageSize, and the popup can only open
 * once allList has loaded.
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
 * Swipe-to-refresh on swipeRefreshLayout calls onRefresh on this activity; initView registers it.
 */
public class CanStudyCoursesActivity extends BaseStatus2Activity implements  SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.rv) public RecyclerView recyclerView;
    @BindView(R.id.swipeLayout) public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.iv_up_down) ImageView ivUpDown;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.tv_of_text) TextView tvOfText;
    @BindView(R.id.ll_top_title) LinearLayout llTopTitle;
    @BindView(R.id.hide_dark_view) View hideDark;
    @BindView(R.id.container) LinearLayout container;
    @BindView(R.id.top_bar)RelativeLayout topBar;
    @BindView(R.id.tv_course_type) TextView tv_course_type;
    @BindView(R.id.iv_on)
    ImageView ivOn;
    /**
     * cateId is the category sent with every course request, and an empty string means no category
     * narrowing. filter is "0" or "1", and the rl_on button flips it.
     */
    private String cateKey;
    private String cateId;
    private String filter;
    private static final String CATE_KEY = "catekey";
    private static final String CATE_ID = "cateId";
    private static final String CATE_NAME = "cateName";
    private QueryCatePresenter mQueryCatePresenter;
    private CustomPopWindow catePopWindow;
    private int screenHeight, screenWidth;
    public List<Category> allList;
    public List<Course> list;
    private RecyclerView firstRv,secondRv,thirdRv;
    private TextView first,second,third,sureSelect;
    private View headViewFirst, headViewSecond, headViewThird;
    private FirstCourseCateAdapter firstCourseCateAdapter;
    private SecondCourseCateAdapter secondCourseCateAdapter;
    private ThirdCourseCateAdapter thirdCourseCateAdapter;
    /**
     * secondCates and thirdCates are the children of the currently opened first- and second-level
     * items. The popup column builders and the header click handlers both read and write them.
     */
    private List<Category> secondCates;
    private List<Category> thirdCates;
    private boolean secondF, thirdF;
    /**
     * index, secondIndex and thirdIndex follow one code per popup level. A value of 0 or more is
     * the picked row, -2 means the level is shown with no row picked, and -1 means the level is
     * not in play.
     */
    private int selectSortIndex = 0, index = -1, secondIndex = -1, thirdIndex = -1;
    private String selectCateId;
    private AllCourseSortAdapter sortAdapter;
    private NewCourseListPullToRefreshAdapter pullToRefreshAdapter;
    private CourseFilterSearchParams filterParams = new CourseFilterSearchParams("", "java");
    /**
     * pageIndex is the next page to ask for. A first-page load resets it to 1, and it only
     * advances after a successful page that still leaves rows unfetched.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private SmallCourseAdapter smallCourseAdapter;

    private SmallCoursePresenter smallCoursePresenter;
     /**
      * resultsBeans collects the rows of every fetched page in order and is the list given to the
      * course adapter.
      */
     private List<ResultsBean> resultsBeans;
    @Override
    public void init() {
        screenWidth = DensityUtil.getWindowWidth(this);
        screenHeight = DensityUtil.getWindowHeight(this);
        int tvWidth = screenHeight;
        int tvHeight = screenWidth;
        tv_course_type.setText("试学付费课");
        tvOfText.setText("仅看新课");
        tvTitle.setVisibility(View.VISIBLE);
        // Assigns filterParams from the launch extras and then from a new empty-argument instance,
        // so the cateId read below comes from the new instance.
        filterParams = (CourseFilterSearchParams) getIntent().getSerializableExtra("params");
        filterParams = new CourseFilterSearchParams("", "");
        resultsBeans = new ArrayList<>(16);
        cateId = "";
        filter = "0";
        if(filterParams != null){
            cateId = filterParams.getCateId();

        }
        ivOn.setImageResource(R.mipmap.icon_shixue_off);
        // allList is null on the first run because categories are requested further down. When
        // onReloadData runs init again after categories loaded, this re-marks the path to cateId.
        if(allList != null){
            initCLick(cateId);
        }
        initView();
        // The loading status stays up until the first course page succeeds, because hideStatusView
        // is only called from getCourseSearchListSuccess.
        showStatusView(LoadEnum.LOADING);
        smallCoursePresenter = new SmallCoursePresenter(this);
        smallCoursePresenter.attachView(smallCourseView);
        pageIndex = 1;
        // The course request goes out before the category request, so the list can appear before
        // the picker is usable.
        smallCoursePresenter.getStudyCourseList(pageIndex,pageSize,cateId,filter);
        mQueryCatePresenter = new QueryCatePresenter(mContext);
        mQueryCatePresenter.attachView(mQueryCateView);
        mQueryCatePresenter.getCate();
    }


    private void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    /**
     * A new popup view is inflated on every open, so its three columns are rebuilt from the
     * current index fields rather than kept from the last open. The arrow, title colour and dark
     * overlay set here are undone by the dismiss listener.
     */
    private void showCateItemView(){
        ivUpDown.setImageResource(R.mipmap.icon_shape_third_blue);
        tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.blue1));
        hideDark.setVisibility(View.VISIBLE);
        View view = LayoutInflater.from(this).inflate(R.layout.sort_category_item,null);
        handleCateitemView(view);
        catePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivUpDown.setImageResource(R.mipmap.icon_shape_third_normal);
                        tvTitle.setTextColor(ContextCompat.getColor(mContext,R.color.cateTextColor));
                        hideDark.setVisibility(View.GONE);
                    }
                })
                .create();
        catePopWindow.showAsDropDown(llTopTitle,0,0);
    }
    /**
     * Binds the popup's three lists, three level headers and confirm button. It then hands off to
     * initPopData, which creates the adapters. The header clicks go up one level and commit
     * straight away.
     */
    private void handleCateitemView(View view){
        firstRv = (RecyclerView) view.findViewById(R.id.rv_first);
        secondRv = (RecyclerView) view.findViewById(R.id.rv_second);
        thirdRv = (RecyclerView) view.findViewById(R.id.rv_third);
        first = (TextView) view.findViewById(R.id.tv_first);
        second = (TextView) view.findViewById(R.id.tv_second);
        third = (TextView) view.findViewById(R.id.tv_third);
        sureSelect = (TextView) view.findViewById(R.id.tv_sure_select);
        final int index5 = index;
        final int sec = secondIndex;
        final int three= thirdIndex;
        first.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // The first header means every category. It unmarks any picked row at each level,
                // sets index to -2 and the deeper levels to -1, clears cateId and hides the deeper
                // columns before committing.
                if(index >= 0 && allList != null){
                    allList.get(index).setClick(false);
                    firstCourseCateAdapter.setNewData(allList);
                }
                index = -2;
                if(secondIndex >= 0 && secondCates != null){
                    secondCates.get(secondIndex).setClick(false);
                    secondCourseCateAdapter.setNewData(secondCates);
                }
                secondIndex = -1;
                if(thirdIndex >= 0 && thirdCates != null){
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


        second.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(secondIndex >= 0 && secondCates != null){
                    secondCates.get(secondIndex).setClick(false);
                    secondCourseCateAdapter.setNewData(secondCates);
                }
                // Choosing the second header keeps the first-level pick and asks for everything
                // under it. The pid of any second-level child is taken as the id to send, which
                // leaves cateId unchanged when that level has no children.
                secondIndex =-2;
                if(thirdIndex >= 0 && thirdCates != null){
                    thirdCates.get(thirdIndex).setClick(false);
                    thirdCourseCateAdapter.setNewData(thirdCates);
                }
                thirdIndex = -1;
                if(secondCates.size()>0){
                    cateId=secondCates.get(0).getPid();
                }
                thirdRv.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                sureSelect();
            }
        });
        third.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(thirdIndex >= 0 && thirdCates != null){
                    thirdCates.get(thirdIndex).setClick(false);
                    thirdCourseCateAdapter.setNewData(thirdCates);
                }
                thirdIndex =-2;
                // As with the second header, the pid of the first third-level child stands for the
                // whole second-level item that is open.
                if(thirdCates.size()>0){
                    cateId = thirdCates.get(0).getPid();
                }
                sureSelect();
            }
        });
        sureSelect.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                sureSelect();
            }
        });


        firstRv.setLayoutManager(new LinearLayoutManager(this));
        secondRv.setLayoutManager(new LinearLayoutManager(this));
        thirdRv.setLayoutManager(new LinearLayoutManager(this));
        initPopData();

    }

    /**
     * Commits the popup choice. It clears any searched course name, re-marks the tree for cateId
     * and stores cateId in filterParams. It then empties the rows and asks for page 1 before
     * closing the popup. This assumes catePopWindow exists, which holds because only popup
     * handlers call it.
     */
    private void sureSelect(){
        CountUtils.addAppCount(mContext,AppThirdCountEnum.T10034);
        // This fixed title stays only if initCLick finds no match for a non-empty cateId;
        // otherwise setButtonAndIndex replaces it.
        tvTitle.setText("课程列表");
        if(!TextUtils.isEmpty(filterParams.getCourseName())){
            filterParams.setCourseName("");
        }
        initCLick(cateId);
        filterParams.setCateId(cateId);
        resultsBeans.clear();
        pageIndex = 1;
        smallCoursePresenter.getStudyCourseList(pageIndex,pageSize,cateId,filter);
        catePopWindow.dissmiss();
    }

    public static void start(Context context){
        Intent mIntent = new Intent();
        mIntent.setClass(context,CanStudyCoursesActivity.class);
        context.startActivity(mIntent);
    }


    /**
     * Expects a JSON object whose "data" member is an array of categories and parses it with Gson
     * into allList. On a JSONException the trace is printed and allList keeps its earlier value.
     */
    private void initDataAndClick(String cateInfoStr) {
            try {

                JSONObject data = new JSONObject(cateInfoStr);
                String categorysJson = data.getJSONArray("data").toString();
                Gson gson = new Gson();
                List<Category> mainCates = gson.fromJson(categorysJson, new TypeToken<ArrayList<Category>>() {
                }.getType());
                allList = mainCates;
                initCLick(cateId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Walks the category tree depth first and marks the path to the given id as clicked. It clears
     * the mark on each item it passes that does not match, then records the labels and indices
     * through setButtonAndIndex. It returns the first-level position of the match, or 0 when
     * nothing matches. allList must be non-null.
     */
    private int initCLick(String id){
        String titleAll = getString(R.string.cate_string_all);
        // An empty id selects everything: the indices become -2, -1, -1 and the id is replaced by
        // "z" before the loop runs. For example, with cateId "", the title is set from titleAll
        // and the walk then compares every id against "z".
        if (TextUtils.isEmpty(id)) {
            setButtonAndIndex(titleAll, titleAll,titleAll,-2, -1, -1);
            id="z";
        }
        for (int i = 0; i < allList.size(); i++) {
            Category mainCate = allList.get(i);
            if (mainCate.getId().equals(id)) {
                //一级目录直接被选中了
                mainCate.setClick(true);
                // A first-level match leaves the second level shown with no row picked (-2) and
                // the third level out of play (-1).
                setButtonAndIndex(mainCate.getName(), titleAll, titleAll, i, -2, -1);
                return i;
            } else {
                mainCate.setClick(false);
            }
            List<Category> secondCates = mainCate.getCategorys();
            for (int j = 0; j < secondCates.size(); j++) {
                Category secondCate = secondCates.get(j);
                if (secondCate.getId().equals(id)) {
                    //二级目录 选择成功。
                    secondCate.setClick(true);
                    mainCate.setClick(true);
                    setButtonAndIndex(mainCate.getName(), secondCate.getName(), titleAll, i, j, -2);
                    return i;
                } else {
                    //二级目录不是我们需要的。
                    secondCate.setClick(false);
                }
                List<Category> thirdCates = secondCate.getCategorys();
                for (int k = 0; k < thirdCates.size(); k++) {
                    Category thirdCate = thirdCates.get(k);
                    if (thirdCate.getId().equals(id)) {
                        //三级目录 选择成功。
                        thirdCate.setClick(true);
                        mainCate.setClick(true);
                        secondCate.setClick(true);
                        setButtonAndIndex(mainCate.getName(), secondCate.getName(), thirdCate.getName(), i, j, k);
                        return i;
                    } else {
                        //三级目录不是。。
                        thirdCate.setClick(false);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * The title shows the deepest level whose label differs from the literal below. For example,
     * with labels main, "全部" and "全部", tv3 and tv2 equal the literal, so tvTitle shows main.
     * titleAll comes from a string resource and is only treated as "all" here when it equals that
     * literal.
     */
    private void setButtonAndIndex(String tv1, String tv2, String tv3, int index, int secondIndex, int thirdIndex) {
        this.index = index;
        this.secondIndex = secondIndex;
        this.thirdIndex = thirdIndex;
        if(!"全部".equals(tv3)){
            tvTitle.setText(tv3);
        }else if(!"全部".equals(tv2)){
            tvTitle.setText(tv2);
        }else{
            tvTitle.setText(tv1);
        }

    }


    /**
     * Builds the first column and restores a saved first-level pick. If one exists, it opens the
     * second column at once, which in turn opens the third when a second-level row was saved. Any
     * exception is sent to LogManager under the category-query constant, which leaves the popup
     * partly built.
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
                    // Tapping the row that is already picked does nothing, so the deeper columns
                    // and their marks stay as they are.
                    if(index == position){
                        return;
                    }

                    int historyClick = index;
                    // The third level is hidden below, so any mark there drops back to "not
                    // in play".
                    if(thirdCates != null && thirdIndex >= 0){
                        thirdCates.get(thirdIndex).setClick(false);
                    }
                    thirdIndex = -1;
                    allList.get(position).setClick(true);
                    if(index >= 0){
                        allList.get(index).setClick(false);
                    }
                    if(secondCates != null && secondIndex >= 0){
                        secondCates.get(secondIndex).setClick(false);
                    }
                    secondIndex = -2;
                    adapter.setNewData(allList);
                    // A first-level tap only narrows the choice. cateId changes here, but no
                    // request is made until a header or the confirm button runs sureSelect.
                    cateId = allList.get(position).getId();
                    index = position;
                    Category adapterCate = allList.get(position);
                    secondCates = adapterCate.getCategorys();
                    second.setVisibility(View.VISIBLE);
                    secondRv.setVisibility(View.VISIBLE);
                    thirdRv.setVisibility(View.INVISIBLE);
                    third.setVisibility(View.INVISIBLE);
                    initSecondRv();
                }
            });

            // Shows the second column straight away when the popup reopens with a first-level row
            // already picked.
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
     * Builds the second-level list from secondCates and restores the saved pick. With no children
     * it removes any earlier adapter and returns before creating an adapter or a click handler.
     */
    private void initSecondRv() {

        if(secondCates.size() == 0){
            secondRv.setAdapter(null);
            return;
        }
            // A saved second-level pick is marked before the adapter is built, so the new column
            // shows it highlighted.
            if (secondIndex >= 0) {
                secondCates.get(secondIndex).setClick(true);
            }
            secondCourseCateAdapter = new SecondCourseCateAdapter(this, secondCates);
            secondRv.setLayoutManager(new LinearLayoutManager(this));
            secondRv.setAdapter(secondCourseCateAdapter);
            secondCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    if(secondIndex == position){
                        return;
                    }
                    int historyClick = secondIndex;
                    secondCates.get(position).setClick(true);
                    if(secondIndex >= 0){
                        secondCates.get(secondIndex).setClick(false);
                    }
                    secondCourseCateAdapter.setNewData(secondCates);
                    secondIndex = position;
                    // A second-level tap also only narrows the choice. It unmarks any old
                    // third-level pick, opens the third column with no row picked (-2), and keeps
                    // the request for later.
                    cateId = secondCates.get(position).getId();
                    if (thirdCates != null && thirdIndex >= 0) {
                        thirdCates.get(thirdIndex).setClick(false);
                    }

                    third.setVisibility(View.VISIBLE);
                    thirdRv.setVisibility(View.VISIBLE);
                    Category adapterCate = secondCates.get(position);
                    thirdCates = adapterCate.getCategorys();
                    thirdIndex = -2;
                    initThirdRv();
                }
            });

        // Opens the third column on reopen when a second-level row is still picked.
        if (secondIndex >= 0) {
            third.setVisibility(View.VISIBLE);
            thirdRv.setVisibility(View.VISIBLE);
            thirdCates = secondCates.get(secondIndex).getCategorys();
            initThirdRv();
        }
    }


    /**
     * Builds the third column from thirdCates and restores a saved pick. Unlike initSecondRv, an
     * empty thirdCates still gets an adapter and simply shows an empty column.
     */
    private void initThirdRv() {

        if (thirdIndex >= 0) {
            thirdCates.get(thirdIndex).setClick(true);
        }
        thirdCourseCateAdapter = new ThirdCourseCateAdapter(this, thirdCates);
        thirdRv.setLayoutManager(new LinearLayoutManager(this));
        thirdRv.setAdapter(thirdCourseCateAdapter);
        thirdCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view,final int position) {
                if(thirdIndex == position){
                    return;
                }
                int historyClick = thirdIndex;
                thirdCates.get(position).setClick(true);
                if(thirdIndex >= 0){
                    thirdCates.get(thirdIndex).setClick(false);
                }
                thirdCourseCateAdapter.setNewData(thirdCates);
                thirdIndex = position;
                // A third-level tap is the last step, so it sets cateId and commits straight away
                // through sureSelect, which closes the popup.
                cateId = thirdCates.get(position).getId();
                sureSelect();
            }
        });

    }

    @Override
    public int getLayoutId() {
        // The base activity inflates this layout, and the views bound in onCreate come from it.
        return R.layout.activity_small_course;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binds the @BindView fields and @OnClick handler to this activity's views after the base
        // class has run its onCreate.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_show_pop, R.id.iv_message, R.id.rl_on})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_show_pop:
                // The category picker is not opened until the category tree has loaded into
                // allList.
                if(allList == null){
                    return;
                }
                showCateItemView();
                break;
            case R.id.iv_message:
                SearchCourseActivity.start(mContext);
                CountUtils.addAppCount(mContext, AppThirdCountEnum.T10032);
                break;
            case R.id.rl_on:
                // Flipping the filter asks for page 1 without clearing rows here. The success
                // callback clears resultsBeans because pageIndex is 1.
                pageIndex = 1;
                if("1".equals(filter)){
                    filter = "0";
                    ivOn.setImageResource(R.mipmap.icon_shixue_off);
                }else{
                    filter = "1";
                    ivOn.setImageResource(R.mipmap.icon_shixue_on);
                }
                smallCoursePresenter.getStudyCourseList(pageIndex,pageSize,cateId,filter);
                CountUtils.addAppCount(mContext, AppThirdCountEnum.T10033);
                break;
        }

    }

    @Override
    public void onReloadData() {
        // Reloading runs all of init again. That resets cateId to empty and filter to "0",
        // replaces resultsBeans, and creates new presenters that resend both requests.
        init();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh empties the rows and asks again for page 1 with the current cateId and
        // filter.
        resultsBeans.clear();
        pageIndex = 1;
        smallCoursePresenter.getStudyCourseList(pageIndex,pageSize,cateId,filter);
    }

    SmallCourseView smallCourseView = new SmallCourseView() {
        @Override
        public void getCourseSearchListSuccess(List<ResultsBean> resultsBean, int rows, int total) {
            // A first page replaces any earlier rows and scrolls to the top, whether it came from
            // init, a refresh, a filter flip or a committed category.
            if(pageIndex == 1){
                recyclerView.scrollToPosition(0);
                resultsBeans.clear();
            }
            hideStatusView();
            resultsBeans.addAll(resultsBean);
            // The adapter is made once around the shared resultsBeans list, with load-more asking
            // for whatever pageIndex holds at that moment. Later pages only hand the same list
            // back through setNewData.
            if(smallCourseAdapter == null){
                smallCourseAdapter = new SmallCourseAdapter(resultsBeans);
                smallCourseAdapter.setUiType(2);
                smallCourseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        smallCoursePresenter.getStudyCourseList(pageIndex,pageSize,cateId,filter);
                    }
                },recyclerView);
                recyclerView.setAdapter(smallCourseAdapter);
            }else{
                smallCourseAdapter.setNewData(resultsBeans);
            }
            swipeRefreshLayout.setRefreshing(false);
            // Decides whether more pages remain. For example, with total 23 and pageSize 10, page
            // 1 gives 10 rows and pageIndex becomes 2. Page 2 gives 20 rows and pageIndex becomes
            // 3. Page 3 gives 23 rows, which is at least total, so loading ends.
            if(resultsBeans.size() >= total){
                if(resultsBeans.size() > 0){
                    resultsBeans.get(resultsBeans.size()-1).setShowLine(true);
                }

                // Once all rows are in, the last row gets its line flag. loadMoreEnd receives true
                // when six or fewer rows are shown.
                smallCourseAdapter.loadMoreEnd(resultsBeans.size() <= 6);
            }else{
                pageIndex = pageIndex + 1;
                smallCourseAdapter.loadMoreComplete();
            }
        }

        @Override
        public void getCourseSearchListFaild(String msg) {
            // Each failure path stops the refresh spinner and swaps in a status view for the kind
            // of failure.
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
            statusLayout.showStatusView(LoadEnum.DATA,"哦呦，没有该类课程哦！");
        }
    };

    QueryCateView mQueryCateView = new QueryCateView() {
        @Override
        public void queryCateSuccess(JSONObject jsonObject) {
            // Passes the category response on as a string, where it is parsed again into allList.
            initDataAndClick(jsonObject.toString());
        }

        @Override
        public void queryCateFailed(String msg) {
            // A failed category load replaces the screen with the system status view and also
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

        // The cache callbacks do nothing here, so only a live category response fills allList.
        @Override
        public void readCacheFaild() {

        }

        @Override
        public void readCacheSusccess(JSONObject jsonObject) {

        }


    };

}
