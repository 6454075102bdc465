/*
 * Declares the view and presenter pair for the device-selection step of a batch install: the
 * presenter loads devices and submits the install, and the view receives device groups, errors and
 * a success callback.
 */
package com.gallelia.ddy.ui.manage.contract;

import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.ui.manage.bean.response.OrderGroupResponeInfo;

import java.util.List;

/**
 * 批量上传contract
 */

public interface BatchInstallApkContract {

    interface SelectDevices {

        interface IView {

            void setDevicesData(List<OrderGroupResponeInfo> result);

            /**
             * Takes a string resource id rather than text; the effect of isClose is left to the
             * implementing view.
             */
            void showError(int resourceId, boolean isClose);

            /**
             * <提交成功>
             */
            void installCommandSuccess();
        }

        interface IPresenter {
            /**
             * <获取所有设备>
             */
            void getAllDevices();

            /**
             * <提交批量上传>
             */
            void commitBatchInstall(List<OrderInfoRespone> ids, UploadApkInfo apkInfo);
        }
    }
}
