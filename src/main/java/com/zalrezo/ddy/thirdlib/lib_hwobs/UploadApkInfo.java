package com.zalrezo.ddy.thirdlib.lib_hwobs;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * One APK or file on the upload screens: where it is on the phone, what it is, and how far its
 * upload has come. The icon drawable is not serialized.
 */
public class UploadApkInfo implements Serializable, Cloneable {

    /**
     * Upload state. The ordinal is the Status value exchanged with the server.
     */
    public enum EState {
        Init, Checked, Uploading, UploadSuccess, UploadFaile, UploadCancle, UploadDeleted
    }

    private String Name;
    private String FileName;
    private String Path;
    private long Size;
    private String Ssize;
    /**
     * MD5 of the file in hex.
     */
    private String Md5;
    private String IconUrl;
    private transient Drawable Icon;
    private EState State = EState.Init;
    private String PackageName;
    private int Vercode;
    private long TaskID;
    private long UploadTime;
    private String ObjectKey;
    private String FileId;
    private int SyncState;
    /**
     * 1 = APK, 2 = other file.
     */
    private int Type = 1;

    /**
     * A field-by-field copy (the icon drawable is shared).
     */
    public UploadApkInfo copy() {
        try {
            return (UploadApkInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public long getSize() {
        return Size;
    }

    public void setSize(long size) {
        Size = size;
    }

    public String getSsize() {
        return Ssize;
    }

    public void setSsize(String ssize) {
        Ssize = ssize;
    }

    public String getMd5() {
        return Md5;
    }

    public void setMd5(String md5) {
        Md5 = md5;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public Drawable getIcon() {
        return Icon;
    }

    public void setIcon(Drawable icon) {
        Icon = icon;
    }

    public EState getState() {
        return State;
    }

    public void setState(EState state) {
        State = state;
    }

    public String getPackageName() {
        return PackageName;
    }

    public void setPackageName(String packageName) {
        PackageName = packageName;
    }

    public int getVercode() {
        return Vercode;
    }

    public void setVercode(int vercode) {
        Vercode = vercode;
    }

    public long getTaskID() {
        return TaskID;
    }

    public void setTaskID(long taskID) {
        TaskID = taskID;
    }

    public long getUploadTime() {
        return UploadTime;
    }

    public void setUploadTime(long uploadTime) {
        UploadTime = uploadTime;
    }

    public String getObjectKey() {
        return ObjectKey;
    }

    public void setObjectKey(String objectKey) {
        ObjectKey = objectKey;
    }

    public String getFileId() {
        return FileId;
    }

    public void setFileId(String fileId) {
        FileId = fileId;
    }

    public int getSyncState() {
        return SyncState;
    }

    public void setSyncState(int syncState) {
        SyncState = syncState;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
