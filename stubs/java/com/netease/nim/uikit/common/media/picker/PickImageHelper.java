// Stand-in for the NetEase NIM UIKit: only the members this app calls.
package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.common.media.picker.activity.PickImageActivity;
import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class PickImageHelper {

    public static class PickImageOption {
        public int titleResId;
        public boolean multiSelect = true;
        public int multiSelectMaxCount = 9;
        public boolean crop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
        public String outputPath = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }

    /** context must be an Activity; the result comes to its onActivityResult under requestCode. */
    public static void pickImage(Context context, int requestCode, PickImageOption option) {
        PickImageActivity.start((Activity) context, requestCode, 1, option.outputPath, option.multiSelect,
                option.multiSelectMaxCount, true, option.crop, option.cropOutputImageWidth, option.cropOutputImageHeight);
    }
}
