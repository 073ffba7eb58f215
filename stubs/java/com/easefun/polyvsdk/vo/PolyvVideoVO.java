// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.vo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Lesson info: vid and per-bitrate URL lists ("hls", "hls15X", "mp4"). */
public class PolyvVideoVO {
    private String vid;
    private List<String> hls;
    private List<String> hls15X;
    private List<String> mp4;

    public static PolyvVideoVO fromJSONObject(String vid, JSONObject jsonObject) {
        PolyvVideoVO vo = new PolyvVideoVO();
        vo.vid = vid;
        vo.hls = list(jsonObject.optJSONArray("hls"));
        vo.hls15X = list(jsonObject.optJSONArray("hls15X"));
        vo.mp4 = list(jsonObject.optJSONArray("mp4"));
        return vo;
    }

    private static List<String> list(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public String getVid() {
        return vid;
    }

    public List<String> getHls() {
        return hls;
    }

    public List<String> getHls15X() {
        return hls15X;
    }

    public List<String> getMp4() {
        return mp4;
    }
}
