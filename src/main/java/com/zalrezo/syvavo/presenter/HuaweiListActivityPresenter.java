/*
 * Turns screen actions into requests for HuaweiListActivityModel and turns replies into view
 * updates or toasts. queryDeviceOrders fills either the device-code or the order-id field and
 * sends every reply through one shared listener to the view. setDebugOrder builds a set or delete
 * request and reports the outcome only through toasts. A reply counts as success only when its
 * code is 1.
 */
package com.zalrezo.syvavo.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.syvavo.bean.request.QueryOrderIdsOrDeiceIdsRequestInfo;
import com.zalrezo.syvavo.bean.request.SetDebugOrderRequestInfo;
import com.zalrezo.syvavo.bean.response.QueryOrderIdsOrDeiceIdsResponseInfo;
import com.zalrezo.syvavo.contract.HuaweiListActivityContract;
import com.zalrezo.syvavo.model.HuaweiListActivityModel;
import com.gallelia.ddy.ui.my.presenter.AmendNickDialogPresenter;

import java.util.List;

public class HuaweiListActivityPresenter implements HuaweiListActivityContract.IPresenter {

    public HuaweiListActivityContract.IView mIView;
    public HuaweiListActivityModel mModel;

    public HuaweiListActivityPresenter(HuaweiListActivityContract.IView iView) {
        this.mIView = iView;
        this.mModel = new HuaweiListActivityModel();

    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        mModel.destory();
    }

    /***
     *获取设备好或者订单好
     */
    @Override
    public void queryDeviceOrders(int DeviceCodes_OderIds, String DeviceCodes_OderIdsStr) {
        QueryOrderIdsOrDeiceIdsRequestInfo queryOrderIdsOrDeiceIdsRequestInfo = new QueryOrderIdsOrDeiceIdsRequestInfo();
        // Type 1 fills DeviceCodes and type 2 fills OrderIds; any other value sends a request with
        // both fields unset.
        if (DeviceCodes_OderIds == 1) {
            queryOrderIdsOrDeiceIdsRequestInfo.DeviceCodes = DeviceCodes_OderIdsStr;
        }
        if (DeviceCodes_OderIds == 2) {
            queryOrderIdsOrDeiceIdsRequestInfo.OrderIds = DeviceCodes_OderIdsStr;
        }
        mModel.loadToSer(deviceOrdersIuiDataListener, queryOrderIdsOrDeiceIdsRequestInfo);
    }

    @Override
    public void setDebugOrder(final long OrderId, final String ipport, final int serverType) {
        SetDebugOrderRequestInfo setDebugOrderRequestInfo = new SetDebugOrderRequestInfo();
        // The lifetime is fixed at 10 minutes, which the success toast repeats.
        setDebugOrderRequestInfo.EffectiveTimes = 10;
        setDebugOrderRequestInfo.OrderId = OrderId;
        setDebugOrderRequestInfo.SetOrDelete = ipport.isEmpty() ? 2 : 1;
        setDebugOrderRequestInfo.ESIP = ipport;
        setDebugOrderRequestInfo.ServerType = serverType;

        mModel.setDebugOrder(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object object) {
                BaseResultWrapper<String> result = (BaseResultWrapper<String>) object;
                if (result != null && result.code == 1) {
                    if (ipport.isEmpty()) {
                        ToastUtils.showLong(String.format("%d订单，指定编码，已失效", OrderId));
                    } else {
                        ToastUtils.showLong(String.format("%d订单，已指定编码%s(%d)，10分钟后失效", OrderId, ipport, serverType));
                    }
                } else {
                    // Failed and null replies reuse the error path; a null reply gives an empty
                    // message, so the toast is blank.
                    this.uiDataError(new Exception(result == null ? "" : result.msg));
                }
            }

            @Override
            public void uiDataError(Exception error) {
                ToastUtils.showShort(error.getMessage());
            }

        }, setDebugOrderRequestInfo);
    }

    private IUIDataListener deviceOrdersIuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            BaseResultWrapper<List<QueryOrderIdsOrDeiceIdsResponseInfo>> resultlist = (BaseResultWrapper<List<QueryOrderIdsOrDeiceIdsResponseInfo>>) object;
            if (resultlist != null && resultlist.code == 1) { //成功
                CLog.d(AmendNickDialogPresenter.class.getSimpleName(), "获取设备号或者订单号成功！");
                List<QueryOrderIdsOrDeiceIdsResponseInfo> mOrderIdsOrDeiceIdList = resultlist.data;
                mIView.updateDeviceOrders(mOrderIdsOrDeiceIdList);
            } else {
                // For a code other than 1, the server message is toasted if present, and code 4
                // also tells the view there is no data; other codes leave the view unchanged.
                if (resultlist != null && !TextUtils.isEmpty(resultlist.msg)) {
                    ToastUtils.showLong(resultlist.msg);
                } if (resultlist != null && resultlist.code == 4){
                    mIView.failed("无数据");
                }
            }

        }

        @Override
        public void uiDataError(Exception error) {
            // Transport or parse errors reach the view with a fixed message instead of the
            // exception text.
            CLog.d(AmendNickDialogPresenter.class.getSimpleName(), "获取设备号或者订单号异常！");
            mIView.failed("获取设备号或者订单号失败！");
        }
    };
}
