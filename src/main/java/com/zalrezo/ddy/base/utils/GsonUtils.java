package com.zalrezo.ddy.base.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Shared Gson instance for converting beans to and from JSON text.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
