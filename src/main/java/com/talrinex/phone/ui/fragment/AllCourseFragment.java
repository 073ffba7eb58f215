/*
 * Shows the signed-in user's course list for one of three tabs (type 1, 2 or 3), requesting pages
 * through UserAllCoursePresenter, whose results arrive on the anonymous videoCourseView. getData
 * and reloadListData both clear mCourseItemList, reset pageIndex to 1 and request page 1. Pull-up
 * and load-more requests reuse the current pageIndex and type. Tab clicks change type, restyle the
 * tabs, tell the parent UserStudyFragment whether type is 3, and refetch, and login, logout and
 * label events refetch too. cancelApply sends a cancel request, and dismissDialog reloads the list
 * when the reply status is "0".
 */
package com.talrinex.phone.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.renlerio.common.config.Constant;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.RecyclerAllCourseAdapter;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.core.userstudy.presenter.UserAllCoursePresenter;
import com.talrinex.phone.core.userstudy.view.VideoCourseView;
import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.PullToUPRefreshLayout;
import com.talrinex.phone.customview.dialog.SelectBlueDialog;
import com.talrinex.phone.manager.LogManager;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.MyToast;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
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

/**
 * onRefresh and onLoadMoreRequested implement the two listener interfaces and feed the same
 * presenter call used by the pull layout.
 */
public class AllCourseFragment extends BaseStatus2Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Minimum time in ms the progress dialog stays up after a cancel is confirmed, measured from
     * mTimeMillis in onResponse.
     */
    private static final int DIALOG_TIME =500;
    /**
     * In this class it is only the threshold for loadMoreEnd, not the request size; requests use
     * pageSize (10).
     */
    private static final int PAGE_SIZE = 6;
    private RecyclerAllCourseAdapter recyclerViewCourseAdapter;
    /**
     * Next page to request: reset to 1 by getData and reloadListData, and advanced only in the
     * success callback.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Items accumulated across all loaded pages; item clicks index into it by adapter position, so
     * it must stay in step with what the adapter shows.
     */
    private List<CourseItem> mCourseItemList = new ArrayList<>();
    /**
     * Selected tab, 1, 2 or 3; the default 3 matches the vip tab that init marks as selected.
     */
    private int type=3;
    @BindView(R.id.rv)
    public RecyclerView mRecyclerView;
    @BindView(R.id.swipeLayout)
    public PullToUPRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.llayout_top)
    LinearLayout llayoutTop;
    @BindView(R.id.tv_select_open)
    TextView tv_select_open;
    @BindView(R.id.tv_select_video)
    TextView tv_select_video;
    @BindView(R.id.tv_select_vip)
    TextView tv_select_vip;
    private long mTimeMillis;
    UserAllCoursePresenter userAllCoursePresenter;
    private static final int FAST_CLICK_DELAY_TIME = 300;  // 快速点击间隔
    /**
     * Time of the last accepted item click, compared against FAST_CLICK_DELAY_TIME to drop
     * repeated taps.
     */
    private long lastClickTime = 0;

    /**
     * Attached to the presenter in init; every request result comes back through these callbacks.
     */
    VideoCourseView videoCourseView = new VideoCourseView() {
        @Override
        public void getVideoCourseSuccess(List<CourseItem> course, int pageIndex) {
            // Items are appended before the empty check, so the check sees the running total: an
            // empty first page after a reset shows the empty state, but an empty later page does
            // not.
            mCourseItemList.addAll(course);//暂存
            hideStatusView();
            initData(course);
            if (null == mCourseItemList || mCourseItemList.size() == 0) {
                videoCourseView.emptyData();
            } else {
                // If the presenter reports the same page that was requested, load-more ends, with
                // true when fewer than PAGE_SIZE items are held in total (4 items: 4 < 6 gives
                // true). Otherwise the field advances by one and load-more completes.
                if(pageIndex==AllCourseFragment.this.pageIndex){
                    recyclerViewCourseAdapter.loadMoreEnd(mCourseItemList.size() < PAGE_SIZE);
                }else {
                    AllCourseFragment.this.pageIndex++;
                    recyclerViewCourseAdapter.loadMoreComplete();
                }

            }
        }

        @Override
        public void getVideoCourseFaild(String result) {

            // A server-side failure shows the system status view and toasts the text the presenter
            // passed in.
            showStatusView(LoadEnum.SYSTEM);
            UIUtils.showToast(result);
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
            showStatusView(LoadEnum.DATA);
        }
    };


    @Override
    public int getlayoutId() {
        return R.layout.fragment_user_all_course;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * Order matters: the presenter is created and attached before EventBus registration and
     * getData, because a sticky event delivered during register calls getData, which calls the
     * presenter.
     */
    public void init() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Pull-up is turned off on the layout; if enabled, onPullUpToRefresh would request the
        // current pageIndex without resetting the list.
        mSwipeRefreshLayout.setPullUpEnable(false);
        mSwipeRefreshLayout.setOnRefreshListener(new PullToUPRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                reloadListData();
            }

            @Override
            public void onPullUpToRefresh() {
                userAllCoursePresenter.getAllCourseList(pageIndex,pageSize,type);
            }
        });
        userAllCoursePresenter = new UserAllCoursePresenter(mContext);
        userAllCoursePresenter.attachView(videoCourseView);
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        getData();

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores clicks while the list is empty or within 300 ms of the last accepted
                // click; a click at 1000 ms followed by one at 1200 ms gives 200 < 300, so the
                // second is dropped.
                if (mCourseItemList.size() == 0 || System.currentTimeMillis() - lastClickTime < FAST_CLICK_DELAY_TIME )return;
                lastClickTime = System.currentTimeMillis();
                CourseItem courseItem = mCourseItemList.get(position);
                // A classStatus of "1" blocks opening the course and shows a toast instead.
                if(courseItem.getClassStatus().equals("1")){
                    MyToast.show(mContext,"课程已下架");
                    return;
                }
                // The click is counted before the detail screen is opened with the item's
                // courseId.
                CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "全部课程");

                CourseInfoActivity.start(mContext, courseItem.getCourseId());
            }
        });
        // Initial tab styling matches the default type 3: vip highlighted, the other two greyed.
        tv_select_vip.setSelected(true);
        tv_select_video.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
        tv_select_vip.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
        tv_select_open.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
    }

    @OnClick({R.id.tv_select_open, R.id.tv_select_video, R.id.tv_select_vip})
    public void OnTyleclick(View view){
        switch (view.getId()) {
            case R.id.tv_select_open:
                type=1;
                tv_select_open.setSelected(true);
                tv_select_video.setSelected(false);
                tv_select_vip.setSelected(false);
                tv_select_video.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                tv_select_vip.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                tv_select_open.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
                setScroll();
                break;
            case R.id.tv_select_video:
                type=2;
                tv_select_open.setSelected(false);
                tv_select_video.setSelected(true);
                tv_select_vip.setSelected(false);
                tv_select_video.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
                tv_select_vip.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                tv_select_open.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                setScroll();
                break;
            case R.id.tv_select_vip:
                type=3;
                tv_select_open.setSelected(false);
                tv_select_video.setSelected(false);
                tv_select_vip.setSelected(true);
                tv_select_video.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                tv_select_vip.setTextColor(ContextCompat.getColor(mContext, R.color.data_blue_sg));
                tv_select_open.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                setScroll();
                break;
        }
        getData();
    }

    /**
     * Tells the parent fragment to enable scrolling only for type 3; isAdded keeps it from
     * reaching getParentFragment while detached.
     */
    public void setScroll(){
        if(isAdded()){
            ((UserStudyFragment)getParentFragment()).setScoll(type==3);
        }
    }

    /**
     * Sticky, so an event posted before registration is still delivered on register; only LOGIN,
     * LOGOUT and SHOW_LABEL refetch, and only while the fragment is added.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if ((event.type == EventConstant.LOGIN || event.type == EventConstant.LOGOUT||event.type==EventConstant.SHOW_LABEL)) {

            if(isAdded()){
                getData();
            }

        }
    }

    /**
     * Shows a one-page guide overlay labelled "guide6"; both guide listener callbacks do nothing.
     */
    public void initYd() {

        NewbieGuide.with(this)
                .setLabel("guide6")
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.all_course_guide)
                )
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                    }
                })
                .show();
    }


    /**
     * Logged out: shows the login status view, hides the tab bar and sends no request. Logged in:
     * shows the tab bar, resets list and page, shows loading, counts the load and requests page 1.
     */
    public void getData() {
        if (!SPUtils.getIsLogin()) {
            showStatusView(LoadEnum.LOGIN);
            llayoutTop.setVisibility(View.GONE);
            return;
        }
        llayoutTop.setVisibility(View.VISIBLE);
        mCourseItemList.clear();
        pageIndex = 1;
        showStatusView(LoadEnum.LOADING);
        refreshCount("进入加载");
        userAllCoursePresenter.getAllCourseList(pageIndex,pageSize,type);
    }

    /**
     * Sends a count with the given way and a tab label chosen from type; a type outside 1–3 sends
     * only the way.
     */
    private void refreshCount(String way) {
        Map map=new HashMap(16);
        map.put("way",way);
        switch (type) {
            case 1:
                map.put("tab","公开课");
                break;
            case 2:
                map.put("tab","视频课");
                break;
            case 3:
                map.put("tab","vip课程");
                break;
        }
        CountUtils.addAppCount(getContext(), AppCountEnum.C10016, map);
    }

    private void initData(List<CourseItem> course) {
    }

    @Override
    public void onRefresh() {
        reloadListData();
    }

    /**
     * Requests the current pageIndex; since it advances only on success, a failed load-more
     * retries the same page.
     */
    @Override
    public void onLoadMoreRequested() {
        userAllCoursePresenter.getAllCourseList(pageIndex,pageSize,type);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Retry from the status view: a logged-out user is sent to the login screen, and otherwise the
     * list is reloaded.
     */
    @Override
    public void onReloadData() {
        LogUtil.d("UserAllCourseActivity", "onReloadData");
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
        } else {
            reloadListData();
        }
    }

    /**
     * Unlike getData, it skips the login check, hides the status view instead of showing loading,
     * and counts the load with a different way string.
     */
    private void reloadListData() {
        refreshCount("下拉刷新");
        mCourseItemList.clear();
        pageIndex = 1;

        hideStatusView();
        userAllCoursePresenter.getAllCourseList(pageIndex,pageSize,type);
    }

    /**
     * Confirmation dialog for cancelling a signup; confirming stores mTimeMillis before showing
     * progress and calling cancelApply, so onResponse can measure how long the dialog has been
     * visible.
     */
    private void showDialog(CourseItem courseItem) {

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
                progressDialog.show();
                cancelApply(courseItem.getCourseId());

                customDialog.dismiss();
            }
        });
        customDialog.show();

    }


    /**
     * Sends a GET with courseId, token, status "1" and terminalType "2". On error the progress
     * dialog is closed, and an UnknownHostException shows the network toast, while anything else
     * shows the system toast and is reported.
     */
    private void cancelApply(String courseId) {

        final Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        params.put("token", SPUtils.getToken());
        params.put("status", "1");
        params.put("terminalType", "2");
        OkHttpUtils
                .get()
                .url(Constant.signupCourse2)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        progressDialog.dismiss();
                        if (e instanceof UnknownHostException) {
                            UIUtils.showNetErorrToast();
                        } else {
                            UIUtils.showSystemErorrToast();
                            LogManager.reportSystemError(params, e, Constant.signupCourse);
                        }

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            // keep the progress dialog visible for at least DIALOG_TIME ms
                            long l = System.currentTimeMillis() - mTimeMillis;
                            if (l < DIALOG_TIME) {
                                // A reply 120 ms after confirming posts dismissDialog with a 380
                                // ms delay, so the dialog stays up 500 ms in total.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog(response);
                                    }
                                }, DIALOG_TIME - l);
                            } else {
                                dismissDialog(response);
                            }
                        } catch (Exception e) {
                            LogManager.reportExceptionError(params, response, e, Constant.signupCourse);
                        }
                    }
                });
    }

    /**
     * Closes progress first, so it closes even if parsing fails. Status "0" reloads the list,
     * toasts and counts with a tab label (type 2 gives one label, any other type the other). Any
     * other status toasts the server's msg.
     */
    private void dismissDialog(String response) {
        progressDialog.dismiss();
        try {
            JSONObject obj = new JSONObject(response);
            String status = obj.optString("status");
            if ("0".equals(status)) {
                reloadListData();
                UIUtils.showToast("取消成功");
                CountUtils.addAppCount(getContext(), AppCountEnum.C10018, "tab", type == 2 ? "视频课" : "公开课");

            } else {
                String msg = obj.optString("msg");
                UIUtils.showToast(msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
