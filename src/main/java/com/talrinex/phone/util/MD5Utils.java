package com.talrinex.phone.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests of text (UTF-8).
 */
public class MD5Utils {

    /** The 16 raw bytes of the digest. */
    public static byte[] MD5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The digest as 32 lower-case hex digits. */
    public static String getStringMD5(String text) {
        StringBuilder hex = new StringBuilder(32);
        for (byte b : MD5(text)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
