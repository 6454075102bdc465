package com.bytedance.common.antifraud.functionlality;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class AntiFraud {
    static {
        // The library is loaded only if the .so file exists, so a device without it does not fail
        // when this class loads. The native methods then cannot be used.
        if (isExists()) {
            System.loadLibrary("antifraud");
        }
    }

    public native String getResult(boolean force);

    public native String hasSu();

    public static boolean isExists() {
        String soName = "libantifraud.so";
        // The app's private lib folder is checked first, then the vendor and system library
        // folders.
        File file1 = new File(new File(Utils.getApp().getFilesDir().getParentFile(), "lib"), soName);
        File file2 = new File("/vendor/lib", soName);
        File file3 = new File("/system/lib", soName);
        return file1.exists() || file2.exists() || file3.exists();
    }
}
