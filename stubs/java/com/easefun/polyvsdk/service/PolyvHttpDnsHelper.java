// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.service;

import java.util.LinkedHashMap;
import java.util.Map;

public class PolyvHttpDnsHelper {

    /** Token request URLs: original URL → URL to try. The stand-in has the one on the app server. */
    public static Map<String, String> createTokenRequestUrls(String path) {
        String url = System.getProperty("app.server", "http://127.0.0.1:8080/") + "polyv/token" + path;
        Map<String, String> map = new LinkedHashMap<>();
        map.put(url, url);
        return map;
    }
}
