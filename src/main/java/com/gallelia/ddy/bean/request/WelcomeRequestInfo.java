/*
 * Request bean that holds a UserID behind a getter and setter, unlike the sibling requests that
 * expose public fields.
 */
package com.gallelia.ddy.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class WelcomeRequestInfo extends BaseRequestValueInfo {

	private static final long serialVersionUID = 1L;
	private long UserID;

	public long getUserID() {
		return UserID;
	}

	public void setUserID(long userID) {
		UserID = userID;
	}

}
