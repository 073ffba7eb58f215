package com.talrinex.phone.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON conversion of beans and lists.
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static String beanToString(Object bean) {
        return GSON.toJson(bean);
    }

    public static <T> T stringToBean(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /** A JSON array as a list of the given type (null for empty text). */
    public static <T> List<T> fromJsonArray(String json, Class<T> clazz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }
}
