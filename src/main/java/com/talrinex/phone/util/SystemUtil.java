/*
 * Thin wrappers over Android system services that read the app version, process name, free memory,
 * volume and brightness, open the dialer, count list pages and open a course page. Methods without
 * a Context parameter use UIUtils.getContext(); the others use the caller's context or activity.
 * No state is kept between calls.
 */
package com.talrinex.phone.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.talrinex.phone.ui.activity.CourseInfoActivity;

import java.util.List;

public class SystemUtil {

    /**
     * 获取应用版本号
     * @return
     */
    public static int getVersionCode() {
        PackageManager pm = UIUtils.getContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(UIUtils.getContext().getPackageName(), 0);
            // Returns 0 when the package lookup fails.
            return pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return 0;
    }

    /**
     * 获取应用版本名
     * @return
     */
    public static String getVersionName() {
        PackageManager pm = UIUtils.getContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(UIUtils.getContext().getPackageName(), 0);
            // Returns an empty string when the package lookup fails.
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     *  获取进程号对应的进程名
     *
     * @param context
     * @return
     */
    public static final String getProcessName(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // The loop exits only after a non-empty name is found for this pid, so the calling thread
        // blocks until then, polling every 100 ms; an interrupt is printed and polling continues.
        do {
            List<ActivityManager.RunningAppProcessInfo> infos = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : infos) {
                if (info.pid == Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }
            if (!TextUtils.isEmpty(processName)) { // 返回processName, 否则等待重试.
                break;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }while (true);
        return processName;
    }

    /**
     * 获得可用内存大小
     * @return
     */
    public static long getFreeMemory() {
        ActivityManager am = (ActivityManager) UIUtils.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // System-wide available memory in bytes.
        return mi.availMem;
    }

    /**
     * 打开拨号页面
     * @param mTel
     * @param context
     */
    public static void call(String mTel, Context context) {
        // ACTION_DIAL only opens the dialer with the number filled in; NEW_TASK is required when
        // starting from a non-Activity context.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mTel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * 获取页数,每页10条数据
     * @param i
     * @return
     */
    public static int countPage(int i) {
        int j = 1;
        try {
            // Ceiling division by 10: 25 gives 3, 30 gives 3, 0 gives 0.
            j = i / 10 + ((i % 10 == 0) ? 0 : 1);
        } catch (Exception e) {
        }
        return j;
    }

    /**
     * 跳转到课程详情页面
     * @param context
     * @param courseId
     */
    public static void selectCourse(Context context, String isLook, String courseId) {
        // Opens the course detail page using only the course id.
        CourseInfoActivity.start(context, courseId);
    }

    /**
     * 获得当前系统音量百分比
     * @param context
     * @return
     */
    public static int getVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        double percentVoice = (double) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Music-stream volume as a truncated percentage, e.g. level 7 of 15 gives 46.
        return (int) ( percentVoice * 100.0);
    }

    /**
     * 获取系统亮度
     * @param activity 上下文
     * @return 获取系统亮度百分比
     */
    public static int getBrightness(Activity activity) {
        Window localWindow = activity.getWindow();
        WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
        float f = 0.0F;
        try {
            // When the window does not override brightness, the 0-255 system setting is used with
            // integer math, e.g. 128 gives 12800/255 = 50; otherwise the window's 0-1 value is
            // scaled by 100. A failed read leaves 0.
            if (localLayoutParams.screenBrightness == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                int i = Settings.System.getInt(activity.getContentResolver(), "screen_brightness");
                // 系统亮度是0-255，我们需要转成可显示亮度
                f = i * 100 / 255;
            } else {
                f = localLayoutParams.screenBrightness*100;
            }
        } catch (Exception localException) {
        }
        return (int) f;
    }
}
