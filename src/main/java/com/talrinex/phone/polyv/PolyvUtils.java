/*
 * Static helpers around Polyv video downloads and playback: starting a download after recording
 * its course info, opening the player, turning a saved watch time into a progress label, deleting
 * a task along with its files, and merging download records. Download records live in the
 * PolyvDownloadSQLiteHelper database, and course info and watch times go through SPUtils.
 * startDownload writes to both before it hands the vid and bitrate to the SDK downloader.
 * deleteTask removes the database row, the SDK's video and any matching entries under the
 * application's download directory.
 */
package com.talrinex.phone.polyv;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.talrinex.phone.LiveApplication;
import com.talrinex.phone.polyv.activity.RecordPlayerActivity;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.common.MyDownloadListener;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;
import com.talrinex.phone.util.FileUtils;
import com.talrinex.phone.util.SPUtils;
import com.talrinex.phone.util.StringUtil;
import com.talrinex.phone.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PolyvUtils {

    public static void startDownload(Context context, PolyvDownloadInfo downloadCourseInfo) {
        // A course id is required up front; without one nothing is stored and no download starts,
        // and only a toast is shown.
        if(StringUtil.isEmpty(downloadCourseInfo.getCourseId())){
            UIUtils.showToast("课程编码不能为空");
            return;
        }
        // The isAdd check keeps the insert from running again for a task the helper already knows,
        // so restarting a download does not add a second row.
        if (!PolyvDownloadSQLiteHelper.getInstance(context).isAdd(downloadCourseInfo)) {
            PolyvDownloadSQLiteHelper.getInstance(context).insert(downloadCourseInfo);
        }
        SPUtils.saveCourseInfo(downloadCourseInfo);

        // The manager returns the downloader for this vid and bitrate pair; the listener is
        // attached before start so progress from the first callback reaches MyDownloadListener.
        PolyvDownloader downloader = PolyvDownloaderManager.getPolyvDownloader(downloadCourseInfo.getVid(), downloadCourseInfo.getBitrate());
        // The activity stays null when the context is not an Activity, such as the application
        // context; the listener then gets only the context.
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        downloader.setPolyvDownloadProressListener(new MyDownloadListener(context, downloadCourseInfo, activity));
        //调用start方法启动下载
        downloader.start(context);
    }


    public static void playByPolyv(Context context, @NonNull String vid, int bitrate,
                                   String title, boolean type, String courseTitle, String courseId, String chapterId, String savePath) {
        // @NonNull is only an annotation, so a null vid is still checked here and the call returns
        // without opening the player.
        if (vid == null) {
            return;
        }
        RecordPlayerActivity.start(context, vid, bitrate, title, type, courseTitle, courseId, chapterId, savePath);
    }


    /**
     * Reads the watch time saved as two integers joined by a dash and turns first divided by
     * second into a label: "45-60" gives 0.75 and shows as 75%, while "59-60" gives about 0.983,
     * above 0.98, so it counts as finished. No saved value, an empty side, or any parse or index
     * failure leaves the not-watched default.
     */
    public static String getChapterPercent(String chapterId) {
        String status = "未观看";
        try {
            String watchTime = SPUtils.getWatchTime(chapterId);
            if (watchTime != null && watchTime.length() > 0) {
                String[] split = watchTime.split("-");
                if (split.length > 0) {
                    if (StringUtil.isEmpty(split[0]) || StringUtil.isEmpty(split[1])) {
                        return "未观看";
                    }
                    // The numerator is cast to double before dividing so the ratio is not cut to 0
                    // by integer division.
                    double v = (double) Integer.valueOf(split[0]).intValue() / Integer.valueOf(split[1]).intValue();
                    if (v > 0.98) {
                        status = "已看完";
                    } else {
                        // Math.floor truncates, so a ratio of 0.759 shows as 75% rather than 76%.
                        status = (int) Math.floor((v * 100)) + "%";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public static void deleteTask(Context context, String vid, int bitrate) {
        // A fresh info object carrying only the vid and bitrate is what the database helper gets
        // to identify the row.
        PolyvDownloadInfo downloadInfo = new PolyvDownloadInfo();
        downloadInfo.setVid(vid);
        downloadInfo.setBitrate(bitrate);
        PolyvDownloadSQLiteHelper.getInstance(context).delete(downloadInfo);
        //然后清除已下载的视频
        PolyvDownloaderManager.clearPolyvDownload(vid, bitrate).deleteVideo();

        // The application's download directory is scanned as well, and any folder or file named
        // after this vid is removed.
        File downLoadSaveDirNew = ((LiveApplication) LiveApplication.getApplication()).downLoadSaveDirNew;
        if (downLoadSaveDirNew != null && downLoadSaveDirNew.exists() && downLoadSaveDirNew.listFiles() != null && downLoadSaveDirNew.listFiles().length > 0) {
            for (File file : downLoadSaveDirNew.listFiles()) {
                if (file.isDirectory()) {
                    String fileDirName = file.getName();
                    // 名称中"_"前的部分是vid的前缀
                    String[] split1 = fileDirName.split("_");
                    if (split1.length > 0) {
                        // An entry matches only when its text before the first underscore is at
                        // least 30 characters long and is a prefix of the vid. Shorter names never
                        // match. Bitrate is not checked here, so entries for every bitrate of the
                        // vid are removed.
                        if (split1[0].length() >= 30) {
                            if (vid.startsWith(split1[0])) {
                                System.out.println(" getAbsolutePath =" + file.getAbsolutePath());
                                // Folders go through FileUtils.delFolder, while plain files below
                                // go through File.delete.
                                FileUtils.delFolder(file.getAbsolutePath());
                            }
                        }
                    }

                } else {

                    // Despite its name this variable holds only the file name, which is what the
                    // prefix test compares.
                    String absolutePath = file.getName();
                    String[] split = absolutePath.split("_");
                    if (split.length > 0) {
                        if (split[0].length() >= 30) {
                            if (vid.startsWith(split[0])) {
                                System.out.println(" current bitrate=" + bitrate);
                                System.out.println(" current fileName=" + absolutePath);
                                file.delete();
                            }
                        }
                    }

                }
            }
        }


    }

    /**
     * 获得所有下载信息
     */

    public static List<PolyvDownloadInfo> getAllDownLoadInfos(Context context) {
        // The result joins three queries in a fixed order: getDownVideoList(true), then
        // getOldDownList, then getOldAll. Entries are appended as returned, without merging, so a
        // record returned by more than one query is listed once per query.
        List<PolyvDownloadInfo> polyvDownloadInfoList = new ArrayList<>();

        LinkedList<PolyvDownloadInfo> polyvDownloadInfos = PolyvDownloadSQLiteHelper.getInstance(context).getDownVideoList(true);

        LinkedList<PolyvDownloadInfo> oldDownListInfos = PolyvDownloadSQLiteHelper.getInstance(context).getOldDownList();
        LinkedList<PolyvDownloadInfo> oldDownloadListInfos = PolyvDownloadSQLiteHelper.getInstance(context).getOldAll();
        polyvDownloadInfoList.addAll(polyvDownloadInfos);
        polyvDownloadInfoList.addAll(oldDownListInfos);
        polyvDownloadInfoList.addAll(oldDownloadListInfos);
        return polyvDownloadInfoList;
    }


}
