/*
 * Lets the user pick videos of one course to download, and shows which are already downloaded or
 * still downloading. Course details come from the intent or, when a refresh is requested, from
 * GetCourseInfoPresenter. DownManagePresenter then fetches chapter pages, which are appended to
 * mClassChapters. After each page, a worker thread reads the local Polyv download database to set
 * each matching video's state (1 finished for this course, -1 finished under another course, 0 in
 * progress), and handler message 0 rebinds the expandable list. Selecting state -1 videos changes
 * count, which together with downloadCount sets the bottom button text. Confirming starts one
 * Polyv download per selected video; with nothing selected, message 1 opens DownloadingActivity.
 */
package com.talrinex.phone.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renlerio.common.domain.ChaptersBean;
import com.renlerio.common.domain.VideosBean;
import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.renlerio.common.utils.NetUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.DownMessageItem;
import com.talrinex.phone.adapter.ExpandbleListViewDownloadAdapter;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.base.BaseStatus2Activity;
import com.talrinex.phone.core.course.presenter.DownManagePresenter;
import com.talrinex.phone.core.course.presenter.GetCourseInfoPresenter;
import com.talrinex.phone.core.course.view.DownManageView;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoView;
import com.talrinex.phone.customview.DownloadDensityPopuWindow;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.TzAlertDialog;
import com.talrinex.phone.customview.dialog.SelectDialog;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.ThirdOneCountEnum;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.common.DownloadEvent;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.UIUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Swipe refresh reloads from page 1, and later pages are requested from the ExpandableListView
 * scroll listener when its last row becomes visible.
 */
public class DownManageActivity extends BaseStatus2Activity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final String TAG = "DownManageActivity";
    /**
     * Intent extra keys written by the two start overloads and read back in init.
     */
    public static String COURSEBEAN = "course_bean";
    public static String COURSE_ID = "course_id";
    public static String NEEDREFRESH = "is_reFresh";

    @BindView(R.id.rl_title_content)
    RelativeLayout rlTitleContent;
    @BindView(R.id.density_tv)
    TextView densityTv;
    @BindView(R.id.set_layout)
    LinearLayout setLayout;
    @BindView(R.id.content_view)
    RelativeLayout mRootView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.list_downlad)
    ExpandableListView list_downlad;
    @BindView(R.id.tv_change_state)
    TextView tvChangeState;
    @BindView(R.id.tv_can_go)
    TextView tvCanGo;


    /**
     * The next page to request. It starts at 1, goes up by one after each non-empty page, and is
     * reset to 1 in onResume and onRefresh.
     */
    private int pageIndex = 1;
    /**
     * Taken from the last successful response. With totalPage 3, loading pages 1 to 3 leaves
     * pageIndex at 4, and the scroll listener then stops asking for more.
     */
    private int totalPageNum = 1;
    private String mCourseId;
    private CourseBean course;
    private List<ChaptersBean> mClassChapters = new ArrayList<>();
    ExpandbleListViewDownloadAdapter expandbleListViewDownloadAdapter;
    /**
     * Guards load-more. It is cleared when a scroll-triggered request starts and set back to true
     * only when a non-empty page arrives.
     */
    boolean canLoadMore = true;
    /**
     * When true, onResume first fetches the course by mCourseId before loading chapters. The
     * bean-based start overload never sets it, so it stays false there.
     */
    boolean needRefresh = false;
    /**
     * Chooses the download quality: true becomes Polyv quality 2 in startDownload, false becomes
     * 1. It starts from the download_level config and can be changed in the density popup.
     */
    private boolean mIsGq;
    /**
     * When false, starting downloads on a mobile connection first shows a warning dialog.
     */
    private boolean mMobileNetwork;
    /**
     * True means the toggle button will select all on its next press. Every fresh getData resets
     * it to true.
     */
    private boolean isCurSelectAll = true;
    private boolean hasVods = false;

    private DownManagePresenter mDownManagePresenter;
    private GetCourseInfoPresenter mGetCourseInfoPresenter;
    @Override
    public int getLayoutId() {
        return R.layout.activity_live_down_manage;
    }

    /**
     * Created while the activity is built, so the handler posts to the main thread. It holds the
     * activity only weakly.
     */
    private MyHandler mHandler = new MyHandler(this);

    /**
     * Used only on the needRefresh path. On success it stores the fetched course and then loads
     * the chapter pages.
     */
    QueryCourseBaseInfoView mQueryCourseBaseInfoView = new QueryCourseBaseInfoView() {
        @Override
        public void queryCourseBaseInfoSuccess(CourseBean bean) {
            course = bean;
            getData();
        }

        @Override
        public void queryCourseBaseInfoFailed(ViewType type) {
            // Dismisses the progress dialog that onResume showed before the query. Other ViewType
            // values only dismiss the dialog.
            progressDialog.dismiss();
            switch (type) {
                case NETWORK_ERROR:
                    showStatusView(LoadEnum.NET);
                    break;
                case SYSTEM_ERROR:
                    showStatusView(LoadEnum.SYSTEM);
                    break;
            }
        }

        @Override
        public void otherMessage(String message) {
            ToastUtils.showShort(message);
        }
    };

    @Override
    public void init() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        EventBus.getDefault().register(this);
        needRefresh = getIntent().getBooleanExtra(NEEDREFRESH, false);
        // Null when the activity was started with only an id. In that case the needRefresh path
        // must supply the course, or getData logs and returns.
        course = (CourseBean) getIntent().getSerializableExtra(COURSEBEAN);
        mCourseId = getIntent().getStringExtra(COURSE_ID);
        mGetCourseInfoPresenter = new GetCourseInfoPresenter(this);
        mGetCourseInfoPresenter.attachView(mQueryCourseBaseInfoView);

        mIsGq = SPUtils.getConfigBoolean("download_level", true);
        densityTv.setText(mIsGq ? "高清" : "流畅");
        mMobileNetwork = SPUtils.getConfigBoolean("mobile_network", false);

        mDownManagePresenter = new DownManagePresenter(this);
        mDownManagePresenter.attachView(mDownManageView);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        //去掉默认的extends 向下箭头
        list_downlad.setGroupIndicator(null);
        list_downlad.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions index straight into mClassChapters, which is the same
                // list the adapter was built with.
                int videoState = mClassChapters.get(groupPosition).getVideos().get(childPosition).getVideoState();
                switch (videoState) {
                    // State -1 toggles the selection and moves count by one. For example, with
                    // count at 2, selecting an unselected video gives 3 and the button reads 确定下载
                    // (3).
                    case -1: {

                        boolean select = mClassChapters.get(groupPosition).getVideos().get(childPosition).isSelect();
                        if (select) {
                            count--;
                        } else {
                            count++;
                        }
                        mClassChapters.get(groupPosition).getVideos().get(childPosition).setSelect(!select);
                        expandbleListViewDownloadAdapter.notifyDataSetChanged();
                        initDownloadCount();
                    }
                    break;
                    // State 1 opens the player for the video (request code 1002) and posts a
                    // sticky pause event. Clicks on state 0 videos do nothing here.
                    case 1:
                        VideosBean bean = mClassChapters.get(groupPosition).getVideos().get(childPosition);

                        if (bean != null && course != null) {
                            CourseBean courseBean = course;

                            CourseDirectoryItemInfo item = new CourseDirectoryItemInfo();
                            item.setChapterId(mClassChapters.get(groupPosition).getChapterId());
                            item.setId(bean.getVideoId());
                            item.setVideoName(bean.getVideoName());
                            item.setVideoDf(bean.getVideoDf());
                            CourseVideoPlayActivity.startForResult(DownManageActivity.this, courseBean, item, 1002);

                            EventBus.getDefault().postSticky(new MessageEvent(null, EventConstant.DOWN_PAGE_PAUSE_VOD));
                        }
                        // The counter is recorded even when bean or course is null.
                        CountUtils.addAppCount(DownManageActivity.this.mContext, ThirdOneCountEnum.T20025);
                        break;
                }
                // Returning false lets the list continue its default child-click handling.
                return false;
            }
        });

        list_downlad.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {//当滑动状态改变时被调用 有三种状态 正在滑动 滑动结束 触摸滑动
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A first visible row of 0 also covers a list that fits on one screen, so no
                // load-more is triggered in that case.
                if (firstVisibleItem == 0) {
                    return;
                }
                //判断滑动到最后一个Item
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!canLoadMore) {
                        return;
                    }
                    if (totalPageNum < pageIndex) {
                        return;
                    }
                    // Clearing the flag before the request stops repeated onScroll calls at the
                    // bottom from sending the same page twice. An empty page leaves it false.
                    canLoadMore = false;
                    // Makes getData keep selections and counters, and makes downManageSuccess
                    // append instead of clearing.
                    isMore = true;
                    getData();
                }
            }
        });
        densityPopuWindow = new DownloadDensityPopuWindow(this);
        densityPopuWindow.setVodDesity(mIsGq);

        densityPopuWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each quality choice updates mIsGq and the popup's marker, then calls
                // showPopupWindow again. The label below is refreshed from mIsGq after any button.
                switch (v.getId()) {
                    case R.id.density_dismiss:
                        densityPopuWindow.showPopupWindow(mRootView);
                        break;
                    case R.id.density_lc:
                        mIsGq = false;
                        densityPopuWindow.setVodDesity(false);
                        densityPopuWindow.showPopupWindow(mRootView);
                        break;
                    case R.id.density_gq:
                        densityPopuWindow.setVodDesity(true);
                        mIsGq = true;
                        densityPopuWindow.showPopupWindow(mRootView);
                        break;
                }
                densityTv.setText(mIsGq ? "高清" : "流畅");
            }
        });
    }

    /**
     * The number of loaded videos in progress (state 0). The state scan rebuilds it and
     * startDownload raises it.
     */
    private int downloadCount;
    /**
     * The number of currently selected videos. Toggles, selectAll and startDownload keep it in
     * step.
     */
    private int count = 0;

    /**
     * 初始化可下载UI
     */
    private void initDownloadEnable() {
        progressDialog.dismiss();
        curCourseHasVods();
        // The adapter is created only once, over the same list instance, so later clears and
        // appends appear after notifyDataSetChanged.
        if (expandbleListViewDownloadAdapter == null) {
            expandbleListViewDownloadAdapter = new ExpandbleListViewDownloadAdapter(mContext, mClassChapters, list_downlad);
            list_downlad.setAdapter(expandbleListViewDownloadAdapter);
        } else {
            expandbleListViewDownloadAdapter.notifyDataSetChanged();
        }
        // Expands every group so the children are visible and included in the scroll listener's
        // row counts.
        for (int i = 0; i < expandbleListViewDownloadAdapter.getGroupCount(); i++) {
            list_downlad.expandGroup(i);
        }
        swipeLayout.setRefreshing(false);
        //绑定数据之后初始化下载数量
        initDownloadCount();

    }


    /**
     * 获取下载数据
     */
    private void getDownLoadedInfoAndEnable() {
        //一个子线程处理事情
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The database is read on a worker thread. The beans and the counter are updated
                // on the main thread, and the list is rebound after handler message 0.
                final List<PolyvDownloadInfo> all = PolyvDownloadSQLiteHelper.getInstance(mContext).getAll();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                // Rebuilt from zero each scan, counting only in-progress records that match a
                // loaded video.
                downloadCount = 0;
                for (PolyvDownloadInfo info : all) {
                    // A record is finished only when percent equals total and is not zero. For
                    // example, 500 of 500 is finished, 120 of 500 is in progress, and 0 of 0
                    // counts as in progress.
                    if (info.getPercent() == info.getTotal() && info.getPercent() != 0) {
                        //下载完毕状态
                        VideosBean bean = getPosition(info.getVid());
                        if (bean == null)
                            continue;
                        // The same vid finished under another course is marked -1 so it can be
                        // selected again here. course is non-null because chapters only load after
                        // getData checks it.
                        if (info.getCourseId().equals(course.getCourseId())) {
                            bean.setVideoState(1);
                        } else {
                            bean.setVideoState(-1);
                        }
                    } else {
                        VideosBean bean = getPosition(info.getVid());
                        if (bean == null)
                            continue;
                        bean.setVideoState(0);
                        downloadCount++;
                    }
                }
                // Queued on the same handler after this runnable, so message 0 runs
                // initDownloadEnable once the states are set.
                mHandler.sendEmptyMessage(0);
                    }
                });
            }
        }).start();
    }

    /**
     * Turns on the adapter's edit mode and redraws the list.
     */
    private void notifyAdapter(boolean isEdit) {
        expandbleListViewDownloadAdapter.setEdit(true);
        expandbleListViewDownloadAdapter.notifyDataSetChanged();
    }


    /**
     * 获取当前课程是否有可下载视频，如果没有，不允许使用批量编辑
     */
    private void curCourseHasVods() {
        // Reset first, so a reload that leaves no videos in any chapter still disables the toggle.
        hasVods = false;
        for (ChaptersBean bean : mClassChapters) {
            List<VideosBean> videos = bean.getVideos();
            if (videos != null && videos.size() > 0) {
                hasVods = true;
                break;
            }
        }
        if (!hasVods) {
            disableDownLoad();
        }
    }

    /**
     * Linear search across all loaded chapters. It returns the first video whose Polyv vid equals
     * vid, or null. vid must not be null because equals is called on it.
     */
    private VideosBean getPosition(String vid) {
        for (ChaptersBean chapter : mClassChapters) {
            List<VideosBean> videos = chapter.getVideos();
            if (videos != null && videos.size() != 0) {
                for (int k = 0; k < videos.size(); k++) {
                    VideosBean bean = videos.get(k);
                    if (vid.equals(bean.getPolyvVid())) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Only state -1 videos change. count is recounted from zero, so deselecting all ends with
     * count at 0.
     */
    private VideosBean selectAll(boolean state) {
        count = 0;
        for (ChaptersBean chapter : mClassChapters) {
            List<VideosBean> videos = chapter.getVideos();
            if (videos == null)
                continue;
            for (int k = 0; k < videos.size(); k++) {
                VideosBean bean = videos.get(k);
                if (bean.getVideoState() == -1) {//只有未下载的才操作成选中
                    bean.setSelect(state);
                    if (state) {
                        count++;
                    }
                }
            }
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the player reloads from page 1, and because isMore is false the list is
        // cleared.
        pageIndex = 1;
        isMore = false;
        if (needRefresh) {
            progressDialog.show();
            mGetCourseInfoPresenter.queryCourseInfo(mCourseId);
        } else {
            getData();
        }
    }

    boolean isMore = false;

    /**
     * A fresh load resets the toggle, the counters and the progress dialog. A load-more keeps
     * them.
     */
    private void getData() {
        if (!isMore) {
            isCurSelectAll = true;
            tvChangeState.setText("当前全选");
            progressDialog.show();
            downloadCount = 0;
            count = 0;
        }
        if (course == null) {
            LogUtils.e(TAG, "getData ,course is null!");
            return;
        }
        mDownManagePresenter.initDownMessage(course.getCourseId(), course.getClassId(), pageIndex, "1");
    }


    /**
     * Retry from the status view. isMore keeps its current value.
     */
    @Override
    public void onReloadData() {
        getData();
    }

    DownManageView mDownManageView = new DownManageView() {
        @Override
        public void downManageSuccess(DownMessageItem item, int totalPage) {
            // Only a fresh load clears the list, so page 1 replaces the old data and later pages
            // append to it.
            if (!isMore) {
                mClassChapters.clear();
            }
            // An empty chapter list ends paging without rebinding the list.
            if (item.getChapters().size() == 0) {
                canLoadMore = false;
                return;
            } else {
                mClassChapters.addAll(item.getChapters());
                // Scans download states and then rebinds. pageIndex moves forward so the next
                // request asks for the following page.
                getDownLoadedInfoAndEnable();
                totalPageNum = totalPage;
                pageIndex++;
                canLoadMore = true;
            }
        }

        @Override
        public void downManageFailed(String msg) {
            // A failed request closes the screen.
            UIUtils.showToast(msg);
            finish();
        }

        @Override
        public void netError() {
            showStatusView(LoadEnum.NET);
            progressDialog.dismiss();
        }

        @Override
        public void emptyData() {
            progressDialog.dismiss();
            statusLayout.setHint("暂无可下载视频");
            showStatusView(LoadEnum.DATA);
        }

        @Override
        public void systemError() {
            progressDialog.dismiss();
            showStatusView(LoadEnum.SYSTEM);
        }
    };

    /**
     * needRefresh is left false, so onResume loads chapters directly using the passed course.
     */
    public static void start(Context context, CourseBean course) {
        Intent intent = new Intent();
        intent.setClass(context, DownManageActivity.class);
        intent.putExtra(COURSEBEAN, course);
        intent.putExtra(COURSE_ID, course.getCourseId());
        context.startActivity(intent);
    }

    /**
     * The course bean is not passed. If isReFresh is false, course stays null and getData only
     * logs.
     */
    public static void start(Context context, String courseId, boolean isReFresh) {
        LogUtils.d(TAG, "courseId =" + courseId);
        Intent intent = new Intent();
        intent.setClass(context, DownManageActivity.class);
        intent.putExtra(NEEDREFRESH, isReFresh);
        intent.putExtra(COURSE_ID, courseId);
        context.startActivity(intent);
    }


    @Override
    public void onLoadMoreRequested() {

    }

    private DownloadDensityPopuWindow densityPopuWindow;

    @OnClick({R.id.iv_back, R.id.set_layout, R.id.tv_can_go, R.id.tv_change_state})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.set_layout:
                densityPopuWindow.showPopupWindow(mRootView);
                break;
            case R.id.tv_change_state:
                // Switches between selecting all and deselecting all, then updates the button
                // label from the new count.
                if (isCurSelectAll) {
                    isCurSelectAll = false;
                    tvChangeState.setText("取消选择");
                    selectAll(true);
                    notifyAdapter(true);
                } else {
                    isCurSelectAll = true;
                    tvChangeState.setText("当前全选");
                    selectAll(false);
                    notifyAdapter(false);
                }
                initDownloadCount();
                break;

            case R.id.tv_can_go:
                //如果有选中
                if (count > 0) {
                    if (NetUtils.getNetWorkStates(mContext) == 2 && !mMobileNetwork) {
                        SelectDialog customDialog = new SelectDialog(mContext, R.style.CustomDialog);
                        customDialog.setTitle("网络提示");
                        customDialog.setContent("您当前处于2G/3G/4G网络下,观看缓存视频会消耗您的运营商流量,请确定后操作.");
                        customDialog.setSureText("确定下载");
                        customDialog.setOnNegateListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                            }
                        });
                        customDialog.setOnPositiveListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                customDialog.dismiss();
                                showDownDialog();
                            }
                        });
                        customDialog.show();
                    } else {
                        showDownDialog();
                    }

                } else {
                    //如果没有选中,跳转到正在下载
                    mHandler.sendEmptyMessage(1);
                    CountUtils.addAppCount(this, AppCountEnum.C10039);

                }
                break;
        }
    }

    /**
     * On confirmation, downloads start for every selected video, then the list and the button
     * label are refreshed.
     */
    private void showDownDialog() {
        new TzAlertDialog.Builder(mContext)
                .setContent("确定下载所选视频吗？")
                .setPositiveText("确定")
                .setNegativeText("取消")
                .onPositiveClick(new TzAlertDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        initDownloadStart();
                        notifyAdapter(false);
                        initDownloadCount();
                        dialog.dismiss();
                    }
                })
                .onNegativeClick(new TzAlertDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        progressDialog.dismiss();
    }

    /**
     * The chapter index i is passed along to number the chapter title.
     */
    private void initDownloadStart() {
        for (int i = 0; i < mClassChapters.size(); i++) {
            ChaptersBean bean = mClassChapters.get(i);
            List<VideosBean> videos = bean.getVideos();
            if (videos != null) {
                for (int k = 0; k < videos.size(); k++) {
                    final VideosBean videoBean = videos.get(k);
                    boolean isSelect = videoBean.isSelect();
                    if (isSelect) {
                        startDownload(bean, videoBean, i);
                    }
                }
            }
        }
        notifyAdapter(false);
    }

    private void startDownload(ChaptersBean bean, VideosBean videoBean, int i) {
        if (course == null) {
            LogUtils.e(TAG, "startDownload ,course is null!");
            return;
        }
        // High quality maps to 2 and smooth to 1.
        int quality = mIsGq ? 2 : 1;
        PolyvDownloadInfo info = new PolyvDownloadInfo(videoBean.getPolyvVid(),
                course.getPeriod() + "-" + course.getTeachingMethod() + "-" + course.getCourseType(),
                videoBean.getSourceSize(), quality,
                videoBean.getTitleNum() + videoBean.getVideoName(), videoBean.getVideoId());
        String chapterNum;
        // i is zero-based and padded to two digits. For example, i 0 gives 01, i 8 gives 09, and i
        // 9 gives 10.
        if (i < 9) {
            chapterNum = "0" + (i + 1);
        } else {
            chapterNum = "" + (i + 1);
        }
        info.setChapterTitle(chapterNum + "  " + bean.getChapterName());
        info.setChapterId(bean.getChapterId());
        info.setClassId(course.getClassId());
        info.setCourseId(course.getCourseId());
        // The period is stored only for teaching method 8010. Otherwise it is empty.
        if ("8010".equals(course.getTeachingMethod())) {
            info.setPreiod(course.getPeriod());
        } else {
            info.setPreiod("");
        }
        info.setClassTitle(course.getTitle());
        info.setCover(course.getCover());
        info.setTeacherName(course.getTeacherName());
        // Stores the number of chapters loaded so far, not this chapter's position.
        info.setChapterNum("" + mClassChapters.size());
        PolyvUtils.startDownload(this, info);
        // Updates the counters without a rescan. For example, with 3 selected and 2 in progress,
        // confirming leaves count at 0 and downloadCount at 5, so the label reads 查看正下载视频 (5).
        downloadCount++;
        videoBean.setVideoState(0);
        videoBean.setSelect(false);
        count--;
    }

    /**
     * A selection count above zero takes priority. Otherwise the label shows the in-progress
     * count, or no number when it is zero.
     */
    private void initDownloadCount() {
        if (count > 0) {
            tvCanGo.setText("确定下载 (" + count + ")");
            CountUtils.addAppCount(mContext, AppCountEnum.C10038, "num", "" + count);
        } else {
            if (downloadCount == 0) {
                tvCanGo.setText("查看正下载视频");
            } else {
                tvCanGo.setText("查看正下载视频 (" + downloadCount + ")");
            }
        }

    }

    @Override
    public void onRefresh() {
        // Also sets canLoadMore back to true, which an empty page may have cleared.
        pageIndex = 1;
        isMore = false;
        canLoadMore = true;
        getData();
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages and posted runnables stops a scan that finishes after destroy
        // from rebinding the list.
        EventBus.getDefault().unregister(this);
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void disableDownLoad() {
        tvChangeState.setEnabled(false);
    }

    /**
     * Runs on the main thread. Only REF_DOWNLOADED triggers a rescan, and only after the list has
     * been bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuccessFor(DownloadEvent event) {
        if (event.type == EventConstant.REF_DOWNLOADED) {
            if (mClassChapters != null && mClassChapters.size() > 0 && expandbleListViewDownloadAdapter != null) {
                getDownLoadedInfoAndEnable();
            }
        }
    }

    /**
     * Messages that arrive after the activity has been collected are ignored.
     */
    static class MyHandler extends Handler {
        WeakReference<DownManageActivity> mWeakReference;

        public MyHandler(DownManageActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DownManageActivity activity = mWeakReference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.initDownloadEnable();
                        break;
                    case 1:
                        DownloadingActivity.start(activity);
                        break;
                }
            }
        }
    }

}
