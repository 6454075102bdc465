/*
 * Presenter for the daily-welfare dialog. It builds empty request beans, passes them to
 * DailyWelFareDialogModel, and shows a loading state on the view. The view is updated from two
 * listeners, one per request. The status reply either shows an already-received view or an ad
 * image taken from PresetManger's config. The claim reply shows a success view or a no-device
 * view. Both listeners hide loading first, and destory forwards to the model to stop requests in
 * flight.
 */
package com.gallelia.ddy.ui.dialog.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.dialog.contract.DailyWelFareDialogContract;
import com.gallelia.ddy.ui.dialog.model.DailyWelFareDialogModel;
import com.gallelia.ddy.ui.dialog.view.DailyWelfareDialog;
import com.gallelia.ddy.ui.welcome.bean.NewAndDayWelFareConfigInfo;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.bean.request.DailyWelfareRequestInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.DailyWelfareResponeInfo;
import com.gallelia.ddy.ui.ysj.bean.respone.ReceiveDayWelfareResponeInfo;

public class DailyWelFareDialogPresenter implements DailyWelFareDialogContract.IPresenter {

    private DailyWelFareDialogContract.IView mIView;
    private DailyWelFareDialogModel mModel;

    /**
     * Takes the concrete dialog but stores it only through the contract interface.
     */
    public DailyWelFareDialogPresenter(DailyWelfareDialog view) {
        this.mIView = view;
        this.mModel = new DailyWelFareDialogModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        this.mModel.destory();
    }

    @Override
    public void getDayWelFareInfo() {
        DailyWelfareRequestInfo requestInfo = new DailyWelfareRequestInfo();
        // Loading is shown after the request has been handed to the model.
        this.mModel.getDayWelFareInfo(requestInfo, this.mGetDayWelFareInfoListener);
        this.mIView.showLoading();
    }

    @Override
    public void receiveDayWelfare() {
        DailyWelfareRequestInfo requestInfo = new DailyWelfareRequestInfo();
        this.mModel.receiveDayWelfare(requestInfo, this.mReceiveDayWelfareListener);
        this.mIView.showLoading();
    }


    /**
     * Handles the status reply. The payload is unchecked-cast from the helper's parsed object.
     */
    private IUIDataListener mGetDayWelFareInfoListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object o) {
            mIView.hideLoading();
            BaseResultWrapper<DailyWelfareResponeInfo> baseResultWrapper = (BaseResultWrapper<DailyWelfareResponeInfo>) o;
            if(null != baseResultWrapper){
                // Counts as success when code is 1 or when msg is empty. For example, code 0 with
                // an empty msg still goes down the data path.
                if((baseResultWrapper.code == 1 || TextUtils.isEmpty(baseResultWrapper.msg))){
                    DailyWelfareResponeInfo responeInfo = baseResultWrapper.data;
                    // A successful reply with null data changes nothing except hiding the loading
                    // state.
                    if(null != responeInfo){
                        if(responeInfo.IsAlreadyGet){
                            mIView.showReceivedView();
                        }else {
                            // If no preset config has been loaded, nothing is shown after loading
                            // hides.
                            NewAndDayWelFareConfigInfo newAndDayWelFareConfigInfo =  PresetManger.getInstance().getNewAndDayWelFareConfig();
                            if(null != newAndDayWelFareConfigInfo){
                                mIView.showAdView(newAndDayWelFareConfigInfo.DayWelFareCanGetImg);
                            }
                        }
                    }

                }else {
                    // Only reached with code not 1 and a non-empty msg, so the toast always has
                    // text.
                    ToastUtils.showLong(baseResultWrapper.msg);
                }
            }
        }

        @Override
        public void uiDataError(Exception e) {
            // Network or parse failures only hide loading and log; the view gets no error state.
            mIView.hideLoading();
            e.printStackTrace();
        }
    };


    /**
     * Handles the claim reply. Its outcome depends only on code and msg, not on data.
     */
    private IUIDataListener mReceiveDayWelfareListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object o) {
            mIView.hideLoading();
            BaseResultWrapper<ReceiveDayWelfareResponeInfo> baseResultWrapper = (BaseResultWrapper<ReceiveDayWelfareResponeInfo>) o;
            if (null != baseResultWrapper) {
                // Uses the same rule as the status reply: code 1 or an empty msg means success.
                if (baseResultWrapper.code == 1 || TextUtils.isEmpty(baseResultWrapper.msg)) {
                    mIView.showGetDeviceSuccessView();
                } else {
                    // Any other reply, meaning code not 1 with a message present, shows the
                    // no-device view.
                    mIView.showNoDeviceView();
                }
            }
        }

        @Override
        public void uiDataError(Exception e) {
            mIView.hideLoading();
            e.printStackTrace();
        }
    };
}
