/*
 * Copies the third-party login identity (OpenId, UID, ConnectType, BulletinId) out of a
 * ThirdLoginRequestInfo so it can travel in a Parcel to the phone-binding step. setInfo then
 * copies it into a ThirdLoginAndBindTelInfo request. Two strings and two ints are parcelled in a
 * fixed order that the parcel constructor mirrors.
 */
package com.gallelia.ddy.ui.my.bean.deliver;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallelia.ddy.ui.login.bean.request.ThirdLoginRequestInfo;
import com.gallelia.ddy.ui.my.bean.request.ThirdLoginAndBindTelInfo;

/**
 * 手机号绑定的传递额外信息
 */
public class PhoneBingExtraInfo implements Parcelable {

    public String OpenId;
    public String UID;
    public int ConnectType;
    public int BulletinId;


    public PhoneBingExtraInfo(ThirdLoginRequestInfo mExtraInfo) {
        OpenId = mExtraInfo.OpenId;
        UID = mExtraInfo.UID;
        ConnectType = mExtraInfo.ConnectType;
        BulletinId = mExtraInfo.BulletinId;
    }

    /**
     * Reads two strings, then two ints, matching writeToParcel. Changing one order without the
     * other misaligns every field.
     */
    protected PhoneBingExtraInfo(Parcel in) {
        OpenId = in.readString();
        UID = in.readString();
        ConnectType = in.readInt();
        BulletinId = in.readInt();
    }

    public static final Creator<PhoneBingExtraInfo> CREATOR = new Creator<PhoneBingExtraInfo>() {
        @Override
        public PhoneBingExtraInfo createFromParcel(Parcel in) {
            return new PhoneBingExtraInfo(in);
        }

        @Override
        public PhoneBingExtraInfo[] newArray(int size) {
            return new PhoneBingExtraInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(OpenId);
        dest.writeString(UID);
        dest.writeInt(ConnectType);
        dest.writeInt(BulletinId);
    }

    /**
     * Fills only the four identity fields of the request; the caller still sets MobilePhone and
     * SMSVerifyCode.
     */
    public void setInfo(ThirdLoginAndBindTelInfo tInfo) {
        tInfo.BulletinId = BulletinId;
        tInfo.ConnectType = ConnectType;
        tInfo.OpenId = OpenId;
        tInfo.UID = UID;
    }
}
