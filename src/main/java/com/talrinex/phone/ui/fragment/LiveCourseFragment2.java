/*
 * Shows the logged-in user's live course schedule grouped by day, with a VIP-only filter,
 * pull-down loading of past courses and a switch that writes or clears course reminders in the
 * device calendar. Three presenters feed it: the live list presenter calls this fragment's own
 * view methods, the history presenter calls mUserHisLiveCourseView, and the calendar presenter
 * calls mUserRiLiCourseView. Server items are kept unaltered in mOriginLiveCourse, and the shown
 * lists are rebuilt from it by initReturnData, which filters and inserts a date header item before
 * each day. Calendar sync runs in order: get or reuse the course list, check WRITE_CALENDAR
 * permission, do the calendar work on MyThread, then let handler flip the switch state and its
 * persisted flag.
 */
package com.talrinex.phone.ui.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ListViewLiveCourseAdapter;
import com.talrinex.phone.api.module.CourseItem;
import com.talrinex.phone.api.module.RiLiCourseItem;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.core.usercourse.presenter.UserHisLiveCoursePresenter;
import com.talrinex.phone.core.usercourse.presenter.UserLiveCourssePresenter;
import com.talrinex.phone.core.usercourse.presenter.UserRiLiCoursePresenter;
import com.talrinex.phone.core.usercourse.view.UserHisLiveCourseView;
import com.talrinex.phone.core.usercourse.view.UserLiveCourseView;
import com.talrinex.phone.core.usercourse.view.UserRiLiCourseView;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.PullToUPRefreshLayout;
import com.talrinex.phone.customview.dialog.SelectBlueDialog;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.CalendarReminderUtils;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.ToLivingUtils;
import com.talrinex.phone.util.UIUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Receives item clicks and live-start taps from the adapter, and the live course list results from
 * UserLiveCourssePresenter.
 */
public class LiveCourseFragment2 extends BaseStatus2Fragment implements ListViewLiveCourseAdapter.CouserAdapterCallBack, UserLiveCourseView
{

    @BindView(R.id.swipeLayout)
    public PullToUPRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.live_list)
    public RecyclerView rvToDoList;
    private UserLiveCourssePresenter userLiveCourssePresenter;

    @BindView(R.id.ll_top_content)
    public LinearLayout rlTopContent;
    @BindView(R.id.v_bg_line)
    public View vBgLine;
    @BindView(R.id.iv_calendar)
    ImageView ivCalendar;
    @BindView(R.id.tv_calendar)
    TextView tvCalendar;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    private CourseItem mCourseItem, mCourseItem1;
    /**
     * Item at display index 1, the first course under the first date header; scrollIndex looks for
     * it again after history is prepended so the view stays on it.
     */
    private CourseItem mFirstCourseItem;
    private ListViewLiveCourseAdapter listViewLiveCourseAdapter;
    /**
     * Display list with date headers; it is reassigned on each rebuild and handed to the adapter
     * through setData.
     */
    private List<CourseItem> liveCourseItemList = new ArrayList<>();
    /**
     * Raw server items without headers; a live refresh replaces it and each history page is
     * inserted at its front.
     */
    private List<CourseItem> mOriginLiveCourse = new ArrayList<>();
    /**
     * Courses to write into the calendar, either fetched by the calendar presenter or decoded from
     * the JSON cached under USER_RILI.
     */
    private List<RiLiCourseItem> mRiLiCourseItem;
    private UserRiLiCoursePresenter mUserRiLiCoursePresenter;
    /**
     * Page number for the next history request; a live refresh resets it to 1 and each successful
     * history page raises it by one.
     */
    private int mRefreshIndex;
    private long curRequestTime;
    /**
     * Position, in the filtered list before headers are added, of the first item whose live status
     * is "6100" or "6101"; it is only set while still -1, so later rebuilds keep the first value
     * found.
     */
    private int mNotOverIndex = -1;

    private boolean isFirstIn = true;//是否第一次进入
    /**
     * When true only items whose course type reads "5310" are kept; onViewCreated calls
     * initVipStyle(false), so the list starts unfiltered.
     */
    private boolean isOnlyShowVIP = true;

    private final String SHOW_ALL_TIP = "show_all_tip";

    private String mSaveTime;

    /**
     * Whether reminders are currently in the calendar; it decides if confirming the dialog writes
     * or clears them, and only handler changes it after the work ends.
     */
    private boolean mIsCalendar;
    private boolean mIsVip;
    /**
     * True when the sync was started on creation from today's cached list, which suppresses the
     * success toast in handler.
     */
    private boolean mIsAutoSetCalendar = false;
    private String mPermission;

    public LiveCourseFragment2() {
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIsCalendar = false;

        // Swallows IndexOutOfBoundsException during layout, so a mismatch between the adapter's
        // data and the RecyclerView's state is logged instead of crashing the screen.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rvToDoList.setLayoutManager(layoutManager);
        // The adapter starts on the empty liveCourseItemList; later data always arrives through
        // setData because that field is reassigned.
        listViewLiveCourseAdapter = new ListViewLiveCourseAdapter(getContext(), liveCourseItemList,progressDialog);
        listViewLiveCourseAdapter.setItemClickListener(this);
        rvToDoList.setAdapter(listViewLiveCourseAdapter);
        userLiveCourssePresenter = new UserLiveCourssePresenter(getContext());
        userLiveCourssePresenter.attachView(this);

        // The history and calendar view fields are built at construction time, so they already
        // exist when attached here.
        mUserHisLiveCourssePresenter = new UserHisLiveCoursePresenter(getContext());
        mUserHisLiveCourssePresenter.attachView(mUserHisLiveCourseView);

        mUserRiLiCoursePresenter = new UserRiLiCoursePresenter(getContext());//日历
        mUserRiLiCoursePresenter.attachView(mUserRiLiCourseView);//日历

        // Only pull-down is active; it asks for page mRefreshIndex with page size 10, the same
        // size getUserHisCourseSuccess compares against to detect the last page.
        mSwipeRefreshLayout.setPullUpEnable(false);
        mSwipeRefreshLayout.setDownMsg("下拉加载历史课程", "松手加载历史课程");
        mSwipeRefreshLayout.setOnRefreshListener(new PullToUPRefreshLayout.OnRefreshListener() {
            @Override
            public void onPullDownToRefresh() {
                //下拉时请求历史课程
                mUserHisLiveCourssePresenter.getUserHisLiveCourseList(String.valueOf(mRefreshIndex), String.valueOf(10));
            }

            @Override
            public void onPullUpToRefresh() {
            }
        });

        if (!SPUtils.getIsLogin()) {
            statusLayout.showStatusView(LoadEnum.LOGIN);
        }
        statusLayout.setOnReloadListener(this);

        // If the calendar switch was left on, the sync is rerun automatically, reusing today's
        // cached course list when there is one.
        boolean userRiliOn = SPUtils.getBoolean(getContext(), "USER_RILI_ON", false);
        if (userRiliOn) {
            initRiLiData(true);
        }

        //vip展示
        initVipStyle(false);

        if (SPUtils.getIsLogin()){
            initData(true);
        }
    }

    @OnClick({R.id.vip_out_layout, R.id.ll_live_refresh, R.id.ll_refresh, R.id.ll_rili})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vip_out_layout:
                // isFastClick guards against double taps flipping the filter twice.
                if (!UIUtils.isFastClick()) {
                    this.isOnlyShowVIP = !this.isOnlyShowVIP;
                    initVipStyle(isOnlyShowVIP);
                }
                break;
                case R.id.ll_refresh://刷新
                initData(true);//点击刷新一定要弹窗的
                break;
            case R.id.ll_live_refresh://刷新
                initData(true);//点击刷新一定要弹窗的
                break;
            case R.id.ll_rili://日历同步
                // These labels are set by goPutRiLi while MyThread is running and reset by
                // handler, so a second sync is refused with a "please wait" toast.
                if ("清除中".equals(tvCalendar.getText().toString()) ||
                        "同步中".equals(tvCalendar.getText().toString())) {
                    ToastUtils.showShort("请稍后!");
                    return;
                }
                showRiliDialog();
                break;
            default:
                break;
        }
    }

    /**
     * With isCheck true the cached list is reused only if its saved date equals today's DateUtils
     * string; the dialog passes false, which always fetches again. Example: saved date equals
     * today and USER_RILI holds JSON, so the list is decoded, permission checked directly and
     * mIsAutoSetCalendar keeps the toast hidden. Any exception, such as from Gson on bad JSON, is
     * swallowed and nothing syncs.
     */
    private void initRiLiData(boolean isCheck) {
        try {
            mSaveTime = SPUtils.getString("USER_RILI_TIME", "");
            String stringDate = DateUtils.getStringDate();
            if (mSaveTime.equals(stringDate) && isCheck) {
                mIsAutoSetCalendar = true;
                String userRili = SPUtils.getString("USER_RILI", "");

                if (TextUtils.isEmpty(userRili)) {
                    mUserRiLiCoursePresenter.getUserRiliCourseList();
                } else {
                    mRiLiCourseItem = new Gson().fromJson(userRili, new TypeToken<List<RiLiCourseItem>>() {
                    }.getType());
                    fetchPermission();
                }
            } else {
                mIsAutoSetCalendar = false;
                mUserRiLiCoursePresenter.getUserRiliCourseList();
            }
        } catch (Exception e) {

        }
    }

    /**
     * While the switch is off, confirming fetches courses (which then leads to permission and
     * writing); while on, it goes straight to permission and MyThread clears the events.
     */
    private void showRiliDialog() {
        final SelectBlueDialog customDialog = new SelectBlueDialog(mContext, R.style.CustomDialog);
        String msg = !mIsCalendar ? "确定要将所有的VIP课程同步到日历吗？" :
                "取消后，将不会进行任何提醒喔~";
        customDialog.setContent(msg);
        customDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mIsCalendar) {
                    initRiLiData(false);
                } else {
                    fetchPermission();
                }
                customDialog.dismiss();
            }
        });
        customDialog.show();

    }


    //权限判断
    public void fetchPermission() {
        int writeCheck;
        try {
            // A RuntimeException from the check is logged and the sync is abandoned.
            writeCheck = ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_CALENDAR);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return;
        }
        if (writeCheck == PackageManager.PERMISSION_GRANTED) {
            goPutRiLi();
        } else {
            // Request code 110 is the one onRequestPermissionsResult matches; the results arrive
            // there, not here.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 110);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 110) {
            // 如果请求被取消，那么返回的结果是空数组。
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                goPutRiLi();
            } else {
                // Once the system no longer offers a rationale after a denial, asking again shows
                // nothing, so the user is told to enable it in settings.
                boolean mustShowRequest = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CALENDAR);
                if (!mustShowRequest) {
                    ToastUtils.showShort("去设置中开启");
                }
            }

        }
    }

    public void goPutRiLi() {
        // The thread is started before the label changes, but the label is set at once on the main
        // thread while the calendar work is still running.
        new MyThread().start();
        if (!mIsCalendar) {
            tvCalendar.setText("同步中");
        } else {
            tvCalendar.setText("清除中");
        }
    }

    /**
     * On success the list is cached as JSON along with today's date, so a restart on the same day
     * can sync without a request, then permission is checked.
     */
    UserRiLiCourseView mUserRiLiCourseView = new UserRiLiCourseView() {
        @Override
        public void getUserCourseSuccess(List<RiLiCourseItem> riLiCourseItem) {

            mRiLiCourseItem = riLiCourseItem;
            String userRiliJson = new Gson().toJson(mRiLiCourseItem);//缓存为json数据
            SPUtils.put(getContext(), "USER_RILI", userRiliJson);
            SPUtils.put(getContext(), "USER_RILI_TIME", DateUtils.getStringDate());
            fetchPermission();
        }

        @Override
        public void getUserCourseFaild(String msg) {
            ToastUtils.showShort("同步失败!");
        }

        @Override
        public void netError() {
            ToastUtils.showShort("同步失败!");
        }

        @Override
        public void systemError() {
            ToastUtils.showShort("同步失败!");
        }

        @Override
        public void emptyData() {
            ToastUtils.showShort("您没有课程信息!");
        }
    };

    /**
     * Does calendar provider work off the main thread and reads mIsCalendar to choose the action.
     * Both branches first delete events with the fixed reminder title, so writing never leaves
     * duplicates from a previous sync. Start and end times are sums of the day value and the time
     * values, e.g. liveDate 1000 and liveTime 500 give a start of 1500.
     */
    public class MyThread extends Thread { //子线程部分
        @Override
        public void run() {
            if (mIsCalendar) {
                CalendarReminderUtils.deleteCalendarEvent(getActivity(), "示例学院-上课提醒");
            } else {
                CalendarReminderUtils.deleteCalendarEvent(getActivity(), "示例学院-上课提醒");
                for (int i = 0; i < mRiLiCourseItem.size(); i++) {
                    RiLiCourseItem riLiCourseItem = mRiLiCourseItem.get(i);
                    long liveDate = Long.valueOf(riLiCourseItem.getLiveDate());
                    long liveTime = Long.valueOf(riLiCourseItem.getLiveTime());
                    long liveEndTime = Long.valueOf(riLiCourseItem.getLiveEndTime());

                    long startTime = liveDate + liveTime;
                    long endTime = liveDate + liveEndTime;
                    String title = riLiCourseItem.getTitle();
                    CalendarReminderUtils.addCalendarEvent(getActivity(), riLiCourseItem.getTitle(), "示例学院提醒您，您报名的<<" + title + ">>课程马上要直播啦", startTime, endTime);
                }
            }
            // Message 0 hands control back to handler on the main thread, where views may be
            // touched.
            handler.sendEmptyMessage(0); //使用Handler发送消息
        }
    }

    /**
     * Created with the thread's looper at fragment construction and flips mIsCalendar only after
     * MyThread finishes, persisting USER_RILI_ON so the next onViewCreated knows whether to
     * resync.
     */
    Handler handler = new Handler() { //在主线程中执行 主要通过这里实现信息的更新
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mIsCalendar) {
                ivCalendar.setSelected(false);
                tvCalendar.setText("同步日历");
                mIsCalendar = false;
                SPUtils.setBoolean(getContext(), "USER_RILI_ON", false);
            } else {
                tvCalendar.setText("同步日历");
                ivCalendar.setSelected(true);
                if (!mIsAutoSetCalendar) {
                    ToastUtils.showShort("同步日历成功");
                }
                mIsAutoSetCalendar = false;
                SPUtils.setBoolean(getContext(), "USER_RILI_ON", true);
                mIsCalendar = true;
            }
        }
    };



    @Override
    public int getlayoutId() {
        return R.layout.fragment_live_course1;
    }

    @Override
    public void onResume() {
        super.onResume();
        showRemainView();
        if (!SPUtils.getIsLogin()) {
            showStatusView(LoadEnum.LOGIN);
            if (mOriginLiveCourse != null) {
                mOriginLiveCourse.clear();
            }

            ivCalendar.setSelected(false);
            tvCalendar.setText("同步日历");
            mIsCalendar = false;
            isOnlyShowVIP = false;
            ivVip.setSelected(isOnlyShowVIP);

            SPUtils.setBoolean(getContext(), "USER_RILI_ON", false);
        } else {
            hideStatusView();
        }
    }

    private void showRemainView() {
        if (SPUtils.getIsLogin()) {
            rlTopContent.setVisibility(View.VISIBLE);
            vBgLine.setVisibility(View.VISIBLE);
        } else {
            rlTopContent.setVisibility(View.GONE);
            vBgLine.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the shown list from the raw list with the new filter and shows the "no live
     * courses" state when nothing is left.
     */
    private void initVipStyle(boolean isShow) {
        this.isOnlyShowVIP = isShow;
        ivVip.setSelected(this.isOnlyShowVIP);
        if (listViewLiveCourseAdapter != null && mOriginLiveCourse != null) {
            List<CourseItem> courseItems = initReturnData(mOriginLiveCourse);
            if (courseItems.size() == 0) {
                showStatusView(LoadEnum.DATA, "暂无直播课程");
            } else {
                hideStatusView();
            }
            listViewLiveCourseAdapter.setData(courseItems);
        }
    }

    /**
     * A logged-out user only gets the login state. The loading overlay appears only when isFirstIn
     * is true. The request sends the current time as text together with the number 3.
     */
    public  void initData(boolean isFirstIn){
        if (!SPUtils.getIsLogin()) {
            statusLayout.showStatusView(LoadEnum.LOGIN);
            statusLayout.setOnReloadListener(this);
            return;
        }
        this.isFirstIn = isFirstIn;

        CountUtils.addAppCount(getContext(), AppCountEnum.C10015, "way", "数据刷新");

        mRefreshIndex = 1;
        if (isFirstIn){
            showStatusView(LoadEnum.LOADING);
        }
        //开始请求接口
        curRequestTime = System.currentTimeMillis();
        mRefreshIndex = 1;
        userLiveCourssePresenter.getUserLiveCourseList(curRequestTime + "", 3);

    }


    /**
     * With no token the login screen opens, and initData still runs, showing the login state again
     * while logged out.
     */
    @Override
    public void onReloadData() {
        if (TextUtils.isEmpty(SPUtils.getToken())) {
            LoginMainActivity.start(getContext());
        }
        initData(true);
    }

    @Override
    public void getUserCourseSuccess(long tiem, List<CourseItem> courseItems, int count) {
        //刷新是重新计算位置了
        mRefreshIndex = 1;
        this.mOriginLiveCourse = courseItems;
        liveCourseItemList.clear();
        liveCourseItemList = initReturnData(mOriginLiveCourse);
        // Index 0 of a non-empty display list is always a date header, so index 1 is the first
        // real course.
        if (liveCourseItemList.size() > 1) {
            mFirstCourseItem = liveCourseItemList.get(1);
        }
        if (liveCourseItemList.size() == 0) {
            showStatusView(LoadEnum.DATA, "暂无直播课程");
        } else {
            hideStatusView();
        }
        listViewLiveCourseAdapter.setData(liveCourseItemList);
        if (liveCourseItemList.size() > 0) {
            rvToDoList.scrollToPosition(0);
        }
        isFirstIn = false;
        mSwipeRefreshLayout.stopLoading();
    }

    /**
     * Filters by isOnlyShowVIP, groups by liveDate in a TreeMap so days come out in ascending
     * order, and puts a new CourseItem holding only that date before each day. Example: A (day 2,
     * type 5310), B (day 1), C (day 1, type 5310) give [header 1, B, C, header 2, A], or [header
     * 1, C, header 2, A] with the filter on. Within a day the server order is kept. Null input
     * yields an empty list.
     */
    private List<CourseItem> initReturnData(List<CourseItem> originLiveCourse) {
        if (originLiveCourse == null) {
            return new ArrayList<>();
        }

        List<CourseItem> orginCatch = new ArrayList<>();
        for (CourseItem courseItem : originLiveCourse) {
            if (!isOnlyShowVIP) {
                orginCatch.add(courseItem);
            } else {
                // The type is compared as text, so this works whatever type getCourseType returns.
                if ("5310".equals(String.valueOf(courseItem.getCourseType()))) {
                    orginCatch.add(courseItem);
                }
            }
        }
        //初始化数据
        Map<Long, List<CourseItem>> timeMap = new TreeMap<>();//按时间来分类
        for (int i = 0; i < orginCatch.size(); i++) {
            CourseItem courseItem = orginCatch.get(i);
            long liveDate = courseItem.getLiveDate();
            if (timeMap.containsKey(liveDate)) {
                timeMap.get(liveDate).add(courseItem);
            } else {
                List<CourseItem> originList = new ArrayList<>();
                originList.add(courseItem);
                timeMap.put(liveDate, originList);
            }
            if (mNotOverIndex == -1) {
                if ("6100".equals(courseItem.getLiveStatus()) ||
                        "6101".equals(courseItem.getLiveStatus())) {
                    mNotOverIndex = i;
                }
            }
        }
        //new集合 每一个日期一条数据 先添加了日期排序
        Iterator<Long> iterator = timeMap.keySet().iterator();
        List<CourseItem> curList = new ArrayList<>();
        while (iterator.hasNext()) {
            CourseItem courseItem = new CourseItem();
            Long next = iterator.next();
            courseItem.setLiveDate(next);
            curList.add(courseItem);
            curList.addAll(timeMap.get(next));
        }
        return curList;
    }

    @Override
    public void getUserCourseFaild(String msg) {
        showStatusView(LoadEnum.NET);
        mSwipeRefreshLayout.stopLoading();

    }

    @Override
    public void netError() {
        showStatusView(LoadEnum.NET);
        mSwipeRefreshLayout.stopLoading();
    }

    @Override
    public void systemError() {
        showStatusView(LoadEnum.SYSTEM);
        mSwipeRefreshLayout.stopLoading();
    }

    /**
     * Both lists are replaced by empty ones so a later filter toggle or history page starts from
     * nothing.
     */
    @Override
    public void emptyData() {
        showStatusView(LoadEnum.DATA, "暂无直播课程");
        mOriginLiveCourse = new ArrayList<>();
        liveCourseItemList = new ArrayList<>();
        mSwipeRefreshLayout.stopLoading();
    }


    @Override
    public void onItemClick(CourseItem courseItem, int position) {
        // Items without a course id are ignored.
        if (courseItem == null || TextUtils.isEmpty(courseItem.getCourseId())) {
            return;
        }

        CountUtils.addAppCount(mContext, AppCountEnum.C10022, "type", "直播课程表");
        CourseInfoActivity.start(mContext, courseItem.getCourseId());
    }

    /**
     * Deletion is not supported from this screen.
     */
    @Override
    public void onDelete(String cid) {

    }

    @Override
    public void onLiveStart(CourseItem model) {
        new ToLivingUtils(getActivity()).toLivingRoom(model.getCourseId(), model.getClassId());
    }

    /**
     * Finds the remembered course by date, chapter name and course id and scrolls it to a dp75
     * offset from the top; with no break, the last match wins. Entries without a chapter name are
     * skipped. Then the new index-1 item is remembered for the next history load. Any exception,
     * such as nothing remembered yet, ends the method silently.
     */
    private void scrollIndex() {
        try {
            for (int i = 0; i < liveCourseItemList.size(); i++) {
                String eachCourseName = liveCourseItemList.get(i).getChapterName();
                if (TextUtils.isEmpty(eachCourseName)) {
                    continue;
                }

                String fristcc = mFirstCourseItem.getChapterName();
                String fristId = mFirstCourseItem.getCourseId();
                String eachCourseId = liveCourseItemList.get(i).getCourseId();
                long fristTime = mFirstCourseItem.getLiveDate();
                long eachTime = liveCourseItemList.get(i).getLiveDate();
                if (fristTime == eachTime && eachCourseName.equals(fristcc) && fristId.equals(eachCourseId)) {
                    ((LinearLayoutManager) rvToDoList.getLayoutManager()).scrollToPositionWithOffset(i, UIUtils.getDimen(R.dimen.dp75));
                }
            }
            if (liveCourseItemList.size() > 1) {
                mFirstCourseItem = liveCourseItemList.get(1);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Calendar callbacks from UserLiveCourseView; this screen does nothing with them.
     */
    @Override
    public void getCourseCanlendarSuccess(List<String> courses) {

    }

    @Override
    public void getCourseCanendarFaild() {

    }

    private UserHisLiveCoursePresenter mUserHisLiveCourssePresenter;
    /**
     * Handles one history page: prepends it to the raw list, rebuilds the display list, and after
     * 500 ms hands it to the adapter and restores the scroll position.
     */
    UserHisLiveCourseView mUserHisLiveCourseView = new UserHisLiveCourseView() {
        @Override
        public void getUserHisCourseSuccess(long requestTime, List<CourseItem> originLiveCourse, int pageSize) {
            //刷新是重新计算位置了
            mSwipeRefreshLayout.stopLoading();

            mRefreshIndex++;
            hideStatusView();
            // A page shorter than the requested 10 items is taken as the last one.
            if (originLiveCourse.size() < 10) {
                ToastUtils.showShort("已加载完毕!");
            }
            // History is older than the current items, so it goes in front; initReturnData then
            // sorts the days anyway.
            mOriginLiveCourse.addAll(0, originLiveCourse);
            liveCourseItemList = initReturnData(mOriginLiveCourse);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listViewLiveCourseAdapter.setData(liveCourseItemList);
                    scrollIndex();
                    mSwipeRefreshLayout.stopLoading();
                }
            }, 500);

            isFirstIn = false;
        }

        @Override
        public void getUserHisCourseFaild(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg);
            }
            mSwipeRefreshLayout.stopLoading();
        }

        @Override
        public void netError() {
            mSwipeRefreshLayout.stopLoading();
            ToastUtils.showShort("网络错误");
        }

        @Override
        public void systemError() {
            ToastUtils.showShort("系统异常");
            mSwipeRefreshLayout.stopLoading();
        }

        // Nothing is added; only a toast is shown and the pull spinner stopped.
        @Override
        public void emptyData() {
            ToastUtils.showShort("暂无历史数据");
            if (liveCourseItemList != null && liveCourseItemList.size() > 0) {

            }


            mSwipeRefreshLayout.stopLoading();
        }
    };

}
