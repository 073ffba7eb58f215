// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.util.storage;

import com.netease.nim.uikit.api.NimUIKit;

import java.io.File;

public class StorageUtil {

    /** &lt;app cache dir&gt;/nim/&lt;type dir&gt;/fileName (the dir is made). */
    public static String getWritePath(String fileName, StorageType type) {
        File root = NimUIKit.getContext() == null ? new File(System.getProperty("java.io.tmpdir")) : NimUIKit.getContext().getCacheDir();
        File dir = new File(root, "nim/" + type.getStoragePath());
        dir.mkdirs();
        return new File(dir, fileName).getAbsolutePath();
    }
}
