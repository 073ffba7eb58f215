// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;

public class PolyvSDKUtil {

    /** A vid is "<id>_<suffix>" (file names are built from the part before the last "_"). */
    public static boolean validateVideoId(String vid) {
        return vid != null && vid.lastIndexOf('_') > 0;
    }

    public static String getFile2String(String path) {
        return getFile2String(new File(path));
    }

    /** The file's text (UTF-8), or null when it can't be read. */
    public static String getFile2String(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getExceptionFullMessage(Throwable e) {
        return getExceptionFullMessage(e, -1);
    }

    /** The stack trace text; maxLength &gt; 0 cuts it to that many characters. */
    public static String getExceptionFullMessage(Throwable e, int maxLength) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        String text = writer.toString();
        return maxLength > 0 && text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    public static String MD5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
