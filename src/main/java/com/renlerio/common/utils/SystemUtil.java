/*
 * Static helpers for the running app: they read its version code and name from the package
 * manager, find the current process name, open the dialer with a number, and turn a list size into
 * a last page index for pages of ten.
 */
package com.renlerio.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

public class SystemUtil {

    /**
     * Looks up this app's own package; if the lookup throws, the trace is printed and 0 is
     * returned.
     */
    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        PackageManager packageManager = ctx.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(),0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getVersionName(Context ctx) {
        String versionName = "";
        PackageManager packageManager = ctx.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(ctx.getPackageName(),0);
            versionName = packInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取当前进程名
     */
    public static final String getProcessName(Context context) {
        // Scans the running processes for the entry whose pid is this process; if none matches, it
        // sleeps 100 ms and scans again, so it returns only once a non-empty name is found.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String processName = null;
        // 轮询
        while (true) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == android.os.Process.myPid()) {
                    processName = info.processName;
                    break;
                }
            }

            // go home
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }

            // take a rest and again
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public static void call(String mobile, Context context){
        // ACTION_DIAL opens the dialer with the number filled in; the new-task flag lets a
        // non-Activity context start it.
        Intent intent  = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+mobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static int countPage(int listSize){
        int page = 1;
        try {
            // Rounds up to whole pages of ten, then subtracts one to give a zero-based index: 25
            // gives 2+1-1 = 2, 20 gives 1, and 0 gives -1.
            page = (listSize/10+(listSize%10==0?0:1))-1;
        }catch (Exception e){

        }
        return page;
    }


}
