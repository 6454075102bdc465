/*
 * Posts the current user's UCID to the APP_NOREADCOUPONREDEEMCODE endpoint. getNoReadCoupon builds
 * the helper once, fills a plain base request with that UCID and sends it. destory stops the
 * helper.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.bean.response.NoReadCouponResponeInfo;

public class NoReadCouponModel {
    private ActivityHttpHelper<BaseResultWrapper<NoReadCouponResponeInfo>> httpHelper;

    public void getNoReadCoupon(IUIDataListener iuiDataListener){
        try{
            if (httpHelper == null) {
                TypeToken<BaseResultWrapper<NoReadCouponResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<NoReadCouponResponeInfo>>() {
                };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }

            BaseRequestValueInfo requestInfo = new BaseRequestValueInfo();
            // Only the UCID is set on the base request, and it is read at call time from
            // LoginManager.getUCID.
            requestInfo.UCID = LoginManager.getInstance().getUCID();

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            // Uses the overload with a trailing false, unlike the other models here, which call
            // the three-argument form.
            httpHelper.sendPostRequest(HttpConstants.APP_NOREADCOUPONREDEEMCODE, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut(),false);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void destory(){
        // The null check covers destory being called before any request was made.
        if (null != httpHelper){
            httpHelper.stopRequest();
        }
    }

}
