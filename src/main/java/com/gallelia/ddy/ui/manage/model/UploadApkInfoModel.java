/*
 * Collects APK entries for upload from two sources: installed apps, and .apk files found in
 * external storage. Both scans build one UploadApkInfo per accepted package, with path, icon,
 * name, size, MD5, version code and package name in state Init, and hand it to
 * Callback.addApkInfo. They poll Callback.isInterrupt before each item so a caller can stop a long
 * scan. getInstalledApkInfos also passes the raw app list to FastInstalledCallback before any
 * filtering or hashing.
 */
package com.gallelia.ddy.ui.manage.model;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;

import java.util.List;

public class UploadApkInfoModel {

    private Context context;

    public UploadApkInfoModel(Context context) {
        this.context = context;
    }

    public void getInstalledApkInfos(Callback callback, FastInstalledCallback fastInstalledCallback) {
        LogUtils.dTag("UploadApkInfoModel", "getInstalledApkInfos startTime " + TimeUtils.getNowMills());
        List<AppUtils.AppInfo> apps = AppUtils.getAppsInfo();
        LogUtils.dTag("UploadApkInfoModel", "getInstalledApkInfos getAppsInfo " + TimeUtils.getNowMills() + " ,size=" + apps.size());

        // The full, unfiltered list goes out first, so a receiver gets every installed package
        // before the slower per-app work below begins.
        fastInstalledCallback.update(apps);
        for (int i = 0; i < apps.size(); i++) {
            if (callback.isInterrupt()) {
                break;
            }
            AppUtils.AppInfo appInfo = apps.get(i);
            // Keeps only apps whose package lives under /data/app/, that are not system apps and
            // that have an icon; an app at a path under /system/app/, for example, is skipped.
            if (!appInfo.getPackagePath().startsWith("/data/app/") || appInfo.isSystem() || appInfo.getIcon() == null) {
                continue;
            }

            UploadApkInfo uploadApkInfo = new UploadApkInfo();
            uploadApkInfo.setPath(appInfo.getPackagePath());
            uploadApkInfo.setIcon(appInfo.getIcon());
            uploadApkInfo.setName(appInfo.getName());
            uploadApkInfo.setSize(FileUtils.getFileLength(appInfo.getPackagePath()));
            uploadApkInfo.setSsize(FileUtils.getSize(appInfo.getPackagePath()));
            // The file name comes from the app label rather than the installed file, so an app
            // labelled Maps becomes Maps.apk.
            uploadApkInfo.setFileName(appInfo.getName()+".apk");
            // Hashing reads the whole APK, and this cost is why the interrupt check runs before
            // every app.
            uploadApkInfo.setMd5(FileUtils.getFileMD5ToString(appInfo.getPackagePath()));
            uploadApkInfo.setVercode(appInfo.getVersionCode());
            uploadApkInfo.setPackageName(appInfo.getPackageName());
            uploadApkInfo.setState(UploadApkInfo.EState.Init);

            callback.addApkInfo(uploadApkInfo);
        }
        LogUtils.dTag("UploadApkInfoModel", "getInstalledApkInfos endTime " + TimeUtils.getNowMills());
    }


    public void getUnInstalledApkInfos(Callback callback) {
        LogUtils.dTag("UploadApkInfoModel", "getUnInstalledApkInfos startTime " + TimeUtils.getNowMills());
        ContentResolver cr = context.getContentResolver();
        String[] projection = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA};
        String selection =
                "(" + MediaStore.Files.FileColumns.DATA + " LIKE '%.apk')";
        // Asks MediaStore for external files whose path ends in .apk, fetching only the id and
        // path columns.
        Cursor cursor = cr.query(MediaStore.Files.getContentUri("external"),
                projection, selection, null, null);
        if (cursor.moveToFirst()) {
            int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            do {
                if (callback.isInterrupt()) {
                    break;
                }
                String absPath = cursor.getString(dataColumn);
                // Archives that cannot be parsed yield null and are skipped, so the callback only
                // receives complete entries.
                UploadApkInfo apkInfo = getApkInfo(absPath, context);
                if (apkInfo != null) {
                    callback.addApkInfo(apkInfo);
                }
            } while (cursor.moveToNext());
        }
        // Runs after both a normal end and an interrupt, because the break only leaves the loop.
        cursor.close();
        LogUtils.dTag("UploadApkInfoModel", "getUnInstalledApkInfos endTime 2" + TimeUtils.getNowMills());
    }

    private UploadApkInfo getApkInfo(String absPath, Context context) {
        UploadApkInfo mUploadApkInfo = null;
        TimeUtils.getNowMills();
        PackageManager pm = context.getPackageManager();
        // Parses the archive without installing it; null means the file could not be read as a
        // package.
        PackageInfo pkgInfo = pm.getPackageArchiveInfo(absPath, PackageManager.GET_ACTIVITIES);
        if (pkgInfo != null) {
            ApplicationInfo appInfo = pkgInfo.applicationInfo;
            // Pointing both source fields at the archive lets the package manager load the label
            // and icon from that file.
            appInfo.sourceDir = absPath;
            appInfo.publicSourceDir = absPath;
            String appName = pm.getApplicationLabel(appInfo).toString();
            Drawable icon = pm.getApplicationIcon(appInfo);
            appInfo.loadIcon(pm);
            mUploadApkInfo = new UploadApkInfo();
            mUploadApkInfo.setPath(absPath);
            mUploadApkInfo.setIcon(icon);
            mUploadApkInfo.setName(appName);
            mUploadApkInfo.setSize(FileUtils.getFileLength(absPath));
            mUploadApkInfo.setSsize(FileUtils.getSize(absPath));
            mUploadApkInfo.setFileName(FileUtils.getFileName(absPath));
            mUploadApkInfo.setMd5(FileUtils.getFileMD5ToString(absPath));
            mUploadApkInfo.setVercode(pkgInfo.versionCode);
            // 设置动态包的包名
            mUploadApkInfo.setPackageName(appInfo.packageName);
            mUploadApkInfo.setState(UploadApkInfo.EState.Init);
        } else {
            LogUtils.eTag("uploadApk", String.format("Analyse>absPath: %s getPackageArchiveInfo falie.", absPath));
        }
        return mUploadApkInfo;
    }

    /**
     * isInterrupt is polled before each item, and addApkInfo is called once per accepted package
     * on the thread that runs the scan.
     */
    public interface Callback {
        void addApkInfo(UploadApkInfo apkInfo);

        boolean isInterrupt();
    }

    public interface FastInstalledCallback {
        void update(List<AppUtils.AppInfo> data);
    }
}
