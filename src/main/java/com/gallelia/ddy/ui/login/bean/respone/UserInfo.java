/*
 * Holds the signed-in account as sent by the server: ids, nickname, phone, avatar, tokens, message
 * and voucher counts, reminder lists, a welfare offer, a bulletin and lock and order data. It can
 * be passed between Android components as a Parcelable and also implements Serializable.
 * writeToParcel and the Parcel constructor must handle the fields in exactly the same order and
 * with matching types, because a Parcel has no field names. getNickName and isBindPhone derive
 * display values from the raw fields.
 */
package com.gallelia.ddy.ui.login.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.gallelia.ddy.ui.welcome.bean.BulletinInfo;

import java.io.Serializable;
import java.util.List;

public class UserInfo implements Parcelable,Serializable {
    /**
     * Fixed version id, so serialized instances stay readable while it is unchanged.
     */
    private static final long serialVersionUID = 1L;

    public long RealUCID;
    public String UCID;
    public String PhoneNumber;
    public String Avatar;
    public String AppMarketUserToken;
    public NewWelFare NewWelFare;
    public DurationCardsInfo DurationCardsInfo;
    //存放提醒对象的数组
    public List<RemindInfo> RemindInfo_2;
    public int MsgNum;
    public int SysMsgNum;
    public String AutoLoginToken;
    public List<MonthCardRemindInfo> VMonthCardRemindInfo;
    public List<MonthCardRemindInfo> GMonthCardRemindInfo;
    public boolean IsLock;
    public long OrderNum;
    public String RegTime;
    public String SystemTime;
    /**
     * Private, unlike the other fields, so callers read it only through getNickName and its
     * phone-number substitution.
     */
    private String NickName;
    public String UserToken;
    //已领取代金券数量
    public int VoucherCardNum;
    //最后一次阅读消息的时间。
    public long LastReadTime;
    //公告对象。
    public BulletinInfo Bulletin;
    //异常提醒标志。
    public int AbnormalRemind;

    @Override
    public String toString() {
        // Used for logging; UserToken, Bulletin and AbnormalRemind are not part of the output.
        return "UserInfo{" +
                "RealUCID=" + RealUCID +
                ", UCID='" + UCID + '\'' +
                ", NickName='" + NickName + '\'' +
                ", PhoneNumber='" + PhoneNumber + '\'' +
                ", Avatar='" + Avatar + '\'' +
                ", AppMarketUserToken='" + AppMarketUserToken + '\'' +
                ", NewWelFare=" + NewWelFare +
                ", DurationCardsInfo=" + DurationCardsInfo +
                ", RemindInfo=" + RemindInfo_2 +
                ", MsgNum=" + MsgNum +
                ", SysMsgNum=" +SysMsgNum +
                ", VoucherCardNum="+VoucherCardNum+
                ", LastReadTime="+LastReadTime+
                ", AutoLoginToken='" + AutoLoginToken + '\'' +
                ", VMonthCardRemindInfo=" + VMonthCardRemindInfo +
                ", GMonthCardRemindInfo=" + GMonthCardRemindInfo +
                ", IsLock=" + IsLock +
                ", OrderNum=" + OrderNum +
                ", RegTime=" + RegTime +
                ", SystemTime=" + SystemTime +"}";
    }

    /**
     * A phone counts as bound only when PhoneNumber is neither null nor the empty string.
     */
    public boolean isBindPhone(){
        if(TextUtils.isEmpty(PhoneNumber)){
            return false;
        }else{
            return true;
        }
    };

    public String getNickName(){
        // Throws if NickName is null. When the name is only the default "uc-" plus RealUCID, for
        // example "uc-1024", and a phone is bound, the phone number is shown in its place.
        if(NickName.equals("uc-"+RealUCID) && !TextUtils.isEmpty(PhoneNumber)){
            return PhoneNumber;
        }else{
            return NickName;
        }
    }

    /**
     * Parcel rebuilds instances through this creator, which delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is the wire format: a new field must be written and read at the same
        // position in both methods, or every later field is read from the wrong offset.
        dest.writeLong(this.RealUCID);
        dest.writeString(this.UCID);
        dest.writeString(this.NickName);
        dest.writeString(this.PhoneNumber);
        dest.writeString(this.Avatar);
        dest.writeString(this.AppMarketUserToken);
        dest.writeParcelable(this.NewWelFare, flags);
        dest.writeParcelable(this.DurationCardsInfo, flags);
        // Typed lists are read back with createTypedArrayList and the element CREATOR, so a null
        // list comes back as null.
        dest.writeTypedList(this.RemindInfo_2);
        dest.writeInt(this.MsgNum);
        dest.writeInt(this.SysMsgNum);
        dest.writeInt(this.VoucherCardNum);
        dest.writeLong(this.LastReadTime);
        dest.writeString(this.AutoLoginToken);
        dest.writeString(this.UserToken);
        dest.writeTypedList(this.VMonthCardRemindInfo);
        dest.writeTypedList(this.GMonthCardRemindInfo);
        // The boolean goes out as one byte, 1 or 0, and is read back as true for any non-zero
        // byte.
        dest.writeByte(this.IsLock ? (byte) 1 : (byte) 0);
        dest.writeLong(this.OrderNum);
        dest.writeString(this.RegTime);
        dest.writeString(this.SystemTime);
        dest.writeParcelable(this.Bulletin, flags);
        dest.writeInt(this.AbnormalRemind);
    }

    /**
     * Leaves every field at its Java default so values can be assigned afterwards.
     */
    public UserInfo() {
    }

    /**
     * Reads values in the order writeToParcel wrote them.
     */
    protected UserInfo(Parcel in) {
        this.RealUCID = in.readLong();
        this.UCID = in.readString();
        this.NickName = in.readString();
        this.PhoneNumber = in.readString();
        this.Avatar = in.readString();
        this.AppMarketUserToken = in.readString();
        // Nested parcelables are loaded with their own class's loader so the concrete type can be
        // found.
        this.NewWelFare = in.readParcelable(NewWelFare.class.getClassLoader());
        this.DurationCardsInfo = in.readParcelable(DurationCardsInfo.class.getClassLoader());
        this.RemindInfo_2 = in.createTypedArrayList(RemindInfo.CREATOR);
        this.MsgNum = in.readInt();
        this.SysMsgNum = in.readInt();
        this.VoucherCardNum = in.readInt();
        this.LastReadTime = in.readLong();
        this.AutoLoginToken = in.readString();
        this.UserToken = in.readString();
        this.VMonthCardRemindInfo = in.createTypedArrayList(MonthCardRemindInfo.CREATOR);
        this.GMonthCardRemindInfo = in.createTypedArrayList(MonthCardRemindInfo.CREATOR);
        this.IsLock = in.readByte() != 0;
        this.OrderNum = in.readLong();
        this.RegTime = in.readString();
        this.SystemTime = in.readString();
        this.Bulletin = in.readParcelable(BulletinInfo.class.getClassLoader());
        this.AbnormalRemind = in.readInt();
    }
}
