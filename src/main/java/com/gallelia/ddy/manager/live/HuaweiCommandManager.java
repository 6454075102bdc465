/*
 * Builds the user-info command sent over the socket to a device. getNewInfo gathers the order id,
 * login state and app details into an XBYUserInfo. getUserInfoString then serializes that object
 * to JSON and wraps it in a "userInfo" command request addressed to the given device sid.
 */
package com.gallelia.ddy.manager.live;

import com.blankj.utilcode.util.AppUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.JsonUtil;
import com.zalrezo.ddy.media.beaninner.XBYUserInfo;
import com.zalrezo.ddy.media.oksocket.SocketHelper;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.login.manager.LoginManager;

public class HuaweiCommandManager {

    public String getUserInfoString(int orderId, String deviceSid) {
        // The int order id widens to the long parameter that getNewInfo takes.
        String commandJson = SocketHelper.getCommandRequestMsgJson("userInfo", JsonUtil.objectToString(getNewInfo(orderId)), deviceSid);
        CLog.i("XBYModel", "sendUserInfoToFZK commandJson:" + commandJson);
        return commandJson;
    }

    public XBYUserInfo getNewInfo(long orderid) {
        XBYUserInfo xbyUserInfo = new XBYUserInfo();
        xbyUserInfo.OrderId = orderid;
        // The UCID and the new-user flag are read from the LoginManager singleton's current state
        // at the moment of the call.
        xbyUserInfo.UCID = LoginManager.getInstance().getUCID();
        xbyUserInfo.Channel = BaseApplication.getInstance().getChannel();
        xbyUserInfo.comment = "android";
        xbyUserInfo.ddyVerCode = AppUtils.getAppVersionCode();
        xbyUserInfo.isNewUser = LoginManager.getInstance().isNewUser();
        return xbyUserInfo;
    }

    private static class LazyHolder {
        /**
         * The instance is created on the first getInstance call, and class initialization makes
         * this single creation thread-safe.
         */
        private static final HuaweiCommandManager INSTANCE = new HuaweiCommandManager();
    }

    private HuaweiCommandManager() {
    }

    public static HuaweiCommandManager getInstance() {
        return LazyHolder.INSTANCE;
    }
}
