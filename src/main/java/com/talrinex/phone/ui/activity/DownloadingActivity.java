/*
 * Shows the unfinished download records inside DownLoadingFragment2 with a storage summary bar,
 * and switches the fragment between normal and edit mode from the title button. init sums finished
 * file sizes, starts one worker thread that fills downloadingList from the download database and
 * another that measures storage, then hands the list to the fragment. Both workers report back
 * through mHandler on the main thread. EventBus subscriptions, registered at the end of init and
 * removed in onDestroy, pass network changes and finished downloads to the fragment and refresh
 * the storage figures.
 */
package com.talrinex.phone.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
import com.talrinex.phone.R;
import com.talrinex.phone.base.BaseActivity;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.common.DownloadEvent;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.fragment.DownLoadingFragment2;
import com.talrinex.phone.util.FileUtils;
import com.talrinex.phone.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：正在下载页面
 */
public class DownloadingActivity extends BaseActivity {

    @BindView(R.id.llayout_memory)
    public LinearLayout llayout_memory;
    @BindView(R.id.tv_memory)
    public TextView tv_memory;

    private String useMemory;
    private String sdMemory;
    private DisplayMetrics dm;


    public long totalSize;
    private List<PolyvDownloadInfo> downloadingList = new ArrayList<>();

    private List<PolyvDownloadInfo> downloadedList = new ArrayList<>();

    private DownLoadingFragment2 downLoadingFragment;

    /**
     * Created on the thread that builds the activity, so messages run on the main thread: 0
     * dismisses the progress dialog after the list load, 2 writes the storage text from useMemory
     * and sdMemory.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:
                    progressDialog.dismiss();
                    break;

                case 2:
                    tv_memory.setText(String.format("已下载课程%s，可用空间%s", useMemory, sdMemory));
                    break;

            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, DownloadingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 开启更新下载列表的线程
     */
    public void initDownloadData(boolean flag_for_refresh) {
        // Cleared before the worker refills it, so a refresh does not append earlier records
        // again.
        downloadingList.clear();
        if (flag_for_refresh) {
            // The worker posts message 0 whether or not the dialog was shown here.
            progressDialog.show();
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<PolyvDownloadInfo> polyvDownloadInfos = PolyvDownloadSQLiteHelper.getInstance(DownloadingActivity.this).getAll();

                if (polyvDownloadInfos == null) {
                    return;
                }

                for (PolyvDownloadInfo info : polyvDownloadInfos) {
                    // A record counts as downloading when its percent is zero or below or differs
                    // from its total: 40 of 100 is listed, 100 of 100 is not, 0 of 0 is listed.
                    if (info.getPercent() <= 0 || info.getPercent() != info.getTotal()) {
                        downloadingList.add(info);
                    }
                }

                // mHandler is null once onDestroy has run; the dialog is gone with the screen.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(0);
                }
            }
        });
        thread.start();
    }

    /**
     * Adds the size of each finished record to totalSize, which is not reset here; finished means
     * percent 1, or percent equal to a non-zero total such as 100 of 100.
     */
    public List getDownloadedList() {
        downloadedList.clear();
        List<PolyvDownloadInfo> polyvDownloadInfos = PolyvDownloadSQLiteHelper.getInstance(this).getAll();
        if (polyvDownloadInfos == null) {
            return new ArrayList<PolyvDownloadInfo>();
        }

        for (PolyvDownloadInfo info : polyvDownloadInfos) {
            if (info.getPercent() == 1 || (info.getPercent() == info.getTotal() && info.getPercent() != 0)) {
                totalSize += Long.valueOf(info.getFilesize());
            }
        }
        return downloadedList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_doanloading;
    }

    public void setTitle() {
        tvNext.setVisibility(View.GONE);
    }

    @Override
    public void init() {
        setTitle("正在下载");
        // The button text doubles as the edit state tested in onHeadNextClick: "编辑" means edit
        // mode is off.
        setTvNext("编辑");

        // The list load starts before the fragment is created, and the fragment gets
        // downloadingList through its arguments.
        getDownloadedList();
        initDownloadData(true);
        initMemory();

        Bundle b = new Bundle();
        b.putSerializable("downloadinglist", (Serializable) downloadingList);
        downLoadingFragment = new DownLoadingFragment2();
        downLoadingFragment.setArguments(b);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.fragment_content, downLoadingFragment);
        transaction.commit();
        EventBus.getDefault().register(this);
    }


    /**
     * Storage is measured on a worker; the values are read on the main thread when message 2
     * arrives.
     */
    private void initMemory() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                sdMemory = StringUtil.getMemorySize(DownloadingActivity.this);
                useMemory = Formatter.formatFileSize(mContext, FileUtils.getDownloadedSizeL());
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(2);
                }
            }
        }).start();

    }

    /**
     * A positive count of remaining items brings back the edit button and zero hides it; the
     * storage bar shows either way.
     */
    public void revertView(int num) {
        llayout_memory.setVisibility(View.VISIBLE);
        if (num > 0) {
            setTvNext("编辑");
            tvNext.setVisibility(View.VISIBLE);
        } else {
            tvNext.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_next)
    public void onHeadNextClick() {
        if (downLoadingFragment == null) {
            return;
        }
        if (getTvNext().getText().equals("编辑")) {
            downLoadingFragment.grayStateChange();
            // The bar changes only when the fragment accepts edit mode: with an empty list the
            // edit button hides, otherwise the storage bar hides and the button offers "取消".
            if (downLoadingFragment.showEditList(true)) {

                if (downLoadingFragment.downloadingList.size() == 0) {
                    llayout_memory.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.GONE);
                } else {
                    llayout_memory.setVisibility(View.GONE);
                    tvNext.setVisibility(View.VISIBLE);
                    setTvNext("取消");
                }
            }

        } else {
            // Leaving edit mode restores the label and storage bar whatever the fragment answers.
            downLoadingFragment.blueStateChange();
            setTvNext("编辑");
            downLoadingFragment.showEditList(false);
            llayout_memory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Nulling the handler makes the workers' null checks skip posting after the screen is
        // gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().removeAllStickyEvents();
        super.onDestroy();
    }

    /**
     * EventBus calls every subscriber method taking MessageEvent, so this and modifyMemory both
     * run and each filters on event.type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetWorkChange(MessageEvent event) {
        if (isFinishing()) {
            return;
        }
        if (event.type == EventConstant.NETWORK_UPDATE) {
            System.out.println("NETWORK_UPDATE");
            if(downLoadingFragment!=null){
                downLoadingFragment.onNetWorkChange();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuccessFor(DownloadEvent event) {
        // Both DownloadEvent subscribers get every DownloadEvent; this one forwards a finished
        // download to the fragment with zeros for its two int arguments.
        if (event.type == EventConstant.DOWNLOAD_SUCCESS_FOR_DOWNNING) {
            PolyvDownloadInfo polyvDownloadInfo = event.polyvDownloadInfo;
            if (polyvDownloadInfo != null) {
                downLoadingFragment.downloadSuccess(polyvDownloadInfo, 0, 0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuccess(DownloadEvent event) {
        if (event.type == EventConstant.REF_DOWNLOADED) {
            totalSize += event.polyvDownloadInfo.getFilesize();
            initMemory();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void modifyMemory(MessageEvent event) {
        if (event.type == EventConstant.MODIFY_MEMORY) {
            llayout_memory.setVisibility(View.VISIBLE);
            // Recomputes totalSize from zero with the finished-record test of getDownloadedList; a
            // null record list leaves it at zero and skips the storage refresh.
            totalSize = 0;
            List<PolyvDownloadInfo> polyvDownloadInfos = PolyvDownloadSQLiteHelper.getInstance(this).getAll();
            if (polyvDownloadInfos == null) {
                return;
            }
            for (PolyvDownloadInfo info : polyvDownloadInfos) {
                if (info.getPercent() == 1 || (info.getPercent() == info.getTotal() && info.getPercent() != 0)) {
                    totalSize += Long.valueOf(info.getFilesize());
                }
            }
            initMemory();

        }
    }
}
