/*
 * Base for the request beans: its constructor copies the current UCID from the LoginManager
 * singleton.
 */
package com.gallelia.ddy.bean.request.base;

import com.zalrezo.ddy.net.bean.base.BaseRequestInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;

public class BaseRequestValueInfo extends BaseRequestInfo {

	public BaseRequestValueInfo()
	{
		// The UCID is read once, at construction, so a request built before login keeps whatever
		// value getUCID returned at that moment.
		this.UCID = LoginManager.getInstance().getUCID();
	}
}
