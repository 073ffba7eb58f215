// Stand-in for the instalment pay SDK com.ixlelor (missing classes, not served): only the members this app calls.
package com.ixlelor.tools;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils2 {
    /** True when the app may write external storage. */
    public static boolean hasStoragePermission(Context context) {
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
