/*
 * Binds a phone number to an account by two routes: a normal bind, and a bind made after a
 * third-party login. Each route has its own helper, built on first use and typed to its own
 * response: a bind result for one, full UserInfo for the other. Because the routes use separate
 * helpers, they never share a decoder or a listener. destory stops each helper that exists.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.my.bean.request.PhoneBindRequestInfo;
import com.gallelia.ddy.ui.my.bean.request.ThirdLoginAndBindTelInfo;
import com.gallelia.ddy.ui.my.bean.response.PhoneBindResponeInfo;

public class PhoneBindModel {
    /**
     * Used only by loadToSer. It stays null until that method is first called.
     */
    private ActivityHttpHelper<BaseResultWrapper<PhoneBindResponeInfo>> httpHelperNomal;
    /**
     * Used only by loadThirdToSer. It is a separate helper because its response decodes to
     * UserInfo.
     */
    private ActivityHttpHelper<BaseResultWrapper<UserInfo>> httpHelperThird;

    public void loadToSer(IUIDataListener iUIDataListener, PhoneBindRequestInfo requestInfo) {
        TypeToken<BaseResultWrapper<PhoneBindResponeInfo>> jsonType;
        try {
            // Built once and then reused, so later calls only swap the listener.
            if (httpHelperNomal == null) {
                jsonType = new TypeToken<BaseResultWrapper<PhoneBindResponeInfo>>() {
                };
                httpHelperNomal =  new ActivityHttpHelper(jsonType);
            }
            BaseHttpRequest httpRequest = new BaseHttpRequest();
            httpHelperNomal.UpdateUIDataListener(iUIDataListener);
            // Posted with the shared post timeout. Any exception is printed and dropped below.
            httpHelperNomal.sendPostRequest(HttpConstants.account_bind_phone, httpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 第三方登录绑定手机号
     */
    public void loadThirdToSer(IUIDataListener iUIDataListener, ThirdLoginAndBindTelInfo requestInfo) {
        TypeToken<BaseResultWrapper<UserInfo>> jsonType;
        try {
            if (httpHelperThird == null) {
                jsonType = new TypeToken<BaseResultWrapper<UserInfo>>() {
                };
                // Follows the same lazy pattern as the normal route, but is a distinct instance,
                // so rebinding or stopping one route leaves the other alone.
                httpHelperThird = new ActivityHttpHelper(jsonType);
            }
            BaseHttpRequest httpRequest = new BaseHttpRequest();
            httpHelperThird.UpdateUIDataListener(iUIDataListener);
            httpHelperThird.sendPostRequest(HttpConstants.third_login_bind, httpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destory() {
        // Each helper is checked separately because either route may never have been used.
        if (httpHelperNomal != null) {
            httpHelperNomal.stopRequest();
        }
        if (httpHelperThird != null)
            httpHelperThird.stopRequest();
    }
}
