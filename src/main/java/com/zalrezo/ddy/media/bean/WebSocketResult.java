/*
 * Parcelable result record holding a type, a status, a rotation, two pairs of dimensions
 * (width/height and w/h), and msg and state strings, serialized field by field.
 */
package com.zalrezo.ddy.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WebSocketResult implements Parcelable {

    public int type;
    public int status;
    public int rotate;
    public int width;
    public int height;
    public int w;
    public int h;
    public String msg;
    public String state;

    /**
     * The no-arg constructor leaves every int at zero and both strings null.
     */
    public WebSocketResult() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeInt(this.rotate);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeString(this.msg);
        dest.writeString(this.state);
    }

    /**
     * Mirrors writeToParcel: seven ints in the order type, status, rotate, width, height, w, h,
     * then msg and state. Swapping any two reads would silently exchange their values.
     */
    protected WebSocketResult(Parcel in) {
        this.type = in.readInt();
        this.status = in.readInt();
        this.rotate = in.readInt();
        this.width = in.readInt();
        this.height = in.readInt();
        this.w = in.readInt();
        this.h = in.readInt();
        this.msg = in.readString();
        this.state = in.readString();
    }

    /**
     * Creator Android uses to unparcel instances and build typed arrays.
     */
    public static final Parcelable.Creator<WebSocketResult> CREATOR = new Parcelable.Creator<WebSocketResult>() {
        @Override
        public WebSocketResult createFromParcel(Parcel source) {
            return new WebSocketResult(source);
        }

        @Override
        public WebSocketResult[] newArray(int size) {
            return new WebSocketResult[size];
        }
    };
}
