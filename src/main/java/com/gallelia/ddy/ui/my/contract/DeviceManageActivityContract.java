/*
 * Two requests share one view. load answers with a list of OrderInfoRespone at getDataSuccess or
 * with a message at getDataFail. loadSaveLock sends a chosen list, and its outcome arrives at
 * saveLockDeviceSuccess or saveLockDeviceFail. The view also supplies a Context.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.tools.base.IBasePresenter;

import java.util.List;

public interface DeviceManageActivityContract {

    interface IView {
        void getDataSuccess(String msg, List<OrderInfoRespone> listBody);

        void getDataFail(String msg);

        void saveLockDeviceSuccess(String msg);

        void saveLockDeviceFail(String msg);

        Context getMyContext();
    }

    public interface IPresenter extends IBasePresenter {
        void load();

        void loadSaveLock(List<OrderInfoRespone> lockList);
    }
}
