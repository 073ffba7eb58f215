/*
 * Loads saved download records from the preference string "listStr" on a worker thread and hands
 * the list to a DownloadedFragment. The worker parses the JSON, rewrites chapter titles, and then
 * signals MyHandler, which calls handleMessage() on the main thread. handleMessage() copies course
 * fields from the first record into courseBean and adds the fragment. The top-bar label switches
 * the fragment between normal and edit mode, and isHidden decides whether tv_downloadore_more may
 * reappear afterwards. A CANCEL_EDIT EventBus event can blank the label or restore it.
 */
package com.talrinex.phone.polyv.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renlerio.common.domain.ViewType;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.core.course.presenter.GetCourseInfoPresenter;
import com.talrinex.phone.core.course.view.QueryCourseBaseInfoView;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.fragment.DownloadedFragment;
import com.talrinex.phone.polyv.widget.PagerSlidingTabStrip;
import com.talrinex.phone.ui.activity.DownManageActivity;
import com.talrinex.phone.util.SPUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadedActivity extends BaseActivity {
    /**
     * Stays null until handleMessage() succeeds, so onHeadNextClick() does nothing before the list
     * has loaded.
     */
    private DownloadedFragment downloadedFragment;
    /**
     * The worker thread replaces this list, and the main thread reads it only after MyHandler
     * delivers the message.
     */
    private List<PolyvDownloadInfo> downloadedList = new ArrayList();
    private GetCourseInfoPresenter mGetCourseInfoPresenter;
    @BindView(R.id.tabs_download)
    PagerSlidingTabStrip tabsDownload;
    @BindView(R.id.tv_downloadore_more)
    TextView tv_downloadore_more;
    private DisplayMetrics dm;
    private MyHandler myHandler;
    /**
     * Filled from the first record in handleMessage(); its course id is passed to
     * DownManageActivity when tv_downloadore_more is clicked.
     */
    private CourseBean courseBean = new CourseBean();
    /**
     * Once true, neither onHeadNextClick() nor statusReset() shows tv_downloadore_more again.
     */
    boolean isHidden = false;
    /**
     * Only otherMessage() has an effect: it hides tv_downloadore_more for good by setting
     * isHidden.
     */
    QueryCourseBaseInfoView mQueryCourseBaseInfoView = new QueryCourseBaseInfoView() {
        @Override
        public void queryCourseBaseInfoSuccess(CourseBean circleList) {
        }


        @Override
        public void queryCourseBaseInfoFailed(ViewType type) {
            switch (type) {
                default:
                    break;
            }
        }

        @Override
        public void otherMessage(String s) {
            isHidden = true;
            tv_downloadore_more.setVisibility(View.GONE);
        }
    };

    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, DownloadedActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_downloaded;
    }

    /**
     * Runs on the main thread through MyHandler. The dialog is dismissed first, so it closes even
     * when loading fails. An empty list makes get(0) throw; the outer catch handles it, so no
     * title is set and no fragment is added.
     */
    public void handleMessage() {
        progressDialog.dismiss();
        try {
            PolyvDownloadInfo downloadInfo = downloadedList.get(0);
            if (!downloadInfo.getDuration().contains("-")) {
                tv_downloadore_more.setVisibility(View.GONE);
                isHidden = true;
            }
            setTitle(downloadInfo.getClassTitle());
            // For example, "a-b-c" gives period a, method b and type c. "a-b" sets the first two
            // fields, and then split[2] throws into the inner catch. Course and class ids are
            // still set either way.
            String[] split = downloadInfo.getDuration().split("-");
            try {
                courseBean.setPeriod(split[0]);
                courseBean.setTeachingMethod(split[1]);
                courseBean.setCourseType(split[2]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            courseBean.setCourseId(downloadedList.get(0).getCourseId());
            courseBean.setClassId(downloadedList.get(0).getClassId());
            Bundle bundle = new Bundle();
            // The cast holds because downloadedList is always an ArrayList.
            bundle.putSerializable("downloadedlist", (Serializable) downloadedList);
            downloadedFragment = new DownloadedFragment();
            downloadedFragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            fragmentTransaction.add(R.id.fragment_content, downloadedFragment);
            fragmentTransaction.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void init() {
        // Registered before loading starts, and unregistered in onDestroy().
        EventBus.getDefault().register(this);
        mGetCourseInfoPresenter = new GetCourseInfoPresenter(this);
        mGetCourseInfoPresenter.attachView(mQueryCourseBaseInfoView);
        myHandler = new MyHandler(this);
        setTvNext("编辑");

        // Passing true shows the progress dialog, which handleMessage() later dismisses.
        initDownloadData(true);

        initMemory();
        tv_downloadore_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DownManageActivity.start(mContext, courseBean.getCourseId(), true);
            }
        });
    }

    /**
     * Clears the list on the calling thread, then parses on a new thread. If parsing throws, the
     * list stays empty and the message is still sent.
     */
    public void initDownloadData(final boolean sh) {
        downloadedList.clear();
        if (sh) {
            progressDialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                String stringExtra = SPUtils.getString("listStr");
                try {
                    PolyvDownloadInfo[] polyvDownloadInfos = gson.fromJson(stringExtra, PolyvDownloadInfo[].class);
                    // A null result from Gson, as for a missing stored string, also becomes an
                    // empty list.
                    if (polyvDownloadInfos == null || polyvDownloadInfos.length == 0) {
                        downloadedList = new ArrayList<>();
                    } else {
                        // Arrays.asList is fixed-size, so it is copied into an ArrayList to keep
                        // the list modifiable.
                        List<PolyvDownloadInfo> polyvDownloadInfoList = Arrays.asList(polyvDownloadInfos);
                        downloadedList = new ArrayList<>(polyvDownloadInfoList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Rewrites "第N节:" chapter titles to a two-digit number prefix and stores N
                for (PolyvDownloadInfo downloadInfo : downloadedList) {
                    String chapterTitle = downloadInfo.getChapterTitle();
                    try {
                        if (chapterTitle.contains("节:")) {
                            String[] split = chapterTitle.split("节:");
                            if (split.length > 0) {
                                // "第3节:Intro" splits into "第3" and "Intro", giving i = 3, title
                                // "03Intro" and num 3. "第12节:X" gives "12X". A non-numeric prefix
                                // or an empty remainder throws, and that record is left unchanged.
                                int i = Integer.parseInt(split[0].replace("第", ""));
                                if (i < 10) {
                                    downloadInfo.setChapterTitle("0" + i + split[1]);
                                } else {
                                    downloadInfo.setChapterTitle(i + split[1]);
                                }
                                downloadInfo.setNum(i);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
                // Sent after the loop no matter what happened, so handleMessage() always runs and
                // dismisses the dialog.
                myHandler.sendEmptyMessage(0);

            }
        }).start();

    }

    /**
     * Holds the activity only weakly, so a pending message does not keep a finished activity
     * alive. It is created in init(), so messages arrive on the main thread.
     */
    static class MyHandler extends Handler {
        WeakReference<DownloadedActivity> mWeakReference;

        public MyHandler(DownloadedActivity activity) {
            mWeakReference = new WeakReference<DownloadedActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is empty after onDestroy() clears it, and the message is then dropped.
            if (mWeakReference.get() != null) {
                mWeakReference.get().handleMessage();
            }
        }
    }

    private void initMemory() {
    }

    /**
     * Switching into edit mode happens only if showEditList(true) returns true. Leaving edit mode
     * restores tv_downloadore_more unless isHidden is set. Any label other than "编辑", including
     * the blank one set by onCalcelEdit(), takes the leave-edit branch.
     */
    @OnClick({R.id.tv_next})
    public void onHeadNextClick() {
        if (downloadedFragment == null)
            return;
        if (getTvNext().getText().equals("编辑")) {
            if (downloadedFragment.showEditList(true)) {
                setTvNext("取消");
                tv_downloadore_more.setVisibility(View.GONE);
            }
        } else {

            setTvNext("编辑");

            downloadedFragment.showEditList(false);

            if (isHidden) {
                tv_downloadore_more.setVisibility(View.GONE);
            } else {
                tv_downloadore_more.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Resets the label and the button without calling the fragment.
     */
    public void statusReset() {
        setTvNext("编辑");
        if (isHidden) {
            tv_downloadore_more.setVisibility(View.GONE);
        } else {
            tv_downloadore_more.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        if (myHandler != null) {
            // Dropping the pending message keeps handleMessage() from running on a destroyed
            // activity.
            myHandler.removeCallbacksAndMessages(null);
            myHandler.mWeakReference.clear();
        }
        EventBus.getDefault().unregister(this);
        // This clears every sticky event on the default bus, including the check and uncheck
        // events the list adapter posts.
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCalcelEdit(MessageEvent event) {
        // The message "1" blanks the label; any other message restores "编辑".
        if (event.type == EventConstant.CANCEL_EDIT) {
            if ("1".equals(event.message)) {
                setTvNext("");
            } else {
                setTvNext("编辑");
            }
        }
    }

}
