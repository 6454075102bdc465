package com.gallelia.ddy.ui.login.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A month card about to expire: the order it belongs to (shown as prefix + OrderID + suffix) and
 * the hours left.
 */
public class MonthCardRemindInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public long OrderID;
    public String OrderIdPrefix;
    public String OrderIdSuffix;
    public int ResidueHours;

    public MonthCardRemindInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.OrderID);
        dest.writeString(this.OrderIdPrefix);
        dest.writeString(this.OrderIdSuffix);
        dest.writeInt(this.ResidueHours);
    }

    protected MonthCardRemindInfo(Parcel in) {
        this.OrderID = in.readLong();
        this.OrderIdPrefix = in.readString();
        this.OrderIdSuffix = in.readString();
        this.ResidueHours = in.readInt();
    }

    public static final Creator<MonthCardRemindInfo> CREATOR = new Creator<MonthCardRemindInfo>() {
        @Override
        public MonthCardRemindInfo createFromParcel(Parcel source) {
            return new MonthCardRemindInfo(source);
        }

        @Override
        public MonthCardRemindInfo[] newArray(int size) {
            return new MonthCardRemindInfo[size];
        }
    };
}
