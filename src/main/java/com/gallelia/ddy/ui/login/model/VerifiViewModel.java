/*
 * Sends a POST request for an SMS verification code and hands the result to the listener the
 * caller supplies. The endpoint is picked from a screen-type constant. One HTTP helper is created
 * lazily on the first request and reused afterwards, and its listener is replaced on every call.
 * destory stops any request in flight on that helper.
 */
package com.gallelia.ddy.ui.login.model;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.bean.request.VerifiCodeRequestInfo;
import com.gallelia.ddy.ui.login.bean.respone.VerifiCodeResponeInfo;
import com.gallelia.ddy.ui.login.contract.VerifiViewContract;

public class VerifiViewModel implements VerifiViewContract.Imodel {

    /**
     * Stays null until the first requestVerifiCode call and is then kept for every later call;
     * destory relies on that null check.
     */
    private ActivityHttpHelper<BaseResultWrapper<VerifiCodeResponeInfo>> httpHelper;

    public void requestVerifiCode(IUIDataListener iuiDataListener, VerifiCodeRequestInfo info, int getVerifiCodeType) {
        try {
            if (httpHelper == null) {
                // The anonymous subclass keeps the full generic type
                // BaseResultWrapper<VerifiCodeResponeInfo> at runtime, which Gson needs to parse
                // the nested data type.
                TypeToken<BaseResultWrapper<VerifiCodeResponeInfo>> typeToken =  new TypeToken<BaseResultWrapper<VerifiCodeResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }
            // Because the helper is shared, the listener passed in the most recent call is the one
            // set on it.
            httpHelper.UpdateUIDataListener(iuiDataListener);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();

            // If getVerifiCodeType matches no branch, url stays empty and the request is still
            // sent with it.
            String url = "";
            if (getVerifiCodeType == Constants.REGISTER_VERIFI_VIEW)
            {
                url = HttpConstants.register_send_sms_verifycoden;
            }
            else if(getVerifiCodeType == Constants.FORGET_PWD_VERIFI_VIEW)
            {
                url = HttpConstants.findpassword_send_sms_verifycode;
            }
            else if(getVerifiCodeType == Constants.PHONE_BOUND_VERIFI_VIEW)
            {
                url = HttpConstants.account_send_sms_verify_code;
            }
            else if(getVerifiCodeType == Constants.DEVICE_LOCK_FORGET_PWD_VERIRI_VIEW)
            {
                //设备锁忘记密码接口请求验证码
                url = HttpConstants.DEVICE_SEND_LOCKER_RESET_MSG;
                CLog.d(VerifiViewModel.class.getSimpleName(),"设备锁忘记接口请求");
            }
            else if(getVerifiCodeType == Constants.THIRD_PHONE_BOUND_VERIFI_VIEW)
            {
                // Binding a phone after a third-party login uses the same endpoint as
                // registration.
                url = HttpConstants.register_send_sms_verifycoden;
            }
            // The body is info turned into a map by BaseHttpRequest, and the timeout comes from
            // the global MyValues setting.
            httpHelper.sendPostRequest(url,baseHttpRequest.toMapPrames(info), MyValues.getInstance().getPostTimeOut());

        }
        catch (Exception e)
        {
            // Any exception while building or sending is printed and swallowed, so this method
            // never throws to the presenter.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if no request was ever made, because only requestVerifiCode creates the helper.
     */
    public void destory() {
        if (httpHelper != null){
            httpHelper.stopRequest();
        }
    }
}
