/*
 * Sends the claim-new-user-welfare POST through one ActivityHttpHelper. The helper is built on
 * first use with a TypeToken for the response wrapper, then reused on later calls. The caller's
 * listener is attached before each send. Exceptions are printed and not rethrown, and destory
 * stops the helper once it has been created.
 */
package com.gallelia.ddy.ui.dialog.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.ysj.bean.request.NewUserWelfareRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.NewUserWelfareResponeInfo;

public class NewWelFareDialogModel {

    /**
     * Null until the first loadGetNewUserWelfareToSer call; destory checks for that.
     */
    private ActivityHttpHelper mActivityHttpHelper_NewUserWelfare;

    /**
     * 向服务器提交领取新人福利请求
     */
    public void loadGetNewUserWelfareToSer(IUIDataListener iuiDataListener,NewUserWelfareRequestInfo newUserWelfareRequestInfo) {
        try {
            if (null == this.mActivityHttpHelper_NewUserWelfare) {
                TypeToken<BaseResultWrapper<NewUserWelfareResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<NewUserWelfareResponeInfo>>()
                {
                };
                this.mActivityHttpHelper_NewUserWelfare = new ActivityHttpHelper(typeToken);
            }
            // The request bean becomes a parameter map for the post, and the timeout comes from
            // MyValues.
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            this.mActivityHttpHelper_NewUserWelfare.UpdateUIDataListener(iuiDataListener);
            this.mActivityHttpHelper_NewUserWelfare.sendPostRequest(HttpConstants.app_receive_welfare, baseHttpRequest.toMapPrames(newUserWelfareRequestInfo), MyValues
                    .getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing if no request was ever sent, because the helper is never created.
     */
    public void destory() {
        if (null != mActivityHttpHelper_NewUserWelfare) {
            mActivityHttpHelper_NewUserWelfare.stopRequest();
        }
    }
}
