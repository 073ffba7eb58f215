/*
 * Binds a two-level course outline: chapter headers that expand and collapse, and video rows that
 * show duration, download progress and a start, pause or done button. For a row, convert looks up
 * a download record in the shared map, hooks a progress listener onto the Polyv downloader for
 * that record's vid and bitrate, and sets the row's state through initLoadingUI. Row and button
 * taps first require login, then go through the presenter's checkUserVideo. The view attached to
 * the presenter in the constructor receives the result and either starts or pauses a download
 * (initStartDownload, then startDownLoad) or starts playback. Progress callbacks write both the
 * SQLite helper and the map, and compare the progress bar's tag with the row id before touching
 * views, since a recycled holder may now show another row.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.renlerio.common.domain.Courses;
import com.renlerio.common.utils.NetUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryInfo;
import com.talrinex.phone.core.course.presenter.CheckUserVideoPresenter;
import com.talrinex.phone.core.course.view.CheckUserVideoView;
import com.talrinex.phone.domain.Level0Item;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.List;
import java.util.Map;

public class ExpandableItemVideoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "ExpandableItemVideoAdapter";
    Context mContext;
    private Courses course;
    /**
     * Download records that convert reads by row id and setOnDownLoading reads by the record's
     * video id; startDownLoad adds entries so later rebinds of the same row find them.
     */
    private Map<String, PolyvDownloadInfo> map;

    public ExpandableItemVideoAdapter(List<MultiItemEntity> data, Context context, Map<String, PolyvDownloadInfo> downloadSQLiteHelper, Courses course, CheckUserVideoPresenter checkUserVideoPresenter) {
        super(data);
        mContext = context;
        this.course = course;
        this.map = downloadSQLiteHelper;
        this.checkUserVideoPresenter = checkUserVideoPresenter;
        // mCheckUserVideoView is a field initializer, so it already exists here: instance
        // initializers run after super(data) and before the rest of this body.
        checkUserVideoPresenter.attachView(mCheckUserVideoView);
        // The helper is held in a static field, so each new adapter reassigns it for all
        // instances.
        ExpandableItemVideoAdapter.downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        // These layouts are keyed by the same constants that convert switches on through
        // getItemViewType.
        addItemType(TYPE_LEVEL_0, R.layout.layout_menu_video);
        addItemType(TYPE_ITEM, R.layout.layout_item);
    }

    public void setClassId(String classId) {
        // classId stays null until this is called, and it is passed both to the presenter and into
        // new download records.
        this.classId = classId;
    }

    private String classId;

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_ITEM = 1;

    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {

        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;

                // The first index is zero-based, so a header with index 0 is formatted with 1.
                String formatIndex = String.format(mContext.getString(R.string.index_title), lv0.getFirstIndex() + 1);
                String title = formatIndex + lv0.getTitle();

                TextView typeView = (TextView) holder.getView(R.id.tv_tag);
                typeView.setText(Html.fromHtml("<font>" + title + "</font>"));

                // The arrow appears only when the chapter has children, and its icon follows the
                // current expanded state.
                holder.setVisible(R.id.iv_tag, lv0.isHasItem());
                holder.setImageResource(R.id.iv_tag, lv0.isExpanded() ? R.mipmap.item_down : R.mipmap.item_up);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than at bind time because
                        // expanding or collapsing an earlier header shifts the positions of later
                        // rows.
                        int pos = holder.getAdapterPosition();
                        if (lv0.isHasItem()) {
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    }
                });
                break;
            case TYPE_ITEM:
                final CourseDirectoryInfo directoryInfo = (CourseDirectoryInfo) item;
                final TextView tv_text = holder.getView(R.id.tv_text);
                final TextView tv_time = holder.getView(R.id.tv_time);
                final TextView tv_progress = holder.getView(R.id.tv_progress);
                final ProgressBar progressBar = holder.getView(R.id.progressBar);
                final TextView tv_start_down = holder.getView(R.id.tv_download_start);
                final ImageView iv_start_down = holder.getView(R.id.iv_download_start);
                final RelativeLayout rl_start_down = holder.getView(R.id.rl_download_start);
                // The row id stored as the tag lets asynchronous download callbacks check whether
                // this holder still shows the same row before they change its views.
                progressBar.setTag(directoryInfo.getId());
                holder.setImageResource(R.id.iv_style, R.mipmap.item_icon_video);

                // Null means this row has never been downloaded; that selects the plain-size
                // branch below.
                final PolyvDownloadInfo info = map.get(directoryInfo.getId());

                tv_text.setText((directoryInfo.getIndex() + 1) + "." + directoryInfo.getVideoName());

                // An empty seconds value counts as zero; the value is parsed as a double and
                // truncated, so "125.7" becomes 125 seconds.
                String duration = StringUtil.isNull(directoryInfo.getSeconds()) ? "0" : directoryInfo.getSeconds();

                int totalTime = (int) Double.parseDouble(duration);
                tv_time.setText("时长: " + DateUtils.getTime(totalTime));
                boolean isFinishNum = false;
                if (info != null) {
                    progressBar.setVisibility(View.VISIBLE);//显示进度条
                    String vid = info.getVid();//视频id
                    int bitrate = info.getBitrate();//清晰度
                    long percent = info.getPercent();//已下载的大小
                    long total = info.getTotal();
                    info.getTitle();
                    long filesize = info.getFilesize();
                    int progressNum = 0;
                    if (total != 0) {
                        // Percent of the recorded bytes, e.g. percent 300 and total 1200 give 25.
                        // A zero total leaves 0, and a record stored as 1/1 on success gives 100.
                        progressNum = (int) (percent * 100 / total);
                    }
                    PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);
                    // Each bind replaces the downloader's listener, so callbacks always carry the
                    // views of the most recent binding of this row.
                    downloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
                        @Override
                        public void onDownload(long current, long total) {    //实时更新进度条的方法
                            setOnDownLoading(current, total, directoryInfo, info, progressBar, tv_progress, tv_start_down, iv_start_down, rl_start_down);
                        }
                        @Override
                        public void onDownloadSuccess() {    //下载结束的方法
                            // If the holder was recycled to another row, only the 1/1 completion
                            // record is saved and no views are touched.
                            if (directoryInfo.getId().equals(progressBar.getTag())) {
                                setOnDownLoadSuccess(info, directoryInfo, tv_progress, tv_start_down, iv_start_down, rl_start_down);
                                progressBar.setVisibility(View.INVISIBLE);
                            } else {
                                downloadSQLiteHelper.update(info, 1, 1);
                            }
                        }
                        @Override
                        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) { //错误的方法
                            // A network state of 0 is handled as no connection; otherwise the
                            // SDK's reason is mapped to a message.
                            if (NetUtils.getNetWorkStates(mContext) == 0) {
                                ToastUtils.showShort(R.string.error_network);
                            } else {
                                errorMessage(reason,info);
                            }
                        }
                    });

                    initLoadingUI(directoryInfo, tv_progress, progressBar, tv_start_down, vid, bitrate, filesize, progressNum, downloader, iv_start_down, rl_start_down);

                    // Only a full 100 marks the row finished; that decides which click listener
                    // the button gets.
                    if (progressNum == 100) {
                        isFinishNum = true;
                    }

                } else {
                    //从未下载过显示视频的总大小
                    progressBar.setVisibility(View.GONE);//隐藏进度条
                    progressBar.setProgress(0);
                    // Without a record, the label shows the full source size and the button is
                    // reset to the start style.
                    tv_progress.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
                    btn_start(tv_start_down, iv_start_down);
                    tv_progress.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
                }

                View.OnClickListener clickListener = null;
                // A finished row gets a null listener, which also clears any listener left from an
                // earlier binding of this recycled view.
                if (isFinishNum) {  //播放视频

                } else {  //下载视频
                    clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!SPUtils.getIsLogin()) {
                                LoginMainActivity.start(mContext);
                                return;
                            }
                            // true asks the presenter result to go down the download path.
                            checkUserVideo(progressBar, tv_start_down, directoryInfo, tv_progress, iv_start_down, rl_start_down, true);
                        }
                    };
                }
                rl_start_down.setOnClickListener(clickListener);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                            return;
                        }
                        // A tap anywhere else on the row passes false, so a successful check
                        // starts playback instead of a download.
                        checkUserVideo(progressBar, tv_start_down, directoryInfo, tv_progress, iv_start_down, rl_start_down, false);
                    }
                });
                break;
        }
    }

    private void initStartDownload(PolyvDownloader downloader, ProgressBar progressBar, TextView tvStartDown, CourseDirectoryInfo directoryInfo, TextView tvProgress, ImageView ivStartDown, RelativeLayout rlStartDown) {
        // Progress 0 with no active download means a fresh start; the button is disabled until
        // startDownLoad has set up the record and listener.
        if (progressBar.getProgress() == 0 && !downloader.isDownloading()) { //从未下载过时开始下载
            rlStartDown.setEnabled(false);
            startDownLoad(downloader, tvStartDown, directoryInfo, progressBar, tvProgress, ivStartDown, rlStartDown);
        } else {
            // The button's text is the only pause/start state this method reads, so it must match
            // the strings set by btn_pause and btn_start.
            if (mContext.getString(R.string.pause_down).equals(tvStartDown.getText())) {   //已经下载了 按下时暂停
                //当已经开始下载之后按钮可以改变状态
                downloader.stop();
                btn_start(tvStartDown, ivStartDown);
            } else if (mContext.getString(R.string.start_down).equals(tvStartDown.getText())) {
                //当已经开始下载之后按钮可以改变状态
                downloader.start(mContext);
                btn_pause(tvStartDown, ivStartDown);
            }
        }
    }

    private CheckUserVideoPresenter checkUserVideoPresenter;

    private void checkUserVideo(ProgressBar progressBar, TextView tvStartDown, CourseDirectoryInfo directoryInfo, TextView tvProgress, ImageView ivStartDown, RelativeLayout rlStartDown, boolean download) {
        // The views and the download flag travel through the presenter so the success callback can
        // act on the row that was tapped.
        checkUserVideoPresenter.checkUserVideo(course.getId(), classId, directoryInfo.getId(), progressBar, tvStartDown, directoryInfo, tvProgress, ivStartDown, rlStartDown, download);
    }

    CheckUserVideoView mCheckUserVideoView = new CheckUserVideoView() {
        @Override
        public void CheckUseVideoSuccess(CheckVid result, ProgressBar progressBar, TextView tvStartDown, CourseDirectoryInfo directoryInfo, TextView tvProgress, ImageView ivStartDown, RelativeLayout rlStartDown, boolean download) {
            // The server-returned vid is stored on the row before use, since both the downloader
            // lookup and playback read it from there.
            directoryInfo.setPolyvVid(result.getVid());

            // The video definition string is parsed as the bitrate that, with the vid, selects the
            // downloader.
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(directoryInfo.getPolyvVid(), Integer.parseInt(directoryInfo.getVideoDf()));
            if (download) {
                progressBar.setVisibility(View.VISIBLE);
                initStartDownload(downloader, progressBar, tvStartDown, directoryInfo, tvProgress, ivStartDown, rlStartDown);
            } else {
                // Playback takes its course id from the course, but its class id from
                // course.getClassId(), not from the classId field.
                PolyvUtils.playByPolyv(mContext, directoryInfo.getPolyvVid(), Integer.parseInt(directoryInfo.getVideoDf()),
                        directoryInfo.getVideoName(), false, course.getId(), course.getClassId(), directoryInfo.getChapterId(), directoryInfo.getId());
            }
        }

        @Override
        public void CheckUseVideoFailed(String error_code, String error_message) {
            ToastUtils.showShort(error_message);
        }

        @Override
        public void netError() {
            ToastUtils.showShort(R.string.net_broken);
        }

        @Override
        public void systemError() {
            ToastUtils.showShort(R.string.error_system);
        }
    };

    /**
     * Picks one of four states: active download or queued download shows pause, 100 percent shows
     * done, and anything else shows start.
     */
    private void initLoadingUI(CourseDirectoryInfo directoryInfo, TextView tv_progress, ProgressBar progressBar, TextView tv_start_down, String vid, int bitrate, long filesize, int progressNum, PolyvDownloader downloader, ImageView ivStartDown, RelativeLayout rlStartDown) {
        if (downloader.isDownloading()) {//如果当前正在下载
            btn_pause(tv_start_down, ivStartDown);
            progressBar.setProgress(progressNum);
            // Downloaded bytes are estimated from the record's file size, e.g. file size
            // 50,000,000 at 25 percent gives 12,500,000, while the denominator shown is the row's
            // source size.
            long downloadedSize = filesize * progressNum / 100;
            tv_progress.setText(Formatter.formatFileSize(mContext, downloadedSize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
        } else {
            if (progressNum == 100) {
                btn_end(tv_start_down, ivStartDown, rlStartDown);      //下载完成
                progressBar.setVisibility(View.INVISIBLE);
                tv_progress.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
            } else {
                // A download queued in the SDK but not yet running still shows pause, so a tap
                // stops it instead of starting it twice.
                if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate)) {
                    btn_pause(tv_start_down, ivStartDown);
                    progressBar.setProgress(progressNum);
                    long downloadedSize = filesize * progressNum / 100;
                    tv_progress.setText(Formatter.formatFileSize(mContext, downloadedSize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
                } else {
                    btn_start(tv_start_down, ivStartDown);
                    progressBar.setProgress(progressNum);
                    long downloadedSize = filesize * progressNum / 100;
                    tv_progress.setText(Formatter.formatFileSize(mContext, downloadedSize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
                }
            }
        }
    }

    private void setOnDownLoading(long current, long total, CourseDirectoryInfo directoryInfo, PolyvDownloadInfo info, ProgressBar progressBar, TextView tv_progress, TextView tv_start_down, ImageView iv_start_down, RelativeLayout rl_start_down) {
        // Example: current 30 and total 120 give 25, and a source size of 40,000,000 then shows
        // 10,000,000 downloaded.
        int progressNum = (int) (current * 100 / total);
        long downloadedSize = Long.valueOf(directoryInfo.getSourceSize()) * progressNum / 100;
        // Both the database and the in-memory record are updated before the tag check, so progress
        // is kept even when the row is off screen.
        downloadSQLiteHelper.update(info, current, total);
        PolyvDownloadInfo info1 = map.get(info.getVideoId());
        info1.setPercent(current);
        info1.setTotal(total);
        // A recycled holder now showing another row must not get this download's progress.
        if (!directoryInfo.getId().equals(progressBar.getTag())) {
            return;
        }
        progressBar.setProgress(progressNum);
        tv_progress.setText(Formatter.formatFileSize(mContext, downloadedSize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
        // On reaching 100, the row switches to the done style and hides the bar without waiting
        // for the success callback.
        if (progressNum == 100) {
            btn_end(tv_start_down, iv_start_down, rl_start_down);      //下载完成
            progressBar.setVisibility(View.INVISIBLE);
            tv_progress.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
        }
    }

    /**
     * 将按钮设置成开始显示的样式
     *
     * @param startDown 点击按钮
     */
    private void btn_start(TextView startDown, ImageView ivStartDown) {
        // This text also serves as state that initStartDownload compares against when choosing
        // between start and pause.
        startDown.setText(mContext.getString(R.string.start_down));
        ivStartDown.setImageResource(R.mipmap.icon_ks);
    }

    /**
     * 将按钮设置成下载完成之后的样式
     *
     * @param startDown 点击按钮
     */
    private void btn_end(TextView startDown, ImageView ivStartDown, RelativeLayout rlStartDown) {
        startDown.setText(mContext.getString(R.string.end_down));
        // Clearing the icon and the click listener leaves a finished row's button with no action.
        ivStartDown.setImageResource(0);
        rlStartDown.setOnClickListener(null);
    }

    /**
     * 将按钮设置成暂停的样式
     *
     * @param startDown 点击按钮
     */
    private void btn_pause(TextView startDown, ImageView ivStartDown) {
        // The pause text is what makes the next button tap stop the download.
        startDown.setText(mContext.getString(R.string.pause_down));
        ivStartDown.setImageResource(R.mipmap.icon_zt);
    }

    private void setOnDownLoadSuccess(PolyvDownloadInfo info, CourseDirectoryInfo directoryInfo, TextView tv_progress, TextView tv_start_down, ImageView iv_start_down, RelativeLayout rl_start_down) {
        // Storing 1/1 makes the next bind compute 100 percent and show the row as finished.
        downloadSQLiteHelper.update(info, 1, 1);
        btn_end(tv_start_down, iv_start_down, rl_start_down);
        tv_progress.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
    }

    private void startDownLoad(final PolyvDownloader downloader, final TextView startDown, final CourseDirectoryInfo directoryInfo, final ProgressBar progressBar, final TextView tv_progress, final ImageView iv_start_down, final RelativeLayout rl_start_down) {
        // A network state of 2 only triggers a warning toast; the download still goes ahead.
        if (NetUtils.getNetWorkStates(mContext) == 2) {
            ToastUtils.showShort(mContext.getString(R.string.use_flow_down));
        }
        // The record takes the server vid, duration, source size, parsed bitrate, name and row id
        // from the row.
        final PolyvDownloadInfo info = new PolyvDownloadInfo(directoryInfo.getPolyvVid(), directoryInfo.getSeconds(), Long.valueOf(directoryInfo.getSourceSize()), Integer.parseInt(directoryInfo.getVideoDf()), directoryInfo.getVideoName(), directoryInfo.getId());
        info.setChapterTitle("第" + (directoryInfo.getIndexName() + 1) + "节: " + directoryInfo.getOneName());
        info.setChapterId(directoryInfo.getChapterId());
        info.setClassId(classId);
        info.setCourseId(course.getId());
        info.setClassTitle(course.getTitle());
        // The arithmetic runs before the string concatenation, so index 0 gives a title starting
        // with "1.".
        info.setCourseTitle(directoryInfo.getIndex()+1+"."+directoryInfo.getVideoName());
        info.setVideoType("8011");

        // The record is added to the map before the download starts, so rebinds and progress
        // callbacks during the download can find it.
        map.put(info.getVideoId(), info);
        btn_pause(startDown, iv_start_down);
        PolyvUtils.startDownload(mContext, info);
        downloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
            @Override
            public void onDownload(long current, long total) {
                setOnDownLoading(current, total, directoryInfo, info, progressBar, tv_progress, startDown, iv_start_down, rl_start_down);
            }

            @Override
            public void onDownloadSuccess() {
                // Completion is saved whether or not the row is still shown; only the view updates
                // depend on the tag check.
                downloadSQLiteHelper.update(info, 1, 1);
                if (directoryInfo.getId().equals(progressBar.getTag())) {
                    btn_end(startDown, iv_start_down, rl_start_down);      //下载完成
                    progressBar.setVisibility(View.INVISIBLE);
                    String totalString = Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize()));
                    tv_progress.setText(totalString);
                }
                // The map entry is looked up by row id and marked 1/1, matching the record saved
                // in the database.
                PolyvDownloadInfo info1 = map.get(directoryInfo.getId());
                info1.setTotal(1);
                info1.setPercent(1);
            }

            @Override
            public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
                if (NetUtils.getNetWorkStates(mContext) == 0) {
                    UIUtils.showToast("网络连接失败");
                } else {
                    errorMessage(reason,info);
                }
            }
        });
        // The listener is set before start so the first progress events are not missed; the button
        // is then re-enabled after initStartDownload disabled it.
        downloader.start();
        rl_start_down.setEnabled(true);
    }

    private void errorMessage(@NonNull PolyvDownloaderErrorReason reason,PolyvDownloadInfo downloadInfo){
        // NOT_CREATE_DIR and NOT_CREATE_EXTRA_DIR keep this default message, because their cases
        // only break.
        String msg = "不能创建目录,请在设置中允许权限";

        switch (reason.getType()) {
            case NOT_PERMISSION:
                msg = "没有视频访问权限";
                break;
            case VIDEO_STATUS_ERROR:
                msg = "视频状态错误";
                break;
            case CAN_NOT_MKDIR:
                msg = "不能创建文件夹,请在设置中允许权限";
                break;
            case NOT_CREATE_DIR:
                break;
            case NOT_CREATE_EXTRA_DIR:
                break;
            case DIR_SPACE_LACK:
                msg = "存储空间不足,请清理手机储存空间";
                break;
            case VID_ERROR:
                msg = "播放地址有误,请重新下载";
                // A wrong vid also deletes the stored download record.
                downloadSQLiteHelper.delete(downloadInfo);
                break;
            default:
                // Any other reason is shown only as its numeric code.
                msg = "" + reason.getType().getCode();
                break;
        }
        UIUtils.showToast(msg);
    }

}
