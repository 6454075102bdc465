package com.gallelia.ddy.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Order change carried by a push message: the order id and its new status, both as the push sent
 * them (text).
 */
public class JpushOrderInfo implements Parcelable {
    public String orderId;
    public String orderStatus;

    public JpushOrderInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.orderStatus);
    }

    protected JpushOrderInfo(Parcel in) {
        this.orderId = in.readString();
        this.orderStatus = in.readString();
    }

    public static final Creator<JpushOrderInfo> CREATOR = new Creator<JpushOrderInfo>() {
        @Override
        public JpushOrderInfo createFromParcel(Parcel source) {
            return new JpushOrderInfo(source);
        }

        @Override
        public JpushOrderInfo[] newArray(int size) {
            return new JpushOrderInfo[size];
        }
    };
}
