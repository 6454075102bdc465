package com.gallelia.ddy.ui.login.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The user's duration card: hours left on the account.
 */
public class DurationCardsInfo implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public int RemainingDuration;

    public DurationCardsInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.RemainingDuration);
    }

    protected DurationCardsInfo(Parcel in) {
        this.RemainingDuration = in.readInt();
    }

    public static final Creator<DurationCardsInfo> CREATOR = new Creator<DurationCardsInfo>() {
        @Override
        public DurationCardsInfo createFromParcel(Parcel source) {
            return new DurationCardsInfo(source);
        }

        @Override
        public DurationCardsInfo[] newArray(int size) {
            return new DurationCardsInfo[size];
        }
    };
}
