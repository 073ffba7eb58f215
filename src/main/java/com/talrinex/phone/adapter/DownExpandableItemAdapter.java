/*
 * Renders a course directory in a multi-type list: chapter headers that expand and collapse, and
 * video entries with their section number and duration. The same class holds the Polyv download
 * flow. mCheckUserVideoView receives an access check result, stores the returned vid and either
 * plays the video or goes into initStartDownload. That method starts a new download through
 * startDownLoad, whose listener feeds setOnDownLoading and the success and failure handlers, or
 * pauses and resumes one by reading the button label. Progress is written both to the shared
 * SQLite helper and to the PolyvDownloadInfo map passed in by the caller. setClassId must be
 * called before a download starts, or the record gets a null class id.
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
import com.renlerio.common.utils.NetUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CheckVid;
import com.talrinex.phone.api.module.CourseDirectoryInfo;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.core.course.view.CheckUserVideoView;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelDown0Item;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.List;
import java.util.Map;

/**
 * 下载，三级菜单适配器
 */

public class DownExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type codes. The constructor maps each one to its layout, and each item's type must be
     * one of them for convert to bind it.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_ITEM = 1;
    private CourseBean course;
    /**
     * Size of the list passed to the constructor, used in convert to decide which chapter counts
     * as last. Expanding or collapsing later does not change it.
     */
    private final int mSize;
    /**
     * Static, so every instance shares one helper. Each construction reassigns it from
     * getInstance.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * Download records keyed by video id. Progress callbacks update these objects in place, so the
     * caller holding the same map sees the changes.
     */
    private Map<String, PolyvDownloadInfo> map;
    private String classId;

    public DownExpandableItemAdapter(List<MultiItemEntity> data, Context context, Map<String, PolyvDownloadInfo> map, CourseBean course) {
        super(data);
        mSize = data.size();
        this.mContext = context;
        this.course = course;
        this.map = map;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        addItemType(TYPE_LEVEL_0, R.layout.layout_menu_live_third);
        addItemType(TYPE_ITEM, R.layout.layout_item_third);
    }


    public void setClassId(String classId) {
        this.classId = classId;
    }

    private static final String TAG = "DownExpandableItemAdapter";
    Context mContext;

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                final LevelDown0Item lv0 = (LevelDown0Item) item;
                // Chooses the connector lines by chapter index. Index 0 hides the upper line,
                // index mSize-1 hides the lower one, and any other index shows both. With mSize 3,
                // indexes 0, 1 and 2 fall into the first, middle and last cases, and a single
                // chapter takes the first case.
                if (lv0.getFirstIndex() == 0) {
                    holder.setVisible(R.id.v_divider, false);
                    holder.setVisible(R.id.iv_chapter_line_up, false);
                    holder.setVisible(R.id.iv_chapter_line, true);
                } else {
                    if ((mSize - 1) == lv0.getFirstIndex()) {
                        holder.setVisible(R.id.v_divider, true);
                        holder.setVisible(R.id.iv_chapter_line_up, true);
                        holder.setVisible(R.id.iv_chapter_line, false);
                    } else {
                        holder.setVisible(R.id.v_divider, true);
                        holder.setVisible(R.id.iv_chapter_line_up, true);
                        holder.setVisible(R.id.iv_chapter_line, true);
                    }
                }

                String title = String.valueOf(lv0.getFirstIndex() + 1);
                TextView tv_tag = holder.getView(R.id.tv_tag);
                TextView tv_live_time = holder.getView(R.id.tv_live_time);
                ImageView iv_live_tag = holder.getView(R.id.iv_live_tag);

                // The title is parsed as HTML, so any markup inside it is rendered instead of
                // shown as text.
                tv_tag.setText(Html.fromHtml("<font>" + lv0.getTitle() + "</font>"));
                // The arrow appears only for chapters with children, and its icon tracks the
                // expanded state.
                holder.setVisible(R.id.iv_tag, lv0.isHasItem() ? true : false);
                holder.setImageResource(R.id.iv_tag, lv0.isExpanded() ? R.mipmap.item_down : R.mipmap.item_up);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, because expanding or
                        // collapsing other chapters shifts positions after binding.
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
                final CourseDirectoryItemInfo itemInfo = (CourseDirectoryItemInfo) item;
                TextView tv_chapter_title = holder.getView(R.id.tv_chapter_title);
                TextView tv_down_tag = holder.getView(R.id.tv_down_tag);
                final TextView tv_video_time = holder.getView(R.id.tv_video_time);
                ImageView iv_style = holder.getView(R.id.iv_style);
                // The left connector is hidden when getParentPosition returns mSize - 1.
                holder.setVisible(R.id.iv_chapter_line_left, (mSize - 1) != getParentPosition(itemInfo));
                //第x章x节
                tv_chapter_title.setText(itemInfo.getIndexName() + 1 + "." + (itemInfo.getIndex() + 1) + " " + itemInfo.getVideoName());
                // An empty or null seconds string becomes "0". The value is parsed as a double and
                // truncated, so "125.7" gives 125 before formatting.
                tv_video_time.setText(DateUtils.getTime((int) Double.parseDouble(StringUtil.isNull(itemInfo.getSeconds()) ? "0" : itemInfo.getSeconds())));
        }

    }

    /**
     * 初始化下载
     */
    private void initStartDownload(PolyvDownloader polyvDownloader, ProgressBar bar, TextView startDown, CourseDirectoryInfo directoryInfo, TextView tvDownTag,
                                   ImageView ivStartDown, RelativeLayout rlStartDown) {
        // A bar at zero with no active download means a first start. The button is disabled until
        // startDownLoad enables it again, which blocks a second tap from starting twice. Otherwise
        // the visible label decides the action: the pause label stops the download and the start
        // label resumes it.
        if (bar.getProgress() == 0 && !polyvDownloader.isDownloading()) {
            rlStartDown.setEnabled(false);
            startDownLoad(polyvDownloader, startDown, directoryInfo, bar, tvDownTag, ivStartDown, rlStartDown);
        } else {
            if (mContext.getString(R.string.pause_down).equals(startDown.getText())) {
                polyvDownloader.stop();
                btn_start(startDown, ivStartDown);
            } else if (mContext.getString(R.string.start_down).equals(startDown.getText())) {//开始
                polyvDownloader.start(mContext);
                btn_pause(startDown, ivStartDown);
            }
        }

    }


    /**
     * Restores the row from saved progress. An active or queued download shows the pause state,
     * 100 shows the finished state, and anything else shows the start state. The downloaded size
     * is total*progress/100, so a total of 200000000 at 35 gives 70000000 bytes, shown against
     * sourceSize.
     */
    private void initLoadingUI(CourseDirectoryInfo directoryInfo, TextView startDown, ProgressBar progressBar, TextView tvDownTag, String vid, int bitrate, long total
            , int progress, PolyvDownloader polyvDownloader, ImageView ivStartDown, RelativeLayout rlStartDown) {
        if (polyvDownloader.isDownloading()) {
            btn_pause(tvDownTag, ivStartDown);
            progressBar.setProgress(progress);
            long downloadsize = total * progress / 100;
            startDown.setText(Formatter.formatFileSize(mContext, downloadsize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
        } else if (progress == 100) {
            btn_end(tvDownTag, ivStartDown, rlStartDown);
            progressBar.setVisibility(View.INVISIBLE);
            startDown.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
        } else {
            if (PolyvDownloaderManager.isWaitingDownload(vid, bitrate)) {
                btn_pause(tvDownTag, ivStartDown);
                progressBar.setProgress(progress);
                long downloadsize = total * progress / 100;
                startDown.setText(Formatter.formatFileSize(mContext, downloadsize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
            } else {
                btn_start(tvDownTag, ivStartDown);
                progressBar.setProgress(progress);
                long downloadsize = total * progress / 100;
                startDown.setText(Formatter.formatFileSize(mContext, downloadsize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
            }
        }
    }

    private void setOnDownLoading(long arg0, long arg1, CourseDirectoryInfo directoryInfo, PolyvDownloadInfo downloadInfo, ProgressBar progressBar, TextView startDown,
                                  TextView tvDownTag, ImageView ivStartDown, RelativeLayout rlStartDown) {
        // Integer percent: 30 of 120 bytes gives 25. arg1 must be non-zero.
        int progress = (int) (arg0 * 100 / arg1);
        // The displayed size is derived from sourceSize and the whole percent, not from arg0, so
        // it moves in 1% steps.
        long downloadsize = Long.valueOf(directoryInfo.getSourceSize()) * progress / 100;
        // Persists the byte counts, then mirrors them in the map. The map must already hold this
        // video id, which startDownLoad guarantees by putting the entry before the download
        // starts.
        downloadSQLiteHelper.update(downloadInfo, arg0, arg1);
        PolyvDownloadInfo update = map.get(downloadInfo.getVideoId());
        update.setPercent(arg0);
        update.setTotal(arg1);

        progressBar.setProgress(progress);
        startDown.setText(Formatter.formatFileSize(mContext, downloadsize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
        // At 100 percent the row switches to the finished state and shows only the total size.
        if (progress == 100) {
            btn_end(tvDownTag, ivStartDown, rlStartDown);
            progressBar.setVisibility(View.INVISIBLE);
            startDown.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
        }
    }

    private void btn_start(TextView tvStartDown, ImageView ivStartDown) {
        // The label set here is the state that initStartDownload reads back, so the text of
        // start_down and pause_down decides what the next tap does.
        tvStartDown.setText(mContext.getString(R.string.start_down));
        ivStartDown.setImageResource(R.mipmap.icon_ks);
    }

    private void btn_end(TextView tvStartDown, ImageView ivStartDown, RelativeLayout rlStartDown) {
        // Removes the icon and the click listener, so a finished row no longer responds to taps.
        tvStartDown.setText(mContext.getString(R.string.end_down));
        ivStartDown.setImageResource(0);
        rlStartDown.setOnClickListener(null);
    }

    private void btn_pause(TextView tvStartDown, ImageView ivStartDown) {
        tvStartDown.setText(mContext.getString(R.string.pause_down));
        ivStartDown.setImageResource(R.mipmap.icon_zt);
    }

    private void setOnDownLoadSuccess(PolyvDownloadInfo downloadInfo, CourseDirectoryInfo directoryInfo, TextView startDown, TextView tvDownTag, ImageView ivStartDpwn, RelativeLayout rlStartDown) {
        // Records 1 of 1 as the completion marker, the same values onDownloadSuccess writes.
        downloadSQLiteHelper.update(downloadInfo, 1, 1);
        btn_end(tvDownTag, ivStartDpwn, rlStartDown);
        startDown.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
    }

    private void startDownLoad(final PolyvDownloader polyvDownloader, final TextView startDown, final CourseDirectoryInfo directoryInfo, final ProgressBar
            progressBar, final TextView tvProgress, final ImageView ivStartDown, final RelativeLayout rlStartDown) {
        // When getNetWorkStates returns 2, a use_flow_down warning is shown, but the download
        // still goes ahead.
        if (NetUtils.getNetWorkStates(mContext) == 2) {
            ToastUtils.showShort(mContext.getString(R.string.use_flow_down));
        }
        // sourceSize and videoDf must be numeric strings, otherwise the parse throws before
        // anything is recorded.
        final PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(directoryInfo.getPolyvVid(), directoryInfo.getSeconds(), Long.valueOf(directoryInfo.getSourceSize()), Integer.parseInt(directoryInfo.getVideoDf()), directoryInfo.getVideoName(), directoryInfo.getId());
        String oneName = "" + (directoryInfo.getIndexName() + 1);
        //第x节:xxxx
        downloadInfo.setChapterTitle("第" + oneName + "节: " + directoryInfo.getOneName());
        downloadInfo.setChapterId(directoryInfo.getChapterId());
        downloadInfo.setClassId(classId);//临时班级
        downloadInfo.setCourseId(course.getCourseId());
        downloadInfo.setClassTitle(course.getTitle());
        downloadInfo.setCourseTitle((directoryInfo.getIndex() + 1) + "." + directoryInfo.getVideoName());
        downloadInfo.setVideoType("8011");
        // The record is put into the map before the download starts, so the progress callbacks can
        // look it up.
        map.put(downloadInfo.getVideoId(), downloadInfo);

        // The button shows the pause state right away, so the next tap in initStartDownload stops
        // the download.
        btn_pause(startDown, ivStartDown);
        PolyvUtils.startDownload(mContext, downloadInfo);
        // The listener is attached before polyvDownloader.start(), so the first progress events
        // reach it.
        polyvDownloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
            @Override
            public void onDownload(long arg0, long arg1) {
                setOnDownLoading(arg0, arg1, directoryInfo, downloadInfo, progressBar, tvProgress, startDown, ivStartDown, rlStartDown);
            }

            @Override
            public void onDownloadSuccess() {
                downloadSQLiteHelper.update(downloadInfo, 1, 1);
                btn_end(startDown, ivStartDown, rlStartDown);
                progressBar.setVisibility(View.INVISIBLE);
                tvProgress.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
                PolyvDownloadInfo update = map.get(directoryInfo.getId());
                update.setTotal(1);
                update.setPercent(1);
            }

            @Override
            public void onDownloadFail(@NonNull PolyvDownloaderErrorReason arg0) {

                // When getNetWorkStates returns 0, only a connection failure toast is shown.
                // Otherwise the reason type picks a message. VID_ERROR also deletes the stored
                // record so the video can be downloaded again, and unknown types show their
                // numeric code.
                if (NetUtils.getNetWorkStates(mContext) == 0) {
                    UIUtils.showToast("网络连接失败");
                } else {
                    String message = "不能创建目录,请在设置中允许权限";
                    switch (arg0.getType()) {
                        case NOT_PERMISSION:
                            message = "没有视频访问权限";
                            break;
                        case VIDEO_STATUS_ERROR:
                            message = "视频状态错误";
                            break;
                        case NOT_CREATE_DIR:
                            message = "不能创建目录,请在设置中允许权限";
                            break;
                        case NOT_CREATE_EXTRA_DIR:
                            message = "不能创建目录,请在设置中允许权限";
                            break;
                        case CAN_NOT_MKDIR:
                            message = "不能创建文件夹,请在设置中允许权限";
                            break;
                        case DIR_SPACE_LACK:
                            message = "存储空间不足,请清理手机储存空间";
                            break;
                        case VID_ERROR:
                            downloadSQLiteHelper.delete(downloadInfo);
                            message = "播放地址有误,请重新下载";
                            break;
                        default:
                            message = "" + arg0.getType().getCode();
                            break;
                    }
                    UIUtils.showToast(message);
                }
            }
        });
        polyvDownloader.start();
        // Re-enables the button that initStartDownload disabled, after the download has been
        // started.
        rlStartDown.setEnabled(true);
    }


    private void checkUserVideo(final ProgressBar progressBar, final TextView startDown, final CourseDirectoryInfo directoryInfo,
                                final TextView tvDownTag, final ImageView ivStartDown, final RelativeLayout rlStartDown, boolean flag) {
    }

    /**
     * 检查权限回调
     */
    CheckUserVideoView mCheckUserVideoView = new CheckUserVideoView() {
        @Override
        public void CheckUseVideoSuccess(final CheckVid checkVid, final ProgressBar progressBar, final TextView startDown, final CourseDirectoryInfo directoryInfo,
                                         final TextView tvDownTag, final ImageView ivStartDown, final RelativeLayout rlStartDown, boolean flag) {
            // The vid from the check replaces the one in directoryInfo, because the downloader
            // lookup and the play call below both key on it, together with the videoDf bitrate.
            directoryInfo.setPolyvVid(checkVid.getVid());
            final PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(directoryInfo.getPolyvVid(), Integer.parseInt(directoryInfo.getVideoDf()));
            // flag: true下载，false播放
            if (flag) {
                // Shows the bar before initStartDownload, which reads its progress to tell a new
                // download from one in progress.
                progressBar.setVisibility(View.VISIBLE);
                initStartDownload(polyvDownloader, progressBar, startDown, directoryInfo, tvDownTag, ivStartDown, rlStartDown);
            } else {
                // Plays the checked vid, passing the course and class from the CourseBean and the
                // chapter and video ids from the entry.
                PolyvUtils.playByPolyv(mContext, directoryInfo.getPolyvVid(), Integer.parseInt(directoryInfo.getVideoDf()), directoryInfo.getVideoName(), false, course.getCourseId(),
                        course.getClassId(), directoryInfo.getChapterId(), directoryInfo.getId());
            }
        }


        @Override
        public void CheckUseVideoFailed(String code, String msg) {
            ToastUtils.showShort(msg);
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
}
