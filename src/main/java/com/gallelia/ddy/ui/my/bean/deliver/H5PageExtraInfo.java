/*
 * Carries a page title and web address, plus from and to strings, between Android components as a
 * Parcelable; the four strings are written and read back in one fixed order.
 */
package com.gallelia.ddy.ui.my.bean.deliver;

import android.os.Parcel;
import android.os.Parcelable;

public class H5PageExtraInfo implements Parcelable {
    /**
     * from and to start as empty strings, but after a parcel round trip they hold whatever was
     * written, which may be null.
     */
    public String from = "";
    public String to = "";
    public String title;
    public String webUrl;


    public H5PageExtraInfo(String title, String webUrl) {
        this.title = title;
        this.webUrl = webUrl;
    }

    /**
     * Only forwards to the public constructor, so from and to keep their empty defaults.
     */
    public static H5PageExtraInfo Common(String title, String webUrl) {
        return new H5PageExtraInfo(title,webUrl);
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeString(this.title);
        dest.writeString(this.webUrl);
    }

    /**
     * Reads in the exact order writeToParcel writes: from, to, title, webUrl.
     */
    protected H5PageExtraInfo(Parcel in) {
        this.from = in.readString();
        this.to = in.readString();
        this.title = in.readString();
        this.webUrl = in.readString();
    }

    public static final Parcelable.Creator<H5PageExtraInfo> CREATOR = new Parcelable.Creator<H5PageExtraInfo>() {
        @Override
        public H5PageExtraInfo createFromParcel(Parcel source) {
            return new H5PageExtraInfo(source);
        }

        @Override
        public H5PageExtraInfo[] newArray(int size) {
            return new H5PageExtraInfo[size];
        }
    };
}
