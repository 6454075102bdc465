package com.zalrezo.ddy.net.bean.base;

import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns request beans into what is sent: form fields for the API, and the signed query string
 * that H5 pages get ("UCID=..&Data=<URL-encoded JSON>&Sign=<md5>", where Sign is the lower-case
 * MD5 hex of UCID followed by the JSON).
 */
public class BaseHttpReq {

    /**
     * Every non-null instance field of the bean (private ones too, as some beans keep theirs
     * behind getters), superclasses included: strings, numbers, booleans, characters and enums
     * as their text, anything else (lists, arrays, beans) as JSON.
     */
    public Map<String, String> toMapPrames(Object bean) {
        Map<String, String> map = new LinkedHashMap<>();
        Gson gson = new Gson();
        for (Class<?> type = bean.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(bean);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                if (value == null) {
                    continue;
                }
                if (value instanceof String || value instanceof Number || value instanceof Boolean
                        || value instanceof Character || value instanceof Enum) {
                    map.put(field.getName(), String.valueOf(value));
                } else {
                    map.put(field.getName(), gson.toJson(value));
                }
            }
        }
        return map;
    }

    public String toWebParams(BaseRequestInfo info) {
        return toWebParamsFroData(info.getJson(), info);
    }

    public String toWebParamsFroData(String json, BaseRequestInfo info) {
        String ucid = info.UCID == null ? "" : info.UCID;
        String sign = EncryptUtils.encryptMD5ToString(ucid + json).toLowerCase();
        return "UCID=" + encode(ucid) + "&Data=" + encode(json) + "&Sign=" + sign;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
