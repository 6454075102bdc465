package com.zalrezo.ddy.thirdlib.lib_hwobs;

import com.blankj.utilcode.util.ConvertUtils;

/**
 * Object-key and size text helpers for the upload lists.
 */
public class DownloadUtil {

    /**
     * Where an uploaded APK's icon is stored: beside the "apk"/"file" folder, in "icon", named
     * after the whole file name. "F/apk/Foo.apk" gives "F/icon/Foo.apk.png".
     */
    public static String getApkIconPath(String objectKey) {
        int nameStart = objectKey.lastIndexOf('/') + 1;
        String name = objectKey.substring(nameStart);
        String folder = nameStart > 0 ? objectKey.substring(0, nameStart - 1) : "";
        int parentEnd = folder.lastIndexOf('/') + 1;
        return folder.substring(0, parentEnd) + "icon/" + name + ".png";
    }

    /**
     * Size text in the same form as the local file sizes, e.g. "1.500MB".
     */
    public static String convertFileSize(long size) {
        return ConvertUtils.byte2FitMemorySize(size);
    }

    /**
     * Speed text, e.g. "512.000KB/s".
     */
    public static String convertSpeedSize(long speedByte) {
        return convertFileSize(speedByte) + "/s";
    }
}
