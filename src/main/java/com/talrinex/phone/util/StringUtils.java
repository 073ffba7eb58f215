package com.talrinex.phone.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splitting of homework answers, which hold text with images as img tags.
 */
public class StringUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*>");
    private static final Pattern SRC = Pattern.compile("src\\s*=\\s*['\"]?([^'\"\\s>]+)");

    /**
     * The text cut at its img tags, in order: the text before each tag (also when empty), the tag,
     * and the text after the last tag when there is any. Text without a tag gives one segment.
     */
    public static List<String> cutStringByImgTag(String html) {
        List<String> segments = new ArrayList<>();
        Matcher matcher = IMG_TAG.matcher(html);
        int start = 0;
        while (matcher.find()) {
            segments.add(html.substring(start, matcher.start()));
            segments.add(matcher.group());
            start = matcher.end();
        }
        if (start < html.length() || segments.isEmpty()) {
            segments.add(html.substring(start));
        }
        return segments;
    }

    /** The src of the (first) img tag in the text, "" when there is none. */
    public static String getImgSrc(String imgTag) {
        Matcher matcher = SRC.matcher(imgTag);
        return matcher.find() ? matcher.group(1) : "";
    }
}
