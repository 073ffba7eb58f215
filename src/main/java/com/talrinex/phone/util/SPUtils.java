package com.talrinex.phone.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlerio.common.config.Parameter;
import com.talrinex.phone.polyv.bean.PolyvDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences. Two files: the user's data (login state, token, account, profile, watch
 * progress; wiped by {@link #clear(Context)} on logout) and the config values (settings, splash
 * and ad caches, downloaded courses), which survive a logout.
 */
public class SPUtils {

    /** Key of the JSON array of course ids that have downloads. */
    private static final String DOWNLOAD_COURSE_LIST = "download_course_list";
    /** Prefix of the key of a downloaded course's saved info (JSON). */
    private static final String DOWNLOAD_COURSE_INFO = "download_course_info_";
    /** Key of the number of downloads running. */
    private static final String DOWNLOADING_NUM = "downloading_num";

    private static SharedPreferences user(Context context) {
        return context.getSharedPreferences(Parameter.cache, Context.MODE_PRIVATE);
    }

    private static SharedPreferences config() {
        return UIUtils.getContext().getSharedPreferences(Parameter.cache_config, Context.MODE_PRIVATE);
    }

    /**
     * Stores a user value; the type of the value (String, Boolean, Integer, Long, Float) picks how.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = user(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /**
     * Reads a user value of the default value's type; the default when it is not stored.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = user(context);
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /** Wipes the user's data (logout); the config values stay. */
    public static void clear(Context context) {
        user(context).edit().clear().apply();
    }

    public static void setBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return user(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return user(context).getInt(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        put(context, key, value);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return user(context).getLong(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        put(UIUtils.getContext(), key, value);
    }

    /** A user string, "" when not stored. */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defaultValue) {
        return user(UIUtils.getContext()).getString(key, defaultValue);
    }

    public static boolean getIsLogin() {
        return getBoolean(UIUtils.getContext(), Parameter.IS_LOGIN, false);
    }

    public static String getToken() {
        return getString(Parameter.TOKEN);
    }

    public static String getAccount() {
        return getString(Parameter.USER_ACOUNT);
    }

    public static String getNick() {
        return getString(Parameter.NICK);
    }

    public static String getIcon() {
        return getString(Parameter.ICON);
    }

    public static String getPhone() {
        return getString(Parameter.USER_PHONE);
    }

    /** The "@name" prefix of the chat-room member being addressed. */
    public static String getAta() {
        return getString(Parameter.CHAT_ATA);
    }

    /** Watch progress of a lesson, "position-duration" in ms, as the players save it. */
    public static String getWatchTime(String key) {
        return getString(key);
    }

    /** The last played lesson of a course (PlayVideoInfo as JSON), "" when none. */
    public static String getVideoInfo(String courseId) {
        return getString(Parameter.COURSESINFOTO + courseId);
    }

    public static void saveConfigString(String key, String value) {
        config().edit().putString(key, value).apply();
    }

    public static String getConfigString(String key, String defaultValue) {
        return config().getString(key, defaultValue);
    }

    public static void saveConfigBoolean(String key, boolean value) {
        config().edit().putBoolean(key, value).apply();
    }

    public static boolean getConfigBoolean(String key, boolean defaultValue) {
        return config().getBoolean(key, defaultValue);
    }

    /**
     * Keeps the course of a started download: its info (JSON) and its id in the course list.
     */
    public static void saveCourseInfo(PolyvDownloadInfo info) {
        Gson gson = new Gson();
        List<String> courseIds = gson.fromJson(getCourseList(), new TypeToken<List<String>>() {
        }.getType());
        if (courseIds == null) {
            courseIds = new ArrayList<>();
        }
        if (!courseIds.contains(info.getCourseId())) {
            courseIds.add(info.getCourseId());
        }
        config().edit()
                .putString(DOWNLOAD_COURSE_INFO + info.getCourseId(), gson.toJson(info))
                .putString(DOWNLOAD_COURSE_LIST, gson.toJson(courseIds))
                .apply();
    }

    /** JSON array of the ids of the courses that have downloads, "" when none. */
    public static String getCourseList() {
        return getConfigString(DOWNLOAD_COURSE_LIST, "");
    }

    /** The saved info (JSON) of a downloaded course, "" when none. */
    public static String getCourseInfo(String courseId) {
        return getConfigString(DOWNLOAD_COURSE_INFO + courseId, "");
    }

    /** Resets the count of running downloads (none run when the app starts). */
    public static void clearDownloadingNum() {
        config().edit().remove(DOWNLOADING_NUM).apply();
    }
}
