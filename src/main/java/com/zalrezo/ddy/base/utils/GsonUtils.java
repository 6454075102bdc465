package com.zalrezo.ddy.base.utils;

import java.lang.reflect.Type;

/**
 * Converts beans to and from JSON text through JsonUtil's Gson.
 */
public class GsonUtils {

    public static String toJson(Object object) {
        return JsonUtil.objectToString(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return JsonUtil.parsData(json, type);
    }

    public static <T> T fromJson(String json, Type type) {
        return JsonUtil.parsData(json, type);
    }
}
