package com.syvavo.ddyobs;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.syvavo.ddyobs.bean.request.DeviceOrderRequest;
import com.syvavo.ddyobs.bean.response.CreatCertResponse;
import com.syvavo.ddyobs.bean.response.DeviceOrderResponse;
import com.syvavo.ddyobs.bean.response.FileSyncInfoResponse;
import com.syvavo.ddyobs.bean.response.FilesInfoResponse;
import com.syvavo.ddyobs.model.ObsRequestModel;

import java.util.List;

/**
 * Entry point for the OBS backend and device-order requests. Each call goes through its own
 * ObsRequestModel (whose helpers keep only the latest listener), so calls made at the same time
 * each get their own answer, turned into {@link ObsContract.Callback} calls on the main thread.
 */
public class ObsRequestHelper {

    private static ObsRequestHelper instance;

    public static synchronized ObsRequestHelper getInstance() {
        if (instance == null) {
            instance = new ObsRequestHelper();
        }
        return instance;
    }

    /**
     * Credentials for an operation not tied to a region or a file.
     */
    public void requestObsCreatCert(int opType, String ucid, ObsContract.Callback<CreatCertResponse> callback) {
        requestObsCreatCert(opType, 0, "", ucid, callback);
    }

    public void requestObsCreatCert(int opType, int deviceRegion, String fileName, String ucid, ObsContract.Callback<CreatCertResponse> callback) {
        new ObsRequestModel().requestObsCreatCert(opType, deviceRegion, fileName, ucid, new ResultListener<CreatCertResponse>(callback));
    }

    /**
     * On success the callback gets the reply's code.
     */
    public void requestObsDelFile(String fileName, String ucid, final ObsContract.Callback<Integer> callback) {
        new ObsRequestModel().requestObsDelFile(fileName, ucid, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object result) {
                BaseResultWrapper wrapper = (BaseResultWrapper) result;
                if (wrapper != null && wrapper.code == 1) {
                    callback.onSuccess(wrapper.code);
                } else {
                    fail(callback, wrapper);
                }
            }

            @Override
            public void uiDataError(Exception ex) {
                callback.onFail(-1, "");
            }
        });
    }

    public void requestObsFiles(String dirPath, String ucid, ObsContract.Callback<List<FilesInfoResponse>> callback) {
        new ObsRequestModel().requestObsFiles(dirPath, ucid, new ResultListener<List<FilesInfoResponse>>(callback));
    }

    public void requestObsFileSync(String fileName, String ucid, ObsContract.Callback<FileSyncInfoResponse> callback) {
        new ObsRequestModel().requestObsFileSync(fileName, ucid, new ResultListener<FileSyncInfoResponse>(callback));
    }

    public void requestObsFileSyncInfo(List<String> fileIds, String ucid, ObsContract.Callback<List<FileSyncInfoResponse>> callback) {
        new ObsRequestModel().requestObsFileSyncInfo(fileIds, ucid, new ResultListener<List<FileSyncInfoResponse>>(callback));
    }

    public void requestApiDeviceOrder(long orderId, String ucid, ObsContract.Callback<List<DeviceOrderResponse>> callback) {
        DeviceOrderRequest request = new DeviceOrderRequest();
        request.UCID = ucid;
        request.OrderId = orderId;
        new ObsRequestModel().requestApiDeviceOrder(request, new ResultListener<List<DeviceOrderResponse>>(callback));
    }

    private static void fail(ObsContract.Callback<?> callback, BaseResultWrapper wrapper) {
        if (wrapper == null) {
            callback.onFail(-1, "");
        } else {
            callback.onFail(wrapper.code, wrapper.msg);
        }
    }

    /**
     * Hands code 1 replies' data to onSuccess and everything else to onFail.
     */
    private static class ResultListener<T> implements IUIDataListener {
        private final ObsContract.Callback<T> callback;

        ResultListener(ObsContract.Callback<T> callback) {
            this.callback = callback;
        }

        @Override
        public void uiDataSuccess(Object result) {
            BaseResultWrapper<T> wrapper = (BaseResultWrapper<T>) result;
            if (wrapper != null && wrapper.code == 1) {
                callback.onSuccess(wrapper.data);
            } else {
                fail(callback, wrapper);
            }
        }

        @Override
        public void uiDataError(Exception ex) {
            callback.onFail(-1, "");
        }
    }
}
