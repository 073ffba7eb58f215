/*
 * Holds the external-storage path for recorded voice clips, a helper that creates a directory when
 * it is missing, and a null-tolerant existence check.
 */
package com.talrinex.phone.customview.video;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Where voice answers are recorded, and small file checks.
 */
public class FileSaveUtil {

    public static final String voice_dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/talrinex/voice/";

    public static File createSDDirectory(String dir) throws IOException {
        File file = new File(dir);
        // Throws only when the path is absent and mkdirs fails. An existing path is returned even
        // if it is a plain file.
        if (!file.exists() && !file.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return file;
    }

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }
}
