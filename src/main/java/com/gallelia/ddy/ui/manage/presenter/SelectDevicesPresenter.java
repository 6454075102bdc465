/*
 * Drives the device selection screen of a batch APK install. getAllDevices loads the order groups,
 * filters each group's orders and hands them to the view. commitBatchInstall posts the chosen
 * orders and the APK details to the server, which returns one entry per order. For each entry a
 * background thread either sends an install command to the device's TCP host over a ControlSocket
 * or reports a failure receipt. A failed connection is retried once before a receipt is sent.
 * Receipt results are only logged and never shown in the view.
 */
package com.gallelia.ddy.ui.manage.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.zalrezo.ddy.media.bean.CommandResponseInfo;
import com.zalrezo.ddy.media.oksocket.ControlSocket;
import com.zalrezo.ddy.media.oksocket.IControlSocketListener;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.thirdlib.lib_hwobs.UploadApkInfo;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.manage.bean.SelectDeviceOrderInfo;
import com.gallelia.ddy.ui.manage.bean.request.BatchInstallRequestInfo;
import com.gallelia.ddy.ui.manage.bean.request.InstallApkCommandRequest;
import com.gallelia.ddy.ui.manage.bean.request.RequestBatchInstallReceipt;
import com.gallelia.ddy.ui.manage.bean.response.BatchInstallResponeInfo;
import com.gallelia.ddy.ui.manage.bean.response.OrderGroupResponeInfo;
import com.gallelia.ddy.ui.manage.bean.response.ResponseBatchInstallReceipt;
import com.gallelia.ddy.ui.manage.contract.BatchInstallApkContract;
import com.gallelia.ddy.ui.manage.model.BatchInstallInfoModel;
import com.gallelia.ddy.ui.manage.model.BatchInstallReceiptModel;
import com.gallelia.ddy.ui.manage.model.OrderGroupInfoModel;

import java.util.ArrayList;
import java.util.List;

public class SelectDevicesPresenter implements BatchInstallApkContract.SelectDevices.IPresenter {

    private BatchInstallApkContract.SelectDevices.IView view;
    /**
     * Loads the order groups for getAllDevices.
     */
    private OrderGroupInfoModel model;
    /**
     * Posts the batch install request in commitBatchInstall.
     */
    private BatchInstallInfoModel batchInstallInfoModel;
    /**
     * Sends the per-order install receipts from commitResult.
     */
    private BatchInstallReceiptModel batchInstallReceiptModel;


    public SelectDevicesPresenter(BatchInstallApkContract.SelectDevices.IView view) {
        this.view = view;
        model = new OrderGroupInfoModel();
        batchInstallInfoModel = new BatchInstallInfoModel();
        batchInstallReceiptModel = new BatchInstallReceiptModel();
    }

    @Override
    public void getAllDevices() {
        model.requestAllOrderGroupInfo(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<List<OrderGroupResponeInfo>> resultWrapper = (BaseResultWrapper<List<OrderGroupResponeInfo>>) object;
                // A code of 1 counts as success, and anything else, including a null wrapper,
                // shows the same error as a transport failure.
                if(resultWrapper != null && resultWrapper.code == 1){
                    view.setDevicesData(filterSortDevices(resultWrapper.data));
                }else{
                    LogUtils.eTag(SelectDevicesPresenter.class.getSimpleName(), "获取订单列表失败！");
                    view.showError(R.string.error_get_order_info, true);
                }
            }

            @Override
            public void uiDataError(Exception error) {
                LogUtils.eTag(SelectDevicesPresenter.class.getSimpleName(), "获取订单列表失败！" + error.getMessage());
                view.showError(R.string.error_get_order_info, true);
            }
        });
    }

    @Override
    public void commitBatchInstall(List<OrderInfoRespone> orderInfos, final UploadApkInfo apkInfo) {
        BatchInstallRequestInfo installRequestInfo = new BatchInstallRequestInfo();
        installRequestInfo.AppName = apkInfo.getName();
        installRequestInfo.AppPackage = apkInfo.getPackageName();
        installRequestInfo.AppIco = apkInfo.getIconUrl();
        // Expects at least one order and joins the ids with commas, for example ids 12, 34 and 56
        // give "12,34,56".
        installRequestInfo.OrderIDs = String.valueOf(orderInfos.get(0).OrderId);
        for(int i=1; i<orderInfos.size(); i++){
            installRequestInfo.OrderIDs += "," + String.valueOf(orderInfos.get(i).OrderId);
        }
        batchInstallInfoModel.requestAppBatchInstall(installRequestInfo, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<List<BatchInstallResponeInfo>> resultWrapper = (BaseResultWrapper<List<BatchInstallResponeInfo>>) object;
                if(resultWrapper != null && resultWrapper.code == 1){
                    // When the server returns no entries, the view is told the install succeeded
                    // and no device commands are sent.
                    if(resultWrapper.data == null || resultWrapper.data.isEmpty()){
                        view.installCommandSuccess();
                        return;
                    }
                    // The socket work is handed to a background thread so this callback returns at
                    // once.
                    sendCommandThread(apkInfo, resultWrapper.data);
                }else{
                    LogUtils.eTag(SelectDevicesPresenter.class.getSimpleName(), "批量安装请求失败");
                    view.showError(R.string.error_commit_batch_install, false);
                }
            }

            @Override
            public void uiDataError(Exception error) {
                LogUtils.eTag(SelectDevicesPresenter.class.getSimpleName(), "批量安装请求失败");
                view.showError(R.string.error_commit_batch_install, false);
            }
        });
    }

    /**
     * 保留全部订单组，每组只留下状态为2或14的订单
     */
    private List<OrderGroupResponeInfo> filterSortDevices(List<OrderGroupResponeInfo> responeInfos){
        List<OrderGroupResponeInfo> result = new ArrayList<>();
        if(responeInfos != null && !responeInfos.isEmpty()){
            for(int i=0; i<responeInfos.size(); i++){
                // The input group objects themselves are added, so the counts and order lists set
                // below change the caller's groups in place.
                result.add(responeInfos.get(i));
                List<SelectDeviceOrderInfo> orderInfos = responeInfos.get(i).getOrderList();
                // A group with a null order list is kept, but its device counts are left unset.
                if(orderInfos == null){
                    continue;
                }
                List<SelectDeviceOrderInfo> resultOrders = new ArrayList<>();
                // Index i matches because exactly one group is added per pass, before any
                // continue.
                OrderGroupResponeInfo resultGroup = result.get(i);
                // The total is taken before filtering, so a group of 5 orders where 3 have status
                // 2 or 14 ends with total 5 and started 3.
                resultGroup.setTotalDevice(orderInfos.size());
                for(int j=0; j<orderInfos.size(); j++){
                    if(orderInfos.get(j).OrderStatus == 2
                            || orderInfos.get(j).OrderStatus == 14){
                        resultOrders.add(orderInfos.get(j));
                    }
                }
                resultGroup.setOrderList(resultOrders);
                resultGroup.setStartedDevice(resultOrders.size());
            }
        }
        return result;
    }

    private void sendCommandThread(final UploadApkInfo apkInfo, final List<BatchInstallResponeInfo> responeInfos){
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(BatchInstallResponeInfo responeInfo : responeInfos){
                    // An entry with no TCP host gets a status 2 receipt and no socket is opened
                    // for it.
                    if(TextUtils.isEmpty(responeInfo.getDeviceTcpHost())){
                        LogUtils.eTag(SelectDevicesPresenter.class.getSimpleName(), String.format("sendInstallCommand failed host:null, orderID:%d", responeInfo.getOrderID()));
                        commitResult(responeInfo, 2, "未找到设备");
                    }else{
                        sendInstallCommand(apkInfo, responeInfo, false);
                    }
                }
                // The success call comes once the loop has handled every entry and does not wait
                // for any socket callback or receipt reply.
                view.installCommandSuccess();
            }
        }).start();
    }

    /**
     * Builds an install command carrying the user's UCID, the APK object key, and the order and
     * task ids, then opens a control socket to the device. isRetry limits the attempts to two.
     */
    private void sendInstallCommand(final UploadApkInfo apkInfo, final BatchInstallResponeInfo responeInfo, final boolean isRetry){
        final InstallApkCommandRequest request = new InstallApkCommandRequest();
        request.getExtra().setUCID(LoginManager.getInstance().getUCID());
        request.getExtra().setOBKey(apkInfo.getObjectKey());
        request.getExtra().setOrderID(responeInfo.getOrderID());
        request.getExtra().setTaskID(responeInfo.getTaskID());
        // The socket flow is connect, then send the request, then close after it is sent, and
        // replies and close events are ignored.
        new ControlSocket(responeInfo.getDeviceTcpHost(), "", new IControlSocketListener.OnCommandResponseInfoMessageListener() {
            @Override
            public void onMessage(CommandResponseInfo responseInfo, ControlSocket controlSocket) {
            }

            @Override
            public void onFailure(ControlSocket controlSocket, String msg) {
                // The first failure starts one fresh attempt on a new socket, and the second
                // failure logs the host and message and reports a status 2 receipt.
                if(!isRetry) {
                    sendInstallCommand(apkInfo, responeInfo, true);
                }else {
                    LogUtils.eTag(SelectDevicesPresenter.class.getSimpleName(), String.format("sendInstallCommand failed host:%s;msg:%s", responeInfo.getDeviceTcpHost(), msg));
                    commitResult(responeInfo, 2, "设备连接失败");
                }
            }

            @Override
            public void onClosed(String reason) {
            }

            @Override
            public void onConnected(ControlSocket controlSocket) {
                controlSocket.sendMsg(request, InstallApkCommandRequest.class);
            }

            @Override
            public void onSended(ControlSocket controlSocket) {
                // The socket is closed as soon as the command is written, so a successful send
                // reports no receipt from this code.
                controlSocket.close();
            }
        });
    }

    /**
     * Reports one order's install outcome to the server, with the UCID, the order and task ids,
     * the result code and a remark. In this class it is called only with result 2, and the reply
     * is only logged.
     */
    private void commitResult(final BatchInstallResponeInfo installResponeInfo, int result, String errorMessage){
        RequestBatchInstallReceipt requestBatchInstallReceipt = new RequestBatchInstallReceipt();
        requestBatchInstallReceipt.UCID = LoginManager.getInstance().getUCID();
        requestBatchInstallReceipt.OrderID = installResponeInfo.getOrderID();
        requestBatchInstallReceipt.TaskID = installResponeInfo.getTaskID();
        requestBatchInstallReceipt.InstallStatus = result;
        requestBatchInstallReceipt.InstallRemark = errorMessage;
        batchInstallReceiptModel.batchInstallReceipt(requestBatchInstallReceipt, new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<ResponseBatchInstallReceipt> resultWrapper = (BaseResultWrapper<ResponseBatchInstallReceipt>) object;
                if(resultWrapper != null && resultWrapper.code == 1){
                    LogUtils.e(SelectDevicesPresenter.class.getSimpleName(), "安装结果提交成功");
                }else{
                    // A null wrapper is logged with "null" for both the code and the message.
                    LogUtils.e(SelectDevicesPresenter.class.getSimpleName(), String.format("安装结果提交失败 code:%d, msg;%s",
                            resultWrapper == null ? null : resultWrapper.code, resultWrapper == null ? null : resultWrapper.msg));
                }
            }

            @Override
            public void uiDataError(Exception error) {
                LogUtils.e(SelectDevicesPresenter.class.getSimpleName(), String.format("安装结果提交失败 Exception:%s", error.toString()));
            }
        });
    }
}
