package com.talrinex.phone.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;

/**
 * Where the lesson downloads can be kept: the app's files dir on each mounted storage volume.
 */
public class PolyvStorageUtils {

    /** The app's external files dirs, the primary volume first; unmounted volumes are left out. */
    public static ArrayList<File> getExternalFilesDirs(Context context) {
        ArrayList<File> dirs = new ArrayList<>();
        for (File dir : context.getExternalFilesDirs(null)) {
            if (dir != null) {
                dirs.add(dir);
            }
        }
        return dirs;
    }
}
