package com.talrinex.phone.util;

/**
 * Standard Base64 (with "=" padding, no line breaks), as the password digest is sent.
 */
public class Base64 {

    public static byte[] encode(byte[] data) {
        return android.util.Base64.encode(data, android.util.Base64.NO_WRAP);
    }
}
