/*
 * Sends a local file to the device of an order and relays a scanned QR result to that device.
 * pushFile starts a chain of asynchronous calls: it fetches the device order list to get the
 * region, then requests an upload certificate for that region. It then passes the path, the target
 * path and the certificate to the device command helper's photograph call. Each stage runs only
 * inside the success callback of the stage before it, and failures along the chain are only
 * logged.
 */
package com.gallelia.ddy.ui.camera.model;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.thirdlib.lib_hwobs.ObsCert;
import com.zalrezo.ddysdk.device.base.constants.DdyDeviceErrorConstants;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandContract;
import com.zalrezo.ddysdk.device.command.DdyDeviceCommandHelper;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderInfo;
import com.syvavo.ddyobs.ObsContract;
import com.syvavo.ddyobs.ObsRequestHelper;
import com.syvavo.ddyobs.bean.response.CreatCertResponse;
import com.syvavo.ddyobs.bean.response.DeviceOrderResponse;
import com.syvavo.ddyobs.constans.ObsConstans;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.utils.ObsUtils;
import com.gallelia.ddy.ui.camera.contract.CameraImageSelectionContract;
import com.gallelia.ddy.ui.login.manager.LoginManager;

import java.io.File;
import java.util.List;

public class CameraImageSelectionModel implements CameraImageSelectionContract.Imodel {

    /**
     * Assigned in pushFile and reused by getObsCreatCert, so the certificate step depends on
     * pushFile having run first.
     */
    private ObsRequestHelper obsHelper;

    /**
     * requestpushFile reads this only after two callbacks, so a later pushFile call in between
     * changes which file gets sent.
     */
    private String mPath;

    @Override
    public void pushFile(String mPath, long orderId) {
        this.mPath = mPath;
        obsHelper = ObsRequestHelper.getInstance();
        obsHelper.requestApiDeviceOrder(orderId, LoginManager.getInstance().getUCID(), new ObsContract.Callback<List<DeviceOrderResponse>>() {

            @Override
            public void onSuccess(List<DeviceOrderResponse> data) {
                // A null or empty list ends the chain silently; if there are several entries, only
                // the first one's region is used.
                if (data != null && !data.isEmpty()) {
                    DeviceOrderResponse bean = data.get(0);
                    getObsCreatCert(bean.DeviceRegion);
                    LogUtils.iTag("photograph", "getDeviceRegionSuccess" + bean.DeviceRegion);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.iTag("photograph", "getDeviceRegionfail" + msg);
            }
        });
    }

    @Override
    public void qrcode(String result) {
        DdyDeviceCommandHelper helper = DdyDeviceCommandHelper.getInstance();
        DdyOrderInfo ddyOrderInfo = OrderManager.getInstance().orderInfos;
        helper.qrcode(ddyOrderInfo, result, new DdyDeviceCommandContract.Callback<String>() {
            @Override
            public void success(String obj) {
                LogUtils.iTag("QRCode", "broadcastSuccess");
            }

            @Override
            public void failuer(DdyDeviceErrorConstants errcode, String errmsg) {
                // Unlike the upload chain, this failure reaches the user as a long toast with the
                // error message appended.
                ToastUtils.showLong("发送二维码失败" + errmsg);
            }
        });
    }

    private void getObsCreatCert(int deviceRegion) {
        // Asks for a certificate of the upload-file operation type for the device's region.
        obsHelper.requestObsCreatCert(ObsConstans.OPTYPE_UPLOADFILE, deviceRegion, "", LoginManager.getInstance().getUCID(), new ObsContract.Callback<CreatCertResponse>() {
            @Override
            public void onSuccess(CreatCertResponse data) {
                ObsCert obsCert = ObsUtils.FromCertResponse(data);
                LogUtils.iTag("photograph", "getObsCertSuccess");
                requestpushFile(obsCert);
            }

            @Override
            public void onFail(int code, String msg) {
                LogUtils.iTag("photograph", "getObsCertfail" + msg);
            }
        });

    }

    private void requestpushFile(ObsCert obsCert) {
        DdyDeviceCommandHelper helper = DdyDeviceCommandHelper.getInstance();
        // The order comes from OrderManager's current state, not from the orderId given to
        // pushFile.
        DdyOrderInfo ddyOrderInfo = OrderManager.getInstance().orderInfos;
        // The target keeps only the file name: /storage/DCIM/a.jpg splits on the separator to
        // a.jpg, which gives /sdcard/screenImg/a.jpg; a path with no separator is used whole.
        String[] split = mPath.split(File.separator);
        String targetPath = File.separator + "sdcard" + File.separator + "screenImg" + File.separator + split[split.length - 1];
        helper.photograph(ddyOrderInfo, mPath, targetPath, obsCert, new DdyDeviceCommandContract.Callback<String>() {
            @Override
            public void success(String obj) {
                LogUtils.iTag("photograph", "pushfileAllSuccess");
            }

            @Override
            public void failuer(DdyDeviceErrorConstants errcode, String errmsg) {
                LogUtils.iTag("photograph", "pushfileFail" + errmsg);
            }
        });
    }
}
