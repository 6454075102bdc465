/*
 * Sends a batch of order reminder settings to the server. The list is wrapped in a request bean,
 * mapped to parameters and posted through a single helper that is created on the first call. The
 * helper's payload type is left as Object. No method here stops a pending request.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.AbnormalRemindRequestInfo;
import com.gallelia.ddy.ui.my.bean.request.RemindRequestInfo;

import java.util.ArrayList;

public class OrderAbnormalModel {
    /**
     * This field is a raw type. It is created once on the first call and reused after that.
     */
    private ActivityHttpHelper mActivityHttpHelper;

    public void setMsgRemind(ArrayList<RemindRequestInfo> list,IUIDataListener iuiDataListener) {
        TypeToken<BaseResultWrapper<Object>> jsonTypes;
        try {
            if (mActivityHttpHelper == null) {
                jsonTypes = new TypeToken<BaseResultWrapper<Object>>() {
                };
                mActivityHttpHelper = new ActivityHttpHelper(jsonTypes);
            }
            AbnormalRemindRequestInfo request = new AbnormalRemindRequestInfo();
            // The caller's list is assigned by reference. A null list is passed on as null orders.
            request.orders = list;
            BaseHttpRequest httpRequest = new BaseHttpRequest();
            // The listener is handed over before the post, so this call's result is tied to this
            // caller.
            mActivityHttpHelper.UpdateUIDataListener(iuiDataListener);
            mActivityHttpHelper.sendPostRequest(HttpConstants.APP_DEV_ABNORMAL_REMIND, httpRequest.toMapPrames(request), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            // Any failure is printed here instead of being thrown to the caller.
            e.printStackTrace();
        }
    }
}
