/*
 * Shows a course list split into four tabs, each a fragment given the same search parameters, plus
 * a popup that narrows the list by a three-level category tree. The intent supplies the parameters
 * and an optional starting tab. The category tree is fetched through a presenter, parsed into
 * allList, and matched against cateId to set the title and the selected positions. The horizontal
 * chip row and the ViewPager share selectSortIndex, so each keeps the other in step. Picking a
 * category rewrites cateId, clears the course name and pushes the parameters to all four
 * fragments.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.renlerio.common.domain.AllCourseSort;
import com.renlerio.common.domain.Category;
import com.renlerio.common.domain.Course;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.AllCourseSortAdapter;
import com.talrinex.phone.adapter.FirstCourseCateAdapter;
import com.talrinex.phone.adapter.NewCourseListPullToRefreshAdapter;
import com.talrinex.phone.adapter.SecondCourseCateAdapter;
import com.talrinex.phone.adapter.ThirdCourseCateAdapter;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.module.CourseSearchItem;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.category.presenter.QueryCatePresenter;
import com.talrinex.phone.core.category.view.QueryCateView;
import com.talrinex.phone.core.coursefilter.presenter.CourseFilterSearchPresenter;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.fragment.item.SimpleCateCourse0Fragment;
import com.talrinex.phone.ui.fragment.item.SimpleCateCourse1Fragment;
import com.talrinex.phone.ui.fragment.item.SimpleCateCourse2Fragment;
import com.talrinex.phone.ui.fragment.item.SimpleCateCourse3Fragment;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the selection state of both the tab row and the category popup, and drives the four course
 * fragments from it.
 */
public class NewAllCoursesActivity extends BaseStatus2Activity {
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Header labels above each level of the popup; clicking one selects "all" at that level and
     * applies it at once.
     */
    private TextView first,second,third;

    /**
     * Children of the selected first-level category, replaced whenever a first-level item is
     * picked; null until one is.
     */
    private List<Category> secondCates;
    /**
     * Children of the selected second-level category; null until a second-level item is picked.
     */
    private List<Category> thirdCates;
    private FirstCourseCateAdapter firstCourseCateAdapter;
    private SecondCourseCateAdapter secondCourseCateAdapter;
    private ThirdCourseCateAdapter thirdCourseCateAdapter;
    private TextView sureSelect;
    private RecyclerView firstRv;
    private RecyclerView secondRv;
    private RecyclerView thirdRv;
    public List<Course> list;
    /**
     * Whole parsed category tree; stays null if loading or parsing fails, and the title click does
     * nothing while it is null.
     */
    public List<Category> allList;
    /**
     * Selected first-level position: -1 means nothing chosen, -2 means "all" at this level, and 0
     * or more is a position in allList.
     */
    private int index = -1;
    /**
     * Second- and third-level positions use the same codes as index, relative to secondCates and
     * thirdCates.
     */
    private int secondIndex = -1;
    private int thirdIndex = -1;
    private boolean secondF;
    private boolean thirdF;
    private int screenWidth;
    private int screenHeight;
    /**
     * True on tall screens (height/width at least 1.9); passed to every fragment when it is built.
     */
    private boolean isFull = false;
    /**
     * Current category id; an empty string stands for all categories, and initCLick resolves it
     * back to positions and a title.
     */
    private String cateKey;
    private String cateId;
    private static final String CATE_ID = "cateId";
    private static final String CATE_NAME = "cateName";
    private static final String CATE_KEY = "catekey";
    private boolean mNoFirst = false;


    @BindView(R.id.iv_up_down)
    ImageView ivUpDown;
    @BindView(R.id.hide_dark_view)
    View hideDark;
    private String selectCateId;
    /**
     * Popup is rebuilt on each open; sureSelect dismisses it, so it must be created before any
     * selection is applied.
     */
    private CustomPopWindow catePopWindow;
    private NewCourseListPullToRefreshAdapter pullToRefreshAdapter;
    @BindView(R.id.rv_chioce)
    RecyclerView rvChioce;
    private AllCourseSortAdapter sortAdapter;
    /**
     * Tab titles and highlight flags, one per fragment in mFragments and in the same order.
     */
    private List<AllCourseSort> sortList;
    private CourseFilterSearchPresenter mCourseFilterSearchPresenter;
    /**
     * Replaced in init by the intent extra, and the fragments share this one object afterwards.
     */
    private CourseFilterSearchParams filterParams = new CourseFilterSearchParams("","java");

    private void initViewPager() {
        // A limit of 4 with only four pages keeps every page alive, so none is destroyed as the
        // user swipes.
        mViewPager.setOffscreenPageLimit(4);
        MyPagerAdapter adapter =new MyPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Runs before the listener is added, so the jump to the start tab doesn't fire
        // onPageSelected; intToType therefore updates the chips itself.
        intToType();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // When a chip click has already moved the pager, selectSortIndex already equals
                // position, so this returns and the chips aren't touched twice.
                if (selectSortIndex==position){
                    return;
                }
                sortList.get(position).setClick(true);
                sortList.get(selectSortIndex).setClick(false);
                sortAdapter.setNewData(sortList);
                selectSortIndex=position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Opens the tab passed as "TOVIDEO"; 0, the default, keeps the first tab, and the value must
     * be below sortList's size of 4 or the list lookup throws.
     */
    private void  intToType() {
        if (mToVideo>0){
            mViewPager.setCurrentItem(mToVideo);
            sortList.get(mToVideo).setClick(true);
            sortList.get(selectSortIndex).setClick(false);
            sortAdapter.setNewData(sortList);
            selectSortIndex=mToVideo;
        }
    }


    /**
     * Highlighted tab, shared by the chip listener and the page listener so that a change in
     * either is mirrored in the other.
     */
    private int selectSortIndex=0;

    private int pageIndex = 1;
    private int pageSize = 10;//默认一页10条

    private List<CourseSearchItem> mCourseItems = new ArrayList<>();

    @BindView(R.id.top_bar)
    RelativeLayout topBar;

    @BindView(R.id.cate_viewpager)
    public ViewPager mViewPager;
    /**
     * Filled in initFragments in tab order; instantiateItem swaps in the fragments the manager
     * hands back.
     */
    private ArrayList<Fragment> mFragments=new ArrayList<>();

    private SimpleCateCourse0Fragment mSimpleCateCourse0Fragment;
    private SimpleCateCourse1Fragment mSimpleCateCourse1Fragment;
    private SimpleCateCourse2Fragment mSimpleCateCourse2Fragment;
    private SimpleCateCourse3Fragment mSimpleCateCourse3Fragment;
    /**
     * Start tab read from the intent.
     */
    private int mToVideo;

    /**
     * Order matters here: sortList must exist before the pager reads its titles, and filterParams
     * and isFull must be set before initFragments copies them into the fragments.
     */
    @Override
    public void init() {
        screenWidth= DensityUtil.getWindowWidth(this);
        screenHeight=DensityUtil.getWindowHeight(this);
        // Example: a 2340x1080 screen gives 2.17, so isFull is true; 1920x1080 gives 1.78, so it
        // stays false.
        float ratio=(float)screenHeight/(float) screenWidth;
        if (ratio>=1.9) {
            isFull=true;
        }
        tvTitle.setText("课程列表");
        tvTitle.setVisibility(View.VISIBLE);
        initSortList();
        filterParams = (CourseFilterSearchParams) getIntent().getSerializableExtra("params");
        mToVideo= getIntent().getIntExtra("TOVIDEO",0);
        if (filterParams!=null){
            // The intent's category becomes the starting cateId, which initDataAndClick later
            // marks as selected once the tree arrives.
            cateId=filterParams.getCateId();
        }
        initFragments();
        initViewPager();
        // The loading view stays up until the presenter reports success or one of its error states
        // through mQueryCateView.
        showStatusView(LoadEnum.LOADING);
        mQueryCatePresenter=new QueryCatePresenter(mContext);
        mQueryCatePresenter.attachView(mQueryCateView);
        mQueryCatePresenter.getCate();
    }

    private void initFragments () {
        mSimpleCateCourse0Fragment = SimpleCateCourse0Fragment.getInstance(filterParams,isFull);
        mSimpleCateCourse1Fragment = SimpleCateCourse1Fragment.getInstance(filterParams,isFull);
        mSimpleCateCourse2Fragment =SimpleCateCourse2Fragment.getInstance(filterParams,isFull);
        mSimpleCateCourse3Fragment =SimpleCateCourse3Fragment.getInstance(filterParams,isFull);
        mFragments.add(mSimpleCateCourse0Fragment);
        mFragments.add(mSimpleCateCourse1Fragment);
        mFragments.add(mSimpleCateCourse2Fragment);
        mFragments.add(mSimpleCateCourse3Fragment);
    }

    private void initSortList() {
        sortList = new ArrayList<>();
        sortList.add(new AllCourseSort("   全部   ",true));
        sortList.add(new AllCourseSort("直播公开课",false));
        sortList.add(new AllCourseSort("  视频课  ",false));
        sortList.add(new AllCourseSort("   VIP课   ",false));
        showSortItemView();
    }


    /**
     * Swaps the arrow icon and shows the dark overlay while the popup is open; the dismiss
     * listener undoes both whichever way the popup closes.
     */
    private void showCateItemView() {
        ivUpDown.setImageResource(R.mipmap.cate_xiangshang);
        hideDark.setVisibility(View.VISIBLE);
        View contentView = LayoutInflater.from(this).inflate(R.layout.sort_category_item, null);
        handleCateitemView(contentView);
        catePopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .setOutsideTouchable(true)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivUpDown.setImageResource(R.mipmap.cate_xiangxia);
                        hideDark.setVisibility(View.GONE);
                    }
                })
                .create();
        catePopWindow.showAsDropDown(topBar, 0, 0);

    }

    /**
     * Wires the popup's three lists and their headers, then fills them from the saved selection
     * through initPopData.
     */
    private void handleCateitemView(View contentView) {
        firstRv =contentView.findViewById(R.id.rv_first);
        secondRv=contentView.findViewById(R.id.rv_second);
        thirdRv =contentView.findViewById(R.id.rv_third);

        first = contentView.findViewById(R.id.tv_first);
        second = contentView.findViewById(R.id.tv_second);
        third = contentView.findViewById(R.id.tv_third);

        sureSelect = contentView.findViewById(R.id.tv_sure_select);
        int tempFirst= index;
        int tempSecond=secondIndex;
        int tempThird=thirdIndex;
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears any highlight in all three levels, so "all" at the top level leaves no
                // category marked.
                if (index>=0&&allList!=null){
                    allList.get(index).setClick(false);
                    firstCourseCateAdapter.setNewData(allList);
                }
                // -2 marks "all" at the first level; the lower levels go back to -1 and are
                // hidden.
                index=-2;

                if (secondIndex>=0&&secondCates!=null){
                    secondCates.get(secondIndex).setClick(false);
                    secondCourseCateAdapter.setNewData(secondCates);
                }
                secondIndex=-1;

                if (thirdIndex>=0&&thirdCates!=null){
                    thirdCates.get(thirdIndex).setClick(false);
                    thirdCourseCateAdapter.setNewData(thirdCates);
                }
                thirdIndex=-1;

                // An empty cateId makes initCLick treat the selection as all categories.
                cateId="";

                secondRv.setVisibility(View.INVISIBLE);
                thirdRv.setVisibility(View.INVISIBLE);
                second.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                sureSelect();
            }
        });
        // Applies "all" within the chosen first-level category; secondCates must be non-null here,
        // which holds because this header only becomes visible after a first-level pick.
        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (secondIndex>=0&&secondCates!=null){
                    secondCates.get(secondIndex).setClick(false);
                    secondCourseCateAdapter.setNewData(secondCates);
                }
                secondIndex=-2;

                if (thirdIndex>=0&&thirdCates!=null){
                    thirdCates.get(thirdIndex).setClick(false);
                    thirdCourseCateAdapter.setNewData(thirdCates);
                }
                thirdIndex=-1;
                // getPid of any child gives the parent's id, so the first child's pid is the
                // selected first-level id.
                if (secondCates.size()>0){
                    cateId=secondCates.get(0).getPid();
                }
                thirdRv.setVisibility(View.INVISIBLE);
                third.setVisibility(View.INVISIBLE);
                sureSelect();
            }
        });
        // Applies "all" within the chosen second-level category, using the parent id read from the
        // first third-level child.
        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (thirdIndex>=0&&thirdCates!=null){
                    thirdCates.get(thirdIndex).setClick(false);
                    thirdCourseCateAdapter.setNewData(thirdCates);
                }
                thirdIndex=-2;
                // On an empty thirdCates, cateId keeps the second-level id set when that item was
                // clicked.
                if (thirdCates.size()>0){
                    cateId=thirdCates.get(0).getPid();
                }
                sureSelect();
            }
        });
        // Confirms whatever is chosen now; a first- or second-level pick alone only updates cateId
        // and waits for this or a header click.
        sureSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sureSelect();
            }
        });


        firstRv.setLayoutManager(new LinearLayoutManager(this));
        secondRv.setLayoutManager(new LinearLayoutManager(this));
        thirdRv.setLayoutManager(new LinearLayoutManager(this));
        initPopData();
    }



    /**
     * Commits cateId: resets the title, then lets initCLick rebuild the positions and title from
     * the tree before the id is stored and sent to every fragment.
     */
    private void sureSelect() {
        tvTitle.setText("课程列表");
        // A category filter replaces any text search, so the course name is cleared before the
        // parameters go out.
        if (!TextUtils.isEmpty(filterParams.getCourseName())){
            filterParams.setCourseName("");
        }
        initCLick(cateId);
        filterParams.setCateId(cateId);
        // Each fragment gets the same filterParams object, so all four tabs list the same
        // category.
        mSimpleCateCourse3Fragment.setFilterParams(filterParams);
        mSimpleCateCourse2Fragment.setFilterParams(filterParams);
        mSimpleCateCourse1Fragment.setFilterParams(filterParams);
        mSimpleCateCourse0Fragment.setFilterParams(filterParams);
        catePopWindow.dissmiss();
    }

    /**
     * Horizontal chip row over sortList; a chip click moves the pager, and the pager's listener
     * moves the chips back in step.
     */
    private void showSortItemView() {
        rvChioce.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false));
        sortAdapter = new AllCourseSortAdapter(NewAllCoursesActivity.this, sortList);
        rvChioce.setAdapter(sortAdapter);
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (selectSortIndex==position){
                    return;
                }
                sortList.get(position).setClick(true);
                sortList.get(selectSortIndex).setClick(false);
                sortAdapter.setNewData(sortList);
                // Updated before the pager moves, so the onPageSelected it triggers sees an equal
                // index and returns.
                selectSortIndex=position;
                setViewPagerItem(position);
            }
        });
    }

    public void setViewPagerItem(int position) {
        mViewPager.setCurrentItem(position);
    }



    /**
     * Launches the list on the first tab; a null params does nothing, so the activity never starts
     * without parameters.
     */
    public static void start(Context context, CourseFilterSearchParams params) {
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("params", params);
        intent.setClass(context,NewAllCoursesActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as the first start, but toVideo picks the starting tab, from 0 to 3.
     */
    public static void start(Context context, CourseFilterSearchParams params,int toVideo) {
        if (params == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("params", params);
        intent.putExtra("TOVIDEO",toVideo);
        intent.setClass(context,NewAllCoursesActivity.class);
        context.startActivity(intent);
    }




    /**
     * Parses the "data" array into the category tree and marks the intent's category as selected;
     * on a JSONException allList stays null.
     */
    private void initDataAndClick(String response) {
        try {
            JSONObject result= new JSONObject(response);
            String data=result.getJSONArray( "data").toString();
            allList=new Gson().fromJson(data,new TypeToken<ArrayList<Category>>() {}.getType());
            initCLick(cateId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Searches the tree depth-first for cateId, sets the click flags along the path and the three
     * positions, and returns the first-level position, or 0 when nothing matches.
     */
    private int initCLick(String cateId) {
        String all= getString(R.string.cate_string_all);
        // Empty id means "all": the title and positions are set here, and the local id is replaced
        // so the search below only clears the click flags of the categories it walks.
        if (TextUtils.isEmpty(cateId)){
            setButtonAndIndex(all,all,all,-2,-1,-1);
            cateId="z";
        }
        for (int i=0;i<allList.size();i++){
            Category firstCate=allList.get(i);
            if (firstCate.getId().equals(cateId)){
                firstCate.setClick(true);
                // First-level match: the second level becomes "all" (-2) and the third stays
                // hidden (-1). Example: cateId equal to allList[2]'s id gives 2, -2, -1.
                setButtonAndIndex(firstCate.getName(),all,all,i,-2,-1);
                return i;
            }else{
                firstCate.setClick(false);
            }
            List<Category> secondCates=firstCate.getCategorys();
            for (int o=0;o<secondCates.size();o++){
                Category secondCate=secondCates.get(o);
                // A second-level match re-marks its parent, which the branch above had just
                // unmarked.
                if (secondCate.getId().equals(cateId)){
                    secondCate.setClick(true);
                    firstCate.setClick(true);
                    // Second-level match: the third level becomes "all". Example: child 1 of first
                    // item 0 gives 0, 1, -2.
                    setButtonAndIndex(firstCate.getName(),secondCate.getName(),all,i,o,-2);
                    return i;
                }
                else{
                    secondCate.setClick(false);
                }
                List<Category> thirdCates=secondCate.getCategorys();
                for (int p=0;p<thirdCates.size();p++){
                    Category thirdCate=thirdCates.get(p);
                    if (thirdCate.getId().equals(cateId)){
                        thirdCate.setClick(true);
                        firstCate.setClick(true);
                        secondCate.setClick(true);
                        // Third-level match sets all three positions and the full path of names.
                        setButtonAndIndex(firstCate.getName(),secondCate.getName(),thirdCate.getName(),i,o,p);
                        return i;
                    }else {
                        thirdCate.setClick(false);
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Stores the positions and titles the page with the deepest name that isn't "全部", checking the
     * third, then the second, then the first.
     */
    private void setButtonAndIndex(String first, String second, String third, int i, int o, int p) {
        index=i;
        secondIndex=o;
        thirdIndex=p;
        if (!"全部".equals(third)){
            tvTitle.setText(third);
        }else{
            if (!"全部".equals(second)){
                tvTitle.setText(second);
            }else {
                tvTitle.setText(first);
            }
        }
    }

    /**
     * Builds the first-level list and, if a first-level item is already selected, restores the
     * second level below it (and the third through initSecondRv). Any exception is reported with
     * the queryCate tag instead of crashing the popup.
     */
    private void initPopData() {
        try {
            if (index>=0){
                allList.get(index).setClick(true);
            }
            firstCourseCateAdapter=new FirstCourseCateAdapter(mContext,allList);
            LinearLayoutManager manager=new LinearLayoutManager(this);
            firstRv.setLayoutManager(manager);
            firstRv.setAdapter(firstCourseCateAdapter);
            firstCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                    // Picking the current item again changes nothing.
                    if (index==pos)return;
                    int ind=index;
                    // When the third level was on "all", it goes back to hidden, because a new
                    // first-level pick hides the third list.
                    if (thirdIndex==-2)thirdIndex=-1;//如果第三级是全部
                    allList.get(pos).setClick(true);
                    if (index>=0){
                        allList.get(index).setClick(false);
                    }
                    if (secondCates!=null&&secondIndex>=0){
                        secondCates.get(secondIndex).setClick(false);
                    }
                    // The new first-level item starts with "all" in its second level.
                    secondIndex=-2;//第二级置为全部
                    adapter.setNewData(allList);
                    // Only cateId changes here; the list is filtered once the user confirms or
                    // picks a third-level item.
                    cateId=allList.get(pos).getId();

                    index=pos;

                    Category chooseFirstCate=allList.get(pos);
                    secondCates=chooseFirstCate.getCategorys();
                    second.setVisibility(View.VISIBLE);
                    secondRv.setVisibility(View.VISIBLE);
                    thirdRv.setVisibility(View.INVISIBLE);
                    third.setVisibility(View.INVISIBLE);
                    initSecondRv();
                }
            });
            // Reopening the popup after an earlier pick shows the second level again at its saved
            // position.
            if (index>=0){
                second.setVisibility(View.VISIBLE);
                secondRv.setVisibility(View.VISIBLE);
                secondCates=allList.get(index).getCategorys();
                initSecondRv();
            }
        } catch (Exception e) {
            HashMap<String,String> error = new HashMap<>();
            LogManager.reportExceptionError(error,"",e,Constant.queryCate);
        }

    }

    private void initSecondRv() {
        // An empty child list leaves the second level unbuilt, so nothing below it is shown.
        if (secondCates.size()==0)return;
        if (secondIndex>=0){
            secondCates.get(secondIndex).setClick(true);
        }
        secondCourseCateAdapter=new SecondCourseCateAdapter(this,secondCates);
        secondRv.setLayoutManager(new LinearLayoutManager(this));
        secondRv.setAdapter(secondCourseCateAdapter);
        secondCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                if (secondIndex==pos)return;
                int ind=secondIndex;
                secondCates.get(pos).setClick(true);
                if (secondIndex>=0){
                    secondCates.get(secondIndex).setClick(false);
                }
                secondCourseCateAdapter.setNewData(secondCates);

                // Saves the clicked position as the second-level selection.
                secondIndex=pos;//将点击的数据位置赋值
                // Choosing a second-level item narrows cateId to it, but nothing is applied until
                // confirmed.
                cateId=secondCates.get(pos).getId();
                if (thirdCates!=null&&thirdIndex>=0){
                    thirdCates.get(thirdIndex).setClick(false);
                }
                third.setVisibility(View.VISIBLE);
                thirdRv.setVisibility(View.VISIBLE);
                Category chooseSecondCate=secondCates.get(pos);
                thirdCates=chooseSecondCate.getCategorys();
                // The new third level starts on "all".
                thirdIndex=-2;//所有第三级置空
                initThirdRv();
            }
        });
        // Restores the third level when a second-level item was selected before the popup
        // reopened.
        if (secondIndex>=0) {
            third.setVisibility(View.VISIBLE);
            thirdRv.setVisibility(View.VISIBLE);
            thirdCates = secondCates.get(secondIndex).getCategorys();
            initThirdRv();
        }
    }

    /**
     * Builds the third level; thirdIndex is -2 or -1 after a fresh second-level pick, so nothing
     * is highlighted then.
     */
    private void initThirdRv() {
        if (thirdIndex>=0){
            thirdCates.get(thirdIndex).setClick(true);
        }
        thirdCourseCateAdapter=new ThirdCourseCateAdapter(this,thirdCates);
        thirdRv.setLayoutManager(new LinearLayoutManager(this));
        thirdRv.setAdapter(thirdCourseCateAdapter);
        thirdCourseCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int pos) {
                if (thirdIndex==pos)return;
                int pastThirdIndex=thirdIndex;
                thirdCates.get(pos).setClick(true);
                if (thirdIndex>=0){
                    thirdCates.get(thirdIndex).setClick(false);
                }
                thirdCourseCateAdapter.setNewData(thirdCates);
                thirdIndex=pos;
                cateId=thirdCates.get(pos).getId();
                // A third-level pick is a leaf, so it applies at once and closes the popup.
                sureSelect();
            }
        });
    }



    private QueryCatePresenter mQueryCatePresenter;
    /**
     * Presenter callbacks: only a successful query fills the tree; the cache callbacks do nothing,
     * and each error path shows a status view, which onReloadData retries from.
     */
    QueryCateView mQueryCateView=new QueryCateView() {
        @Override
        public void queryCateSuccess(JSONObject result) {
            hideStatusView();
            // The JSON is turned back into a string because initDataAndClick parses from text.
            initDataAndClick(result.toString());
        }

        @Override
        public void readCacheSusccess(JSONObject result) {}

        @Override
        public void readCacheFaild() {}

        @Override
        public void queryCateFailed(String msg) {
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
    };


    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Page count follows mFragments, which always holds four fragments, matching the four
            // tabs.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Tab titles come from sortList, so both lists must stay the same length.
            return sortList.get(position).getTitle();
        }


        @Override
        public Fragment getItem(int position) {
            // Hands out the fragments built in initFragments; the manager only asks for one that
            // it hasn't already restored.
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager returns the restored page, so the fields follow the shown one.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The restored page replaces the stored one, so later page lookups also get the live
            // fragment.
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



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's layout.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_message, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_message:
                SearchCourseActivity.start(mContext);
                // Opens search and records a count event, labelled with the current title or a
                // fixed page name when the title is empty.
                CountUtils.addAppCount(this, AppCountEnum.C10003,"postion",TextUtils.isEmpty(tvTitle.getText())?"兴趣搜索页":tvTitle.getText().toString());
                break;
            case R.id.tv_title:
                // The category popup needs the loaded tree, so the title does nothing until the
                // query has succeeded.
                if (allList==null){
                    return;
                }
                showCateItemView();
                break;
        }
    }
    /**
     * Retry from an error view: shows loading again and repeats the category query with the same
     * presenter.
     */
    @Override
    public void onReloadData() {
        showStatusView(LoadEnum.LOADING);
        mQueryCatePresenter.getCate();
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_activity_all_course;
    }
}
