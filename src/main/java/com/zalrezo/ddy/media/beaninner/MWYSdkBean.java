/*
 * Parcelable connection settings for a remote device stream: pull-stream URL, parameter and rate
 * strings, DeviceHost, AdbUrl, an order id, a device type, a signer, and flags for H.265 coding
 * and multi-video. Instances come from either the eleven-argument constructor or a Parcel.
 * PullStreamRate is the only field with a setter, so the rate can be replaced after construction
 * while the other fields are assigned directly.
 */
package com.zalrezo.ddy.media.beaninner;

import android.os.Parcel;
import android.os.Parcelable;

public class MWYSdkBean implements Parcelable {
    public String PhoneName;
    public String PullStreamUrl;
    public String PullStreamParam;
    public String PullStreamRate;
    public String DeviceHost;
    public String AdbUrl;
    public long OrderId;
    public int YunDeviceType;
    public String DeviceSigner;
    //是否使用H265视频编码方式
    public boolean isH265;
    public boolean isMultiVideo;

    public void setPullStreamRate(String pullStreamRate) {
        PullStreamRate = pullStreamRate;
    }

    /**
     * orderid arrives as an int and is widened into the long OrderId, so this constructor cannot
     * pass ids beyond int range. The Parcel path reads a full long.
     */
    public MWYSdkBean(String phoneName,
                      String streamUrl,
                      String pullStreamParam,
                      String pullStreamRate,
                      String deviceHost,
                      String adbUrl,
                      int orderid,
                      int yunDeviceType,
                      String deviceSign,
                      boolean isH265,
                      boolean isMultiVideo) {
        PhoneName = phoneName;
        PullStreamUrl = streamUrl;
        PullStreamParam = pullStreamParam;
        PullStreamRate = pullStreamRate;
        DeviceHost = deviceHost;
        AdbUrl = adbUrl;
        OrderId = orderid;
        YunDeviceType = yunDeviceType;
        DeviceSigner = deviceSign;
        this.isH265 = isH265;
        this.isMultiVideo = isMultiVideo;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order differs from the field order, because AdbUrl goes second here. The
        // Parcel constructor reads in this same order, so the two must always change together.
        dest.writeString(this.PhoneName);
        dest.writeString(this.AdbUrl);
        dest.writeString(this.PullStreamUrl);
        dest.writeString(this.PullStreamParam);
        dest.writeString(this.PullStreamRate);
        dest.writeString(this.DeviceHost);
        dest.writeLong(this.OrderId);
        dest.writeInt(this.YunDeviceType);
        dest.writeString(this.DeviceSigner);
        // Each flag goes out as one byte: 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isH265 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMultiVideo ? (byte) 1 : (byte) 0);
    }

    protected MWYSdkBean(Parcel in) {
        this.PhoneName = in.readString();
        this.AdbUrl = in.readString();
        this.PullStreamUrl = in.readString();
        this.PullStreamParam = in.readString();
        this.PullStreamRate = in.readString();
        this.DeviceHost = in.readString();
        this.OrderId = in.readLong();
        this.YunDeviceType = in.readInt();
        this.DeviceSigner = in.readString();
        this.isH265 = in.readByte() != 0;
        this.isMultiVideo = in.readByte() != 0;
    }

    /**
     * Creator used by Android to unparcel instances and build arrays.
     */
    public static final Parcelable.Creator<MWYSdkBean> CREATOR = new Parcelable.Creator<MWYSdkBean>() {
        @Override
        public MWYSdkBean createFromParcel(Parcel source) {
            return new MWYSdkBean(source);
        }

        @Override
        public MWYSdkBean[] newArray(int size) {
            return new MWYSdkBean[size];
        }
    };
}
