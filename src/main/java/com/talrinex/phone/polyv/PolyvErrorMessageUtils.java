/*
 * Turns a player error reason code into the text shown to the user. The wrong-video-id and
 * missing-local-file reasons each get their own message, and every other code gets a general
 * playback-failure message.
 */
package com.talrinex.phone.polyv;

import com.easefun.polyvsdk.video.PolyvPlayErrorReason;

/**
 * Text shown to the user for a player error reason.
 */
public class PolyvErrorMessageUtils {

    public static String getPlayErrorMessage(int playErrorReason) {
        switch (playErrorReason) {
            case PolyvPlayErrorReason.VID_ERROR:
                return "视频id错误，请检查视频id";
            case PolyvPlayErrorReason.NOT_LOCAL_VIDEO:
                return "找不到本地下载的视频文件，请连网后重新下载或播放";
            default:
                return "视频播放失败";
        }
    }
}
