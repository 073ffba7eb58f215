/*
 * Binds a two-level course directory list, where chapter headers expand or collapse their videos
 * and a header with the live status opens login or posts a sticky event carrying the class id.
 * Video rows show a duration, download progress and a start, pause or finished button. Tapping a
 * video row or its download area after login asks the presenter to check the video. The anonymous
 * view callback then starts or toggles a download, or starts playback, with the vid it receives.
 * Download state is shared through the map of download infos, the SQLite helper and the Polyv
 * downloaders. Progress callbacks compare the progress bar's tag with the item id, so a recycled
 * row is not painted with another video's progress.
 */
package com.talrinex.phone.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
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
import com.renlerio.common.eventBus.EventConstant;
import com.renlerio.common.eventBus.MessageEvent;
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
import com.talrinex.phone.util.DensityUtil;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers two row layouts: chapter headers (Level0Item) and video rows (CourseDirectoryInfo);
 * convert casts each item according to its view type.
 */
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = "ExpandableItemAdapter";
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_ITEM = 1;
    Context mContext;
    /**
     * Caller-supplied download records, read during binding and written by startDownLoad and the
     * progress callbacks, so the caller and the adapter share one view of download state.
     */
    private Map<String, PolyvDownloadInfo> map;
    private Courses course;
    /**
     * Static, so every adapter instance writes through the same helper; each constructor call
     * reassigns it from PolyvDownloadSQLiteHelper.getInstance.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private CheckUserVideoPresenter checkUserVideoPresenter;

    /**
     * Used in the presenter check, in the sticky live-row event and in new download records; it
     * stays null until setClassId is called.
     */
    private String classId;//传入班级id

    /**
     * The presenter must be non-null, because attachView is called on it at once.
     * mCheckUserVideoView is a field initializer, so it already exists when the constructor body
     * runs.
     */
    public ExpandableItemAdapter(List<MultiItemEntity> data, Context mContext, Map<String, PolyvDownloadInfo> list, Courses course, CheckUserVideoPresenter userVideoPresenter) {
        super(data);
        this.mContext = mContext;
        this.course = course;
        this.map = list;
        this.checkUserVideoPresenter = userVideoPresenter;
        this.checkUserVideoPresenter.attachView(mCheckUserVideoView);
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        addItemType(TYPE_LEVEL_0, R.layout.layout_menu_msg);
        addItemType(TYPE_ITEM, R.layout.layout_item);
    }
    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv = (Level0Item) item;
                int adapterPosition = holder.getAdapterPosition();
                // Headers are numbered from one, so a first index of 0 is shown through the
                // index_title format as 1.
                String format = String.format(mContext.getString(R.string.index_title), lv.getFirstIndex() + 1);
                // A header counts as live only when its status string equals 6101. A null status
                // would throw here.
                boolean isLive = lv.getLiveStatus().equals("6101");//直播状态6101
                holder.setText(R.id.tv_tag, format);
                ((TextView) holder.getView(R.id.tv_tag_context)).setText(Html.fromHtml("<font>" + lv.getTitle() + "</font>"));
                holder.setTextColor(R.id.tv_tag, ContextCompat.getColor(mContext, isLive ? R.color.blue1 : R.color.cateTextColor));
                holder.setTextColor(R.id.tv_tag_context, ContextCompat.getColor(mContext, isLive ? R.color.blue1 : R.color.cateTextColor));
                holder.setText(R.id.tv_start_time, DateUtils.stampToDate(lv.getStartDate(), "yyyy-MM-dd") + "  " + DateUtils.stampToDate(lv.getStartTime(), "HH:mm"));
                holder.setTextColor(R.id.tv_start_time, ContextCompat.getColor(mContext, isLive ?R.color.blue1:R.color.youhui_hui));
                holder.setVisible(R.id.iv_tag, lv.isHasItem());
                if (isLive) holder.setVisible(R.id.iv_tag, false);
                holder.setVisible(R.id.iv_is_live, isLive);
                // Padding is set in both branches because rows are recycled. Without the reset, a
                // non-live header could keep the padding of a live one.
                if (isLive) {
                    holder.itemView.setPadding(0, DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10));
                } else {
                    holder.itemView.setPadding(0, 0, 0, 0);
                }
                holder.setImageResource(R.id.iv_tag, lv.isExpanded() ? R.mipmap.item_down : R.mipmap.item_up);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not at bind time, so expand and
                        // collapse act on the row's current place after earlier expansions shift
                        // it.
                        int pos = holder.getAdapterPosition();
                        // Live headers never expand. Their click is handled below instead.
                        if (lv.isHasItem() && !isLive) {
                            if (lv.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                        if (isLive) {//如果是直播
                            if (!SPUtils.getIsLogin()){
                                LoginMainActivity.start(mContext);
                            }else{
                                // Sticky posting lets a subscriber registered after this click
                                // still receive the class id.
                                EventBus.getDefault().postSticky(new MessageEvent(ExpandableItemAdapter.this.classId, EventConstant.STARTAPPLY));
                            }
                        }
                    }
                });
                break;
            case TYPE_ITEM:
                TextView startDown;
                ImageView ivStartDown;
                RelativeLayout rlStartDown;
                TextView tvProgress;
                ProgressBar progressBar;
                final CourseDirectoryInfo directoryInfo = (CourseDirectoryInfo) item;
                TextView tvName = (TextView) holder.getView(R.id.tv_text);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);

                tvProgress = (TextView) holder.getView(R.id.tv_progress);
                progressBar = holder.getView(R.id.progressBar);
                startDown = (TextView) holder.getView(R.id.tv_download_start);
                ivStartDown = (ImageView) holder.getView(R.id.iv_download_start);
                rlStartDown = (RelativeLayout) holder.getView(R.id.rl_download_start);
                // The tag marks which video this recycled view currently shows. The download
                // callbacks check it before touching the view.
                progressBar.setTag(directoryInfo.getId());
                // A null entry means no download has been recorded for this video id, and the else
                // branch shows the idle state.
                final PolyvDownloadInfo info = map.get(directoryInfo.getId());
                tvName.setText((directoryInfo.getIndex() + 1) + "." + directoryInfo.getVideoName());

                // A missing duration is treated as "0". A fractional value such as "125.6" is
                // truncated to 125 before DateUtils formats it.
                String seconds = StringUtil.isNull(directoryInfo.getSeconds()) ? "0" : directoryInfo.getSeconds();
                tvTime.setText("时长: " + DateUtils.getTime((int) Double.parseDouble(seconds)));

                // These final copies exist so the anonymous listeners and the lambda can capture
                // the views.
                final ProgressBar finalProgressBar = progressBar;
                final TextView finalStartDown = startDown;
                final TextView finalTvProgress = tvProgress;
                final RelativeLayout finalRlStartDown = rlStartDown;
                final ImageView finalIvStartDown = ivStartDown;
                // Decides below whether the download button gets a click listener at all.
                boolean downloadComplete = false;
                if (info != null) {
                    progressBar.setVisibility(View.VISIBLE);
                    String vid = info.getVid();
                    int bitrate = info.getBitrate();
                    long percent = info.getPercent();
                    long total = info.getTotal();
                    String title = info.getTitle();
                    long filesize = info.getFilesize();
                    // Progress as a whole percent, guarded against a zero total. For example,
                    // percent 3,000,000 of total 12,000,000 gives 25. A record saved as 1 of 1
                    // after success gives 100.
                    final int i = total != 0 ? (int) (percent * 100 / total) : 0;
                    final PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitrate);
                    //注意这里 一定要重新设置监听
                    polyvDownloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
                        @Override
                        public void onDownload(long current, long total) {
                            setOnDownLoading(current, total, directoryInfo, info, finalProgressBar, finalTvProgress, finalStartDown, finalIvStartDown, finalRlStartDown);
                        }

                        @Override
                        public void onDownloadSuccess() {
                            // If the view was recycled for another video, only the database is
                            // marked complete, and the row picks it up on its next bind.
                            if (directoryInfo.getId().equals(finalProgressBar.getTag())) {
                                setOnDownLoadSuccess(info, directoryInfo, finalTvProgress, finalStartDown, finalIvStartDown, finalRlStartDown);
                                finalProgressBar.setVisibility(View.INVISIBLE);
                            } else {
                                downloadSQLiteHelper.update(info, 1, 1);
                            }
                        }

                        @Override
                        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
                            // A network state of 0 shows the network toast. Any other failure is
                            // mapped to a message by errorMessage.
                            if (NetUtils.getNetWorkStates(mContext) == 0) {
                                ToastUtils.showShort(R.string.error_network);
                            } else {
                                errorMessage(reason, info);
                            }
                        }
                    });
                    initLoadingUI(directoryInfo, tvProgress, progressBar, startDown, vid, bitrate, filesize, i, polyvDownloader, ivStartDown, rlStartDown);
                    if (i == 100) {
                        downloadComplete = true;
                    }

                } else {
                    // GONE plus a progress reset clears whatever a recycled row last showed. The
                    // text falls back to the source size, which must parse as a long.
                    progressBar.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                    tvProgress.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
                    btn_start(startDown, ivStartDown);
                    tvProgress.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));


                }
                View.OnClickListener listener = null;
                if (!downloadComplete) {
                    listener = v -> {
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                            return;
                        }
                        checkUserVideo(finalProgressBar, finalStartDown, directoryInfo, finalTvProgress, finalIvStartDown, finalRlStartDown, true);
                    };
                }

                // A null listener clears any handler left from the previous binding of this view.
                rlStartDown.setOnClickListener(listener);

                // A tap on the row body runs the same check with download false, which leads to
                // playback instead of download.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                            return;
                        }
                        checkUserVideo(finalProgressBar, finalStartDown, directoryInfo, finalTvProgress, finalIvStartDown, finalRlStartDown, false);

                    }
                });

                break;
        }
    }

    //准备去下载视频时要去校验视频数据
    CheckUserVideoView mCheckUserVideoView = new CheckUserVideoView() {
        @Override
        public void CheckUseVideoSuccess(CheckVid bean, ProgressBar mProgressBar, TextView textView, CourseDirectoryInfo directoryInfo, TextView tvProgress, ImageView ivStartDown, RelativeLayout rlStartDown, boolean download) {
            //接口调用成功，可以获取视频数据
            directoryInfo.setPolyvVid(bean.getVid());
            // The video definition string serves as the bitrate key and must parse as an int.
            PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(directoryInfo.getPolyvVid(), Integer.parseInt(directoryInfo.getVideoDf()));
                    if (download) {//下载事件
                        mProgressBar.setVisibility(View.VISIBLE);
                        initStartDownload(polyvDownloader, mProgressBar, textView, directoryInfo, tvProgress, ivStartDown, rlStartDown);
                    } else {
                        PolyvUtils.playByPolyv(mContext, directoryInfo.getPolyvVid(), Integer.parseInt(directoryInfo.getVideoDf()), directoryInfo.getVideoName(), false, course.getId(), course.getClassId(), directoryInfo.getChapterId(), directoryInfo.getId());
                    }
        }
        @Override
        public void CheckUseVideoFailed(String statusCode, String message) {
            //网络请求成功 但statusCode错误
            ToastUtils.showShort(message);
        }
        @Override
        public void netError() {
            //网络请求失败
            ToastUtils.showShort(R.string.net_broken);
        }
        @Override
        public void systemError() {
            //系统错误
            ToastUtils.showShort(R.string.error_system);
        }
    };



    /**
     * With no progress and nothing running, a fresh download starts. Otherwise the button's
     * current label decides the action: pause stops the downloader, start resumes it. This relies
     * on the label being set only through btn_start and btn_pause.
     */
    private void initStartDownload(PolyvDownloader polyvDownloader, ProgressBar mProgressBar, TextView startDown, CourseDirectoryInfo data, TextView tvProgress, ImageView ivStartDown, RelativeLayout rlStartDown) {
        if (mProgressBar.getProgress() == 0 && !polyvDownloader.isDownloading()) {//是否正在下载中
            // Disabled until startDownLoad finishes its setup, so a second tap cannot queue a
            // duplicate start.
            rlStartDown.setEnabled(false);
            //开始下载，不存在缓存
            startDownLoad(polyvDownloader, startDown, data, mProgressBar, tvProgress, ivStartDown, rlStartDown);
        } else if (mContext.getString(R.string.pause_down).equals(startDown.getText())) {
            polyvDownloader.stop();
            btn_start(startDown,ivStartDown);
        } else if (mContext.getString(R.string.start_down).equals(startDown.getText())) {
            polyvDownloader.start(mContext);
            btn_pause(startDown,ivStartDown);
        }
    }

    /**
     * Sends the course id, class id and video id for checking, together with the views and the
     * download flag. The presenter hands these back to mCheckUserVideoView.
     */
    private void checkUserVideo(ProgressBar progressBar, TextView startDown, CourseDirectoryInfo data, TextView tvProgress, ImageView ivStartDown, RelativeLayout rlStartDown, boolean download) {
        checkUserVideoPresenter.checkUserVideo(this.course.getId(), classId, data.getId(), progressBar, startDown, data, tvProgress, ivStartDown, rlStartDown, download);
    }

    /**
     * Sets the button and progress for a video with a stored record. Order matters: an active
     * download shows pause first, then a finished one shows the end state, then a queued one shows
     * pause, and anything else shows start.
     */
    private void initLoadingUI(CourseDirectoryInfo data, TextView tvProgress, ProgressBar progressBar, TextView startDown, String vid, int bitrate, long filesize, int i, PolyvDownloader polyvDownloader, ImageView ivStartDown, RelativeLayout rlStartDown) {
        if (polyvDownloader.isDownloading()) {
            btn_pause(startDown,ivStartDown);
            progressBar.setProgress(i);
            // The downloaded amount is estimated from the stored file size. For example,
            // 40,000,000 bytes at 25 gives 10,000,000 bytes shown against the source size.
            long downloadedSize = filesize * i / 100;
            tvProgress.setText(Formatter.formatFileSize(mContext, downloadedSize) + '/' + Formatter.formatFileSize(mContext, Long.valueOf(data.getSourceSize())));

        } else if (i == 100) {
            btn_end(startDown,ivStartDown,rlStartDown);

            //已经下载完毕
            progressBar.setVisibility(View.INVISIBLE);
            tvProgress.setText(Formatter.formatFileSize(mContext, Long.valueOf(data.getSourceSize())));
        } else if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate)) {
            btn_pause(startDown,ivStartDown);
            progressBar.setProgress(i);
            long downloadedSize = filesize * i / 100;
            tvProgress.setText(Formatter.formatFileSize(mContext, downloadedSize) + '/' + Formatter.formatFileSize(mContext, Long.valueOf(data.getSourceSize())));

        } else {
            btn_start(startDown,ivStartDown);
            progressBar.setProgress(i);
            long downloadedSize = filesize * i / 100;
            tvProgress.setText(Formatter.formatFileSize(mContext, downloadedSize) + '/' + Formatter.formatFileSize(mContext, Long.valueOf(data.getSourceSize())));

        }
    }

    /**
     * The database and the shared map record are updated before the tag check. Progress is
     * therefore saved even when the row now shows another video.
     */
    private void setOnDownLoading(long current, long total, CourseDirectoryInfo data, PolyvDownloadInfo info, ProgressBar mProgressBar, TextView tvProgress, TextView startDown, ImageView ivStartDown, RelativeLayout rlStartDown) {
        // For example, current 6 MB of total 24 MB gives i = 25. The text then shows a quarter of
        // the source size, not of total.
        int i = (int) (current * 100 / total);
        long downloadedSize = Long.valueOf(data.getSourceSize()) * i / 100;
        //写入缓存
        downloadSQLiteHelper.update(info, current, total);
        PolyvDownloadInfo polyvDownloadInfo = map.get(info.getVideoId());
        polyvDownloadInfo.setPercent(current);
        polyvDownloadInfo.setTotal(total);
        // The view belongs to another video after recycling, so only the stored state is updated.
        if (!data.getId().equals(mProgressBar.getTag())) {
            return;
        }
        mProgressBar.setProgress(i);
        tvProgress.setText(Formatter.formatFileSize(mContext, downloadedSize) + '/' + Formatter.formatFileSize(mContext, Long.valueOf(data.getSourceSize())));

        if (i == 100) {//下载完毕
            btn_end(startDown,ivStartDown,rlStartDown);
            mProgressBar.setVisibility(View.INVISIBLE);
            tvProgress.setText(Formatter.formatFileSize(mContext, Long.valueOf(data.getSourceSize())));

        }
    }

    private void btn_start(TextView startDown,ImageView ivStartDown){
        startDown.setText(mContext.getString(R.string.start_down));
        ivStartDown.setImageResource(R.mipmap.icon_ks);
    }
    private void btn_end(TextView startDown, ImageView ivStartDown,RelativeLayout rlStartDown){
        startDown.setText(mContext.getString(R.string.end_down));
        // Resource 0 clears the icon, and the null listener makes the finished download area
        // ignore taps.
        ivStartDown.setImageResource(0);
        rlStartDown.setOnClickListener(null);
    }
    private void btn_pause(TextView startDown,ImageView ivStartDown){
        startDown.setText(mContext.getString(R.string.pause_down));
        ivStartDown.setImageResource(R.mipmap.icon_zt);
    }

    /**
     * Writing 1 of 1 makes the next bind compute 100 percent and treat the row as finished.
     */
    private void setOnDownLoadSuccess(PolyvDownloadInfo info, CourseDirectoryInfo data, TextView tvProgress, TextView startDown, ImageView ivStartDown, RelativeLayout rlStartDown) {

        //下载完成就把缓存时的下载进度也换掉
        downloadSQLiteHelper.update(info, 1, 1);
        btn_end(startDown,ivStartDown,rlStartDown);
        tvProgress.setText(Formatter.formatFileSize(mContext, Long.valueOf(data.getSourceSize())));

    }

    private void startDownLoad(PolyvDownloader polyvDownloader, final TextView startDown, final CourseDirectoryInfo data, final ProgressBar mProgressBar, final TextView tvProgress, final ImageView ivStartDown, final RelativeLayout rlStartDown) {
        //非wifi状态下提示是否可以下载
        if (NetUtils.getNetWorkStates(mContext) == 2) {
            ToastUtils.showShort(mContext.getString(R.string.use_flow_down));
        }
        // The record is built from the checked vid, the duration, the source size, the definition
        // as bitrate, the name and the item id. The size and the definition must parse as numbers.
        final PolyvDownloadInfo info = new PolyvDownloadInfo(data.getPolyvVid(), data.getSeconds(), Long.valueOf(data.getSourceSize()), Integer.parseInt(data.getVideoDf()), data.getVideoName(),data.getId());
        //章节名称
        info.setChapterTitle("第" + (data.getIndexName() + 1) + "节: " + data.getOneName());
        info.setChapterId(data.getChapterId());
        //班级id
        info.setClassId(classId);
        //课程id
        info.setCourseId(course.getId());
        //班级名称
        info.setClassTitle("5310".equals(course.getCourseType()) ? course.getTitle() + "-" + data.getPeriod() + "期" : course.getTitle());
        //视频名称 课程名称
        info.setCourseTitle(data.getIndex() + 1 + "." + data.getVideoName());
        //视频类型
        info.setVideoType("8010");


        //添加到缓存中
        map.put(info.getVideoId(), info);
        btn_pause(startDown,ivStartDown);
        // The record is queued through PolyvUtils before the listener is set and the downloader is
        // started on the following lines.
        PolyvUtils.startDownload(mContext, info);//添加到下载队列中

        polyvDownloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
            @Override
            public void onDownload(long current, long total) {
                setOnDownLoading(current, total, data, info, mProgressBar, tvProgress, startDown, ivStartDown, rlStartDown);
            }

            @Override
            public void onDownloadSuccess() {
                //下载完成就把缓存时的下载进度也换掉
                downloadSQLiteHelper.update(info, 1, 1);
                if (data.getId().equals(mProgressBar.getTag())) {
                    btn_end(startDown, ivStartDown, rlStartDown);
                    mProgressBar.setVisibility(View.INVISIBLE);
                    String sourceSize = Formatter.formatFileSize(mContext, Long.valueOf(data.getSourceSize()));
                    tvProgress.setText(sourceSize);
                }

                // Looks the record up by item id and marks it 1 of 1, so the in-memory state
                // matches the database row written above.
                PolyvDownloadInfo info1 = map.get(data.getId());
                info1.setTotal(1);
                info1.setPercent(1);
            }

            @Override
            public void onDownloadFail(@NonNull PolyvDownloaderErrorReason errorReason) {
                if (NetUtils.getNetWorkStates(mContext) == 0) {
                    UIUtils.showToast("网络连接失败");
                } else {
                    errorMessage(errorReason, info);
                }
            }
        });
        polyvDownloader.start();

        // Re-enables the download area that initStartDownload disabled before the start.
        rlStartDown.setEnabled(true);
    }

    /**
     * 根据下载失败原因提示用户
     */
    private void errorMessage(@NonNull PolyvDownloaderErrorReason errorReason, PolyvDownloadInfo info) {
        // This default message stays in place for both directory-creation reasons, which break
        // without changing it.
        String msg = "不能创建目录,请在设置中允许权限";
        switch (errorReason.getType()) {
            case NOT_CREATE_DIR:
                break;
            case NOT_CREATE_EXTRA_DIR:
                break;
            case VID_ERROR:
                //vid 有误，重新下载
                downloadSQLiteHelper.delete(info);
                msg = "播放地址有误,请重新下载";
                break;
            case VIDEO_STATUS_ERROR:
                msg = "视频状态错误";
                break;
            case CAN_NOT_MKDIR:
                msg = "不能创建文件夹,请在设置中允许权限";
                break;
            case DIR_SPACE_LACK:
                msg = "存储空间不足,请清理手机储存空间";
                break;
            case NOT_PERMISSION:
                msg = "没有视频访问权限";
                break;
            default:
                // Unlisted reasons show only their numeric code.
                msg = errorReason.getType().getCode() + "";
                break;
        }
        UIUtils.showToast(msg);
    }
}
