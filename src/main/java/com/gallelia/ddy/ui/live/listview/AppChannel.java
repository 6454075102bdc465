/*
 * Holds one channel entry of an app (ids, version, names, hash, package names, hot flag and
 * install state) so it can be passed on through Java serialization or an Android Parcel. The
 * Parcel constructor reads fields in the same order writeToParcel writes them, and CREATOR hands
 * that constructor to the framework, which lets UpdateApp rebuild its channel list.
 */
package com.gallelia.ddy.ui.live.listview;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AppChannel implements Serializable, android.os.Parcelable {
    public int Channeld;//渠道
    public int AppVersion;
    public String ChannelName;//渠道名称
    public String MD5;
    public String PackageName;
    public String AttachPackageName;
    public boolean IsHot;//是否需要更新
    //    状态（0未安装 1已安装 2更新中）
    public int AppState;

    public AppChannel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.Channeld);
        dest.writeInt(this.AppVersion);
        dest.writeString(this.ChannelName);
        dest.writeString(this.MD5);
        dest.writeString(this.PackageName);
        dest.writeString(this.AttachPackageName);
        // The flag travels as a single byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.IsHot ? (byte) 1 : (byte) 0);
        dest.writeInt(this.AppState);
    }

    /**
     * Must read the same types in the same order as writeToParcel, or values silently shift into
     * the wrong fields.
     */
    protected AppChannel(Parcel in) {
        this.Channeld = in.readInt();
        this.AppVersion = in.readInt();
        this.ChannelName = in.readString();
        this.MD5 = in.readString();
        this.PackageName = in.readString();
        this.AttachPackageName = in.readString();
        this.IsHot = in.readByte() != 0;
        this.AppState = in.readInt();
    }

    public static final Parcelable.Creator<AppChannel> CREATOR = new Parcelable.Creator<AppChannel>() {
        @Override
        public AppChannel createFromParcel(Parcel source) {
            return new AppChannel(source);
        }

        @Override
        public AppChannel[] newArray(int size) {
            return new AppChannel[size];
        }
    };
}
