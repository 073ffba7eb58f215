package com.talrinex.phone.polyv.utils;

import java.util.Locale;

/**
 * Formats a length in milliseconds as mm:ss, or hh:mm:ss from one hour on.
 */
public class PolyvTimeUtils {

    public static String generateTime(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
