/*
 * Shows the user's downloaded courses and a ring summarising videos that are still downloading.
 * initDownloadData runs on a worker thread: it reads saved course ids and course info from
 * preferences, merges them with every download record from the SQLite helper, groups finished
 * videos under their course, and counts unfinished ones as active or idle. The results are posted
 * through MyHandler to the main thread, where handleMessage rebuilds the list adapter and
 * iniVideotNumber redraws the counters. Sticky EventBus progress events update the ring, and login
 * or logout events switch between the login prompt and a reload. Registration happens in
 * onViewCreated, and onDestroy unregisters and nulls the handler so that late worker results are
 * dropped.
 */
package com.talrinex.phone.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.google.gson.Gson;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.adapter.ListViewUserDownloadAdapter;
import com.talrinex.phone.base.BaseStatus2Fragment;
import com.talrinex.phone.customview.LoadEnum;
import com.talrinex.phone.customview.RingProgressBar;
import com.talrinex.phone.customview.dialog.SelectDialog;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.activity.DownloadedActivity;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.common.DownloadEvent;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.player.NoScrollListView;
import com.talrinex.phone.ui.activity.DownloadingActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.SPUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载Fragment
 */
public class UserDownloadFragment extends BaseStatus2Fragment implements SwipeRefreshLayout.OnRefreshListener,
        ListViewUserDownloadAdapter.OnSwipeListener {
    /**
     * Filled by UserDownloadFragment_ViewBinding's constructor and set back to null by its unbind,
     * so these views can only be used between those two calls.
     */
    @BindView(R.id.swipeLayout)
    public SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.downloaded_course_list)
    public NoScrollListView courseList;
    @BindView(R.id.view_rpg)
    public RingProgressBar mProgressBar;
    @BindView(R.id.tv_downloading)
    public TextView tv_downloading;
    @BindView(R.id.tv_surplus)
    public TextView tv_surplus;
    @BindView(R.id.iv_download)
    public ImageView ivDownload;
    @BindView(R.id.rl_download)
    public RelativeLayout rl_download;
    /**
     * Courses with at least one finished video; it is refilled in place on the main thread and
     * passed to each new adapter.
     */
    private List<PolyvDownloadInfo> polyvDownloadInfos = new ArrayList<>();//下载数据
    /**
     * Every unfinished record from the last load; it is replaced only on the main thread.
     */
    private List<PolyvDownloadInfo> downloadingList = new ArrayList<>();//下载状态全部课程

    private List<ArrayList<PolyvDownloadInfo>> downloadedList = new ArrayList<>();//课程专辑
    private ListViewUserDownloadAdapter listViewUserDownloadAdapter;
    /**
     * Cache of all download records used for ring progress; it is emptied on each onResume so that
     * the next progress event reloads it from the database.
     */
    private List<PolyvDownloadInfo> allDownList = new ArrayList<>();
    private SelectDialog deleteDialog;
    /**
     * Course chosen for deletion; onDel sets it and either dialog button clears it.
     */
    private PolyvDownloadInfo mCurDeleteDownloadInfo;
    /**
     * Created in onViewCreated and nulled in onDestroy; the worker thread posts its results
     * through it.
     */
    private MyHandler myHandler;
    /**
     * Last percent drawn on the ring; onDownloadSuccess resets the counters only when this is at
     * least 98.
     */
    private int curProgress = 0;
    private Random mRandom = new Random();

    /**
     * Both counters are written on the main thread, either from worker results or as zero on
     * logout, and iniVideotNumber reads them.
     */
    private int freeCount = 0;//暂停
    private int downloadingCount = 0;//正在下載

    @Override
    public void onDel(final PolyvDownloadInfo mCurDeleteDownloadInfo) {
        // Remember which course the dialog refers to; the positive button deletes every video in
        // that course's downloaded list.
        this.mCurDeleteDownloadInfo = mCurDeleteDownloadInfo;
        deleteDialog.show();
    }

    @Override
    public void onItemClick(PolyvDownloadInfo polyvDownloadInfo) {
        //进入下载完成页
        try {
            // The course's finished videos are written as JSON into preferences under "listStr"
            // before the activity starts, so the write must come first. Any failure here is only
            // printed.
            String courseList = new Gson().toJson(polyvDownloadInfo.getDownloadedList());
            SPUtils.put(getActivity(), "listStr", courseList);
            DownloadedActivity.start(getActivity());
            CountUtils.addAppCount(getContext(), AppCountEnum.C10020);
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // The loading view stays until handleMessage runs or the user is found to be logged out.
        showStatusView(LoadEnum.LOADING);
        // Created on the main thread, so runnables posted from the worker run there.
        myHandler = new MyHandler(this);
        deleteDialog = new SelectDialog(getContext(), R.style.CustomDialog);
        deleteDialog.setTitle("提示");
        deleteDialog.setContent("确定要删除当前课程所有的视频吗?");
        deleteDialog.setOnNegateListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                mCurDeleteDownloadInfo = null;
            }
        });
        deleteDialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
                // Each video of the chosen course is deleted by vid and bitrate; a null course or
                // a null list deletes nothing.
                if (mCurDeleteDownloadInfo != null
                        && mCurDeleteDownloadInfo.getDownloadedList() != null) {
                    for (PolyvDownloadInfo info : mCurDeleteDownloadInfo.getDownloadedList()) {
                        PolyvUtils.deleteTask(getContext(), info.getVid(), info.getBitrate());
                    }
                }
                ToastUtils.showShort("删除文件成功");
                // Reload so the deleted course drops out of the list and the counters.
                initDownloadData();
                mCurDeleteDownloadInfo = null;
            }
        });
        // When logged out, show the login prompt and zeroed counters instead of loading data.
        if (!SPUtils.getIsLogin()) {
            showStatusView(LoadEnum.LOGIN);
            courseList.setVisibility(View.GONE);
            downloadingCount = 0;
            freeCount = 0;
            iniVideotNumber();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the cache forces updateProgress to reread every record from the database, so
        // tasks added while the fragment was paused are included.
        allDownList.clear();
        if (SPUtils.getIsLogin()) {
            initDownloadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onReloadData() {
        // Opens login only when logged out; otherwise it does nothing.
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
        }
    }

    @OnClick(R.id.rl_downloaded)
    public void onDownloadingClick() {
        // The usage count is recorded only for logged-in users, after the login check.
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(getActivity());
            return;
        }
        CountUtils.addAppCount(getContext(), AppCountEnum.C10019);
        DownloadingActivity.start(getActivity());
    }

    private void iniVideotNumber() {
        progressDialog.dismiss();
        mProgressBar.setMax(100);
        // The paused look needs idle tasks and no active ones. For example, free 2 and active 0
        // gives the yellow look, while free 2 and active 1 takes the blue branch and shows 1.
        if (freeCount > 0 && downloadingCount == 0) {
            mProgressBar.setRingProgressColor(ContextCompat.getColor(getContext(), R.color.ring_green));
            mProgressBar.invalidate();
            ivDownload.setImageResource(R.mipmap.icon_yzt);
            tv_downloading.setText("已暂停");
            tv_surplus.setText("剩余视频: " + freeCount + "个");
            tv_downloading.setTextColor(ContextCompat.getColor(mContext, R.color.download_yellow));
        } else {
            mProgressBar.setRingProgressColor(ContextCompat.getColor(getContext(), R.color.blue1));
            mProgressBar.invalidate();
            if (downloadingCount == 0) {
                ivDownload.setImageResource(R.mipmap.icon_xiaz1);
                // The ring resets to 0 only when nothing is active; otherwise it keeps the last
                // value from updateProgress.
                mProgressBar.setProgress(0);
            } else {
                ivDownload.setImageResource(R.mipmap.icon_xiaz2);
            }
            tv_downloading.setText("正在下载 " + downloadingCount);
            tv_surplus.setText("剩余视频: " + freeCount + "个");
            tv_downloading.setTextColor(ContextCompat.getColor(mContext, R.color.black_30));
        }
    }

    private void updateProgress(PolyvDownloadInfo info) {
        // 随机跳过部分进度事件，降低刷新频率
        int ran = mRandom.nextInt(3);
        // nextInt(3) yields 0, 1 or 2 and only 1 passes, so about two in three events are dropped
        // once progress is drawn. While the ring is at 0, every event passes.
        if (mProgressBar.getProgress() > 0 && ran != 1) return;
        if (allDownList.size() == 0)
            allDownList = PolyvDownloadSQLiteHelper.getInstance(getActivity()).getAll();
        // Swap in the event's fresher copy before summing.
        updateDownList(info);
        if (allDownList == null || allDownList.size() == 0) return;
        long sum = 0L;
        long total = 0L;
        // Each task adds its filesize scaled by percent/total. For example, task A at 50/100 with
        // filesize 200 adds 100, and an unstarted task B with filesize 300 adds 0. That gives sum
        // 100 and total 500, so progress is 20.
        for (int i = 0; i < allDownList.size(); i++) {
            PolyvDownloadInfo tasker = allDownList.get(i);
            if (tasker.getPercent() != 0L && tasker.getTotal() != 0L)
                sum += tasker.getPercent() * tasker.getFilesize() / tasker.getTotal();
            total += tasker.getFilesize();
        }
        // If nothing has started, the ring is left unchanged.
        if (sum == 0 || total == 0) return;
        curProgress = (int) (100L * sum / total);
        mProgressBar.setProgress(curProgress);
    }

    private void updateDownList(PolyvDownloadInfo info) {
        // A record whose vid is not cached is ignored. The loop breaks right after changing the
        // list, which for-each iteration requires to avoid a ConcurrentModificationException.
        if (info == null || TextUtils.isEmpty(info.getVid())) return;
        for (PolyvDownloadInfo item : allDownList) {
            if (info.getVid().equals(item.getVid())) {
                allDownList.remove(item);
                allDownList.add(info);
                break;
            }
        }
    }

    /**
     * Sticky, so the last progress event is delivered on registration. Both DownloadEvent
     * subscribers receive every event and filter it by type.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDownLoadEvent(DownloadEvent event) {
        // isAdded keeps detached fragments from touching views.
        if (event.type == EventConstant.DOWNLOAD_PROGRESS && isAdded()) {
            if (event != null && event.polyvDownloadInfo != null)
                updateProgress(event.polyvDownloadInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuccess(DownloadEvent event) {
        if (event.type == EventConstant.REF_DOWNLOADED && isAdded()) {
            // The counters are cleared only if the last drawn progress reached 98 or more;
            // otherwise they wait for the next load.
            if (curProgress >= 98) {
                downloadingCount = 0;
                freeCount = 0;
                tv_downloading.setText("正在下载 " + 0);
                tv_surplus.setText("剩余视频: " + freeCount + "个");
                ivDownload.setImageResource(R.mipmap.icon_xiaz1);
                mProgressBar.setProgress(0);
            }
        }
    }

    /**
     * Sticky, so a login state change posted before registration is still handled.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if ((messageEvent.type == EventConstant.LOGIN || messageEvent.type == EventConstant.LOGOUT || messageEvent.type == EventConstant.SHOW_LABEL) && isAdded()) {
            if (!SPUtils.getIsLogin()) {
                showStatusView(LoadEnum.LOGIN);
                courseList.setVisibility(View.GONE);
                downloadingCount = 0;
                freeCount = 0;
                iniVideotNumber();
            } else {
                initDownloadData();
            }
        }
    }

    /**
     * 静态Handler只持有外部Fragment的弱引用，避免内存泄漏
     */
    static class MyHandler extends Handler {
        /**
         * A weak reference lets the fragment be collected while messages are still queued; after
         * that, messages are ignored.
         */
        WeakReference<UserDownloadFragment> mWeakReference;

        public MyHandler(UserDownloadFragment mContext) {
            mWeakReference = new WeakReference<>(mContext);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mWeakReference.get() != null) {
                mWeakReference.get().handleMessage();
            }
        }
    }

    /**
     * Runs on the main thread after the worker's results have been copied into the fields.
     */
    private void handleMessage() {
        mSwipeRefreshLayout.setRefreshing(false);
        if (!SPUtils.getIsLogin()) {
            showStatusView(LoadEnum.LOGIN);
            courseList.setVisibility(View.GONE);
            return;
        }
        courseList.setVisibility(View.VISIBLE);
        hideStatusView();
        // The empty-state view is shown when no course has a finished video, yet the adapter is
        // still attached.
        if (polyvDownloadInfos.size() == 0) {
            showStatusView(LoadEnum.DATA, "下载后观看，随时随地不花流量");
        }
        // A new adapter is built on every load, with this fragment as the listener for onDel and
        // onItemClick.
        listViewUserDownloadAdapter = new ListViewUserDownloadAdapter(getActivity(), polyvDownloadInfos, R.layout.user_download_item);
        listViewUserDownloadAdapter.setOnDelListener(this);
        courseList.setAdapter(listViewUserDownloadAdapter);
        listViewUserDownloadAdapter.notifyDataSetChanged();
        iniVideotNumber();
    }

    /**
     * 获取下载数据
     */
    public void initDownloadData() {
        // Records a usage count on every load, including resume and swipe.
        CountUtils.addAppCount(getContext(), AppCountEnum.C10017);
        // The worker thread builds new lists and counters; they replace the shown ones on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PolyvDownloadInfo> courses = new ArrayList<>();
                final List<PolyvDownloadInfo> downloading = new ArrayList<>();
                int free = 0;
                int active = 0;
                Gson gson = new Gson();
                // A missing or null preference makes Gson return null, which is replaced by an
                // empty list.
                List<String> courseIds = gson.fromJson(SPUtils.getCourseList(), ArrayList.class);
                if (courseIds == null) courseIds = new ArrayList<>();
                for (int i = 0; i < courseIds.size(); i++) {
                    String cIdStr = courseIds.get(i);
                    String courseInfo = SPUtils.getCourseInfo(cIdStr);
                    // Courses whose info parses to null are skipped; each kept course gets a
                    // fresh, empty downloaded list.
                    PolyvDownloadInfo loadCourseInfo = gson.fromJson(
                            courseInfo, PolyvDownloadInfo.class);
                    if (loadCourseInfo != null) {
                        loadCourseInfo.setDownloadedList(new ArrayList<PolyvDownloadInfo>());
                        courses.add(loadCourseInfo);
                    }
                }
                List<PolyvDownloadInfo> downloadInfos = PolyvDownloadSQLiteHelper.getInstance(getActivity()).getAll();
                // A null database result ends the load without posting anything.
                if (downloadInfos == null) return;
                for (int i = 0; i < downloadInfos.size(); i++) {
                    PolyvDownloadInfo vinfo = downloadInfos.get(i);
                    String cId = vinfo.getClassId();
                    // A record whose class id is not saved and whose course id matches no
                    // collected course becomes its own course entry, so such a course appears
                    // once, headed by its first record.
                    if (!courseIds.contains(cId) && getCourseIndex(courses, vinfo) == -1) {
                        vinfo.setDownloadedList(new ArrayList<PolyvDownloadInfo>());
                        courses.add(vinfo);
                    }
                }
                for (PolyvDownloadInfo vinfo : downloadInfos) {
                    // Finished means percent is at least 100 and equals total. Percent 100 of
                    // total 100 is finished, while 100 of 250 counts as downloading. A finished
                    // video is added to every course with a matching class id.
                    if (vinfo.getPercent() >= 100 && vinfo.getPercent() == vinfo.getTotal()) {//下载完成
                        String cId = vinfo.getClassId();
                        for (int i = 0; i < courses.size(); i++) {
                            PolyvDownloadInfo courseInfo = courses.get(i);
                            String courseId = courseInfo.getClassId();
                            if (courseId.equals(cId)) {
                                courseInfo.getDownloadedList().add(vinfo);
                                courseInfo.setDownloadSize(courseInfo.getDownloadSize() + 1);
                            }
                        }
                    } else {
                        downloading.add(vinfo);
                        // An unfinished record is active if the SDK downloader for its vid and
                        // bitrate reports downloading; otherwise it is idle.
                        if (PolyvDownloaderManager.getPolyvDownloader(vinfo.getVid(), vinfo.getBitrate()).isDownloading()) {
                            active++;
                        } else {
                            free++;
                        }
                    }
                }
                final List<PolyvDownloadInfo> infos = new ArrayList<>();
                for (int j = 0; j < courses.size(); j++) {
                    PolyvDownloadInfo poly = courses.get(j);
                    // Only courses with at least one finished video are listed.
                    if (poly.getDownloadSize() != 0) {
                        infos.add(poly);
                    }
                }
                final int freeNum = free;
                final int activeNum = active;
                // The field is read once; if onDestroy has nulled it, the results are dropped.
                Handler handler = myHandler;
                if (handler != null) handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // All shared lists and counters are replaced together on the main thread,
                        // so readers there never see a half-built list.
                        downloadedList.clear();
                        downloadingList.clear();
                        downloadingList.addAll(downloading);
                        polyvDownloadInfos.clear();
                        polyvDownloadInfos.addAll(infos);
                        freeCount = freeNum;
                        downloadingCount = activeNum;
                        UserDownloadFragment.this.handleMessage();
                    }
                });
            }
        }).start();
    }

    /**
     * Linear search by course id that returns the first match or -1. Every listed entry must have
     * a non-null course id.
     */
    private int getCourseIndex(List<PolyvDownloadInfo> list, PolyvDownloadInfo info) {
        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            PolyvDownloadInfo courseInfo = list.get(i);
            String courseId = courseInfo.getCourseId();
            if (courseId.equals(info.getCourseId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    @Override
    public void onDestroy() {
        // Dropping queued callbacks and nulling the handler keeps worker results from reaching a
        // destroyed fragment.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        // Mirrors the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getlayoutId() {
        return R.layout.fragment_user_download;
    }

    /**
     * 重写下滑刷新
     */
    @Override
    public void onRefresh() {
        initDownloadData();
    }
}
