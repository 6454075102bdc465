package com.gallelia.ddy.ui.login.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The new-user welfare: whether it is offered (Visiable), its text and its large and small images.
 */
public class NewWelFare implements Parcelable, Serializable {
    private static final long serialVersionUID = 1L;

    public boolean Visiable;
    public String WelFareDesc;
    public String BigImg;
    public String MinImg;

    public NewWelFare() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.Visiable ? (byte) 1 : (byte) 0);
        dest.writeString(this.WelFareDesc);
        dest.writeString(this.BigImg);
        dest.writeString(this.MinImg);
    }

    protected NewWelFare(Parcel in) {
        this.Visiable = in.readByte() != 0;
        this.WelFareDesc = in.readString();
        this.BigImg = in.readString();
        this.MinImg = in.readString();
    }

    public static final Creator<NewWelFare> CREATOR = new Creator<NewWelFare>() {
        @Override
        public NewWelFare createFromParcel(Parcel source) {
            return new NewWelFare(source);
        }

        @Override
        public NewWelFare[] newArray(int size) {
            return new NewWelFare[size];
        }
    };
}
