package com.gallelia.ddy.ui.login.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A duration card about to expire: hours left and the expiry time as text.
 */
public class RemindInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public int RemainingDuration;
    public String DurationCardExpiredTime;

    public RemindInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.RemainingDuration);
        dest.writeString(this.DurationCardExpiredTime);
    }

    protected RemindInfo(Parcel in) {
        this.RemainingDuration = in.readInt();
        this.DurationCardExpiredTime = in.readString();
    }

    public static final Creator<RemindInfo> CREATOR = new Creator<RemindInfo>() {
        @Override
        public RemindInfo createFromParcel(Parcel source) {
            return new RemindInfo(source);
        }

        @Override
        public RemindInfo[] newArray(int size) {
            return new RemindInfo[size];
        }
    };
}
