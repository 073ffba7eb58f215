// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.util.file;

import java.io.File;

public class AttachmentStore {

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }
}
