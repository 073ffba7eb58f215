/*
 * Finds offline copies of a video in the download directory and the folders
 * PolyvDownloadDirUtil.mergeSubDir returns for it. It checks plain files, MP4 files, MP3 audio,
 * and HLS playlists together with their ts segments and key files. It also requests playback
 * tokens from a list of candidate hosts, parses cached video JSON, and reports playback errors and
 * viewing statistics. loadLocalVideo tries validateVideo first and then validateM3U8Video2, and
 * validateLocalVideo turns that outcome into per-bitrate results. Each error-statistics call
 * starts its own thread, which pings the host and probes the media before reporting, while every
 * GET passed to sendHttpRequest is queued on one shared single-thread executor, so reports go out
 * one at a time in submission order.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.PolyvQOSAnalytics;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.PolyvSDKUtil;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.constant.PolyvHttpUrlConstant;
import com.easefun.polyvsdk.log.PolyvCommonLog;
import com.easefun.polyvsdk.net.PolyvNetRequestResult;
import com.easefun.polyvsdk.service.PolyvHttpDnsHelper;
import com.easefun.polyvsdk.util.PolyvDownloadDirUtil;
import com.easefun.polyvsdk.vo.PolyvTokenVO;
import com.easefun.polyvsdk.vo.PolyvValidateLocalVideoVO;
import com.easefun.polyvsdk.vo.PolyvValidateLocalVideoVOList;
import com.easefun.polyvsdk.vo.PolyvValidateM3U8VideoVO;
import com.easefun.polyvsdk.vo.PolyvVideoVO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members; the one piece of shared state is the executor below, which every
 * statistics request goes through.
 */
public class PolyvVideoUtil {
    private static final String TAG = PolyvVideoUtil.class.getSimpleName();


    /**
     * A single worker thread runs queued requests strictly one after another, so one slow request
     * (up to 5 s to connect plus 5 s to read) delays every request queued after it; nothing in
     * this class shuts it down.
     */
    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * 验证离线加密视频
     *
     * @param vid
     * @return
     */
    public static PolyvValidateLocalVideoVOList validateLocalVideo(String vid) {
        // Walks bitrate numbers from the maximum down to the minimum, both included, so the list
        // is in descending bitrate order; if the max and min numbers were 3 and 1, the entries
        // would be for 3, 2 and 1.
        List<PolyvValidateLocalVideoVO> voList = new ArrayList<>();
        for (int i = PolyvBitRate.getMaxBitRate().getNum(); i >= PolyvBitRate.getMinBitRate().getNum(); i--) {
            voList.add(PolyvVideoUtil.validateLocalVideo(vid, i));
        }
        return new PolyvValidateLocalVideoVOList(voList);
    }

    /**
     * 验证离线加密视频
     *
     * @param vid
     * @param bitrate
     * @return
     */
    public static PolyvValidateLocalVideoVO validateLocalVideo(String vid, int bitrate) {
        // Always checks the 1x-speed files; the 1.5x layout is never considered by this
        // validation.
        b result = PolyvVideoUtil.loadLocalVideo(vid, bitrate, Video.HlsSpeedType.SPEED_1X);
        // Maps the value from result.a() onto the value object's code: 1 becomes 1 with the found
        // path, 2 becomes -1, and 3 becomes -2.
        switch (result.a()) {
            case 1:// get the file path
                return new PolyvValidateLocalVideoVO(1, result.b(), vid, bitrate);
            case 2:// not exist
                return new PolyvValidateLocalVideoVO(-1, result.b(), vid, bitrate);
            case 3:// not finish
                return new PolyvValidateLocalVideoVO(-2, result.b(), vid, bitrate);
            // Any other value is treated the same as 3 and gives -2.
            default:
                return new PolyvValidateLocalVideoVO(-2, result.b(), vid, bitrate);
        }
    }

    /**
     * 验证本地的m3u8视频是否存在
     *
     * @param vid     视频id
     * @param bitrate 视频码率
     * @return
     */
    public static int validateM3U8Video(String vid, int bitrate) {
        // Returns only the numeric code: 1 found, 2 no playlist found, 3 empty playlist, 4 no ts
        // entries in it, 5 a listed ts file is missing, 6 the key file is missing.
        return PolyvVideoUtil.validateM3U8Video2(vid, bitrate).getType();
    }

    /**
     * 验证本地的m3u8视频是否存在
     *
     * @param vid        视频id
     * @param bitrate    视频码率
     * @param speedTypes 倍速类型
     * @return
     * @deprecated 用validateM3U8Video2(String vid, int bitrate)代替之.
     */
    @Deprecated
    public static int validateM3U8Video(String vid, int bitrate, Video.HlsSpeedType speedTypes) {
        // Same codes as the two-argument form, but searches the file layout for the given speed
        // type.
        return PolyvVideoUtil.validateM3U8Video2(vid, bitrate, speedTypes).getType();
    }

    /**
     * Fixes the speed to 1x, which selects the unprefixed file names below.
     */
    public static PolyvValidateM3U8VideoVO validateM3U8Video2(String vid, int bitrate) {
        return PolyvVideoUtil.validateM3U8Video2(vid, bitrate, Video.HlsSpeedType.SPEED_1X);
    }

    /**
     * Searches the merged download folders in order, and the first folder holding a playlist
     * decides the result: from then on it returns 1 or one of the failure codes 3 to 6 without
     * trying later folders.
     */
    private static PolyvValidateM3U8VideoVO validateM3U8Video2(String vid, int bitrate, Video.HlsSpeedType speedType) {
        File saveDownloadDir = PolyvSDKClient.getInstance().getDownloadDir();
        // A missing download directory, a path that is not a directory, or an invalid id all give
        // code 2, the same as "not found".
        if (saveDownloadDir == null) {
            return new PolyvValidateM3U8VideoVO(2);
        }
        if (!saveDownloadDir.isDirectory()) {
            return new PolyvValidateM3U8VideoVO(2);
        }

        if (!PolyvSDKUtil.validateVideoId(vid)) {
            return new PolyvValidateM3U8VideoVO(2);
        }

        // The folder list from mergeSubDir fixes the search order; an empty list falls straight
        // through to code 2 at the end.
        ArrayList<File> saveDownloadDirList = PolyvDownloadDirUtil.mergeSubDir(saveDownloadDir);
        // Keeps vid up to its last underscore, so "abc_x" gives "abc"; a vid with no underscore
        // would make substring(0, -1) throw StringIndexOutOfBoundsException.
        String fileName = vid.substring(0, vid.lastIndexOf("_"));
        for (File merge : saveDownloadDirList) {
            String parentFilePath = merge.getAbsolutePath();

            StringBuilder path = new StringBuilder();
            // First layout tried is a per-bitrate subfolder, e.g. for bitrate 2:
            // <dir>/abc_2/abc_2.m3u8.
            path.append(parentFilePath)
                    .append(File.separator)
                    .append(fileName)
                    .append("_")
                    .append(bitrate)
                    .append(File.separator)
                    .append(fileName)
                    .append("_")
                    .append(bitrate)
                    .append(".m3u8");
            File m3u8File = new File(path.toString());
            if (!m3u8File.exists()) { // 子目录中的m3u8文件不存在时, 按指定倍速在下载目录中查找
                // Clears the builder so it can be reused for the fallback path.
                path.delete(0, path.length());
                path.append(parentFilePath)
                        .append(File.separator);
                // With 1.5x the fallback becomes <dir>/<speed name>_abc_2.m3u8; every other speed
                // uses <dir>/abc_2.m3u8.
                if (speedType == Video.HlsSpeedType.SPEED_1_5X) { // 1.5倍速的文件名带倍速前缀
                    path.append(speedType.getName()).append("_");
                }
                path.append(fileName)
                        .append("_")
                        .append(bitrate)
                        .append(".m3u8");
                m3u8File = new File(path.toString());
            }

            if (m3u8File.exists()) {
                // An existing playlist that reads as empty stops the search with code 3.
                String contexts = PolyvSDKUtil.getFile2String(m3u8File);
                if (TextUtils.isEmpty(contexts)) {
                    return new PolyvValidateM3U8VideoVO(3);
                }
                // Segment paths are resolved against the merged folder, not against the folder the
                // playlist was found in.
                List<String> tsFiles = PolyvVideoUtil.getTSFileList(contexts, vid, bitrate, speedType, parentFilePath);
                // A playlist in which the pattern finds no ts entry gives code 4.
                if (tsFiles.isEmpty()) {
                    return new PolyvValidateM3U8VideoVO(4);
                }

                // Every listed segment must exist on disk; the first missing one ends the check
                // with code 5.
                for (String tsFile : tsFiles) {
                    File file = new File(tsFile);
                    if (!file.exists()) {
                        return new PolyvValidateM3U8VideoVO(5);
                    }
                }

                // Looks for a key file only when the playlist declares EXT-X-KEY; unencrypted
                // playlists skip this step entirely.
                if (contexts.contains("EXT-X-KEY")) {
                    StringBuilder keyPath = new StringBuilder();
                    // Unlike the segments, the key is looked up next to the playlist itself, e.g.
                    // <dir>/abc_2/abc_2.key for the subfolder layout at 1x.
                    keyPath.append(m3u8File.getParent())
                            .append(File.separator);
                    if (speedType == Video.HlsSpeedType.SPEED_1_5X) { // 1.5倍速的key文件名带倍速前缀
                        keyPath.append(speedType.getName()).append("_");
                    }
                    keyPath.append(fileName)
                            .append("_")
                            .append(bitrate)
                            .append(".key");

                    File keyFile = new File(keyPath.toString());
                    if (!keyFile.exists()) {
                        return new PolyvValidateM3U8VideoVO(6);
                    }
                }
                // Reaching here means the playlist, all segments and (if declared) the key exist,
                // so code 1 is returned together with the playlist file.
                return new PolyvValidateM3U8VideoVO(1, m3u8File);
            }

        }
        // No folder held a playlist in either layout.
        return new PolyvValidateM3U8VideoVO(2);
    }

    @NonNull
    private static List<String> getTSFileList(String context, String vid, int bitrate, Video.HlsSpeedType type, String parentFilePath) {
        // Without DOTALL, "." stops at line ends, so each match runs from where the search resumes
        // up to the last ".ts" or "_ts" on that line; a line "abc_2/abc_2_0.ts?x=1" yields
        // "abc_2/abc_2_0.ts", and tag lines without "ts" yield nothing.
        Pattern pattern = Pattern.compile(".*[\\._]ts");
        Matcher matcher = pattern.matcher(context);
        StringBuilder stringBuilder = new StringBuilder();
        // Built from the part of vid before its first underscore plus the bitrate, e.g. vid
        // "abc_x" and bitrate 2 give "abc_2".
        String tsFileDirName = vid.substring(0, vid.indexOf("_")) + "_" + bitrate;
        List<String> list = new ArrayList<>();
        while (matcher.find()) {
            String match = matcher.group();
            // Resets the shared builder so each entry gets a fresh path.
            stringBuilder.delete(0, stringBuilder.length());
            stringBuilder.append(parentFilePath).append(File.separator);
            // For 1.5x the speed prefix goes in front of the segment folder name, giving
            // <parent>/<speed name>_abc_2/<entry>.
            if (type == Video.HlsSpeedType.SPEED_1_5X) {
                stringBuilder.append(type.getName()).append("_");
            }
            // Adds the segment folder only when the entry does not already contain it, so both
            // "abc_2_0.ts" and "abc_2/abc_2_0.ts" resolve to <parent>/abc_2/abc_2_0.ts.
            if (!match.contains(tsFileDirName + "/")) {
                stringBuilder.append(tsFileDirName).append(File.separator);
            }
            stringBuilder.append(match);
            list.add(stringBuilder.toString());
        }
        // Returns an empty list, never null, when nothing matches.
        return list;
    }

    /**
     * 验证本地的MP4视频是否存在
     *
     * @param vid
     * @param bitrate
     * @return
     */
    @Nullable
    public static File validateMP4Video(String vid, int bitrate) {
        File saveDownloadDir = PolyvSDKClient.getInstance().getDownloadDir();
        if (saveDownloadDir == null) {
            return null;
        }
        // 视频id格式不正确时返回null
        if (!PolyvSDKUtil.validateVideoId(vid)) {
            return null;
        }
        // Folders are tried in mergeSubDir order, and the first folder with a matching file wins.
        ArrayList<File> saveDownloadDirList = PolyvDownloadDirUtil.mergeSubDir(saveDownloadDir);
        String filename = vid.substring(0, vid.lastIndexOf("_"));

        for (File mergeFile : saveDownloadDirList) {
            // Null entries in the merged list are skipped rather than dereferenced.
            if (mergeFile == null) {
                continue;
            }
            // Two names are accepted, e.g. for bitrate 2: abc_2.mp4 and abc_2_mp4; within one
            // folder the ".mp4" name takes priority.
            File fileMP4 = new File(mergeFile.getAbsolutePath() + File.separator + filename + "_" + bitrate + ".mp4");
            File fileNomalMP4 = new File(mergeFile.getAbsolutePath() + File.separator + filename + "_" + bitrate + "_mp4");
            if (fileMP4.exists()) {
                return fileMP4;
            } else if (fileNomalMP4.exists()) {
                return fileNomalMP4;
            }
        }
        return null;
    }

    /**
     * 验证音频
     */
    @Nullable
    public static SparseArray<File> validateMP3Audio(String vid) {
        // Keyed by bitrate number and filled only for bitrates whose audio file exists, so when
        // nothing is found the result is an empty array rather than null.
        SparseArray<File> fileSparseArray = new SparseArray<>();
        // Same descending walk over bitrate numbers as validateLocalVideo.
        for (int i = PolyvBitRate.getMaxBitRate().getNum(); i >= PolyvBitRate.getMinBitRate().getNum(); i--) {
            File mp3File = PolyvVideoUtil.validateMP3Audio(vid, i);
            if (mp3File != null) {
                fileSparseArray.put(i, mp3File);
            }
        }
        return fileSparseArray;
    }

    /**
     * 验证音频
     *
     * @param vid
     * @return
     */
    @Nullable
    public static File validateMP3Audio(String vid, int bitrate) {
        File saveDownloadDir = PolyvSDKClient.getInstance().getDownloadDir();
        if (saveDownloadDir == null) {
            return null;
        }
        // 视频id格式不正确时返回null
        if (!PolyvSDKUtil.validateVideoId(vid)) {
            return null;
        }
        ArrayList<File> saveDownloadDirList = PolyvDownloadDirUtil.mergeSubDir(saveDownloadDir);

        // Returns the first merged folder's audio file that exists; null entries are skipped.
        for (File mergeFile : saveDownloadDirList) {
            if (mergeFile == null) {
                continue;
            }
            // The name says directory, but the value is the audio file path from getMP3SavePath,
            // e.g. <dir>/abc/abc_2/audio/abc_mp3.
            File saveAudioDir = PolyvVideoUtil.getMP3SavePath(mergeFile.getAbsolutePath(), vid, bitrate);

            if (saveAudioDir.exists()) {
                return saveAudioDir;
            }
        }
        return null;
    }

    /**
     * Builds the audio file path only; the file is neither checked nor created here. For vid
     * "abc_x" and bitrate 2 the result is <save>/abc/abc_2/audio/abc_mp3.
     */
    public static File getMP3SavePath(String saveDownloadDir, String vid, int bitRate) {
        String fileName = vid.substring(0, vid.lastIndexOf("_"));
        File dir = getMP3SaveDir(saveDownloadDir, vid, bitRate);
        return new File(dir, fileName + "_mp3");
    }

    /**
     * Builds <save>/abc/abc_2/audio for vid "abc_x" and bitrate 2, without touching the file
     * system.
     */
    public static File getMP3SaveDir(String saveDownloadDir, String vid, int bitRate) {
        String fileName = vid.substring(0, vid.lastIndexOf("_"));
        return new File(saveDownloadDir + File.separator
                + fileName + File.separator
                + fileName + "_" + bitRate + File.separator
                + "audio");
    }

    /**
     * 验证指定码率的视频
     *
     * @param vid
     * @param bitrate
     * @return null 未找到指定码率的视频 / 有该视频
     */
    @Nullable
    public static File validateVideo(String vid, int bitrate) {
        // Scans only the files directly inside each merged folder and recognises two naming
        // styles; the first file whose base name equals "<id>_<bitrate>" is returned.
        File saveDownloadDir = PolyvSDKClient.getInstance().getDownloadDir();
        if (saveDownloadDir == null) {
            return null;
        }
        if (!saveDownloadDir.isDirectory()) {
            return null;
        }

        if (!PolyvSDKUtil.validateVideoId(vid)) {
            return null;
        }

        ArrayList<File> saveDownloadDirList = PolyvDownloadDirUtil.mergeSubDir(saveDownloadDir);
        for (File dir : saveDownloadDirList) {
            // listFiles returns null for a non-directory or an I/O error; such folders, and empty
            // ones, are skipped.
            File[] videoList = dir.listFiles();
            if (videoList == null || videoList.length == 0) {
                continue;
            }

            // Target base name, e.g. "abc_2" for vid "abc_x" and bitrate 2.
            String key = vid.substring(0, vid.lastIndexOf("_")) + "_" + bitrate;
            for (File video : videoList) {
                if (video.isDirectory()) {
                    continue;
                }
                String name = video.getName();
                String realName;
                // Dotted names are split at the last dot: "abc_2.mp4" matches, while playlist, key
                // and JSON files such as "abc_2.m3u8" are excluded.
                if (name.contains(".")) {
                    int typeIndex = name.lastIndexOf(".");
                    String type = name.substring(typeIndex + 1);
                    if ("m3u8".equals(type) || "key".equals(type) || "json".equals(type)) {
                        continue;
                    } else {
                        realName = name.substring(0, typeIndex);
                        if (key.equals(realName)) {
                            return video;
                        }
                    }
                } else if (name.matches(".+_\\d_.+")) {
                    int typeIndex = name.lastIndexOf("_");
                    String type = name.substring(typeIndex + 1);
                    if ("m3u8".equals(type) || "key".equals(type) || "json".equals(type)) {
                        continue;
                    } else {
                        realName = name.substring(0, typeIndex);
                        if (key.equals(realName)) {
                            return video;
                        }
                    }
                }
            }
        }
        return null;
    }

    @Nullable
    public static File validateTmpVideo(String vid, int bitrate) {
        // Same preconditions as validateVideo; each failure returns null.
        File saveDownloadDir = PolyvSDKClient.getInstance().getDownloadDir();
        if (saveDownloadDir == null) {
            return null;
        }
        if (!saveDownloadDir.isDirectory()) {
            return null;
        }

        if (!PolyvSDKUtil.validateVideoId(vid)) {
            return null;
        }

        // Only files are examined; subfolders are skipped, as in validateVideo.
        ArrayList<File> saveDownloadDirList = PolyvDownloadDirUtil.mergeSubDir(saveDownloadDir);
        for (File dir : saveDownloadDirList) {
            File[] videoList = dir.listFiles();
            if (videoList == null || videoList.length == 0) {
                continue;
            }

            // Same "<id>_<bitrate>" target as validateVideo, e.g. "abc_2".
            String key = vid.substring(0, vid.lastIndexOf("_")) + "_" + bitrate;
            for (File video : videoList) {
                if (video.isDirectory()) {
                    continue;
                }
                String name = video.getName();
                // Accepts only the names that validateVideo ignores: no dot and no "_<digit>_"
                // part; the name must equal the target exactly, e.g. a file named "abc_2".
                if (!name.contains(".") && !name.matches(".+_\\d_.+")) {
                    if (key.equals(name)) {
                        return video;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 加载离线视频
     *
     * @param vid
     * @param bitrate
     * @param speedType 倍速类型
     * @return
     */
    static b loadLocalVideo(String vid, int bitrate, Video.HlsSpeedType speedType) {
        // 验证本地视频文件是否可用
        File videoFile = PolyvVideoUtil.validateVideo(vid, bitrate);
        if (videoFile != null) {
            // The file branch passes two arguments to b, while the playlist branches below also
            // pass the playlist code.
            return new b(1, videoFile.getAbsolutePath());
        }

        // 验证m3u8视频是否可用
        PolyvValidateM3U8VideoVO validateM3U8VideoVO = PolyvVideoUtil.validateM3U8Video2(vid, bitrate, speedType);
        // Folds the playlist codes into three outcomes: 1 with the playlist path, 2 with an empty
        // path, and 3 with an empty path for codes 3 to 6 or any other value.
        switch (validateM3U8VideoVO.getType()) {
            case 1:
                return new b(1, validateM3U8VideoVO.getFile().getAbsolutePath(), validateM3U8VideoVO.getType());

            case 2:
                return new b(2, "", validateM3U8VideoVO.getType());

            case 3:
            case 4:
            case 5:
            case 6:
                return new b(3, "", validateM3U8VideoVO.getType());

            default:
                return new b(3, "", validateM3U8VideoVO.getType());
        }
    }

    /**
     * 请求token
     *
     * @param context
     * @param videoId
     * @param viewerId
     * @param viewerName
     * @param extraParams
     * @param ts
     * @return
     */
    @NonNull
    static com.easefun.polyvsdk.net.a requestToken(@NonNull Context context, @NonNull String videoId, @NonNull String viewerId,
                                                                                                         @NonNull String viewerName, @NonNull String extraParams, long ts, @Nullable ArrayList<String> dnsHosts, @Nullable ArrayList<String> tryHosts) {
        // Tries each entry of the URL map in its iteration order, using the value as the URL to
        // try and the key as the original; the first response whose a() is 1 wins.
        String userId = PolyvSDKClient.getInstance().getUserId();
        Map<String, String> map = PolyvHttpDnsHelper.createTokenRequestUrls("");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            com.easefun.polyvsdk.net.a data = getToken(context, entry.getValue(), entry.getKey(), userId, videoId, viewerId, viewerName, extraParams, ts, dnsHosts, tryHosts);
            if (data.a() == 1) {
                // replaceFirst treats LOCAL_DNS as a regular expression and removes only its first
                // match from the key before that key is stored as the token host.
                String key = entry.getKey().replaceFirst(PolyvHttpUrlConstant.LOCAL_DNS, "");
                data.b().setTokenHost(key);
                return data;
            }
        }
        // Reached when the map is empty or no entry succeeded.
        return new com.easefun.polyvsdk.net.a(4, null);
    }

    /**
     * 请求token
     *
     * @param tryUrl
     * @param oriUrl
     * @param userId
     * @param videoId
     * @param viewerId
     * @param viewerName
     * @param extraParams
     * @param ts
     * @return
     */
    @NonNull
    private static com.easefun.polyvsdk.net.a getToken(@NonNull Context c, @NonNull String tryUrl, @NonNull String oriUrl, @NonNull String userId, @NonNull String videoId, @NonNull String viewerId,
                                                                                                      @NonNull String viewerName, @NonNull String extraParams, long ts, @Nullable ArrayList<String> dnsHosts, @Nullable ArrayList<String> tryHosts) {
        // The signing string is name followed by value with no separators, in alphabetical order
        // of names; optional fields are left out when empty. For userId "u", videoId "v", ts 5 and
        // nothing else it is "ts5userIduvideoIdv".
        StringBuilder args = new StringBuilder();
        if (!TextUtils.isEmpty(extraParams)) {
            args.append("extraParams").append(extraParams);
        }
        args.append("ts").append(ts);
        args.append("userId").append(userId);
        args.append("videoId").append(videoId);
        if (!TextUtils.isEmpty(viewerId)) {
            args.append("viewerId").append(viewerId);
        }
        if (!TextUtils.isEmpty(viewerName)) {
            args.append("viewerName").append(viewerName);
        }
        // The query uses a different field order from the signing string, and its values are
        // appended without URL encoding.
        StringBuilder queryString = new StringBuilder();
        queryString.append("userId=").append(userId).append("&");
        queryString.append("videoId=").append(videoId).append("&");
        queryString.append("ts=").append(ts);
        if (!TextUtils.isEmpty(viewerName)) {
            queryString.append("&").append("viewerName=").append(viewerName);
        }
        if (!TextUtils.isEmpty(extraParams)) {
            queryString.append("&").append("extraParams=").append(extraParams);
        }
        if (!TextUtils.isEmpty(viewerId)) {
            queryString.append("&").append("viewerId=").append(viewerId);
        }
        // The signature is upper-cased before it is added to the query.
        String sign = PolyvSDKClient.getInstance().getTokenSignToString(args.toString()).toUpperCase();

        queryString.append("&").append("sign=").append(sign);
        // The caller-owned lists are diagnostic logs that this method appends to; passing null
        // turns that logging off.
        if (tryHosts != null) {
            tryHosts.add(queryString.toString());
        }
        PolyvNetRequestResult requestResult = com.easefun.polyvsdk.net.b.a(c, tryUrl, oriUrl, queryString.toString(), dnsHosts, tryHosts);
        // Any request result other than 1 is passed back unchanged as the response code.
        if (requestResult.getResultType() != 1) {
            PolyvCommonLog.e(TAG, "request token failure " + requestResult.getResultType());
            return new com.easefun.polyvsdk.net.a(requestResult.getResultType(), null);
        }

        // An empty body gives 3, keeping it apart from the 4 used for parse and content errors.
        if (TextUtils.isEmpty(requestResult.getBody())) {
            PolyvCommonLog.e(TAG, "get token null");
            return new com.easefun.polyvsdk.net.a(3, null);
        }

        JSONObject jsonObject;
        try {
            // Unparseable bodies give 4; the exception text goes to dnsHosts and the raw body goes
            // to tryHosts.
            jsonObject = new JSONObject(requestResult.getBody());
        } catch (JSONException e) {
            String log = PolyvSDKUtil.getExceptionFullMessage(e);
            PolyvCommonLog.e(TAG, log);
            if (dnsHosts != null) {
                dnsHosts.add(log);
            }
            if (tryHosts != null) {
                tryHosts.add(requestResult.getBody());
            }
            return new com.easefun.polyvsdk.net.a(4, null);
        }

        // A missing or non-numeric "code" reads as 0 and is treated like any other non-200 code.
        int code = jsonObject.optInt("code", 0);
        if (code != 200) { // 返回的状态码不为200
            String log = "error code is " + code + ", message is " + jsonObject.optString("message", "");
            PolyvCommonLog.e(TAG, log);
            if (dnsHosts != null) {
                dnsHosts.add(log);
            }
            return new com.easefun.polyvsdk.net.a(4, null);
        }
        PolyvTokenVO vo = PolyvTokenVO.formatJSONObject(jsonObject);
        // A token object without data, or with an empty token value, also gives 4 and records what
        // was received.
        if (vo.getTokenDataVO() == null) {
            PolyvCommonLog.e(TAG, "token data vo is null");
            if (dnsHosts != null) {
                dnsHosts.add("token data vo is null");
            }
            if (tryHosts != null) {
                tryHosts.add(jsonObject.toString());
            }
            return new com.easefun.polyvsdk.net.a(4, null);
        }
        if (TextUtils.isEmpty(vo.getTokenDataVO().getToken())) {
            PolyvCommonLog.e(TAG, "token value is null");
            if (dnsHosts != null) {
                dnsHosts.add("token value is null");
            }
            if (tryHosts != null) {
                tryHosts.add(vo.toString());
            }
            return new com.easefun.polyvsdk.net.a(4, null);
        }

        // Success returns 1 together with the parsed token, which requestToken then tags with its
        // host.
        return new com.easefun.polyvsdk.net.a(1, vo);
    }

    /**
     * 将json文件转换为视频实体类
     *
     * @param vid
     * @param jsonPath
     */
    static PolyvVideoVO loadLocalVideoJson2VideoVO(String vid, String jsonPath) {
        // 如果文件内容为空或者解析失败,则返回null
        String json = PolyvSDKUtil.getFile2String(jsonPath);
        // An empty or unreadable file and invalid JSON both give null rather than an exception.
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
            return null;
        }

        // Two formats are accepted: JSON without "code" is the video data itself; JSON with "code"
        // 200 carries the data in "body", which is turned into a string by getDataToString before
        // it is parsed.
        if (!jsonObject.has("code")) {
            return PolyvVideoVO.fromJSONObject(vid, jsonObject);
        } else if (jsonObject.optInt("code", 0) != 200) {
            return null;
        }

        String body = jsonObject.optString("body", "");
        // A 200 envelope without a body also gives null.
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        String dataToString = PolyvSDKClient.getInstance().getDataToString(vid, body);
        JSONObject dataJson;
        try {
            // The converted body must itself be valid JSON, otherwise null is returned.
            dataJson = new JSONObject(dataToString);
        } catch (JSONException e) {
            Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
            return null;
        }
        return PolyvVideoVO.fromJSONObject(vid, dataJson);
    }


    /**
     * m3u8文件错误时统计
     *
     * @param pid
     * @param context
     * @param videoVO
     * @param bitRate
     * @param type
     * @param frameworkErr
     * @param implErr
     * @param extraMessage
     */
    static void playerErrorM3U8Statistics(String pid, Context context, PolyvVideoVO videoVO, PolyvBitRate bitRate, Video.HlsSpeedType type,
                                          int frameworkErr, int implErr, String extraMessage) {
        // Without video data there is no URL to probe, so nothing is reported.
        if (videoVO == null) {
            return;
        }

        // The same index picks the playlist URL from either speed list.
        int index = bitRate.getIndexByVideoUrlList();
        String m3u8Path = "";
        // Speed types other than the two handled here leave the path empty, which is reported as a
        // missing path below.
        switch (type) {
            case SPEED_1X:
                m3u8Path = videoVO.getHls().get(index);
                break;

            case SPEED_1_5X:
                if (videoVO.getHls15X().size() > bitRate.getNum()) {
                    m3u8Path = videoVO.getHls15X().get(index);
                }
                break;
        }

        // An empty path is reported right away on the calling thread, and no probe thread is
        // started.
        if (TextUtils.isEmpty(m3u8Path)) {
            PolyvQOSAnalytics.error(pid,
                    videoVO.getVid(),
                    "video_type_on_error_listener",
                    "",
                    "",
                    "",
                    "",
                    PolyvQOSAnalytics.getQOSAnalyticsParam(),
                    String.format(Locale.getDefault(), "m3u8 statistics path is null impl_err:%d framework_err:%d speed:%s", implErr, frameworkErr, type.getName()),
                    extraMessage);
            return;
        }
        String vid = videoVO.getVid();
        // A final copy of the path for the anonymous Runnable.
        String finalM3U8Path = m3u8Path;
        // A new thread per call, separate from the shared executor, because the ping and the two
        // downloads below can block for tens of seconds.
        new Thread(new Runnable() {
            @Override
            public void run() {
                URI uri;
                try {
                    // An unparseable URL ends the probe with a QOS error that includes the bad
                    // path.
                    uri = new URI(finalM3U8Path);
                } catch (URISyntaxException e) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                    PolyvQOSAnalytics
                            .error(pid,
                                    vid,
                                    "video_type_on_error_listener",
                                    "",
                                    "",
                                    "",
                                    "",
                                    PolyvQOSAnalytics.getQOSAnalyticsParam(),
                                    String.format(Locale.getDefault(), "%s implErr[%d] frameworkErr[%d]", extraMessage, implErr, frameworkErr),
                                    String.format("statistics m3u8 path error:%s", finalM3U8Path));
                    return;
                }

                // 判断service是否启动
                if (!PolyvSDKClient.getInstance().isServiceStart()) {
                    PolyvQOSAnalytics.error(pid,
                            vid,
                            "video_type_on_error_listener",
                            "",
                            "",
                            "",
                            "",
                            PolyvQOSAnalytics.getQOSAnalyticsParam(),
                            String.format(Locale.getDefault(), "%s implErr[%d] frameworkErr[%d]", extraMessage, implErr, frameworkErr),
                            "service not start");
                    return;
                }

                String host = uri.getHost();
                Process pingProcess = null;
                try {
                    // If the ping cannot be started, pingProcess stays null and the report gets
                    // "[ping error]".
                    pingProcess = Runtime.getRuntime().exec("ping -c 1 " + host);
                } catch (IOException e) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                }

                StringBuilder builder = new StringBuilder();
                if (pingProcess != null) {
                    InputStream errorStream = null;
                    ReadableByteChannel errorStreamChannel = null;
                    ByteArrayOutputStream errorOutputStream = null;
                    WritableByteChannel errorOutputStreamChannel = null;
                    try {
                        // Reads the ping's error output to the end first; this section is always
                        // added when the ping ran, even when the output is empty, e.g. "[ping
                        // error msg=]".
                        errorStream = pingProcess.getErrorStream();
                        errorStreamChannel = Channels.newChannel(errorStream);
                        errorOutputStream = new ByteArrayOutputStream();
                        errorOutputStreamChannel = Channels.newChannel(errorOutputStream);
                        // Copies through a 4 KB buffer: flip makes the bytes read available for
                        // writing, and clear readies the buffer for the next read.
                        ByteBuffer byteBuffer = ByteBuffer.allocate(4096);
                        while (errorStreamChannel.read(byteBuffer) != -1) {
                            byteBuffer.flip();
                            errorOutputStreamChannel.write(byteBuffer);
                            byteBuffer.clear();
                        }
                        byteBuffer.clear();
                        String msg = errorOutputStream.toString();
                        // Trims to 130 characters so the ping text cannot make the report too
                        // long.
                        if (msg.length() > 130) {
                            msg = msg.substring(0, 130);
                        }
                        builder.append("[ping error")
                                .append(" msg=")
                                .append(msg)
                                .append("]");
                    } catch (Exception e) {
                        Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                    } finally {
                        // Closes in reverse order of opening and ignores close failures, so a
                        // failed close cannot hide the report.
                        if (errorOutputStreamChannel != null) {
                            try {
                                errorOutputStreamChannel.close();
                            } catch (IOException e) {
                            }
                        }
                        if (errorOutputStream != null) {
                            try {
                                errorOutputStream.close();
                            } catch (IOException e) {
                            }
                        }
                        if (errorStreamChannel != null) {
                            try {
                                errorStreamChannel.close();
                            } catch (IOException e) {
                            }
                        }
                        if (errorStream != null) {
                            try {
                                errorStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                    InputStream inputStream = null;
                    ReadableByteChannel inputStreamChannel = null;
                    ByteArrayOutputStream inputOutputStream = null;
                    WritableByteChannel inputOutputStreamChannel = null;
                    try {
                        // Then reads the ping's normal output, also trimmed to 130 characters, and
                        // adds it in brackets.
                        inputStream = pingProcess.getInputStream();
                        inputStreamChannel = Channels.newChannel(inputStream);
                        inputOutputStream = new ByteArrayOutputStream();
                        inputOutputStreamChannel = Channels.newChannel(inputOutputStream);
                        ByteBuffer byteBuffer = ByteBuffer.allocate(4096);
                        while (inputStreamChannel.read(byteBuffer) != -1) {
                            byteBuffer.flip();
                            inputOutputStreamChannel.write(byteBuffer);
                            byteBuffer.clear();
                        }
                        byteBuffer.clear();
                        String msg = inputOutputStream.toString();
                        if (msg.length() > 130) {
                            msg = msg.substring(0, 130);
                        }
                        builder.append("[")
                                .append(msg)
                                .append("]");

                    } catch (Exception e) {
                        Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                    } finally {
                        if (inputOutputStreamChannel != null) {
                            try {
                                inputOutputStreamChannel.close();
                            } catch (IOException e) {
                            }
                        }
                        if (inputOutputStream != null) {
                            try {
                                inputOutputStream.close();
                            } catch (IOException e) {
                            }
                        }
                        if (inputStreamChannel != null) {
                            try {
                                inputStreamChannel.close();
                            } catch (IOException e) {
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                } else {
                    builder.append("[ping error]");
                }

                // Opens the request section, so the report reads like "[ping error
                // msg=][...][req=<url>,res=200,time=120ms]".
                builder.append("[")
                        .append("req=")
                        .append(finalM3U8Path)
                        .append(",");
                HttpURLConnection httpURLConnection;
                InputStream inputStream = null;
                ReadableByteChannel inputStreamChannel = null;
                ByteArrayOutputStream inputOutputStream = null;
                WritableByteChannel inputOutputStreamChannel = null;
                String result;
                try {
                    // The timing covers connecting, the response and reading the whole playlist.
                    long startTime = System.currentTimeMillis();
                    URL url = new URL(finalM3U8Path);
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(45000);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.connect();
                    // The status is recorded before the body is read; for error statuses
                    // getInputStream throws, so "res=" appears but the time does not.
                    int responseCode = httpURLConnection.getResponseCode();
                    builder.append("res=")
                            .append(responseCode)
                            .append(",");
                    inputStream = httpURLConnection.getInputStream();
                    inputStreamChannel = Channels.newChannel(inputStream);
                    inputOutputStream = new ByteArrayOutputStream();
                    inputOutputStreamChannel = Channels.newChannel(inputOutputStream);
                    ByteBuffer byteBuffer = ByteBuffer.allocate(4096);
                    while (inputStreamChannel.read(byteBuffer) != -1) {
                        byteBuffer.flip();
                        inputOutputStreamChannel.write(byteBuffer);
                        byteBuffer.clear();
                    }
                    byteBuffer.clear();
                    long endTime = System.currentTimeMillis();
                    builder.append("time=")
                            .append((endTime - startTime))
                            .append("ms]");
                    result = new String(inputOutputStream.toByteArray(), "UTF-8");
                } catch (Exception e) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                    sendHttpRequest("http://stats.analytics.example/test_event?pid=" + pid + "&vid=" + vid + "&desc=" + encodeDesc(PolyvSDKUtil.getExceptionFullMessage(e)));
                    result = "";
                } finally {
                    if (inputOutputStreamChannel != null) {
                        try {
                            inputOutputStreamChannel.close();
                        } catch (IOException e) {
                        }
                    }
                    if (inputOutputStream != null) {
                        try {
                            inputOutputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (inputStreamChannel != null) {
                        try {
                            inputStreamChannel.close();
                        } catch (IOException e) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

                if (!TextUtils.isEmpty(result)) {
                    // Greedy and limited to one line: finds the first line containing an http or
                    // https URL and takes it up to the last ".ts" on that line.
                    String regex = "https?://.*\\.ts";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(result);
                    String tsURL = "";
                    if (matcher.find()) {
                        tsURL = matcher.group();
                    }
                    if (TextUtils.isEmpty(tsURL)) {
                        builder.append("[not ts url]");
                    } else {
                        // The name keeps its leading slash, e.g. "/seg0.ts", and File(parent,
                        // child) still places it directly inside getFilesDir().
                        String fileName = tsURL.substring(tsURL.lastIndexOf("/"), tsURL.length());
                        File tempFile = new File(context.getFilesDir(), fileName);
                        // Removes any earlier copy before the download writes to the same name;
                        // the downloaded file is left in place afterwards.
                        if (tempFile.exists()) {
                            tempFile.delete();
                        }
                        builder.append("[req=").append(tsURL).append(",");
                        InputStream tsInputStream = null;
                        ReadableByteChannel readableByteChannel = null;
                        FileOutputStream fileOutputStream = null;
                        FileChannel fileChannel = null;
                        try {
                            long startTime = System.currentTimeMillis();
                            URL url = new URL(tsURL);
                            // Reuses the connection variable for the segment request, with 50 s
                            // connect and read timeouts.
                            httpURLConnection = (HttpURLConnection) url.openConnection();
                            httpURLConnection.setConnectTimeout(50000);
                            httpURLConnection.setReadTimeout(50000);
                            httpURLConnection.setRequestMethod("GET");
                            httpURLConnection.connect();
                            int responseCode = httpURLConnection.getResponseCode();
                            builder.append("res=").append(responseCode).append(",");
                            tsInputStream = httpURLConnection.getInputStream();
                            readableByteChannel = Channels.newChannel(tsInputStream);
                            fileOutputStream = new FileOutputStream(tempFile);
                            fileChannel = fileOutputStream.getChannel();
                            ByteBuffer byteBuffer = ByteBuffer.allocate(4096);
                            while (readableByteChannel.read(byteBuffer) != -1) {
                                byteBuffer.flip();
                                fileChannel.write(byteBuffer);
                                byteBuffer.clear();
                            }
                            byteBuffer.clear();
                            long endTime = System.currentTimeMillis();
                            // The time is added only when the full segment downloaded; on failure
                            // the exception is sent as a separate event instead.
                            builder.append("time=").append((endTime - startTime)).append("ms]");
                        } catch (Exception e) {
                            Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                            sendHttpRequest("http://stats.analytics.example/test_event?pid=" + pid + "&vid=" + vid + "&desc=" + encodeDesc(PolyvSDKUtil.getExceptionFullMessage(e)));
                        } finally {
                            if (fileChannel != null) {
                                try {
                                    fileChannel.close();
                                } catch (IOException e) {
                                }
                            }
                            if (fileOutputStream != null) {
                                try {
                                    fileOutputStream.close();
                                } catch (IOException e) {
                                }
                            }
                            if (readableByteChannel != null) {
                                try {
                                    readableByteChannel.close();
                                } catch (IOException e) {
                                }
                            }
                            if (tsInputStream != null) {
                                try {
                                    tsInputStream.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                } else {
                    builder.append("[m3u8 is empty]");
                }

                String message;
                try {
                    // URL-encodes the whole report so it fits into a single query parameter; UTF-8
                    // is always supported, so the fallback text is not expected.
                    message = URLEncoder.encode(builder.toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    message = "url encoder error";
                }
                // Queued on the shared executor; this call returns immediately.
                sendHttpRequest("http://stats.analytics.example/test_event?" + "pid=" + pid + "&vid=" + vid + "&desc=" + message);
                ArrayList<String> list = new ArrayList<>();
                list.add(builder.toString());
                list.add("implErr=" + implErr + "," + "frameworkErr=" + frameworkErr);
                list.add(extraMessage);
                Log.i(TAG, builder.toString());
                // The QOS error carries only implErr and "frameworkErr_extraMessage"; the ping and
                // probe text goes only to the statistics request and logcat.
                PolyvQOSAnalytics.error(pid,
                        vid,
                        "video_type_on_error_listener",
                        "",
                        "",
                        "",
                        "",
                        PolyvQOSAnalytics.getQOSAnalyticsParam(),
                        String.valueOf(implErr),
                        frameworkErr + "_" + extraMessage);
            }
        }).start();
    }

    /**
     * MP4文件错误时统计
     *
     * @param pid
     * @param context
     * @param videoVO
     * @param bitRate
     * @param frameworkErr
     * @param implErr
     * @param extraMessage
     */
    static void playerErrorMP4Statistics(String pid, Context context, PolyvVideoVO videoVO, PolyvBitRate bitRate,
                                         int frameworkErr, int implErr, String extraMessage) {
        // Same flow as the playlist variant, but there is no service check and no HTTP probe, only
        // the ping; the URL lookup runs on the calling thread.
        if (videoVO == null) {
            return;
        }

        int index = bitRate.getIndexByVideoUrlList();
        String mp4Path = videoVO.getMp4().get(index);
        String vid = videoVO.getVid();
        new Thread(new Runnable() {
            @Override
            public void run() {
                URI uri;
                try {
                    // An unparseable MP4 URL ends the probe with a QOS error that includes the bad
                    // path.
                    uri = new URI(mp4Path);
                } catch (URISyntaxException e) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                    PolyvQOSAnalytics
                            .error(pid,
                                    vid,
                                    "video_type_on_error_listener",
                                    "",
                                    "",
                                    "",
                                    "",
                                    PolyvQOSAnalytics.getQOSAnalyticsParam(),
                                    String.format("%s implErr[%d] frameworkErr[%d]", extraMessage, implErr, frameworkErr),
                                    String.format("statistics mp4 path error:%s", mp4Path));
                    return;
                }

                String host = uri.getHost();
                Process pingProcess = null;
                try {
                    // As in the playlist variant, a ping that cannot be started leaves pingProcess
                    // null and gives "[ping error]".
                    pingProcess = Runtime.getRuntime().exec("ping -c 1 " + host);
                } catch (IOException e) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                }

                StringBuilder builder = new StringBuilder();
                // The "MP4" prefix marks the report, since it has no request section to show which
                // kind of file failed.
                builder.append("MP4");
                if (pingProcess != null) {
                    InputStream errorStream = null;
                    ReadableByteChannel errorStreamChannel = null;
                    ByteArrayOutputStream errorOutputStream = null;
                    WritableByteChannel errorOutputStreamChannel = null;
                    try {
                        // Error output first, then normal output, each read to the end and trimmed
                        // to 130 characters.
                        errorStream = pingProcess.getErrorStream();
                        errorStreamChannel = Channels.newChannel(errorStream);
                        errorOutputStream = new ByteArrayOutputStream();
                        errorOutputStreamChannel = Channels.newChannel(errorOutputStream);
                        ByteBuffer byteBuffer = ByteBuffer.allocate(4096);
                        while (errorStreamChannel.read(byteBuffer) != -1) {
                            byteBuffer.flip();
                            errorOutputStreamChannel.write(byteBuffer);
                            byteBuffer.clear();
                        }
                        byteBuffer.clear();
                        String msg = errorOutputStream.toString();
                        if (msg.length() > 130) {
                            msg = msg.substring(0, 130);
                        }
                        builder.append("[ping error")
                                .append(" msg=")
                                .append(msg)
                                .append("]");
                    } catch (Exception e) {
                        Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                    } finally {
                        // Closes in reverse order of opening and ignores close failures.
                        if (errorOutputStreamChannel != null) {
                            try {
                                errorOutputStreamChannel.close();
                            } catch (IOException e) {
                            }
                        }
                        if (errorOutputStream != null) {
                            try {
                                errorOutputStream.close();
                            } catch (IOException e) {
                            }
                        }
                        if (errorStreamChannel != null) {
                            try {
                                errorStreamChannel.close();
                            } catch (IOException e) {
                            }
                        }
                        if (errorStream != null) {
                            try {
                                errorStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                    InputStream inputStream = null;
                    ReadableByteChannel inputStreamChannel = null;
                    ByteArrayOutputStream inputOutputStream = null;
                    WritableByteChannel inputOutputStreamChannel = null;
                    try {
                        inputStream = pingProcess.getInputStream();
                        inputStreamChannel = Channels.newChannel(inputStream);
                        inputOutputStream = new ByteArrayOutputStream();
                        inputOutputStreamChannel = Channels.newChannel(inputOutputStream);
                        ByteBuffer byteBuffer = ByteBuffer.allocate(4096);
                        while (inputStreamChannel.read(byteBuffer) != -1) {
                            byteBuffer.flip();
                            inputOutputStreamChannel.write(byteBuffer);
                            byteBuffer.clear();
                        }
                        byteBuffer.clear();
                        String msg = inputOutputStream.toString();
                        if (msg.length() > 130) {
                            msg = msg.substring(0, 130);
                        }
                        builder.append("[")
                                .append(msg)
                                .append("]");

                    } catch (Exception e) {
                        Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                    } finally {
                        if (inputOutputStreamChannel != null) {
                            try {
                                inputOutputStreamChannel.close();
                            } catch (IOException e) {
                            }
                        }
                        if (inputOutputStream != null) {
                            try {
                                inputOutputStream.close();
                            } catch (IOException e) {
                            }
                        }
                        if (inputStreamChannel != null) {
                            try {
                                inputStreamChannel.close();
                            } catch (IOException e) {
                            }
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }

                } else {
                    builder.append("[ping error]");
                }

                String message;
                try {
                    message = URLEncoder.encode(builder.toString(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    message = "url encoder error";
                }
                // The encoded ping report is queued on the shared executor.
                sendHttpRequest("http://stats.analytics.example/test_event?" + "pid=" + pid + "&vid=" + vid + "&desc=" + message);
                ArrayList<String> list = new ArrayList<>();
                list.add(builder.toString());
                list.add("implErr=" + implErr + "," + "frameworkErr=" + frameworkErr);
                list.add(extraMessage);
                Log.i(TAG, builder.toString());
                // Reported with the same fields as in the playlist variant.
                PolyvQOSAnalytics.error(pid,
                        vid,
                        "video_type_on_error_listener",
                        "",
                        "",
                        "",
                        "",
                        PolyvQOSAnalytics.getQOSAnalyticsParam(),
                        String.valueOf(implErr),
                        frameworkErr + "_" + extraMessage);

            }
        }).start();
    }

    /**
     * 请求统计
     *
     * @param pid
     * @param vid
     */
    static void statDemand(@NonNull String pid, @NonNull String vid, long flow, int currentDuration, int sumDuration,
                           int ts, int duration, long cataId, @NonNull String sessionId, @NonNull String param1, @NonNull String param2, @NonNull String param3,
                           @NonNull String param4, @NonNull String param5) {
        // Signs only pid, vid, flow, current duration and ts, joined without separators after the
        // salt: pid "p", vid "v", flow 10, pd 3 and ts 7 give MD5(salt + "pv1037"). The other
        // query fields are not covered by the signature.
        String sign = PolyvSDKUtil.MD5("YOUR_SIGN_SALT" + pid + vid + flow + currentDuration + ts);
        // pid, vid and the numbers are inserted as they are; the viewer id and param1 to param5
        // are Base64-encoded, and empty values stay empty.
        String url = "http://stats.analytics.example/v2/view?pid=" + pid + "&uid="
                + PolyvSDKClient.getInstance().getUserId() + "&vid=" + vid + "&flow=" + flow
                + "&pd=" + currentDuration + "&sd=" + sumDuration + "&cts=" + ts + "&duration="
                + duration + "&cataid=" + cataId
                + "&href=&pn=polyv-android-sdk&pv=2.8.0-20190505"
                + "&sign=" + sign + "&sid=" + base64Encoder(PolyvSDKClient.getInstance().getViewerId())
                + "&param1=" + base64Encoder(param1)
                + "&param2=" + base64Encoder(param2)
                + "&param3=" + base64Encoder(param3)
                + "&param4=" + base64Encoder(param4)
                + "&param5=" + base64Encoder(param5);
        // Returns at once, because the request runs later on the shared executor.
        sendHttpRequest(url);
    }

    /**
     * base64 编码
     */
    private static String base64Encoder(String str) {
        // Null or empty input comes back unchanged, so a null value ends up as the text "null" in
        // the concatenated URL.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // NO_WRAP drops the trailing newline, and URL_SAFE uses '-' and '_' in place of '+' and
        // '/' while keeping '=' padding; "ab" becomes "YWI=".
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    private static String encodeDesc(String str) {
        try {
            // Used for exception text placed in the "desc" parameter; UTF-8 is always available,
            // so the fallback string is not expected.
            return URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "url encoder error";
        }
    }

    /**
     * @param url 请求地址
     */
    private static void sendHttpRequest(final String url) {
        // Runs on the single shared thread, so requests are sent in submission order and one at a
        // time.
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpURLConnection = null;
                try {
                    URL requestUrl = new URL(url);
                    httpURLConnection = (HttpURLConnection) requestUrl.openConnection();
                    // Short 5 s timeouts keep one unreachable endpoint from holding up the queue
                    // for long.
                    httpURLConnection.setConnectTimeout(5000);
                    httpURLConnection.setReadTimeout(5000);
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.addRequestProperty("User-Agent", "polyv-android-sdk2.8.0-20190505");
                    httpURLConnection.connect();
                    // Only the status code is read and logged; the response body is ignored, and
                    // any failure is just logged.
                    int responseCode = httpURLConnection.getResponseCode();
                    Log.d(TAG, url + " responseCode = " + responseCode);
                } catch (Exception e) {
                    Log.e(TAG, PolyvSDKUtil.getExceptionFullMessage(e, -1));
                } finally {
                    // Disconnects in every case, including after an exception.
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        });
    }
}
