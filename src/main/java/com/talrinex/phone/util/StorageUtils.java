package com.talrinex.phone.util;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;

/**
 * The storage volumes downloads can go to, with their space.
 */
public class StorageUtils {

    /** One entry per mounted volume (the primary first): the app's files dir there and its space. */
    public static ArrayList<StorageBean> getStorageData(Context context) {
        ArrayList<StorageBean> storages = new ArrayList<>();
        for (File dir : PolyvStorageUtils.getExternalFilesDirs(context)) {
            StatFs statFs = new StatFs(dir.getPath());
            storages.add(new StorageBean(dir.getAbsolutePath(), statFs.getAvailableBytes(), statFs.getTotalBytes()));
        }
        return storages;
    }
}
