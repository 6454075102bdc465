/*
 * An ORMLite-persisted download record for an APK that can also be passed through a Parcel. It
 * adds package name, app name, app id and version name to the base download fields. writeToParcel
 * writes the base state first and the four strings after it. The Parcel constructor reads them
 * back in that same order, so the two sides must change together.
 */
package com.gallelia.ddy.ui.update.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.base.download.kernel.BaseDownloadInfo;
import com.j256.ormlite.field.DatabaseField;

public class ApkDownloadInfo extends BaseDownloadInfo implements Parcelable {

    //应用包名
    @DatabaseField
    public String packageName;

    //应用名称
    @DatabaseField
    public String appName;

    //应用ID
    @DatabaseField
    public String appId;

    //版本号：2.0.0...
    @DatabaseField
    public String versionName;

    public ApkDownloadInfo() {
    }

    /**
     * Two records with the same identification are equal; when identifications differ, the
     * superclass equals decides.
     */
    @Override
    public boolean equals(Object o) {
        ApkDownloadInfo apkDownloadInfo = (ApkDownloadInfo) o;
        return apkDownloadInfo.identification.equals(identification) ? true : super.equals(o);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor hands the parcel to super(in) before
        // reading the four strings.
        writeToParcel2(dest, flags);
        dest.writeString(this.packageName);
        dest.writeString(this.appName);
        dest.writeString(this.appId);
        dest.writeString(this.versionName);
    }

    /**
     * Reads the strings in write order: packageName, appName, appId, versionName. Any reorder on
     * either side shifts every later value.
     */
    protected ApkDownloadInfo(Parcel in) {
        super(in);
        this.packageName = in.readString();
        this.appName = in.readString();
        this.appId = in.readString();
        this.versionName = in.readString();
    }

    public static final Creator<ApkDownloadInfo> CREATOR = new Creator<ApkDownloadInfo>() {
        @Override
        public ApkDownloadInfo createFromParcel(Parcel source) {
            return new ApkDownloadInfo(source);
        }

        @Override
        public ApkDownloadInfo[] newArray(int size) {
            return new ApkDownloadInfo[size];
        }
    };

    /**
     * Writes the base state through its getters, ending with identification. super(in) has to
     * consume exactly these values, in this order, for the subclass strings to line up.
     */
    public void writeToParcel2(Parcel dest, int flags) {
        dest.writeString(getUrl());
        dest.writeLong(getfSize());
        dest.writeLong(getdSize());
        dest.writeParcelable(getState(), flags);
        dest.writeLong(getSpeed());
        dest.writeLong(getCreateTime());
        dest.writeLong(getDownloadedTime());
        dest.writeString(getSaveDir());
        dest.writeString(getSaveName());
        dest.writeParcelable(getCallBack(), flags);
        dest.writeString(getDownloadWorkerClassName());
        dest.writeString(identification);
    }
}
