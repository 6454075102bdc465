/*
 * Describes an app to install or update: its identity, icon, search name and channel list, plus
 * ints for content type, install progress and origin. It can travel through Java serialization or
 * an Android Parcel. The Parcel constructor mirrors writeToParcel field for field, and the channel
 * list is nested using AppChannel.CREATOR.
 */
package com.gallelia.ddy.ui.live.listview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UpdateApp implements Serializable, Parcelable {

    public int AppId;
    public String AppName;
    public String AttachPackageName;
    public String AppIcon;
    /**
     * Stored separately from AppChannels; nothing here keeps it equal to the list size.
     */
    public int ChannelLength;
    public List<AppChannel> AppChannels;
    /**
     * Gson fills this from either a type or an AppType key and writes it back out as type.
     */
    @SerializedName(value = "type", alternate = {"AppType"})
    public int type;// 0路径下的apk/ 1/video的视频
    /**
     * 0 为等待安装
     * 1 为正在安装
     * 2 为安装完毕
     * 3 为安装失败
     */
    public int installState;

    public int from;

    public String AppSearchName;


    public UpdateApp() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.AppId);
        dest.writeString(this.AppName);
        dest.writeString(this.AttachPackageName);
        dest.writeString(this.AppIcon);
        dest.writeInt(this.ChannelLength);
        // writeTypedList writes a count and then each AppChannel through its own writeToParcel. A
        // null list is written as a marker, so createTypedArrayList returns null for it on the
        // reading side.
        dest.writeTypedList(this.AppChannels);
        dest.writeInt(this.type);
        dest.writeInt(this.installState);
        dest.writeInt(this.from);
        dest.writeString(this.AppSearchName);
    }

    /**
     * Must read the same types in the same order as writeToParcel; the list read sits between
     * ChannelLength and type, just as it was written.
     */
    protected UpdateApp(Parcel in) {
        this.AppId = in.readInt();
        this.AppName = in.readString();
        this.AttachPackageName = in.readString();
        this.AppIcon = in.readString();
        this.ChannelLength = in.readInt();
        this.AppChannels = in.createTypedArrayList(AppChannel.CREATOR);
        this.type = in.readInt();
        this.installState = in.readInt();
        this.from = in.readInt();
        this.AppSearchName = in.readString();
    }

    public static final Parcelable.Creator<UpdateApp> CREATOR = new Parcelable.Creator<UpdateApp>() {
        @Override
        public UpdateApp createFromParcel(Parcel source) {
            return new UpdateApp(source);
        }

        @Override
        public UpdateApp[] newArray(int size) {
            return new UpdateApp[size];
        }
    };
}
