// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/** SDK settings: the download directory (plus extra sub directories) and the viewer id. */
public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private File downloadDir;
    private ArrayList<File> subDirList = new ArrayList<>();
    private String userId = "";
    private String viewerId = "";
    private boolean serviceStart;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    /** The config string is the account's encrypted key; the stand-in keeps no account. */
    public void setConfig(String config, String aesKey, String iv, Context context) {
    }

    public void initSetting(Context context) {
        serviceStart = true;
    }

    public void initCrashReport(Context context) {
    }

    public boolean isServiceStart() {
        return serviceStart;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public ArrayList<File> getSubDirList() {
        return subDirList;
    }

    public void setSubDirList(ArrayList<File> subDirList) {
        this.subDirList = subDirList == null ? new ArrayList<File>() : subDirList;
    }

    public String getUserId() {
        return userId;
    }

    public String getViewerId() {
        return viewerId;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public String getTokenSignToString(String args) {
        return PolyvSDKUtil.MD5(args);
    }

    /** Lesson data is not encrypted by the stand-in server: the body is returned as it is. */
    public String getDataToString(String vid, String body) {
        return body;
    }
}
