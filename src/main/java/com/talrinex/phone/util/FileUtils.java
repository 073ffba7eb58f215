package com.talrinex.phone.util;

import android.content.Context;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;
import com.talrinex.phone.polyv.database.PolyvDownloadSQLiteHelper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Files of the lesson downloads. A download file is named after its vid: the part of the name
 * before the first "_" is the vid without its suffix. Expired videos are download files whose
 * vid is in no account's download list (left by removed or older downloads).
 */
public class FileUtils {

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void delFolder(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += size(child);
        }
        return size;
    }

    private static File[] downloadFiles() {
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        File[] files = dir == null ? null : dir.listFiles();
        return files == null ? new File[0] : files;
    }

    /** Bytes taken by all the downloads. */
    public static long getDownloadedSizeL() {
        long size = 0;
        for (File file : downloadFiles()) {
            size += size(file);
        }
        return size;
    }

    /**
     * Bytes taken by the expired videos; vidSet is filled with their vids (without suffix) for
     * {@link #deleteDepressedVods}.
     */
    public static long getExpiredVodSizeL(Context context, HashSet<String> vidSet) {
        Set<String> listed = new HashSet<>();
        for (PolyvDownloadInfo info : PolyvDownloadSQLiteHelper.getInstance(context).getDownVideoList(true)) {
            listed.add(info.getVid());
        }
        vidSet.clear();
        long size = 0;
        for (File file : downloadFiles()) {
            String prefix = file.getName().split("_")[0];
            if (!isListed(prefix, listed)) {
                vidSet.add(prefix);
                size += size(file);
            }
        }
        return size;
    }

    private static boolean isListed(String prefix, Set<String> listed) {
        for (String vid : listed) {
            if (vid != null && vid.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** Deletes the download files of the vids that getExpiredVodSizeL found. */
    public static void deleteDepressedVods(Context context, HashSet<String> vidSet) {
        for (File file : downloadFiles()) {
            if (vidSet.contains(file.getName().split("_")[0])) {
                delete(file);
            }
        }
    }
}
