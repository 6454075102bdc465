/*
 * Sends the change-password request that follows password recovery as a POST, with results
 * reported through the caller's listener. One HTTP helper is made on first use, reused by later
 * requests, and stopped by destory.
 */
package com.gallelia.ddy.ui.login.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.bean.request.ForgetPwdRequestInfo;
import com.gallelia.ddy.ui.login.bean.respone.ForgetPwdResponeInfo;
import com.gallelia.ddy.ui.login.contract.ForgetPasswrodActivityContract;

public class ForgetPasswordActivityModel implements ForgetPasswrodActivityContract.Imodel {

    /**
     * Stays null until the first request, which destory checks.
     */
    private ActivityHttpHelper<BaseResultWrapper<ForgetPwdResponeInfo>> httpHelper;

    @Override
    public void finishAmendRequestToSer(IUIDataListener listener, ForgetPwdRequestInfo forgetPwdRequestInfo) {

        try {
            if (httpHelper == null) {
                // The anonymous subclass keeps the full generic type so responses parse as
                // BaseResultWrapper of ForgetPwdResponeInfo.
                TypeToken<BaseResultWrapper<ForgetPwdResponeInfo>> typeToken =
                        new TypeToken<BaseResultWrapper<ForgetPwdResponeInfo>>() {
                        };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }
            BaseHttpRequest request = new BaseHttpRequest();
            // The listener is set before every send, so a reused helper reports to the latest
            // caller.
            httpHelper.UpdateUIDataListener(listener);
            // 找回密码后修改密码的接口
            httpHelper.sendPostRequest(HttpConstants.find_password_change_pwd, request.toMapPrames(forgetPwdRequestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            // Exceptions are printed and not rethrown.
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {
        // Does nothing if no request was ever sent.
        if (httpHelper != null)
            httpHelper.stopRequest();
    }
}
