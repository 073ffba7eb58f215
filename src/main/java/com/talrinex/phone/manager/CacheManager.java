package com.talrinex.phone.manager;

import com.talrinex.phone.util.UIUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Server answers kept for a while in the app's cache dir: one file per key holding the expiry
 * time on its first line and the text after it.
 */
public class CacheManager {

    private static File file(String key) {
        File dir = new File(UIUtils.getContext().getCacheDir(), "CacheManager");
        dir.mkdirs();
        return new File(dir, key);
    }

    /** Keeps text under key for validMillis ms. */
    public static void setCache(String key, String text, long validMillis) {
        String content = (System.currentTimeMillis() + validMillis) + "\n" + text;
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogManager.reportError(e, "setCache " + key);
        }
    }

    /** The text kept under key, or null when there is none or it has expired. */
    public static String getCache(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                read += in.read(bytes, read, bytes.length - read);
            }
        } catch (IOException e) {
            LogManager.reportError(e, "getCache " + key);
            return null;
        }
        String content = new String(bytes, StandardCharsets.UTF_8);
        int newline = content.indexOf('\n');
        if (Long.parseLong(content.substring(0, newline)) < System.currentTimeMillis()) {
            file.delete();
            return null;
        }
        return content.substring(newline + 1);
    }
}
