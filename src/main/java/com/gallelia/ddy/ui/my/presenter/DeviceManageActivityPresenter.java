/*
 * Serves the device management screen with two requests: load fetches the order list and
 * loadSaveLock saves which orders have the lock turned on. Each request has its own listener,
 * mIUIDataListener and mIUIDataListener_Lock, so the replies reach separate view methods. Both
 * listeners close the shared loading dialog before deciding, and both report failure with the
 * server msg or a fallback text.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.text.TextUtils;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.bean.request.OpenLockOrderListRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.OpenLockOrderListResponeInfo;
import com.gallelia.ddy.ui.my.contract.DeviceManageActivityContract;
import com.gallelia.ddy.ui.my.model.DeviceManageActivityModel;
import com.gallelia.ddy.ui.ysj.bean.respone.GroupOrderListResponeInfo;

import java.util.List;

public class DeviceManageActivityPresenter implements DeviceManageActivityContract.IPresenter{
    private DeviceManageActivityContract.IView mIView;
    private DeviceManageActivityModel mModel;
    public DeviceManageActivityPresenter(DeviceManageActivityContract.IView view){
        mIView = view;
        mModel = new DeviceManageActivityModel();
    }


    @Override
    public void start() {

    }

    @Override
    public void destory() {
        mModel.destory();
    }

    @Override
    public void load() {
        mModel.loadToSer(mIUIDataListener);
    }

    @Override
    public void loadSaveLock(List<OrderInfoRespone> openLockOrderInfos) {
        // Stays empty when the list is empty, so the request then carries an empty OrderID.
        String orderIds = "";
        String orderIds_str = "";
        // Each OrderId is appended with a trailing comma; for IDs 12 and 34 this builds "12,34,".
        // A null list throws here.
        for(int i = 0;i < openLockOrderInfos.size();i++){
            orderIds_str = orderIds_str + openLockOrderInfos.get(i).OrderId + ",";
        }
        // The check skips the trim for an empty list, where substring(0, -1) would throw; for
        // "12,34," the trim yields "12,34".
        if(!TextUtils.isEmpty(orderIds_str)){
            orderIds = orderIds_str.substring(0,orderIds_str.length() - 1);
        }
        CLog.d(DeviceManageActivityPresenter.class.getSimpleName(),"开启锁的所有设备ID:" + orderIds);
        OpenLockOrderListRequestInfo info = new OpenLockOrderListRequestInfo();
        info.OrderID = orderIds;
        mModel.saveLockLoadToSer(mIUIDataListener_Lock,info);
    }

    private IUIDataListener mIUIDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object obj) {
            CommSmallLoadingDialog.dismissDialog();
            BaseResultWrapper<GroupOrderListResponeInfo> data = (BaseResultWrapper<GroupOrderListResponeInfo>)obj;
            if(data != null && data.code == 1){
                CLog.d(DeviceManageActivityPresenter.class.getSimpleName(), "获取全部设备成功！");
                // Code 1 is taken to mean data.data is present; the OrderList it holds goes to the
                // view as is.
                List<OrderInfoRespone> orderInfoResponeList = data.data.OrderList;
                mIView.getDataSuccess(data.msg,orderInfoResponeList);
            }else{
                // A null result passes an empty message.
                mIView.getDataFail(data == null ? "" : data.msg);
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CommSmallLoadingDialog.dismissDialog();
            CLog.d(DeviceManageActivityPresenter.class.getSimpleName(),"获取全部设备异常！");
            // The exception path passes an empty message, the same as a null result.
            mIView.getDataFail("");
        }
    };


    private IUIDataListener mIUIDataListener_Lock = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object obj) {
            CommSmallLoadingDialog.dismissDialog();
            BaseResultWrapper<OpenLockOrderListResponeInfo> data = (BaseResultWrapper<OpenLockOrderListResponeInfo>)obj;
            if(data != null && data.code == 1){
                CLog.d(DeviceManageActivityPresenter.class.getSimpleName(),"保存开启锁设备成功！");
                mIView.saveLockDeviceSuccess(data.msg);
            }else{
                mIView.saveLockDeviceFail(data == null ? "" : data.msg);
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CommSmallLoadingDialog.dismissDialog();
            CLog.d(DeviceManageActivityPresenter.class.getSimpleName(),"保存开启锁设备异常！");
            // Unlike the list request, a failed save reports fixed text on an exception and an
            // empty string on a null result.
            mIView.saveLockDeviceFail("保存开启锁设备失败！");
        }
    };
}
