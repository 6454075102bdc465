/*
 * Carries one bulletin's id and text, and can travel through Java serialization or as an Android
 * Parcel. The Parcel path writes the id and then the content.
 */
package com.gallelia.ddy.ui.welcome.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BulletinInfo implements Serializable, Parcelable {
    public int BulletinId;
    public String BulletinContent;

    public BulletinInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.BulletinId);
        dest.writeString(this.BulletinContent);
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them. Swapping the two reads
     * would misalign the parcel.
     */
    protected BulletinInfo(Parcel in) {
        this.BulletinId = in.readInt();
        this.BulletinContent = in.readString();
    }

    public static final Parcelable.Creator<BulletinInfo> CREATOR = new Parcelable.Creator<BulletinInfo>() {
        @Override
        public BulletinInfo createFromParcel(Parcel source) {
            return new BulletinInfo(source);
        }

        @Override
        public BulletinInfo[] newArray(int size) {
            return new BulletinInfo[size];
        }
    };
}
