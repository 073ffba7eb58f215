/*
 * Shows the signed-in user's course list under a collapsing header, filtered by two independent
 * choices, course type and teaching method. A filter change, a login-related event or a
 * pull-to-refresh resets paging and asks AllCourseInfoPresenter for page 1. Results come back
 * through videoCourseView, which fills mCourseItemList and builds or extends
 * RecyclerAllCourseAdapter, whose load-more callback fetches later pages. The adapter's delete
 * callback can cancel a sign-up through a direct HTTP GET, after which the row is dropped locally.
 * GetAgreePresenter drives a bottom banner through getAgreeView, and the app bar offset fades a
 * compact toolbar in and out.
 */
package com.talrinex.phone.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.renlerio.common.config.Constant;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.RecyclerAllCourseAdapter;
import com.talrinex.phone.api.module.AllCourseModel;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.core.userstudy.presenter.AllCourseInfoPresenter;
import com.talrinex.phone.core.userstudy.presenter.GetAgreePresenter;
import com.talrinex.phone.core.userstudy.view.GetAgreeView;
import com.talrinex.phone.core.userstudy.view.VideoCourseInfoView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.dialog.SelectBlueDialog;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.ThirdOneCountEnum;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.WebViewActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AllCourseInfoFragment extends BaseStatus2Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Threshold for the load-more end call in videoCourseView, compared against the number of
     * items held in total; the requests themselves ask for pageSize (10) rows.
     */
    private static final int PAGE_SIZE = 6;

    Unbinder unbinder;
    @BindView(R.id.collapsing)
    CollapsingToolbarLayout collapsing;
    @BindView(R.id.appbar)
    public AppBarLayout appbar;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.llayout_top)
    LinearLayout llayout_top;
    @BindView(R.id.toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_select_all1)
    TextView tvSelectAll1;
    @BindView(R.id.tv_select_vip1)
    TextView tv_select_vip1;
    @BindView(R.id.tv_select_normal)
    TextView tv_select_normal;
    @BindView(R.id.tv_select_normal1)
    TextView tv_select_normal1;
    @BindView(R.id.tv_course_all)
    TextView tvCourseAll;
    @BindView(R.id.tv_course_all1)
    TextView tvCourseAll1;
    @BindView(R.id.tv_select_open)
    TextView tv_select_open;
    @BindView(R.id.tv_select_open1)
    TextView tv_select_open1;
    @BindView(R.id.tv_select_video)
    TextView tv_select_video;
    @BindView(R.id.tv_select_video1)
    TextView tv_select_video1;

    @BindView(R.id.tv_select_vip)
    TextView tv_select_vip;
    @BindView(R.id.tv_course)
    TextView tv_course;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.swipe_down_view)
    SwipeRefreshLayout swipeDownView;
    @BindView(R.id.bottom_line)
    TextView bottomLine;
    @BindView(R.id.ll_hide_select)
    LinearLayout llHideSelect;

    private RecyclerAllCourseAdapter recyclerViewCourseAdapter;

    AllCourseInfoPresenter allCourseInfoPresenter;

    /**
     * Page sent with each request. It is reset to 1 on every fresh load, and initData treats the
     * value 1 as the signal to build a new adapter instead of appending.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Every course received since the last reset, in arrival order, which is the same order the
     * adapter's rows are added in, so a row position can index into it.
     */
    private List<AllCourseModel.CoursesBean> mCourseItemList = new ArrayList<>();

    private CustomPopWindow customPopWindow;
    /**
     * Filter values sent to the presenter; "0" is what the 全部 buttons set for either group, and
     * both being "0" is what marks a load as first.
     */
    private String courseType = "0";
    private String teachingMethod = "0";
    /**
     * When true, the app bar listener stops changing the toolbar; it is set after an unfiltered
     * load whose total is 5 or fewer.
     */
    private boolean isShow;
    /**
     * Total scroll range of the app bar, read on the first offset change where it is still zero
     * and reused afterwards.
     */
    private float mTotalScrollRange;
    @BindView(R.id.rl_bottom_view)
    RelativeLayout rlBottomView;
    private GetAgreePresenter getAgreePresenter;

    /**
     * True for a load with both filters at "0"; it lets the success callback decide whether to
     * show the header, and is cleared once the header has been shown.
     */
    private boolean isFirst;

    @Override
    public int getlayoutId() {
        return R.layout.fragment_all_course;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids registering twice if the view is created again while the fragment is
        // still registered; unregistering happens only in onDestroy. As a sticky subscriber it can
        // receive an earlier posted event right at registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init();
    }

    /**
     * Needs the views bound in onCreateView. Both presenters are attached before getData runs, so
     * the first request has a view to report back to.
     */
    public void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        allCourseInfoPresenter = new AllCourseInfoPresenter(mContext);
        allCourseInfoPresenter.attachView(videoCourseView);
        getAgreePresenter = new GetAgreePresenter(mContext);
        getAgreePresenter.attachView(getAgreeView);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting a drag closes the filter panel that a tap on the toolbar opens.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    llHideSelect.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        swipeDownView.setOnRefreshListener(this);
        // Puts both filter groups back on their 全部 buttons before the first load.
        initNormalBottom();
        getData();
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded.
                if (verticalOffset >= 0) {
                    swipeDownView.setEnabled(true);
                } else {
                    swipeDownView.setEnabled(false);
                }
                // When logged out, or after a small unfiltered result, the toolbar is left as
                // getData or the success callback set it.
                if (!SPUtils.getIsLogin()) {
                    return;
                }
                if (isShow) {
                    return;
                }
                if (mTotalScrollRange == 0) {
                    mTotalScrollRange = appbar.getTotalScrollRange();
                }
                // Fade example with a total range of 400: offset -400 shows the toolbar fully;
                // -300 is past half (200), so alpha is (300-200)/200 = 0.5; -100 or 0 hides it.
                // The alpha thus climbs from 0 to 1 only across the second half of the collapse.
                if (Math.abs(verticalOffset) == mTotalScrollRange) {
                    toolbar.setVisibility(View.VISIBLE);
                    toolbar.setAlpha(1);
                } else if (Math.abs(verticalOffset) == 0) {
                    toolbar.setVisibility(View.GONE);
                    toolbar.setAlpha(0);
                } else {
                    float half = mTotalScrollRange / 2;
                    if (Math.abs(verticalOffset) > half) {
                        float aFloat = (Math.abs(verticalOffset) - half) / half;
                        LogUtil.d("float" + aFloat);
                        toolbar.setVisibility(View.VISIBLE);
                        toolbar.setAlpha(aFloat);
                    } else {
                        toolbar.setAlpha(0);
                        toolbar.setVisibility(View.GONE);
                    }
                }
            }
        });

    }

    /**
     * Each filter has two buttons, one plain and one ending in 1; both run the same select method,
     * and the 1-suffixed ones also close llHideSelect and snap the app bar open without animation.
     * Whichever button is tapped, getData then reloads from page 1 with the new filters, even if
     * that filter was already selected.
     */
    @OnClick({R.id.tv_select_all, R.id.tv_course_all, R.id.tv_select_normal, R.id.tv_select_open, R.id.tv_select_video, R.id.tv_select_vip, R.id.tv_select_all1, R.id.tv_course_all1, R.id.tv_select_vip1, R.id.tv_select_normal1, R.id.tv_select_open1, R.id.tv_select_video1})
    public void OnTyleclick(View view) {

        switch (view.getId()) {
            case R.id.tv_select_all:
                selectOne();
                break;
            case R.id.tv_select_all1:
                selectOne();
                llHideSelect.setVisibility(View.GONE);
                appbar.setExpanded(true, false);
                break;
            case R.id.tv_select_vip:
                selectSex();
                break;
            case R.id.tv_select_vip1:
                selectSex();
                llHideSelect.setVisibility(View.GONE);
                appbar.setExpanded(true, false);
                break;

            case R.id.tv_select_normal:
                selectFive();
                break;
            case R.id.tv_select_normal1:
                selectFive();
                llHideSelect.setVisibility(View.GONE);
                appbar.setExpanded(true, false);
                break;
            case R.id.tv_course_all:
                selectTwo();
                break;
            case R.id.tv_course_all1:
                selectTwo();
                llHideSelect.setVisibility(View.GONE);
                appbar.setExpanded(true, false);
                break;
            case R.id.tv_select_open:
                selectThrid();
                break;
            case R.id.tv_select_open1:
                selectThrid();
                llHideSelect.setVisibility(View.GONE);
                appbar.setExpanded(true, false);
                break;
            case R.id.tv_select_video:
                selectFour();
                break;
            case R.id.tv_select_video1:
                selectFour();
                llHideSelect.setVisibility(View.GONE);
                appbar.setExpanded(true, false);
                break;
        }
        getData();
    }


    /**
     * Course-type group: resets all six course-type buttons, marks this pair selected and blue,
     * sets the price label and updates the parent's scroll flag. selectFive and selectOne follow
     * the same steps with their own value and label; among the select methods only this one and
     * selectThrid record a count event.
     */
    private void selectSex() {
        CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20023);
        courseType = "5310";
        initCourseFalse();
        tv_select_vip.setSelected(true);
        tv_select_vip.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_select_vip1.setSelected(true);
        tv_select_vip1.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_price.setText("付费");
        setScroll();
    }

    private void selectFive() {
        courseType = "5311";
        initCourseFalse();
        tv_select_normal.setSelected(true);
        tv_select_normal.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_select_normal1.setSelected(true);
        tv_select_normal1.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_price.setText("免费");
        setScroll();
    }

    /**
     * Teaching-method group: the same pattern as the course-type selects, but it resets through
     * initTeachFalse and writes the course label, leaving courseType untouched.
     */
    private void selectFour() {
        teachingMethod = "8011";
        initTeachFalse();
        tv_select_video.setSelected(true);
        tv_select_video.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_select_video1.setSelected(true);
        tv_select_video1.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_course.setText("视频");
        setScroll();
    }

    private void selectThrid() {
        CountUtils.addAppCount(mContext, ThirdOneCountEnum.T20024);
        teachingMethod = "8010";
        initTeachFalse();
        tv_select_open.setSelected(true);
        tv_select_open.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_select_open1.setSelected(true);
        tv_select_open1.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_course.setText("直播");
        setScroll();
    }

    private void selectTwo() {
        teachingMethod = "0";
        initTeachFalse();
        tvCourseAll.setSelected(true);
        tvCourseAll.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tvCourseAll1.setSelected(true);
        tvCourseAll1.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_course.setText("全部");
        setScroll();
    }

    private void selectOne() {
        courseType = "0";
        initCourseFalse();
        tvSelectAll.setSelected(true);
        tvSelectAll.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tvSelectAll1.setSelected(true);
        tvSelectAll1.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_price.setText("全部");
        setScroll();
    }

    /**
     * Unselects and greys all six course-type buttons, plain and 1-suffixed, so that after a
     * select method exactly one pair is left selected.
     */
    private void initCourseFalse() {
        tv_select_normal.setSelected(false);
        tv_select_normal.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        tvSelectAll.setSelected(false);
        tvSelectAll.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        tv_select_vip.setSelected(false);
        tv_select_vip.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        tv_select_normal1.setSelected(false);
        tv_select_normal1.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        tvSelectAll1.setSelected(false);
        tvSelectAll1.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        tv_select_vip1.setSelected(false);
        tv_select_vip1.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
    }

    /**
     * The same reset for the six teaching-method buttons.
     */
    private void initTeachFalse() {
        tv_select_open.setSelected(false);
        tv_select_open.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        tv_select_video.setSelected(false);
        tv_select_video.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        tvCourseAll.setSelected(false);
        tvCourseAll.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        tv_select_open1.setSelected(false);
        tv_select_open1.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        tv_select_video1.setSelected(false);
        tv_select_video1.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        tvCourseAll1.setSelected(false);
        tvCourseAll1.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
    }

    /**
     * Skipped while the fragment is not attached. Otherwise the parent must be a UserStudyFragment
     * or the cast throws; it receives true only while courseType is "5311".
     */
    public void setScroll() {
        if (!isAdded()) {
            return;
        }
        UserStudyFragment userStudyFragment = (UserStudyFragment) getParentFragment();
        userStudyFragment.setScoll("5311".equals(courseType));
    }

    /**
     * Login, logout and SHOW_LABEL events reload the list on the main thread, and any other type
     * is ignored. The isAdded check stops a reload while the fragment is detached.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.type == EventConstant.LOGIN || messageEvent.type == EventConstant.LOGOUT || messageEvent.type == EventConstant.SHOW_LABEL) {
            if (!isAdded()) {
                return;
            }
            getData();
        }
    }

    /**
     * Fresh load, used on start, on a filter change and on events. When logged out it hides the
     * header and toolbar, shows the login status view and resets both filters, and sends no
     * request. When logged in it clears the list and the page before the request, so the success
     * callback treats the result as page 1, and it also asks for the agreement banner state.
     */
    public void getData() {
        bottomLine.setVisibility(View.VISIBLE);
        if (!SPUtils.getIsLogin()) {
            llayout_top.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            showStatusView(LoadEnum.LOGIN);
            initNormalBottom();
            return;
        }
        // isFirst is recomputed for every fresh load from the current filters.
        if ("0".equals(teachingMethod) && "0".equals(courseType)) {
            isFirst = true;
        } else {
            isFirst = false;
        }
        mCourseItemList.clear();
        pageIndex = 1;
        showStatusView(LoadEnum.LOADING);
        refreshCount("进入加载");
        getAgreePresenter.urgeSignContractStatus();
        allCourseInfoPresenter.getAllCourseList(pageIndex, pageSize, courseType, teachingMethod);
    }

    /**
     * Both values are set to "0" just before the switches, so they pick selectOne and selectTwo,
     * which also restyle the buttons and labels.
     */
    private void initNormalBottom() {
        courseType = "0";
        teachingMethod = "0";
        switch (courseType) {
            case "0":
                selectOne();
                break;
            case "5311":
                selectFive();
                break;
            case "5310":
                selectSex();
                break;
            default:
                selectOne();
                break;
        }
        switch (teachingMethod) {
            case "0":
                selectTwo();
                break;
            case "8011":
                selectFour();
                break;
            case "8010":
                selectThrid();
                break;
            default:
                selectTwo();
                break;
        }
    }


    /**
     * Presenter callbacks for the course list. Each success appends first, so the empty check
     * looks at the whole held list and not just this page.
     */
    VideoCourseInfoView videoCourseView = new VideoCourseInfoView() {
        @Override
        public void getVideoCourseSuccess(List<AllCourseModel.CoursesBean> list, int pageIndexResponse, int total) {
            mCourseItemList.addAll(list);
            hideStatusView();
            // With both filters at "0", a total of 5 or fewer hides the header and toolbar and
            // sets isShow, so the app bar listener keeps them hidden; a larger total shows them.
            // Any filtered load clears isShow.
            if (isFirst) {
                if (total <= 5) {
                    isShow = true;
                    llayout_top.setVisibility(View.GONE);
                    toolbar.setVisibility(View.GONE);
                } else {
                    isShow = false;
                    llayout_top.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    isFirst = false;
                }
            } else {
                isShow = false;
            }
            if (mCourseItemList == null || mCourseItemList.size() == 0) {
                videoCourseView.emptyData();
                return;
            }
            initData(list);
            // When the response page equals pageIndex, the adapter's load-more is ended, with the
            // argument true if fewer than PAGE_SIZE items are held (4 gives true, 10 gives false).
            // Otherwise pageIndex advances, so a response reporting page 2 for request 1 makes the
            // next load-more ask for page 2.
            if (pageIndexResponse == pageIndex) {
                recyclerViewCourseAdapter.loadMoreEnd(!(mCourseItemList.size() >= PAGE_SIZE));
            } else {
                pageIndex++;
                recyclerViewCourseAdapter.loadMoreComplete();
            }
        }

        @Override
        public void getVideoCourseFaild(String msg) {
            // A failure shows the system status view together with the presenter's message.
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
        public void emptyData() {
            showStatusView(LoadEnum.DATA, "暂无课程");
        }
    };

    /**
     * Toggles the agreement banner and the bottom divider so that only one of them is visible.
     */
    GetAgreeView getAgreeView = new GetAgreeView() {
        @Override
        public void show() {
            rlBottomView.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        }

        @Override
        public void hide() {
            rlBottomView.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        }


    };

    /**
     * 刷新计数
     */
    private void refreshCount(String way) {
        // Records count event C10016 with the trigger under "way": getData passes 进入加载 and
        // reloadListData passes 下拉刷新.
        Map<String, String> map = new HashMap<>(16);
        map.put("way", way);
        CountUtils.addAppCount(getContext(), AppCountEnum.C10016, map);
    }

    /**
     * Runs after videoCourseView has appended the page to mCourseItemList and before pageIndex may
     * advance. On page 1 it builds a fresh adapter around this page's list and attaches the
     * load-more, delete and click listeners; on later pages it only appends, so row order matches
     * mCourseItemList.
     */
    private void initData(final List<AllCourseModel.CoursesBean> courseItemList) {

        if (pageIndex == 1) {
            recyclerViewCourseAdapter = new RecyclerAllCourseAdapter(courseItemList);
            recyclerViewCourseAdapter.setOnLoadMoreListener(this, mRecyclerView);
            recyclerViewCourseAdapter.setOnDelListener(new RecyclerAllCourseAdapter.onSwipeListener() {
                @Override
                public void onDel(int pos) {
                    // pos indexes mCourseItemList, which follows the adapter's row order. A row
                    // whose course type is "5310" gets a toast and no dialog.
                    AllCourseModel.CoursesBean courseItemBean = mCourseItemList.get(pos);
                    if ("5310".equals(courseItemBean.getCourseType())) {
                        UIUtils.showToast("VIP课无法取消报名");
                        return;
                    }
                    showDialog(courseItemBean);
                }

                @Override
                public void onTop(int pos) {
                }
            });
            recyclerViewCourseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            mRecyclerView.setAdapter(recyclerViewCourseAdapter);

        } else {
            recyclerViewCourseAdapter.addData(courseItemList);

        }
    }

    /**
     * Confirming stamps the start time and remembers the course before the request is sent, so
     * dismissDialog can hold the progress dialog for the minimum time and remove the right row.
     */
    private void showDialog(final AllCourseModel.CoursesBean courseItem) {
        final SelectBlueDialog customDialog = new SelectBlueDialog(mContext, R.style.CustomDialog);
        customDialog.setTitle("取消报名");
        customDialog.setContent("确定取消报名?");
        customDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTimeMillis = System.currentTimeMillis();
                mDeleteCourseBean = courseItem;
                progressDialog.show();
                cancelApply(courseItem.getCourseId());
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }

    @Override
    public void onRefresh() {

        // Pull-to-refresh goes straight to reloadListData.
        reloadListData();
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current pageIndex with the current filters; the success callback appends
        // the rows only if pageIndex has already moved past 1.
        allCourseInfoPresenter.getAllCourseList(pageIndex, pageSize, courseType, teachingMethod);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReloadData() {
        LogUtil.d("UserAllCourseActivity", "onReloadData");
        // When logged out this opens the login screen instead of reloading.
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
            return;
        }
        reloadListData();
    }

    /**
     * The same reset as getData, but it stops the swipe spinner at once and keeps the current
     * screen instead of showing the loading status view.
     */
    private void reloadListData() {
        if ("0".equals(teachingMethod) && "0".equals(courseType)) {
            isFirst = true;
        } else {
            isFirst = false;
        }
        getAgreePresenter.urgeSignContractStatus();
        swipeDownView.setRefreshing(false);
        refreshCount("下拉刷新");
        mCourseItemList.clear();
        pageIndex = 1;
        allCourseInfoPresenter.getAllCourseList(pageIndex, pageSize, courseType, teachingMethod);
    }

    /**
     * 取消报名
     *
     * @param courseId
     */
    private void cancelApply(String courseId) {
        // GET to signupCourse2 with the course id, the saved token, status "1" and terminalType
        // "2"; a reply is handled by dismissDialog.
        String url = Constant.signupCourse2;
        final Map<String, String> map = new HashMap<>();
        map.put("courseId", courseId);
        map.put("token", SPUtils.getToken());
        map.put("status", "1");
        map.put("terminalType", "2");
        GetBuilder builder = OkHttpUtils.get().url(url);
        builder.params(map);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                progressDialog.dismiss();
                // An UnknownHostException is shown as a network error; any other failure also
                // reports the parameters and the exception.
                if (e instanceof UnknownHostException) {
                    UIUtils.showNetErorrToast();
                } else {
                    UIUtils.showSystemErorrToast();
                    LogManager.reportSystemError(map, e, Constant.signupCourse2);
                }
            }

            @Override
            public void onResponse(final String response, int id) {
                try {
                    long curTime = System.currentTimeMillis();
                    // Example: a response 120 ms after confirming posts dismissDialog with a 380
                    // ms delay, while one after 700 ms runs it at once.
                    long intervalTime = curTime - mTimeMillis;
                    // keep the progress dialog visible for at least DIALOG_TIME ms
                    if (intervalTime < DIALOG_TIME) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog(response);
                            }
                        }, DIALOG_TIME - intervalTime);
                    } else {
                        dismissDialog(response);
                    }
                } catch (Exception e) {
                    LogManager.reportExceptionError(map, response, e, Constant.signupCourse);
                }

            }
        });
    }

    private void dismissDialog(String response) {
        // The progress dialog closes first, whatever the body holds; a body that is not JSON ends
        // in a system error toast.
        progressDialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            String resStatus = jsonObject.optString("status");
            // Only status "0" counts as success. The remembered course is removed and the adapter
            // is given a copy of mCourseItemList, so the two lists stay separate. mDeleteCourseBean is
            // cleared in either branch.
            if ("0".equals(resStatus)) {
                if (mDeleteCourseBean != null) {
                    mCourseItemList.remove(mDeleteCourseBean);
                    recyclerViewCourseAdapter.setNewData(new ArrayList<>(mCourseItemList));
                }
                mDeleteCourseBean = null;
                UIUtils.showToast("取消成功");
                // The count label depends only on teachingMethod: "8011" gives 视频课, and any other
                // value gives 公开课.
                CountUtils.addAppCount(getContext(), AppCountEnum.C10018, "tab", "8011".equals(teachingMethod) ? "视频课" : "公开课");
            } else {
                // A status other than "0" shows the server's msg field, and the course stays in
                // the list.
                UIUtils.showToast(jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            UIUtils.showSystemErorrToast();
        }
    }

    /**
     * Time of the confirm tap, read in cancelApply to stretch the progress dialog to DIALOG_TIME.
     */
    private long mTimeMillis;

    /**
     * Course picked in the confirm dialog, removed from mCourseItemList when the status is "0".
     */
    private AllCourseModel.CoursesBean mDeleteCourseBean;

    private long lastClickTime = 0L;//记录上一次点击事件

    private static final int FAST_CLICK_DELAY_TIME = 300;

    /**
     * Minimum time in milliseconds that the progress dialog stays up during a cancel.
     */
    private static final int DIALOG_TIME = 500;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding right after the base class inflates the view is what lets onViewCreated and init
        // use the bound fields; onDestroyView releases the binding.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void collectCoupons() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.layout_pop_course, null);
        handleListView(view);
        customPopWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .enableOutsideTouchableDissmiss(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)//控制亮度
                .create();
        customPopWindow.showAsDropDown(toolbar, 0, 0);
    }

    private void handleListView(View view) {

    }


    /**
     * iv_close_tip hides the banner locally and tells the presenter it was closed; icon_go_submit
     * opens the contract page at webUnbind plus i/contract, or the login screen when logged out; a
     * tap on the toolbar opens llHideSelect, which a drag or a 1-suffixed filter closes again.
     */
    @OnClick({R.id.iv_close_tip, R.id.icon_go_submit, R.id.toolbar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close_tip:
                rlBottomView.setVisibility(View.GONE);
                bottomLine.setVisibility(View.VISIBLE);
                getAgreePresenter.closePrompt();
                break;
            case R.id.icon_go_submit:
                if (!SPUtils.getIsLogin()) {
                    LoginMainActivity.start(mContext);
                } else {
                    String unbindSignUrl = Constant.webUnbind + "i/contract";

                    WebViewActivity.start(mContext, unbindSignUrl, "我的合同", false);
                }
                break;
            case R.id.toolbar:
                llHideSelect.setVisibility(View.VISIBLE);
                break;
        }
    }
}
