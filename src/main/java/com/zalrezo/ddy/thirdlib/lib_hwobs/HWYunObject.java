/*
 * Turns one object from the Huawei OBS storage service into the app's upload record and exposes
 * the object's key, size and package metadata. toUploadApkInfo reads the key plus the user
 * metadata entries package_name, version_code and upload_time, builds the icon URL from the
 * endpoint and bucket that the caller passes in, and marks the record as uploaded. Each accessor
 * reads the wrapped object on every call.
 */
package com.zalrezo.ddy.thirdlib.lib_hwobs;

import android.text.TextUtils;
import android.util.Base64;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.obs.services.model.ObsObject;

public class HWYunObject {

    /**
     * Set once by the constructor and read by every method.
     */
    private ObsObject obsObject;

    public HWYunObject(ObsObject obsObject) {
        super();
        this.obsObject = obsObject;
    }

    public UploadApkInfo toUploadApkInfo(String endPoint, String bucketName) {
        UploadApkInfo apkInfo = new UploadApkInfo();
        apkInfo.setState(UploadApkInfo.EState.UploadSuccess);
        // Takes the key's file name without its extension, so "apps/game.apk" gives "game".
        apkInfo.setName(FileUtils.getFileNameNoExtension(obsObject.getObjectKey()));
        apkInfo.setPackageName((String)obsObject.getMetadata().getUserMetadata("package_name"));
        // version_code must hold a decimal integer string, or Integer.valueOf throws and no record
        // is returned.
        apkInfo.setVercode(Integer.valueOf((String)obsObject.getMetadata().getUserMetadata("version_code")));
        apkInfo.setSize(obsObject.getMetadata().getContentLength());
        apkInfo.setFileName(FileUtils.getFileName(obsObject.getObjectKey()));
        // The decoded bytes of the content MD5 are stored as upper-case hex, like the local files'.
        apkInfo.setMd5(ConvertUtils.bytes2HexString(Base64.decode(obsObject.getMetadata().getContentMd5(), Base64.DEFAULT)));
        apkInfo.setIconUrl(HWYunManager.getPublicUrl(DownloadUtil.getApkIconPath(obsObject.getObjectKey()), endPoint, bucketName));
        // Keeps a readable size string next to the raw byte count taken from the same content
        // length.
        apkInfo.setSsize(DownloadUtil.convertFileSize(obsObject.getMetadata().getContentLength()));
        String uploadTime = (String)obsObject.getMetadata().getUserMetadata("upload_time");
        // upload_time is optional, so when it is empty the record keeps its default upload time.
        if(!TextUtils.isEmpty(uploadTime)) {
            apkInfo.setUploadTime(Long.valueOf(uploadTime));
        }
        apkInfo.setObjectKey(obsObject.getObjectKey());
        return apkInfo;
    }

    public String getFileName() {
        return this.obsObject.getObjectKey();
    }

    public long getFileSize() {
        return this.obsObject.getMetadata().getContentLength();
    }

    public String getPackageName() {
        return (String) this.obsObject.getMetadata().getUserMetadata("package_name");
    }

    /**
     * This and getFileName return the same object key; getIconCloundPath derives the icon's key
     * from it.
     */
    public String getFileCloudPath() {
        return this.obsObject.getObjectKey();
    }

    public String getIconCloundPath() {
        return DownloadUtil.getApkIconPath(this.obsObject.getObjectKey());
    }
}
