/*
 * Receives Polyv SDK download callbacks for one PolyvDownloadInfo, writes each progress step to
 * the SQLite helper, and posts sticky DownloadEvents on EventBus. The first constructor (fromType
 * 0) also drives a list row's progress bar, speed text and size text through weak references, and
 * it needs the DownLoadingFragment2 instance. The second constructor (fromType 1) skips all view
 * updates. total is remembered in onDownload and reused by onDownloadSuccess, and onDownloadFail
 * only shows a toast.
 */
package com.talrinex.phone.polyv.common;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.Formatter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.utils.NetUtils;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.fragment.DownLoadingFragment2;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class MyDownloadListener implements IPolyvDownloaderProgressListener {

    /**
     * Views and the context are weakly held so a recycled or destroyed row does not stay reachable
     * from the running download.
     */
    private WeakReference<ProgressBar> pb_progress;
    private WeakReference<TextView> tv_course_speed;
    private WeakReference<TextView> tv_course_size;
    private PolyvDownloadInfo mDownloadInfo;
    private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private WeakReference<Context> contextWeakReference;
    private long total;
    private Activity mActivity;
    private int fromType = 0;
    private Context mContext;
    private DownLoadingFragment2 fragment;

    public MyDownloadListener(Context context, ProgressBar pb_progress,
                              TextView tv_course_speed, TextView tv_course_size,
                              PolyvDownloadInfo downloadInfo, DownLoadingFragment2 fragment) {
        this.contextWeakReference = new WeakReference<>(context);
        this.pb_progress = new WeakReference<>(pb_progress);
        this.tv_course_speed = new WeakReference<>(tv_course_speed);
        this.tv_course_size = new WeakReference<>(tv_course_size);
        this.mDownloadInfo = downloadInfo;
        this.downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(context);
        this.fromType = 0;
        this.mContext = context;
        this.fragment = fragment;
        // The activity is taken from the fragment when the listener is built, so fragment must
        // already be non-null here.
        mActivity=this.fragment.getActivity();
    }

    public MyDownloadListener(Context context, PolyvDownloadInfo downloadInfo, Activity activity) {
        this.downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(context);
        this.fromType = 1;
        this.mContext = context;
        this.mDownloadInfo = downloadInfo;
        this.mActivity = activity;
    }


    @Override
    public void onDownload(long current, long total) {
        //监测下载进度,每次回调都更新数据库的数据
        this.total = total;
        // The total is kept in a field so that onDownloadSuccess can write the same value as both
        // percent and total.
        mDownloadInfo.setPercent(current);
        mDownloadInfo.setTotal(total);
        downloadSQLiteHelper.update(mDownloadInfo, current, total);
        // With fromType 1 the fragment is null, and the fromType check short-circuits before
        // isOnPause is read; a paused fragment gets database and event updates but no view
        // changes.
        if (fromType == 0 && !fragment.isOnPause) {
            // All four weak references are checked because any of them may already have been
            // cleared.
            if (tv_course_speed.get() != null && pb_progress.get() != null && contextWeakReference.get() != null && tv_course_size.get() != null) {
                int i = 0;
                try {
                    // Speed is read from SPUtils using the video id as the key; on an exception it
                    // stays 0 and the speed text is blanked.
                    i = SPUtils.getInt(contextWeakReference.get(), mDownloadInfo.getVideoId(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (i <= 0) {
                    tv_course_speed.get().setText("");
                } else {
                    tv_course_speed.get().setText(Formatter.formatFileSize(contextWeakReference.get(), i) + "/s");
                }
                // Computes the percent in double, e.g. current 512 and total 2048 give 0.25 * 100,
                // which truncates to 25.
                int Percent = (int) ((double) current / total * 100);

                pb_progress.get().setProgress(Percent);
                // The downloaded size comes from the whole percent, not from current: 25 percent
                // of a 40,000,000-byte filesize shows 10,000,000. Percent is promoted to long
                // before multiplying.
                long downloadSize = (Percent) * mDownloadInfo.getFilesize() / 100;
                tv_course_size.get().setText(Formatter.formatFileSize(contextWeakReference.get(), downloadSize) + "/" +
                        Formatter.formatFileSize(contextWeakReference.get(), mDownloadInfo.getFilesize()));
            }
        }
        // Posted sticky for every callback and both modes, so subscribers that register later
        // still receive the latest progress.
        EventBus.getDefault().postSticky(new DownloadEvent(mDownloadInfo, EventConstant.DOWNLOAD_PROGRESS));
    }

    @Override
    public void onDownloadSuccess() {
        //下载成功视频,更新下数据库的数据为下载完成
        mDownloadInfo.setPercent(total);
        // Marks the record complete using the total from the last onDownload; if no progress
        // callback came first, both values are 0.
        mDownloadInfo.setTotal(total);
        downloadSQLiteHelper.update(mDownloadInfo, total, total);
        // Only the fragment-built listener posts this in-list success event; the REF_DOWNLOADED
        // event below is posted in both modes.
        if (fromType == 0) {
            EventBus.getDefault().postSticky(new DownloadEvent(mDownloadInfo, EventConstant.DOWNLOAD_SUCCESS_FOR_DOWNNING));
        }
        EventBus.getDefault().postSticky(new DownloadEvent(mDownloadInfo, EventConstant.REF_DOWNLOADED));
    }

    @Override
    public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
        //下载该视频发生错误
        //直接吐司出错信息
        if (mActivity == null || mActivity.isFinishing())
            return;
        // The check runs only after confirming the activity is still alive; a network state of 0
        // shows the connection-failure toast and skips the reason lookup.
        int netWorkStates = NetUtils.getNetWorkStates(mContext);
        if (netWorkStates == 0) {
            UIUtils.showToast("网络连接失败");
            return;
        }
        // This default text remains for NOT_CREATE_DIR and NOT_CREATE_EXTRA_DIR, which break
        // without changing it.
        String message = "不能创建目录,请在设置中允许权限";
        switch (errorReason.getType()) {
            case NOT_PERMISSION:
                message = "没有视频访问权限";
                break;
            case VIDEO_STATUS_ERROR:
                message = "视频状态错误";
                break;
            case CAN_NOT_MKDIR:
                message = "不能创建文件夹,请在设置中允许权限";
                break;
            case NOT_CREATE_DIR:
            case NOT_CREATE_EXTRA_DIR:
                break;
            case DIR_SPACE_LACK:
                message = "存储空间不足,请清理手机储存空间";
                break;
            default:
                // Unlisted reasons show the numeric code of the error type as the message.
                message = errorReason.getType().getCode() + "";
                break;
        }
        if (StringUtil.isEmpty(message)) {
            return;
        }
        UIUtils.showToast(message);
    }

}
