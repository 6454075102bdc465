/*
 * Sends the phone-number registration request to register_reg_by_mobile_phone through a single
 * helper that is created on first use and then reused. The parsed BaseResultWrapper<UserInfo>
 * reply goes to whichever listener the caller passes with each request, and destory stops that
 * helper.
 */
package com.gallelia.ddy.ui.login.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.bean.request.PhoneRegisterRequestInfo;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.login.contract.RegisterActivityContract;

public class RegisterActivityModel implements RegisterActivityContract.Imodel {
    private ActivityHttpHelper<BaseResultWrapper<UserInfo>> httpHelper;

    /**
     * The caller handles the result; exceptions while building or sending are only printed.
     */
    public void registerRequest(IUIDataListener iuiDataListener, PhoneRegisterRequestInfo registerRequestInfo) {
        try {

            if (null == httpHelper) {
                TypeToken<BaseResultWrapper<UserInfo>> typeToken = new TypeToken<BaseResultWrapper<UserInfo>>() {
                };
                httpHelper = new ActivityHttpHelper<BaseResultWrapper<UserInfo>>(typeToken);
            }

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            // Set on every call before sending, so each request reports to the listener passed
            // with it.
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.register_reg_by_mobile_phone, baseHttpRequest.toMapPrames(registerRequestInfo), MyValues.getInstance().getPostTimeOut());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no registration request was ever made.
     */
    public void destory() {
        if (null != httpHelper) {
            httpHelper.stopRequest();
        }
    }
}
