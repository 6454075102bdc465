/*
 * Bundles a group name with its list of HookLogItem records into one Parcelable object, so a
 * group's logs can pass between Android components together.
 */
package com.gallelia.ddy.ui.ysj.bean.respone;

import android.os.Parcel;
import android.os.Parcelable;

import com.gallelia.ddy.ui.ysj.bean.HookLogItem;

import java.util.List;

public class HookLogInfo implements Parcelable {

	public String GroupName;
	public List<HookLogItem> Logs;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.GroupName);
		dest.writeTypedList(this.Logs);
	}

	public HookLogInfo() {
	}

	protected HookLogInfo(Parcel in) {
		this.GroupName = in.readString();
		// The name has to be read before the list because that is the order writeToParcel wrote
		// them, and createTypedArrayList rebuilds each element through HookLogItem.CREATOR.
		this.Logs = in.createTypedArrayList(HookLogItem.CREATOR);
	}

	public static final Parcelable.Creator<HookLogInfo> CREATOR = new Parcelable.Creator<HookLogInfo>() {
		@Override
		public HookLogInfo createFromParcel(Parcel source) {
			return new HookLogInfo(source);
		}

		@Override
		public HookLogInfo[] newArray(int size) {
			return new HookLogInfo[size];
		}
	};
}
