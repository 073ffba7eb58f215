// Stand-in for the NetEase NIM SDK: only the members this app calls.
package com.netease.nimlib.p;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** Extension map ↔ JSON text. */
public class i {

    public static String a(Map<String, Object> map) {
        return map == null ? null : new JSONObject(map).toString();
    }

    public static Map<String, Object> c(String json) {
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (Exception e) {
            return null;
        }
        return map;
    }
}
