/*
 * Runs two independent order requests, each through its own helper created on first use. loadToSer
 * fetches the group order list for the Constants.POP_GROUP_ORDER_ALL group ID, and
 * saveLockLoadToSer posts a caller-built request to the order lock-clear endpoint. The two helpers
 * share no state, so either call can run without the other. destory stops whichever helpers exist.
 */
package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.my.bean.request.OpenLockOrderListRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.OpenLockOrderListResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.request.GroupOrderListRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.GroupOrderListResponeInfo;

public class DeviceManageActivityModel {

    /**
     * Helper for the group order list; it stays null until loadToSer first runs.
     */
    private ActivityHttpHelper<BaseResultWrapper<GroupOrderListResponeInfo>> mActivityHttpHelper;
    /**
     * A separate helper for the lock-clear post, so its listener and request never replace those
     * of the list helper.
     */
    private ActivityHttpHelper<BaseResultWrapper<OpenLockOrderListResponeInfo>> mActivityHttpHelper_OpenLock;

    public void loadToSer(IUIDataListener iuiDataListener) {
        try {
            if (mActivityHttpHelper == null){
                TypeToken<BaseResultWrapper<GroupOrderListResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<GroupOrderListResponeInfo>>() {};
                mActivityHttpHelper = new ActivityHttpHelper<>(typeToken);
			}
			// Unlike saveLockLoadToSer, this method builds its own request, so callers cannot
			// choose the group.
			GroupOrderListRequestInfo requestInfo = new GroupOrderListRequestInfo();
            requestInfo.GroupID = Constants.POP_GROUP_ORDER_ALL;
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mActivityHttpHelper.UpdateUIDataListener(iuiDataListener);
            mActivityHttpHelper.sendPostRequest(HttpConstants.ORDER_GROUP_ORDER_LIST, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveLockLoadToSer(IUIDataListener iuiDataListener, OpenLockOrderListRequestInfo requestInfo) {
        try{
            if (mActivityHttpHelper_OpenLock == null){
                TypeToken<BaseResultWrapper<OpenLockOrderListResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<OpenLockOrderListResponeInfo>>() {};
                mActivityHttpHelper_OpenLock = new ActivityHttpHelper<>(typeToken);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            mActivityHttpHelper_OpenLock.UpdateUIDataListener(iuiDataListener);
            // Posts to DEVICE_ORDER_LOCKER_CLEAR with the shared timeout. Failures are printed and
            // swallowed, as in loadToSer.
            mActivityHttpHelper_OpenLock.sendPostRequest(HttpConstants.DEVICE_ORDER_LOCKER_CLEAR, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Each helper is checked on its own because either may never have been created.
     */
    public void destory() {
        if (mActivityHttpHelper != null)
            mActivityHttpHelper.stopRequest();
        if (mActivityHttpHelper_OpenLock != null)
            mActivityHttpHelper_OpenLock.stopRequest();
    }

}
