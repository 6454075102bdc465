/*
 * Holds an unfinished upload task returned by the server and turns it into an UploadApkInfo for
 * the upload list through toUpLoadApkInfo. Fields are private with plain accessors. TaskID is
 * declared below the converter and is copied across like the others.
 */
package com.gallelia.ddy.ui.manage.bean.response;

import com.zalrezo.ddy.thirdlib.lib_hwobs.DownloadUtil;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;

/**
 * 未完成任务
 */
public class UnfinishedTaskResponeInfo {

    /**
     * FileName : string
     * FileMD5 : string
     * FileSize : 0
     * AppPackageName : string
     * AppIcon : string
     * Status : 0
     * LocalFilePath : string
     */

    private String FileName;
    private String LocalFilePath;
    private String FileMD5;
    private long FileSize;
    private String AppPackageName;
    private String AppIcon;
    private int Status;
    private String AppName;

    /**
     * Copied into the UploadApkInfo, where the adapter's addItem compares it when bSort keeps rows
     * newest first.
     */
    private long UploadTime;
    private int Vercode;

    /**
     * Builds a new UploadApkInfo and copies each field. It also adds a readable size string made
     * from FileSize, while the raw byte count is copied as well.
     */
    public UploadApkInfo toUpLoadApkInfo(){
        UploadApkInfo info = new UploadApkInfo();
        // The icon text becomes the icon URL. In the adapter, a non-null URL sends the row down
        // the image-loading path.
        info.setIconUrl(getAppIcon());
        // Status becomes an EState by its ordinal: 0 gives the first constant. A negative value,
        // or one at or above the number of constants, throws ArrayIndexOutOfBoundsException.
        info.setState(UploadApkInfo.EState.values()[getStatus()]);
        info.setFileName(getFileName());
        info.setName(getAppName());
        info.setMd5(getFileMD5());
        info.setPackageName(getAppPackageName());
        // LocalFilePath becomes the path, from which the adapter reads the extension for
        // plain-file rows.
        info.setPath(getLocalFilePath());
        info.setSize(getFileSize());
        info.setSsize(DownloadUtil.convertFileSize(getFileSize()));
        info.setTaskID(getTaskID());
        info.setVercode(getVercode());
        info.setUploadTime(getUploadTime());

        return info;
    }

    public long getTaskID() {
        return TaskID;
    }

    public void setTaskID(long TaskID) {
        this.TaskID = TaskID;
    }

    private long TaskID;

    public String getAppPackageName() {
        return AppPackageName;
    }

    public void setAppPackageName(String AppPackageName) {
        this.AppPackageName = AppPackageName;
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

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public String getLocalFilePath() {
        return LocalFilePath;
    }

    public void setLocalFilePath(String LocalFilePath) {
        this.LocalFilePath = LocalFilePath;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public int getVercode() {
        return Vercode;
    }

    public void setVercode(int vercode) {
        Vercode = vercode;
    }

    public long getUploadTime() {
        return UploadTime;
    }

    public void setUploadTime(long uploadTime) {
        UploadTime = uploadTime;
    }
}
