/*
 * Describes one file to upload: name, path, size, icon, MD5, status, package name and app name.
 * Each field is private with a plain getter and setter, and none of them is checked here. FileSize
 * is a long, so sizes above the int limit of 2147483647 bytes, about 2 GiB, fit. Status is a bare
 * int code whose values are not defined in this class.
 */
package com.gallelia.ddy.ui.manage.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class UploadTaskRequestInfo extends BaseRequestValueInfo {

    /**
     * FileName : string
     * FilePath : string
     * FileSize : 0
     * AppIcon : string
     * FileMD5 : string
     * Status : 0
     * AppPackageName : string
     */

    private long FileSize;
    private String FilePath;
    private String AppIcon;
    private String FileMD5;
    private String FileName;

    private int Status;
    private String AppPackageName;

    public String getAppPackageName() {
        return AppPackageName;
    }

    public void setAppPackageName(String AppPackageName) {
        this.AppPackageName = AppPackageName;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public long getFileSize() {
        return FileSize;
    }

    public void setFileSize(long FileSize) {
        this.FileSize = FileSize;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String FilePath) {
        this.FilePath = FilePath;
    }

    public String getAppIcon() {
        return AppIcon;
    }

    public void setAppIcon(String AppIcon) {
        this.AppIcon = AppIcon;
    }

    public String getFileMD5() {
        return FileMD5;
    }

    public void setFileMD5(String FileMD5) {
        this.FileMD5 = FileMD5;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * AppName is not in the field list above. Its setter takes a lower-case parameter and assigns
     * the field directly.
     */
    private String AppName;

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }
}
