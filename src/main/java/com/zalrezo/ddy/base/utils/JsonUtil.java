package com.zalrezo.ddy.base.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON parsing helpers; parse errors propagate to the caller.
 */
public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T parsData(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T parsData(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String objectToString(Object object) {
        return GSON.toJson(object);
    }
}
