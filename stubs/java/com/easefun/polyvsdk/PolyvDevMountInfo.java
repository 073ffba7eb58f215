// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk;

import android.content.Context;
import android.os.Environment;

/** Storage mount info: the primary external storage is the "internal SD card"; no removable card. */
public class PolyvDevMountInfo {
    private static final PolyvDevMountInfo INSTANCE = new PolyvDevMountInfo();

    public interface OnLoadCallback {
        void callback();
    }

    public static PolyvDevMountInfo getInstance() {
        return INSTANCE;
    }

    /** Scans the mounts and then calls back (at once, on the caller's thread). */
    public void init(Context context, OnLoadCallback callback) {
        callback.callback();
    }

    public boolean isSDCardAvaiable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public String getInternalSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public String getExternalSDCardPath() {
        return "";
    }
}
