/*
 * Finds a file's MIME type from its extension and starts a view intent for it, passing a
 * FileProvider URI on Android 7 and later.
 */
package com.talrinex.phone.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Opens a local file in an app that can view its type.
 */
public class OpenFileUtils {

    public static void openFile(Context context, String path) {
        File file = new File(path);
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.talrinex.phone.fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // Started only when some app can open it, which avoids ActivityNotFoundException.
        if (context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            UIUtils.showToast("没有可以打开此文件的应用");
        } else {
            context.startActivity(intent);
        }
    }
}
