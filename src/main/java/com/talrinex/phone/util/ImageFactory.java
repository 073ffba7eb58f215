package com.talrinex.phone.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Image compression before upload.
 */
public class ImageFactory {

    /**
     * Writes the image at imgPath to outPath as a JPEG of at most maxSizeKb KB (lowering the
     * quality step by step, down to 10), and deletes the original when needsDelete.
     */
    public static void compressAndGenImage(String imgPath, String outPath, int maxSizeKb, boolean needsDelete) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath);
        if (bitmap == null) {
            throw new IOException("not an image: " + imgPath);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() / 1024 > maxSizeKb && quality > 10) {
            bytes.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        try (OutputStream out = new FileOutputStream(outPath)) {
            bytes.writeTo(out);
        }
        if (needsDelete) {
            new File(imgPath).delete();
        }
    }
}
