/*
 * Renders the live course directory as an expandable list of dated group headers and their video
 * items, and holds a Polyv download flow for items. Header rows toggle expand or collapse. Item
 * rows send logged-in users to LiveVideoPlayActivity after recording a count event, and send
 * everyone else to login. The download path begins in the mCheckUserVideoView callback, which
 * stores a resolved vid and either plays it or hands off to initStartDownload and then
 * startDownLoad, whose listener drives setOnDownLoading and the btn_* label helpers. The map of
 * PolyvDownloadInfo is shared state: convert reads it for the downloaded tag, and the download
 * path writes to it alongside the SQLite helper.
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
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.utils.PolyvTimeUtils;
import com.talrinex.phone.ui.activity.LiveVideoPlayActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.CountUtils;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.List;
import java.util.Map;

/**
 * 直播视频选择
 */
public class LivePopExpandableCourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    private static final String TAG = LivePopExpandableCourseAdapter.class.getSimpleName();
    /**
     * Row count of the list passed to the constructor. It is fixed there, so later changes to the
     * data don't move which header convert treats as the last one.
     */
    private final int mSize;
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_ITEM = 1;
    private CourseBean course;
    Context mContext;
    private String classId;
    /**
     * Download records keyed by id. The caller supplies the map and it is changed here:
     * startDownLoad adds entries, progress callbacks update percent and total, and a VID_ERROR
     * failure removes them.
     */
    private Map<String, PolyvDownloadInfo> map;
    /**
     * Static, so all instances share one helper; each constructor call reassigns it from
     * getInstance.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    /**
     * Result handler for a vid check. On success it stores the returned vid on the item and looks
     * up the Polyv downloader for that vid and the item's definition, parsed with
     * Integer.parseInt, so a non-numeric videoDf throws NumberFormatException. needStartDown then
     * chooses between the download path and direct playback with the course and chapter ids;
     * failures only show a toast.
     */
    CheckUserVideoView mCheckUserVideoView = new CheckUserVideoView() {
        @Override
        public void CheckUseVideoSuccess(CheckVid checkVid, ProgressBar
                pbProgress, TextView tvStartDown, CourseDirectoryInfo item,
                                         TextView tvProgress, ImageView ivStartDown, RelativeLayout rlStartDown, boolean needStartDown) {
            item.setPolyvVid(checkVid.getVid());
            PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(item.getPolyvVid(),
                    Integer.parseInt(item.getVideoDf()));

            if (needStartDown) {
                pbProgress.setVisibility(View.VISIBLE);
                initStartDownload(downloader, pbProgress, tvStartDown, item, tvProgress, ivStartDown, rlStartDown);
            } else {
                PolyvUtils.playByPolyv(mContext, item.getPolyvVid(), Integer.parseInt(item.getVideoDf()),
                        item.getVideoName(), false, course.getCourseId(), course.getClassId(),
                        item.getChapterId(), item.getId());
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


    /**
     * Registers the header and item layouts per view type; convert switches on the same type
     * constants.
     */
    public LivePopExpandableCourseAdapter(List<MultiItemEntity> data, Context context, Map<String, PolyvDownloadInfo> map, CourseBean course) {
        super(data);
        mSize = data.size();
        this.mContext = context;
        this.course = course;
        this.map = map;
        this.downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        addItemType(TYPE_LEVEL_0, R.layout.layout_menu_live_third);
        addItemType(TYPE_ITEM, R.layout.layout_item_third);
    }

    /**
     * Copied into each new download record in startDownLoad, so it must be set before a download
     * starts or the record carries null.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {

        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final LevelCate0Item lv0 = (LevelCate0Item) item;
                if (lv0.getFirstIndex() == 0) {//第一类
                    helper.setVisible(R.id.v_divider, false)
                            .setVisible(R.id.iv_chapter_line_up, false)
                            .setVisible(R.id.iv_chapter_line, true);
                    // A first group that is also the last, as in a one-row list, hides the
                    // downward connector too.
                    if (mSize - 1 == lv0.getFirstIndex()) {
                        helper.setVisible(R.id.iv_chapter_line, false);
                    }
                } else if (mSize - 1 == lv0.getFirstIndex()) {//最后一类
                    helper.setVisible(R.id.v_divider, true)
                            .setVisible(R.id.iv_chapter_line_up, true)
                            .setVisible(R.id.iv_chapter_line, false);

                } else {
                    helper.setVisible(R.id.v_divider, true)
                            .setVisible(R.id.iv_chapter_line_up, true)
                            .setVisible(R.id.iv_chapter_line, true);
                }
                TextView tvTag = helper.getView(R.id.tv_tag);
                TextView tvLiveTime = helper.getView(R.id.tv_live_time);
                ImageView ivLiveTag = helper.getView(R.id.iv_live_tag);
                // Date and time come from two separate stamps: the date from getStartDate as MM.dd
                // and the time from getStartTime as HH:mm.
                tvLiveTime.setText(DateUtils.stampToDate(lv0.getStartDate(), "MM.dd") + " - " + DateUtils.stampToDate(lv0.getStartTime(), "HH:mm"));
                tvTag.setText(Html.fromHtml("<font>" + lv0.getTitle() + "</font>"));

                // The arrow shows only for headers that have children, and its image follows the
                // current expanded state.
                helper.setVisible(R.id.iv_tag, lv0.isHasItem());
                helper.setImageResource(R.id.iv_tag, lv0.isExpanded() ? R.mipmap.item_up : R.mipmap.item_down);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing groups above shifts this row. Headers without children ignore
                        // the click.
                        int pos = helper.getAdapterPosition();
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
                final CourseDirectoryItemInfo directoryInfo = (CourseDirectoryItemInfo) item;
                TextView tvChapterTitle = helper.getView(R.id.tv_chapter_title);
                TextView tvDownTag = helper.getView(R.id.tv_down_tag);
                TextView tvVideoTime = helper.getView(R.id.tv_video_time);
                RelativeLayout rlLiveTag = helper.getView(R.id.rl_live_tag);
                ImageView ivStyle = helper.getView(R.id.iv_style);
                tvChapterTitle.setText(directoryInfo.getIndexName() + 1 + "." + (directoryInfo.getIndex() + 1) + " " + directoryInfo.getVideoName());
                // Seconds arrive as a decimal string. A null value falls back to "0", and the
                // number is truncated to whole seconds and scaled to milliseconds, e.g. "125.7"
                // gives 125000 before formatting.
                tvVideoTime.setText(PolyvTimeUtils.
                        generateTime((int) Double.parseDouble((StringUtil.isNull(directoryInfo.getSeconds()) ? "0" : directoryInfo.getSeconds())) * 1000L));
                // A record under this item's id marks it as downloaded. INVISIBLE hides the tag
                // but keeps its layout space.
                PolyvDownloadInfo polyvDownloadInfo = this.map.get(directoryInfo.getId());
                if (polyvDownloadInfo != null) {
                    tvDownTag.setVisibility(View.VISIBLE);
                } else {
                    tvDownTag.setVisibility(View.INVISIBLE);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guests are sent to login and never reach the count or the player.
                        if (!SPUtils.getIsLogin()) {
                            LoginMainActivity.start(mContext);
                            return;
                        }
                        if ("5311".equals(course.getCourseType())) {
                            //公开直播课
                            CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "公开课");
                        } else {
                            CountUtils.addAppCount(mContext, AppCountEnum.C10030, "courseType", "vip课程");
                        }
                        LiveVideoPlayActivity.start(mContext, course, directoryInfo);
                    }
                });
                break;

        }
    }


    /**
     * Treats the bar's progress and the label text as the download state. A zero bar with an idle
     * downloader starts a new download, with the container disabled until setup ends. Otherwise
     * the label decides: a pause label means the download is running, so it stops and shows start;
     * a start label resumes it and shows pause. Any other label, such as the finished one, does
     * nothing.
     */
    private void initStartDownload(PolyvDownloader downloader, ProgressBar pbProgress, TextView tvStartDown, CourseDirectoryInfo item, TextView tvProgress, ImageView ivStartDown, RelativeLayout rlStartDown) {
        long percent = pbProgress.getProgress();

        if (percent == 0  && !downloader.isDownloading()) {
            rlStartDown.setEnabled(false);
            startDownLoad(downloader, tvStartDown, item, pbProgress, tvProgress, ivStartDown, rlStartDown);
        } else {
            if (mContext.getString(R.string.pause_down).equals(tvStartDown.getText())) {
                downloader.stop();
                btn_start(tvStartDown, ivStartDown);
            } else if (mContext.getString(R.string.start_down).equals(tvStartDown.getText())) {
                downloader.start(mContext);
                btn_pause(tvStartDown, ivStartDown);
            }
        }

    }

    /**
     * Restores the controls for a known record. A running or queued download shows the pause
     * label, 100 shows the finished state, and anything else shows start. The byte count shown is
     * total times percent over 100, e.g. total 4000 at 25 gives 1000, next to the item's full
     * source size.
     */
    private void initLoadingUI(CourseDirectoryInfo item, TextView tvProgress, ProgressBar pbProgress, TextView tvStartDown, String polyvVid, int polyvDf, long total, int percent, PolyvDownloader downloader, ImageView ivStartDown
            , RelativeLayout rlStartDown) {
        boolean isDownloading = downloader.isDownloading();
        if (isDownloading) {
            btn_pause(tvStartDown, ivStartDown);
            pbProgress.setProgress(percent);
            long downloadSize = total * percent / 100;
            tvProgress.setText(Formatter.formatFileSize(mContext, downloadSize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(item.getSourceSize())));

        } else if (percent == 100) {
            btn_end(tvStartDown, ivStartDown, rlStartDown);
            pbProgress.setVisibility(View.INVISIBLE);
            tvProgress.setText(Formatter.formatFileSize(mContext, Long.valueOf(item.getSourceSize())));
        } else if (PolyvDownloaderManager.isWaitingDownload(polyvVid, polyvDf)) {
            btn_pause(tvStartDown, ivStartDown);
            pbProgress.setProgress(percent);
            long downloadSize = total * percent / 100;
            tvProgress.setText(Formatter.formatFileSize(mContext, downloadSize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(item.getSourceSize())));
        } else {
            btn_start(tvStartDown, ivStartDown);
            pbProgress.setProgress(percent);
            long downloadSize = total * percent / 100;
            tvProgress.setText(Formatter.formatFileSize(mContext, downloadSize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(item.getSourceSize())));
        }

    }

    /**
     * Here percent is a share of total, so it is scaled to 0-100. The size shown is estimated from
     * the item's source size, not from total: percent 30 of total 120 gives 25, and a source size
     * of 2000000 then shows 500000.
     */
    private void setOnDownLoading(long percent, long total, CourseDirectoryInfo item, PolyvDownloadInfo downloadInfo, ProgressBar pbProgress
            , TextView tvProgress, TextView tvStartDown, ImageView ivStartDown, RelativeLayout rlStartDown) {

        // total must be non-zero, because the long division throws ArithmeticException on zero.
        int progress = (int) (percent * 100 / total);
        long downloadSize = Long.valueOf(item.getSourceSize()) * progress / 100;
        // Both the database row and the shared map entry are updated. The lookup expects the entry
        // that startDownLoad put under the same video id; if it is missing, setPercent throws
        // NullPointerException.
        downloadSQLiteHelper.update(downloadInfo, percent, total);
        PolyvDownloadInfo info = this.map.get(downloadInfo.getVideoId());
        info.setPercent(percent);
        info.setTotal(total);
        pbProgress.setProgress(progress);
        String progressText = Formatter.formatFileSize(mContext, downloadSize) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(item.getSourceSize()));
        tvProgress.setText(progressText);
        // At 100 the controls switch to the finished state, and the text drops the fraction to
        // show only the full size.
        if (progress == 100) {
            btn_end(tvStartDown, ivStartDown, rlStartDown);
            pbProgress.setVisibility(View.INVISIBLE);
            downloadSize = Long.valueOf(item.getSourceSize());
            progressText = Formatter.formatFileSize(mContext, downloadSize);
            tvProgress.setText(progressText);
        }
    }

    private void btn_start(TextView tvStartDown, ImageView ivStartDown) {
        tvStartDown.setText(mContext.getString(R.string.start_down));
        ivStartDown.setImageResource(R.mipmap.icon_ks);
    }

    /**
     * Clearing the click listener stops a finished item from being restarted from its container;
     * image resource 0 removes the icon.
     */
    private void btn_end(TextView tvStartDown, ImageView ivStartDown, RelativeLayout rlStartDown) {
        tvStartDown.setText(mContext.getString(R.string.end_down));
        ivStartDown.setImageResource(0);
        rlStartDown.setOnClickListener(null);
    }

    private void btn_pause(TextView tvStartDown, ImageView ivStartDown) {
        tvStartDown.setText(mContext.getString(R.string.pause_down));
        ivStartDown.setImageResource(R.mipmap.icon_zt);
    }

    /**
     * Marks the record complete by storing percent and total as 1.
     */
    private void setOnDownLoadSuccess(PolyvDownloadInfo downloadInfo, CourseDirectoryInfo item, TextView tvProgress, TextView tvStartDown, ImageView ivStartDown, RelativeLayout rlStartDown) {
        downloadSQLiteHelper.update(downloadInfo, 1, 1);
        btn_end(tvStartDown, ivStartDown, rlStartDown);

        tvProgress.setText(Formatter.formatFileSize(mContext, Long.valueOf(item.getSourceSize())));
    }

    /**
     * Builds the record from the item and registers it in the shared map before the download
     * begins, so progress callbacks can find it. It then shows the pause label, passes the record
     * to PolyvUtils, attaches the listener and starts the downloader.
     */
    private void startDownLoad(PolyvDownloader downloader, TextView tvStartDown, CourseDirectoryInfo item, ProgressBar pbProgress
            , TextView tvProgress, ImageView ivStartDown, RelativeLayout rlStartDown) {
        if (NetUtils.getNetWorkStates(mContext) == 2) {
            ToastUtils.showShort(mContext.getString(R.string.use_flow_down));
        }
        PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(item.getPolyvVid(), item.getSeconds(), Long.valueOf(item.getSourceSize()), Integer.parseInt(item.getVideoDf()), item.getVideoName(), item.getId());
        String titlePrefix = "第" + (item.getIndexName() + 1) + "节: ";
        downloadInfo.setChapterTitle(titlePrefix + item.getOneName());
        downloadInfo.setChapterId(item.getChapterId());
        downloadInfo.setClassId(this.classId);
        downloadInfo.setCourseId(this.course.getCourseId());
        downloadInfo.setClassTitle(course.getTitle());
        downloadInfo.setCourseTitle(item.getIndex() + 1 + "." + item.getVideoName());
        downloadInfo.setVideoType("8011");
        this.map.put(downloadInfo.getVideoId(), downloadInfo);
        btn_pause(tvStartDown, ivStartDown);
        PolyvUtils.startDownload(mContext, downloadInfo);
        downloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
            @Override
            public void onDownload(long percent, long total) {
                setOnDownLoading(percent, total, item, downloadInfo, pbProgress, tvProgress, tvStartDown, ivStartDown, rlStartDown);
            }

            @Override
            public void onDownloadSuccess() {
                // Success does what setOnDownLoadSuccess does and also hides the bar. Percent and
                // total become 1 in both the database and the map entry found by item id.
                downloadSQLiteHelper.update(downloadInfo, 1, 1);
                btn_end(tvStartDown, ivStartDown, rlStartDown);
                pbProgress.setVisibility(View.INVISIBLE);
                String progressText = Formatter.formatFileSize(mContext, Long.valueOf(item.getSourceSize()));
                tvProgress.setText(progressText);
                PolyvDownloadInfo info = map.get(item.getId());
                info.setTotal(1);
                info.setPercent(1);
            }

            @Override
            public void onDownloadFail(@NonNull PolyvDownloaderErrorReason error) {
                // When NetUtils reports state 0, only the connection toast is shown and no
                // reason-specific message follows.
                if (NetUtils.getNetWorkStates(mContext) == 0) {
                    UIUtils.showToast("网络连接失败");
                    return;
                }
                // Starts as the directory message; NOT_CREATE_DIR and NOT_CREATE_EXTRA_DIR keep
                // it.
                String message = "不能创建目录,请在设置中允许权限";
                switch (error.getType()) {
                    case CAN_NOT_MKDIR:
                        message = "不能创建文件夹,请在设置中允许权限";
                        break;
                    case VIDEO_STATUS_ERROR:
                        message = "视频状态错误";
                        break;
                    case NOT_PERMISSION:
                        message = "没有视频访问权限";
                        break;
                    case NOT_CREATE_DIR:
                    case NOT_CREATE_EXTRA_DIR:
                        break;
                    case DIR_SPACE_LACK:
                        message = "存储空间不足,请清理手机储存空间";
                        break;
                    case VID_ERROR:
                        // A bad vid drops the record from the database and the map, so the item
                        // loses its downloaded tag the next time it is bound.
                        downloadSQLiteHelper.delete(downloadInfo);
                        map.remove(downloadInfo.getVideoId());
                        message = "播放地址有误,请重新下载";
                        break;
                    default:
                        // Reasons not listed above show the raw error code.
                        message = "" + error.getType().getCode();
                        break;

                }
                UIUtils.showToast(message);
            }
        });
        downloader.start();
        // Re-enables the container that initStartDownload disabled before calling here.
        rlStartDown.setEnabled(true);
    }

    private void checkUserVideo(ProgressBar pbProgress, TextView tvStartDown, CourseDirectoryInfo item, TextView tvProgress, ImageView ivStartDown
            , RelativeLayout rlStartDown, boolean needStartDown) {
    }
}
