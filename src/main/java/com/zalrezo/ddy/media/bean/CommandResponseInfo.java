/*
 * Parcelable holder for a command response, made of a time, a command name, data, state, version
 * and an integer code, all written to and read from a Parcel in one fixed order.
 */
package com.zalrezo.ddy.media.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommandResponseInfo implements Parcelable {

    public long time;
    public String command;
    public String data;
    public String state;
    public String version;
    public int code;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.time);
        dest.writeString(this.command);
        dest.writeString(this.data);
        dest.writeString(this.state);
        dest.writeString(this.version);
        dest.writeInt(this.code);
    }

    public CommandResponseInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A new field must go at the
     * same position in both methods, or every later field would read the wrong bytes.
     */
    protected CommandResponseInfo(Parcel in) {
        this.time = in.readLong();
        this.command = in.readString();
        this.data = in.readString();
        this.state = in.readString();
        this.version = in.readString();
        this.code = in.readInt();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<CommandResponseInfo> CREATOR = new Parcelable.Creator<CommandResponseInfo>() {
        @Override
        public CommandResponseInfo createFromParcel(Parcel source) {
            return new CommandResponseInfo(source);
        }

        @Override
        public CommandResponseInfo[] newArray(int size) {
            return new CommandResponseInfo[size];
        }
    };
}
