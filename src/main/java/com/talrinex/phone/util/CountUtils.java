/*
 * Forwards analytics events to MobclickAgent, naming each event by the getValue string of one of
 * several enum types or by a raw event id. The overloads differ only in how the optional
 * string-to-string attribute map is supplied: none, a single key-value pair, a ready map, or
 * "key&value" strings.
 */
package com.talrinex.phone.util;

import android.content.Context;
import android.text.TextUtils;

import com.talrinex.phone.customview.FloatWindow.LogUtil;
import com.talrinex.phone.model.AppCountEnum;
import com.talrinex.phone.model.AppThirdCountEnum;
import com.talrinex.phone.model.CountEnum;
import com.talrinex.phone.model.ThirdOneCountEnum;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class CountUtils {
    public static void addCount(Context context, CountEnum countEnum) {
    }

    public static void addAppCount(Context context, AppCountEnum appCountEnum) {
        MobclickAgent.onEvent(context, appCountEnum.getValue());
    }
    public static void addAppCount(Context context, AppThirdCountEnum appCountEnum) {
        MobclickAgent.onEvent(context, appCountEnum.getValue());
    }
    public static void addAppCount(Context context, ThirdOneCountEnum appCountEnum) {
        MobclickAgent.onEvent(context, appCountEnum.getValue());
    }
    public static void addAppCount(Context context, AppCountEnum appCountEnum, String key, String value) {
        // Wraps the single pair in a new map so the caller need not build one.
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        MobclickAgent.onEvent(context, appCountEnum.getValue(), map);
    }
    public static void addAppCount(Context context, AppCountEnum appCountEnum, Map<String, String> map) {
        MobclickAgent.onEvent(context, appCountEnum.getValue(), map);
    }
    public static void addAppCount(Context context, String eventId, Map<String, String> map) {
        MobclickAgent.onEvent(context, eventId, map);
    }

    /**
     * Each string is expected as "key&value"; strings that are empty or lack "&" are dropped, and
     * a repeated key keeps its last value. Example: "page&home" and "bad" send {page=home}.
     */
    public static void addAppCount(AppCountEnum e, Context context, final String... strings) {
        if (strings.length == 0) {
            // With no strings the event is sent without attributes.
            MobclickAgent.onEvent(context, e.getValue());
        } else {
            // Any exception in this block is swallowed, so the event can be lost without notice.
            try {
                HashMap<String, String> umnegReportMap = new HashMap<>();
                for (int i = 0; i < strings.length; i++) {
                    if (!TextUtils.isEmpty(strings[i]) && strings[i].indexOf("&") != -1) {
                        String[] ss = strings[i].split("&", -1);
                        // Only the first two parts are used. A string such as "k&" gives the key k
                        // an empty value.
                        umnegReportMap.put(ss[0], ss[1]);
                    }
                }
                LogUtil.d("umnegReportMap =" + umnegReportMap.toString());
                MobclickAgent.onEvent(context, e.getValue(), umnegReportMap);
            } catch (Exception e1) {
            }
        }
    }
}
