/*
 * Reads and changes the on/off state of an order's device lock through two server requests, and
 * reports each outcome to a caller-supplied IDeviceLockEnableLockLoad. Each request has its own
 * lazily built HTTP helper, listener and stored callback, so a read and an update can run at the
 * same time without their results crossing. Both listeners dismiss the shared small loading dialog
 * first. They then pass the server's IsLock value to success, or call failed on a non-1 code or a
 * request error.
 */
package com.gallelia.ddy.manager;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.bean.request.DeviceLockerEnableRequestInfo;
import com.gallelia.ddy.ui.my.bean.request.UpdateLockerRequest;
import com.gallelia.ddy.ui.my.bean.response.DeviceLockerEnableResponeInfo;
import com.gallelia.ddy.ui.my.inf.IDeviceLockEnableLockLoad;

/**
 * 设备锁管理类
 */
public class DeviceLockManager {
    public static DeviceLockManager sDeviceLockManager = null;

    /**
     * Keeps the first context it is given; later calls with another context return the same
     * instance, which still holds the first one.
     */
    public static DeviceLockManager getInstance(Context context) {
        if (sDeviceLockManager == null) {
            sDeviceLockManager = new DeviceLockManager(context);
        }
        return sDeviceLockManager;
    }

    private Context mContext;

    public DeviceLockManager(Context context) {
        mContext = context;
    }

    private ActivityHttpHelper<BaseResultWrapper<DeviceLockerEnableResponeInfo>> mIsLockHttpHelper;
    /**
     * Overwritten on each call, so if a second read starts before the first response arrives, the
     * newer callback gets the answer and the older one gets nothing.
     */
    private IDeviceLockEnableLockLoad mIDeviceLockEnableLockLoad;

    /**
     * 获取当前设备的锁开关状态
     * @param iDeviceLockEnableLockLoad
     * @param orderId
     */
    public void deviceLockEnableLockLoad(IDeviceLockEnableLockLoad iDeviceLockEnableLockLoad, long orderId) {
        try {
            this.mIDeviceLockEnableLockLoad = iDeviceLockEnableLockLoad;
            if (mIsLockHttpHelper == null) {
                TypeToken<BaseResultWrapper<DeviceLockerEnableResponeInfo>> token = new TypeToken<BaseResultWrapper<DeviceLockerEnableResponeInfo>>() {
                };
                mIsLockHttpHelper = new ActivityHttpHelper<>(token);
            }
            mIsLockHttpHelper.UpdateUIDataListener(iuiDataListener_DeviceLock_on_off);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            DeviceLockerEnableRequestInfo deviceLockerEnableRequestInfo = new DeviceLockerEnableRequestInfo();
            deviceLockerEnableRequestInfo.OrderID = orderId;
            mIsLockHttpHelper.sendPostRequest(HttpConstants.DEVICE_LOCKER_ENABLE, baseHttpRequest.toMapPrames(deviceLockerEnableRequestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ActivityHttpHelper<BaseResultWrapper<DeviceLockerEnableResponeInfo>> mUpdateLockHttpHelper;
    private IDeviceLockEnableLockLoad mIDeviceUpdateOrderLock;

    /**
     * 修改订单中的设备锁开关状态
     * @param deviceLockEnableLockLoad
     * @param orderId
     * @param isEnable
     */
    public void updateOrderLock(IDeviceLockEnableLockLoad deviceLockEnableLockLoad, long orderId, boolean isEnable) {
        try {
            this.mIDeviceUpdateOrderLock = deviceLockEnableLockLoad;
            if (mUpdateLockHttpHelper == null) {
                TypeToken<BaseResultWrapper<DeviceLockerEnableResponeInfo>> token = new TypeToken<BaseResultWrapper<DeviceLockerEnableResponeInfo>>() {
                };
                mUpdateLockHttpHelper = new ActivityHttpHelper<>(token);
            }
            mUpdateLockHttpHelper.UpdateUIDataListener(iuiDataListener_UpdateLock);
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            UpdateLockerRequest updateLockerRequest = new UpdateLockerRequest();
            updateLockerRequest.OrderID = orderId;
            updateLockerRequest.IsEnable = isEnable;
            mUpdateLockHttpHelper.sendPostRequest(HttpConstants.DEVICE_UPDATE_ORDER_LOCKER, baseHttpRequest.toMapPrames(updateLockerRequest), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private IUIDataListener iuiDataListener_DeviceLock_on_off = new IUIDataListener() {

        @Override
        public void uiDataSuccess(Object object) {
            CommSmallLoadingDialog.dismissDialog();
            BaseResultWrapper<DeviceLockerEnableResponeInfo> deviceLockerEnableResponeInfo = (BaseResultWrapper<DeviceLockerEnableResponeInfo>) object;
            // Code 1 means success; otherwise the server's msg, when present, is shown as a long
            // toast before failed is called.
            if (deviceLockerEnableResponeInfo != null && deviceLockerEnableResponeInfo.code == 1) {
                CLog.d(DeviceLockManager.class.getSimpleName(), "是否开启设备锁请求成功！");
                mIDeviceLockEnableLockLoad.success(deviceLockerEnableResponeInfo.data.IsLock);
            } else {
                CLog.d(DeviceLockManager.class.getSimpleName(), "是否开启设备锁请求失败！");
                if (deviceLockerEnableResponeInfo != null && !TextUtils.isEmpty(deviceLockerEnableResponeInfo.msg))
                    ToastUtils.showLong(deviceLockerEnableResponeInfo.msg);
                mIDeviceLockEnableLockLoad.failed();
            }

        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(DeviceLockManager.class.getSimpleName(), "是否开启设备锁请求异常！");
            CommSmallLoadingDialog.dismissDialog();
            mIDeviceLockEnableLockLoad.failed();
        }
    };

    /**
     * Works like the read listener above but reports to the update callback stored by
     * updateOrderLock.
     */
    private IUIDataListener iuiDataListener_UpdateLock = new IUIDataListener() {

        @Override
        public void uiDataSuccess(Object object) {
            CommSmallLoadingDialog.dismissDialog();
            BaseResultWrapper<DeviceLockerEnableResponeInfo> deviceLockerEnableResponeInfo = (BaseResultWrapper<DeviceLockerEnableResponeInfo>) object;
            if (deviceLockerEnableResponeInfo != null && deviceLockerEnableResponeInfo.code == 1) {
                CLog.d(DeviceLockManager.class.getSimpleName(), "更新订单设备锁请求成功！");
                mIDeviceUpdateOrderLock.success(deviceLockerEnableResponeInfo.data.IsLock);
            } else {
                CLog.d(DeviceLockManager.class.getSimpleName(), "更新订单设备锁请求失败！");
                if (deviceLockerEnableResponeInfo != null && !TextUtils.isEmpty(deviceLockerEnableResponeInfo.msg))
                    ToastUtils.showLong(deviceLockerEnableResponeInfo.msg);
                mIDeviceUpdateOrderLock.failed();
            }

        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(DeviceLockManager.class.getSimpleName(), "更新订单设备锁请求异常！");
            CommSmallLoadingDialog.dismissDialog();
            mIDeviceUpdateOrderLock.failed();
        }
    };


}
