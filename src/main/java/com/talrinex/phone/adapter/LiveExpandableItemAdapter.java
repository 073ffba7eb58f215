/*
 * Adapter for a two-level expandable list of live-course sessions, with LevelCate0Item rows as
 * headers and CourseDirectoryItemInfo rows as the videos under them. convert binds each row by
 * view type. A header row draws its timeline connectors from its first index compared with mSize,
 * and a tap expands or collapses it. A video row shows its numbering, its duration and a download
 * badge read from the shared map. A tap sends the user to login or asks the presenter to check
 * access. The private helpers drive a Polyv download from a text, icon and container button group,
 * and their progress callbacks write to the database, the shared map and the row's views.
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
import com.renlerio.common.utils.NetUtils;
import com.talrinex.phone.R;
import com.talrinex.phone.api.module.CourseDirectoryInfo;
import com.talrinex.phone.api.module.CourseDirectoryItemInfo;
import com.talrinex.phone.core.course.presenter.CheckUserVideoItemPresenter;
import com.talrinex.phone.domain.CourseBean;
import com.talrinex.phone.domain.LevelCate0Item;
import com.talrinex.phone.polyv.PolyvUtils;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.polyv.utils.PolyvTimeUtils;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.util.DateUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

import java.util.List;
import java.util.Map;

public class LiveExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private static final String TAG = "LiveExpandableItemAdapter";

    /**
     * View-type keys registered in the constructor; each maps to its own row layout and its own
     * branch in convert.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_ITEM = 1;

    Context mContext;
    private mOnPlayListener mOnPlayListener;
    /**
     * Static, so every adapter instance shares it, and each constructor call reassigns it from
     * PolyvDownloadSQLiteHelper.getInstance.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    private CheckUserVideoItemPresenter checkUserVideoPresenter;
    /**
     * Download records keyed by video id, supplied by the caller; convert reads it for badges and
     * startDownLoad adds to it, so the caller's map sees those changes.
     */
    private Map<String, PolyvDownloadInfo> map;
    private CourseBean course;
    private String classId;
    /**
     * Number of header rows, used to decide which header is last so the timeline line below it can
     * be hidden.
     */
    private final int mSize;

    /**
     * Registering both item types here is required before binding, because
     * BaseMultiItemQuickAdapter picks the layout by the type each entity reports.
     */
    public LiveExpandableItemAdapter(List<MultiItemEntity> data, Context context, Map<String, PolyvDownloadInfo> map,
                                     CourseBean course, CheckUserVideoItemPresenter checkUserVideoItemPresenter, int size) {
        super(data);
        mSize = size;
        mContext = context;
        this.course = course;
        this.map = map;
        this.checkUserVideoPresenter = checkUserVideoItemPresenter;
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(mContext);
        addItemType(TYPE_LEVEL_0, R.layout.layout_menu_live_third);
        addItemType(TYPE_ITEM, R.layout.layout_item_third);

    }

    /**
     * classId stays null until this is called, and is passed both to the access check on click and
     * to new download records.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * The same holder is reused for different rows, so every branch sets each view's visibility
     * and image explicitly rather than relying on a previous binding.
     */
    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                LevelCate0Item lv0 = (LevelCate0Item) item;
                // The first header hides the divider and upper connector, the last (mSize - 1)
                // hides the lower connector, and middle headers show all three; for example, with
                // mSize 3, index 0 is first, index 2 is last and index 1 is in the middle.
                if (lv0.getFirstIndex() == 0) {
                    holder.setVisible(R.id.v_divider, false);
                    holder.setVisible(R.id.iv_chapter_line_up, false);
                    holder.setVisible(R.id.iv_chapter_line, true);
                } else if (mSize - 1 == lv0.getFirstIndex()) {
                    holder.setVisible(R.id.v_divider, true);
                    holder.setVisible(R.id.iv_chapter_line_up, true);
                    holder.setVisible(R.id.iv_chapter_line, false);
                } else {
                    holder.setVisible(R.id.v_divider, true);
                    holder.setVisible(R.id.iv_chapter_line_up, true);
                    holder.setVisible(R.id.iv_chapter_line, true);
                }

                // With a single header, index 0 takes the first branch, which leaves the lower
                // connector visible, so it is hidden again here.
                if (mSize == 1) {
                    holder.setVisible(R.id.iv_chapter_line, false);
                }

                TextView tv_tag = holder.getView(R.id.tv_tag);
                TextView tv_live_time = holder.getView(R.id.tv_live_time);
                // Date comes from getStartDate and time from getStartTime, each formatted
                // separately, giving text shaped like "03.15 - 19:30".
                tv_live_time.setText(DateUtils.stampToDate(lv0.getStartDate(), "MM.dd") +
                        " - " + DateUtils.stampToDate(lv0.getStartTime(), "HH:mm"));

                ImageView iv_live_tag = holder.getView(R.id.iv_live_tag);
                // The clicked header gets the blue time tag; all others get the normal one.
                if (lv0.isClick()) {
                    iv_live_tag.setImageResource(R.drawable.item_chapter_time_tag_blue);
                } else {
                    iv_live_tag.setImageResource(R.drawable.item_chapter_time_tag_normal);
                }
                tv_tag.setText(Html.fromHtml("<font>" + lv0.getTitle() + "</font>"));
                holder.setVisible(R.id.iv_tag, lv0.isHasItem());
                // The arrow shows the current expanded state, and it is hidden entirely when the
                // header has no children.
                holder.setImageResource(R.id.iv_tag, lv0.isExpanded() ? R.mipmap.item_up : R.mipmap.item_down);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing earlier headers shifts the positions of later rows.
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
                CourseDirectoryItemInfo directoryInfo = (CourseDirectoryItemInfo) item;
                TextView tv_chapter_title = holder.getView(R.id.tv_chapter_title);
                TextView tv_down_tag = holder.getView(R.id.tv_down_tag);
                TextView tv_video_time = holder.getView(R.id.tv_video_time);
                RelativeLayout rl_live_tag = holder.getView(R.id.rl_live_tag);
                ImageView iv_style = holder.getView(R.id.iv_style);

                // getParentPosition includes header views, so the header count is subtracted to
                // index into getData; out-of-range results leave parent null.
                int parentPos = getParentPosition(directoryInfo) - getHeaderLayoutCount();
                MultiItemEntity parent = parentPos >= 0 && parentPos < getData().size() ? getData().get(parentPos) : null;
                // The left connector is hidden only for children of the last header; it stays
                // visible when no LevelCate0Item parent is found.
                holder.setVisible(R.id.iv_chapter_line_left, !(parent instanceof LevelCate0Item) || mSize - 1 != ((LevelCate0Item) parent).getFirstIndex());

                // Both indexes are zero-based, so indexName 0, index 2 and video name "Intro" give
                // "1.3 Intro".
                tv_chapter_title.setText((directoryInfo.getIndexName() + 1) + "." + (directoryInfo.getIndex() + 1) + " " + directoryInfo.getVideoName());
                // The int cast applies to the parsed seconds before multiplying, so "125.7"
                // becomes 125 and then 125000 ms; a seconds value that StringUtil.isNull flags is
                // treated as "0".
                tv_video_time.setText(PolyvTimeUtils.generateTime((int) Double.parseDouble(StringUtil.isNull(directoryInfo.getSeconds()) ? "0" : directoryInfo.getSeconds()) * 1000L));
                PolyvDownloadInfo downloadInfo = map.get(directoryInfo.getId());
                if (null != downloadInfo) {
                    tv_down_tag.setVisibility(View.VISIBLE);
                    // A record counts as complete only when percent equals total and is nonzero;
                    // onDownloadSuccess sets both to 1, which meets this test.
                    if (downloadInfo.getPercent() == downloadInfo.getTotal() && downloadInfo.getPercent() != 0) {
                        tv_down_tag.setText("本地");
                    } else {
                        tv_down_tag.setText("下载中");
                    }
                } else {
                    tv_down_tag.setVisibility(View.INVISIBLE);
                }

                // The clicked (currently playing) video shows the live tag and hides both the
                // badge and the duration, overriding the badge visibility set just above.
                if (directoryInfo.isClick()) {
                    rl_live_tag.setVisibility(View.VISIBLE);
                    tv_down_tag.setVisibility(View.GONE);
                    tv_video_time.setVisibility(View.GONE);
                    tv_chapter_title.setTextColor(ContextCompat.getColor(mContext, R.color.blue_sg));
                    iv_style.setImageResource(R.mipmap.item_play_blue);
                } else {
                    rl_live_tag.setVisibility(View.GONE);
                    tv_video_time.setVisibility(View.VISIBLE);
                    tv_chapter_title.setTextColor(ContextCompat.getColor(mContext, R.color.youhui_hui));
                    iv_style.setImageResource(R.mipmap.item_play_normal);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemOnclick(directoryInfo);
                    }
                });
                break;
            default:

                break;
        }
    }

    /**
     * Logged-out users go to the login screen; otherwise the presenter checks access for this
     * course, class and video, and receives the item itself.
     */
    public void itemOnclick(CourseDirectoryItemInfo directoryInfo) {
        if (!SPUtils.getIsLogin()) {
            LoginMainActivity.start(mContext);
        } else {
            checkUserVideoPresenter.checkUserVideo(course.getCourseId(), classId, directoryInfo.getId(), directoryInfo, true);
        }
    }

    /**
     * 获取mOnPlayListener
     *
     * @return 返回mOnPlayListener
     */
    public LiveExpandableItemAdapter.mOnPlayListener getOnDelListener() {
        return mOnPlayListener;
    }

    /**
     * 设置mOnPlayListener
     *
     * @param listener onListener
     */
    public void setOnPlayListener(LiveExpandableItemAdapter.mOnPlayListener listener) {
        mOnPlayListener = listener;
    }

    /**
     * Callback for playing a video by vid and title, or for reporting that the user has not paid.
     */
    public interface mOnPlayListener {
        void onPlay(String vid, String title);

        void onNoPay();
    }

    /**
     * The first press, with zero progress and no running download, starts a new download; the
     * button is disabled until startDownLoad re-enables it. Later presses toggle pause and resume
     * by comparing the button's current text with the string resources.
     */
    private void initStartDownload(PolyvDownloader downloader, ProgressBar pbDownLoad, TextView tvDownBtn, CourseDirectoryInfo directoryInfo,
                                   TextView tvDownLoadSize, ImageView ivDownBtn, RelativeLayout rlDownBtn) {
        // The progress bar value is the stored percent, so a partly finished download with
        // progress above 0 takes the toggle path rather than restarting.
        if (pbDownLoad.getProgress() == 0 && !downloader.isDownloading()) {
            rlDownBtn.setEnabled(false);
            startDownLoad(downloader, tvDownBtn, directoryInfo, pbDownLoad, tvDownLoadSize, ivDownBtn, rlDownBtn);
        } else {
            if (mContext.getString(R.string.pause_down).equals(tvDownBtn.getText())) {
                downloader.stop();
                btn_start(tvDownBtn, ivDownBtn);
            } else if (mContext.getString(R.string.start_down).equals(tvDownBtn.getText())) {
                downloader.start(mContext);
                btn_pause(tvDownBtn, ivDownBtn);
            }
        }
    }

    /**
     * Restores a download button's look when a row is bound: it shows pause while the download is
     * running or queued in PolyvDownloaderManager, done at 100, and start otherwise.
     */
    private void initLoadingUI(CourseDirectoryInfo directoryInfo, TextView tvDownLoadSize, ProgressBar pbDownLoad, TextView tvDownBtn, String vid, int df,
                               long fileSize, int progress, PolyvDownloader downloader, ImageView ivDownBtn, RelativeLayout rlDownBtn) {
        if (downloader.isDownloading()) {
            btn_pause(tvDownBtn, ivDownBtn);
            pbDownLoad.setProgress(progress);
            // The downloaded part is fileSize scaled by percent, e.g. 50,000,000 bytes at 40 gives
            // 20,000,000, while the total shown comes from the directory item's source size.
            long size = fileSize * progress / 100;
            tvDownLoadSize.setText(Formatter.formatFileSize(mContext, size) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
        } else {
            // A finished download hides the bar and shows only the full size.
            if (progress == 100) {
                btn_end(tvDownBtn, ivDownBtn, rlDownBtn);
                pbDownLoad.setVisibility(View.INVISIBLE);
                tvDownLoadSize.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
            } else {
                if (PolyvDownloaderManager.isWaitingDownload(vid, df)) {
                    btn_pause(tvDownBtn, ivDownBtn);
                    pbDownLoad.setProgress(progress);
                    long size = fileSize * progress / 100;
                    tvDownLoadSize.setText(Formatter.formatFileSize(mContext, size) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
                } else {
                    btn_start(tvDownBtn, ivDownBtn);
                    pbDownLoad.setProgress(progress);
                    long size = fileSize * progress / 100;
                    tvDownLoadSize.setText(Formatter.formatFileSize(mContext, size) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
                }
            }
        }
    }

    /**
     * Handles each progress tick: it persists the byte counts, mirrors them into the shared map
     * entry so badges stay current, and updates the bar and size text.
     */
    private void setOnDownLoading(long downloaded, long total, CourseDirectoryInfo directoryInfo, PolyvDownloadInfo downloadInfo, ProgressBar pbDownLoad, TextView tvDownLoadSize,
                                  TextView tvDownBtn, ImageView ivDownBtn, RelativeLayout rlDownBtn) {
        // Multiplying before dividing keeps integer precision: 30 of 120 gives 25 percent, and
        // with a source size of 8,000,000 the shown size is 2,000,000. The percent truncates, so
        // it reaches 100 only once downloaded reaches total.
        int percent = (int) (downloaded * 100 / total);
        long size = Long.valueOf(directoryInfo.getSourceSize()) * percent / 100;
        // The database row is updated before the map entry and the views, so the stored progress
        // is kept even if the row is no longer on screen.
        downloadSQLiteHelper.update(downloadInfo, downloaded, total);

        // The entry is found by the same video id startDownLoad used as the key when it added the
        // record.
        PolyvDownloadInfo info = map.get(downloadInfo.getVideoId());
        info.setPercent(downloaded);
        info.setTotal(total);

        pbDownLoad.setProgress(percent);
        tvDownLoadSize.setText(Formatter.formatFileSize(mContext, size) + "/" + Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
        if (percent == 100) {
            btn_end(tvDownBtn, ivDownBtn, rlDownBtn);
            pbDownLoad.setVisibility(View.INVISIBLE);
            tvDownLoadSize.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
        }
    }

    // 开始下载
    private void btn_start(TextView tvDownBtn, ImageView ivDownBtn) {
        tvDownBtn.setText(mContext.getString(R.string.start_down));
        ivDownBtn.setImageResource(R.mipmap.icon_ks);
    }

    // 下载完成
    private void btn_end(TextView tvDownBtn, ImageView ivDownBtn, RelativeLayout rlDownBtn) {
        tvDownBtn.setText(mContext.getString(R.string.end_down));
        ivDownBtn.setImageResource(0);
        // Removing the click listener makes a finished download's button inert.
        rlDownBtn.setOnClickListener(null);
    }

    // 暂停下载
    private void btn_pause(TextView tvDownBtn, ImageView ivDownBtn) {
        tvDownBtn.setText(mContext.getString(R.string.pause_down));
        ivDownBtn.setImageResource(R.mipmap.icon_zt);
    }

    /**
     * Marks a download finished by storing 1 of 1 in the database, which the badge check in
     * convert treats as complete, then shows the done state and the full size.
     */
    private void setOnDownLoadSuccess(PolyvDownloadInfo downloadInfo, CourseDirectoryInfo directoryInfo, TextView tvDownLoadSize,
                                      TextView tvDownBtn, ImageView ivDownBtn, RelativeLayout rlDownBtn) {
        downloadSQLiteHelper.update(downloadInfo, 1, 1);
        btn_end(tvDownBtn, ivDownBtn, rlDownBtn);
        tvDownLoadSize.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));
    }

    private void startDownLoad(PolyvDownloader downloader, TextView tvDownBtn, CourseDirectoryInfo directoryInfo, ProgressBar pbDownLoad,
                               TextView tvDownLoadSize, ImageView ivDownBtn, RelativeLayout rlDownBtn) {
        // When NetUtils reports network state 2, a toast uses the use_flow_down string; the
        // download still proceeds.
        if (NetUtils.getNetWorkStates(mContext) == 2) {
            ToastUtils.showShort(mContext.getString(R.string.use_flow_down));
        }
        // Integer.parseInt throws NumberFormatException if the video's df value is not a plain
        // integer, and Long.valueOf does the same for the source size.
        PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo(directoryInfo.getPolyvVid(),
                directoryInfo.getSeconds(), Long.valueOf(directoryInfo.getSourceSize()),
                Integer.parseInt(directoryInfo.getVideoDf()), directoryInfo.getVideoName(), directoryInfo.getId());
        // The section number is zero-based indexName plus one, matching the numbering shown in the
        // row title.
        String chapterIndex = "第" + (directoryInfo.getIndexName() + 1) + "节: ";
        downloadInfo.setChapterTitle(chapterIndex + directoryInfo.getOneName());
        downloadInfo.setChapterId(directoryInfo.getChapterId());
        downloadInfo.setClassId(classId);
        downloadInfo.setCourseId(course.getCourseId());
        downloadInfo.setClassTitle(course.getTitle());
        downloadInfo.setCourseTitle(directoryInfo.getIndex() + 1 + "." + directoryInfo.getVideoName());
        downloadInfo.setVideoType("8011");
        // The record goes into the shared map before the download starts, so the progress and
        // success callbacks can look it up and convert can show its badge.
        map.put(downloadInfo.getVideoId(), downloadInfo);

        btn_pause(tvDownBtn, ivDownBtn);

        // 向任务下载列表加入下载项
        PolyvUtils.startDownload(mContext, downloadInfo);
        // The listener holds references to this row's views, so its updates go to whatever row
        // those views are showing when the callback fires.
        downloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
            @Override
            public void onDownload(long downloaded, long total) {
                setOnDownLoading(downloaded, total, directoryInfo, downloadInfo, pbDownLoad, tvDownLoadSize, tvDownBtn, ivDownBtn, rlDownBtn);
            }

            @Override
            public void onDownloadSuccess() {
                // Stores 1 of 1 in both the database and the map entry, the same completion marker
                // that setOnDownLoadSuccess uses.
                downloadSQLiteHelper.update(downloadInfo, 1, 1);
                btn_end(tvDownBtn, ivDownBtn, rlDownBtn);
                pbDownLoad.setVisibility(View.INVISIBLE);
                tvDownLoadSize.setText(Formatter.formatFileSize(mContext, Long.valueOf(directoryInfo.getSourceSize())));

                //更新
                PolyvDownloadInfo info = map.get(directoryInfo.getId());
                info.setTotal(1);
                info.setPercent(1);
            }

            @Override
            public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
                // Network state 0 gets a connection-failure toast whatever the reason; otherwise
                // the message depends on the error type.
                if (NetUtils.getNetWorkStates(mContext) == 0) {
                    UIUtils.showToast("网络连接失败");
                } else {
                    // This default text is kept only for the NOT_CREATE_DIR and
                    // NOT_CREATE_EXTRA_DIR cases, whose branch leaves message unchanged.
                    String message = "不能创建目录,请在设置中允许权限";
                    switch (reason.getType()) {
                        case VID_ERROR:
                            // A VID_ERROR also deletes the stored record, so a later attempt
                            // starts from a fresh record.
                            downloadSQLiteHelper.delete(downloadInfo);
                            message = "播放地址有误,请重新下载";
                            break;
                        case NOT_PERMISSION:
                            message = "没有视频访问权限";
                            break;
                        case VIDEO_STATUS_ERROR:
                            message = "视频状态错误";
                            break;
                        case DIR_SPACE_LACK:
                            message = "存储空间不足,请清理手机储存空间";
                            break;
                        case CAN_NOT_MKDIR:
                            message = "不能创建文件夹,请在设置中允许权限";
                            break;
                        case NOT_CREATE_DIR:
                        case NOT_CREATE_EXTRA_DIR:
                            break;
                        default:
                            // Unlisted error types show only the numeric code of the reason.
                            message = reason.getType().getCode() + "";
                            break;
                    }
                    UIUtils.showToast(message);
                }
            }
        });

        // The listener is set before start so that no early progress callback is missed.
        downloader.start();
        // Re-enables the button that initStartDownload disabled before calling startDownLoad.
        rlDownBtn.setEnabled(true);
    }
}
