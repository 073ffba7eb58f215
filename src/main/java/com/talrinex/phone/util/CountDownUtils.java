package com.talrinex.phone.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a countdown into its parts.
 */
public class CountDownUtils {

    /**
     * Days, hours, minutes and seconds of a span given in seconds, as unpadded numbers: 90061
     * gives ["1", "1", "1", "1"].
     */
    public static List<String> initData(long seconds) {
        List<String> parts = new ArrayList<>(4);
        parts.add(String.valueOf(seconds / 86400));
        parts.add(String.valueOf(seconds % 86400 / 3600));
        parts.add(String.valueOf(seconds % 3600 / 60));
        parts.add(String.valueOf(seconds % 60));
        return parts;
    }
}
