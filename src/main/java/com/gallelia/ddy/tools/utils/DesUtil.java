/*
 * Decrypts a key string with EncryptUtils, returning an empty string for empty input or when
 * decoding throws; the context argument is unused.
 */
package com.gallelia.ddy.tools.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.ddy.cjencrypt.EncryptUtils;

/**
 * 解密工具
 */
public class DesUtil {
    public static String decodeToKey(String key, Context context) {
        if (TextUtils.isEmpty(key))
            return "";
        String keyofMobils = "";
        try {
            keyofMobils = EncryptUtils.decode(key);
        } catch (Exception e) {
        }
        return keyofMobils;
    }
}
