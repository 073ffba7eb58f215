/*
 * Gathers storage capacity as a JSON array of entries, each holding a name, total bytes and used
 * bytes. getDiskInfo reports the primary external storage first, then every further mount point
 * parsed from the mount command that passes a write test. Path discovery goes through
 * getMountedSdPaths, whose list always starts with the primary path. Sizes come from getPathStats,
 * which returns [total, available] arrays that default to zeros. Storage permission gates the
 * primary path: without it the path is empty and its stats are zero. Failures go to ErrorReporter
 * instead of propagating.
 */
package com.ixlelor.risk_manage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ixlelor.core.FqlPaySDK;
import com.ixlelor.tools.AppUtils2;
import com.ixlelor.tools.StreamUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 磁盘信息
 */
public class StorageUtils2 {

    /**
     * 获取磁盘信息
     */
    public static JSONArray getDiskInfo() {
        JSONArray diskInfo = new JSONArray();

        // Index 0 is total bytes and index 1 is available bytes. Both stay 0 when the card is not
        // mounted or permission is missing, so this "sd" entry is still added, as 0/0.
        long[] stats = getExternalStorageStats();
        try {
            JSONObject item = new JSONObject();
            item.put("hard_disk_name", "sd");
            item.put("total_size", stats[0]);
            // Used space is derived as total minus available, e.g. 64,000,000,000 total and
            // 20,000,000,000 free gives 44,000,000,000.
            item.put("used_size", stats[0] - stats[1]);
            diskInfo.put(item);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        List<String> mountedSdPaths = getMountedSdPaths();
        // Starts at 1 because index 0 is the primary path already reported above. The suffix is
        // the list index, so when a path fails the write test its number is skipped, e.g. sd1
        // missing but sd2 present.
        for (int i = 1; i < mountedSdPaths.size(); i++) {
            String sdPath = mountedSdPaths.get(i);
            // The write test may create the directory and a temporary file as side effects.
            if (isPathWritable(sdPath)) {
                long[] sdStats = getPathStats(sdPath);
                try {
                    JSONObject item = new JSONObject();
                    item.put("hard_disk_name", "sd" + i);
                    item.put("total_size", sdStats[0]);
                    item.put("used_size", sdStats[0] - sdStats[1]);
                    diskInfo.put(item);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        }

        return diskInfo;
    }

    /**
     * SDCard是否装载了
     */
    public static boolean isSdCardMounted() {
        Context context = FqlPaySDK.getContext();
        // When AppUtils2.hasStoragePermission returns false, the card is treated as not mounted,
        // which keeps getExternalStorageStats at zeros.
        if (AppUtils2.hasStoragePermission(context)) {
            String sdState = Environment.getExternalStorageState();
            return sdState.equals(Environment.MEDIA_MOUNTED);
        } else {
            return false;
        }
    }

    /**
     * 获取外部存储路径（正常指/mnt/sdcard）
     */
    public static String getExternalStoragePath() {
        Context context = FqlPaySDK.getContext();
        if (AppUtils2.hasStoragePermission(context)) {
            File sdExternalPath = Environment.getExternalStorageDirectory();
            return sdExternalPath.getAbsolutePath();
        } else {
            // An empty string, not null, marks the no-permission case; getPathStats and
            // isPathWritable both treat it as nothing to measure or write.
            return "";
        }
    }

    /**
     * 返回外部存储分区的存储信息
     * 数组中包含空间信息顺顺序为：
     *      [总空间（字节）, 可用空间（字节）, ...]
     */
    public static long[] getExternalStorageStats() {
        long[] stats = {0, 0};
        try {
            if (isSdCardMounted()) {
                stats = getPathStats(getExternalStoragePath());
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return stats;
    }

    /**
     * 外置存储空间是否可写
     * Return:
     * 		true		可写
     * 		false		不可写
     */
    public static boolean isExtraSdWritable() {
        return isPathWritable(getExtraSdPath());
    }

    /**
     * 获取外置Sdcard的路径
     */
    public static String getExtraSdPath() {
        List<String> paths = getMountedSdPaths();
        // Index 1 is the first extra path found in the mount output. With only the primary entry
        // this returns null, which isPathWritable treats as not writable.
        if (paths.size() >= 2) {
            String extraSdPath = paths.get(1);
            if (!TextUtils.isEmpty(extraSdPath)) {
                return extraSdPath;
            }
        }
        return null;
    }

    /**
     * 返回磁盘中所有Sd卡的挂载路径
     * 注：实际上是从mount命令的输出中获取指定文件系统的挂载点，所以只要在该输出中的文件系统路径都会被认为是SD卡
     *
     * 列表中路径顺序为：
     *      [内置SD卡, 外置SD卡1, ...]
     *
     * @return
     * 		SD卡挂载路径列表
     */
    public static List<String> getMountedSdPaths() {
        List<String> pathList = new ArrayList<String>(2);
        // 先加入内置SD卡路径
        pathList.add(getExternalStoragePath());

        // 其他文件系统的具体路径
        Process process = null;
        InputStream is = null;
        InputStreamReader isReader = null;
        BufferedReader bufferedReader = null;
        try {
            process = Runtime.getRuntime().exec("mount");
            is = process.getInputStream();
            isReader = new InputStreamReader(is);
            bufferedReader = new BufferedReader(isReader);

            String line = null;
            while (null != (line = bufferedReader.readLine())) {
                // Each filter is a plain substring test over the whole line: device, mount point,
                // type and options alike. A card line whose options mention any of these words is
                // dropped too, and "sys" alone already covers "system".
                if (line.contains("secure")) {
                    continue;
                }
                if (line.contains("asec")) {
                    continue;
                }
                if (line.contains("media")) {
                    continue;
                }
                if (line.contains("system")) {
                    continue;
                }
                if (line.contains("cache")) {
                    continue;
                }
                if (line.contains("sys")) {
                    continue;
                }
                if (line.contains("data")) {
                    continue;
                }
                if (line.contains("tmpfs")) {
                    continue;
                }
                if (line.contains("shell")) {
                    continue;
                }
                if (line.contains("root")) {
                    continue;
                }
                if (line.contains("acct")) {
                    continue;
                }
                if (line.contains("proc")) {
                    continue;
                }
                if (line.contains("misc")) {
                    continue;
                }
                if (line.contains("obb")) {
                    continue;
                }

                // Only FAT, FUSE or NTFS mounts are kept. Example: "/dev/block/vold/179:1
                // /mnt/extsd vfat rw 0 0" passes every filter and contains "fat". Its second
                // space-separated column "/mnt/extsd" contains "sd", so it is added.
                if (line.contains("fat") || line.contains("fuse") || line.contains("ntfs")) {
                    String columns[] = line.split(" ");
                    if (columns.length > 1) {
                        String mountPath = columns[1];
                        if (mountPath != null && mountPath.contains("sd")) {
                            // Skips a path already listed, such as a mount point equal to the
                            // primary path.
                            if (!pathList.contains(mountPath)) {
                                pathList.add(mountPath);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // On failure the paths gathered so far are still returned, always including index 0.
            ErrorReporter.report(e);
        } finally {
            // Streams are closed and the child process destroyed even when reading fails.
            StreamUtils.closeQuietly(bufferedReader, isReader, is);
            if (process != null) {
                process.destroy();
            }
        }

        return pathList;
    }

    /**
     * 返回路径对应分区的存储信息
     * 数组中包含空间信息顺顺序为：
     *      [总空间（字节）, 可用空间（字节）, ...]
     */
    public static long[] getPathStats(String path) {
        long stats[] = {0, 0};
        // A null or empty path yields {0, 0} without touching StatFs.
        if (TextUtils.isEmpty(path)) {
            return stats;
        }

        try {
            StatFs statfs = new StatFs(path);

            long blocSize = 0;
            long totalBlocks = 0;
            long availableBlocks = 0;
            // From API 18 the long getters are used; older releases only offer int getters, whose
            // values are widened to long here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                blocSize = statfs.getBlockSizeLong();
                totalBlocks = statfs.getBlockCountLong();
                availableBlocks = statfs.getAvailableBlocksLong();
            } else {
                blocSize = statfs.getBlockSize();
                totalBlocks = statfs.getBlockCount();
                availableBlocks = statfs.getAvailableBlocks();
            }

            // Multiplication happens in long, so 4096-byte blocks times 1,000,000 blocks gives
            // 4,096,000,000 bytes, more than an int holds. Both slots are written only after every
            // getter succeeds, so an exception leaves {0, 0}.
            stats[0] = blocSize * totalBlocks;
            stats[1] = blocSize * availableBlocks;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

        return stats;
    }

    /**
     * 返回data分区的存储信息
     * 数组中包含空间信息顺顺序为：
     *      [总空间（字节）, 可用空间（字节）, ...]
     */
    public static long[] getDataPartitionStats() {
        long stats[] = {0, 0};
        try {
            File path = Environment.getDataDirectory();
            StatFs stat = new StatFs(path.getPath());
            // Uses the int getters on every API level. The values are stored as long before
            // multiplying, so the product does not overflow int.
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            long availableBlocks = stat.getAvailableBlocks();

            stats[0] = blockSize * totalBlocks;
            stats[1] = blockSize * availableBlocks;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return stats;
    }

    /**
     * 判断指定的路径是否可写
     *
     * Parameters:
     *      path
     *          目录路径
     * Return:
     * 		true		可写
     * 		false		不可写
     */
    public static boolean isPathWritable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        if(!path.endsWith(File.separator)){
            path = path + File.separator;
        }

        File pathFile = new File(path);
        // A missing directory is created along with its parents; if that fails, the path counts as
        // not writable.
        if (!pathFile.isDirectory()) {
            boolean result = pathFile.mkdirs();
            if (!result) {
                return false;
            }
        }

        // A probe file is created and then removed. A leftover from an earlier run is deleted
        // first, so that createNewFile can succeed.
        File tmpFile = new File(pathFile, ".keysharetestgzc");
        try {
            if (tmpFile.exists()) {
                tmpFile.delete();
            }

            boolean result = tmpFile.createNewFile();
            if (!result) {
                return false;
            }

            tmpFile.delete();
        } catch (Exception e) {
            // Any exception, such as a denied write, means not writable.
            return false;
        }

        return true;
    }

}
