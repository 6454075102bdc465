/*
 * Order summary that can be passed between Android components through a Parcel. The protected
 * constructor reads the fields back in the same order writeToParcel writes them.
 */
package com.gallelia.ddy.ui.extend.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtendOrderInfo implements Parcelable {

    public String OrderIdPrefix;//订单号前缀
    public String OrderIdSuffix;//订单号后缀
    public long OrderId;//订单号
    public boolean IsSelected;//是否已选择
    public String Status;//订单状态描述
    public int CardType;//定义的机型信息

    public ExtendOrderInfo() {
    }

    /**
     * Reads must keep writeToParcel's order exactly (prefix, suffix, id, selected byte, status,
     * card type); any mismatch shifts every later field.
     */
    protected ExtendOrderInfo(Parcel in) {
        OrderIdPrefix = in.readString();
        OrderIdSuffix = in.readString();
        OrderId = in.readLong();
        IsSelected = in.readByte() != 0;
        Status = in.readString();
        CardType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(OrderIdPrefix);
        dest.writeString(OrderIdSuffix);
        dest.writeLong(OrderId);
        // The boolean is stored as one byte, 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte((byte) (IsSelected ? 1 : 0));
        dest.writeString(Status);
        dest.writeInt(CardType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild single objects and typed arrays.
     */
    public static final Creator<ExtendOrderInfo> CREATOR = new Creator<ExtendOrderInfo>() {
        @Override
        public ExtendOrderInfo createFromParcel(Parcel in) {
            return new ExtendOrderInfo(in);
        }

        @Override
        public ExtendOrderInfo[] newArray(int size) {
            return new ExtendOrderInfo[size];
        }
    };
}
