// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.util;

import com.easefun.polyvsdk.PolyvSDKClient;

import java.io.File;
import java.util.ArrayList;

public class PolyvDownloadDirUtil {

    /** The download dir followed by the client's extra sub directories, without repeats. */
    public static ArrayList<File> mergeSubDir(File downloadDir) {
        ArrayList<File> list = new ArrayList<>();
        list.add(downloadDir);
        for (File dir : PolyvSDKClient.getInstance().getSubDirList()) {
            if (dir != null && !list.contains(dir)) {
                list.add(dir);
            }
        }
        return list;
    }
}
