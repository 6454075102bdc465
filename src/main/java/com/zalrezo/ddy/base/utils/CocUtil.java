package com.zalrezo.ddy.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

/**
 * Device checks reported to the web pages.
 */
public class CocUtil {

    /**
     * True when the build fingerprint, model or product names an emulator, or when the device
     * has no activity that can take a dial intent.
     */
    public static boolean isEmulator(Context context) {
        boolean byBuild = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT)
                || "sdk".equals(Build.PRODUCT);
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:123456"));
        boolean canDial = dial.resolveActivity(context.getPackageManager()) != null;
        return byBuild || !canDial;
    }
}
