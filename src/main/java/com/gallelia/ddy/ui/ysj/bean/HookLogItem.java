/*
 * Carries one log record as seven string fields, made Parcelable so it can be passed between
 * Android components.
 */
package com.gallelia.ddy.ui.ysj.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HookLogItem implements Parcelable {

	public String ActionTime;
	public String CreateTime;
	public String DeviceCode;
	public String ImgPath;
	public String LogContent;
	public String LogBusType;
	public String RequestId;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each field is written at a fixed position that the Parcel constructor must read in the
		// same order, so adding a field means adding it at the same place in both methods.
		dest.writeString(this.ActionTime);
		dest.writeString(this.CreateTime);
		dest.writeString(this.DeviceCode);
		dest.writeString(this.ImgPath);
		dest.writeString(this.LogContent);
		dest.writeString(this.LogBusType);
		dest.writeString(this.RequestId);
	}

	public HookLogItem() {
	}

	protected HookLogItem(Parcel in) {
		this.ActionTime = in.readString();
		this.CreateTime = in.readString();
		this.DeviceCode = in.readString();
		this.ImgPath = in.readString();
		this.LogContent = in.readString();
		this.LogBusType = in.readString();
		this.RequestId = in.readString();
	}

	/**
	 * Android looks up this static CREATOR to rebuild instances, which it does through the
	 * protected Parcel constructor.
	 */
	public static final Parcelable.Creator<HookLogItem> CREATOR = new Parcelable.Creator<HookLogItem>() {
		@Override
		public HookLogItem createFromParcel(Parcel source) {
			return new HookLogItem(source);
		}

		@Override
		public HookLogItem[] newArray(int size) {
			return new HookLogItem[size];
		}
	};
}
