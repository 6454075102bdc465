/*
 * Checks an entered pattern password with the server through DeviceLock9ViewModel and reports the
 * result through success or failed on the view. Every reply, parsed or exceptional, first closes
 * the shared loading dialog.
 */
package com.gallelia.ddy.ui.my.presenter;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.bean.request.DeviceLock9CheckRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.DeviceLock9CheckResponeInfo;
import com.gallelia.ddy.ui.my.contract.DeviceLock9ViewContract;
import com.gallelia.ddy.ui.my.model.DeviceLock9ViewModel;

public class DeviceLock9ViewPresenter implements DeviceLock9ViewContract.IPresenter{
    private DeviceLock9ViewContract.IView mIView;
    private DeviceLock9ViewModel mModel;
    public DeviceLock9ViewPresenter(DeviceLock9ViewContract.IView view){
        this.mIView = view;
        mModel = new DeviceLock9ViewModel();
    }

    @Override
    public void load(String number_lock9) {
        DeviceLock9CheckRequestInfo info = new DeviceLock9CheckRequestInfo();
        // The pattern string is sent as given; no format check happens here.
        info.GraphicalPwd = number_lock9;
        mModel.loadToSer(iuiDataListener,info);
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        // Forwards to the model built in the constructor, so it needs no null check.
        mModel.destory();
    }


    private IUIDataListener iuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object obj) {
            CommSmallLoadingDialog.dismissDialog();
            BaseResultWrapper<DeviceLock9CheckResponeInfo> data = (BaseResultWrapper<DeviceLock9CheckResponeInfo>)obj;
            // A null result reports the fixed failure text.
            if(data != null && data.code == 1){
                CLog.d(DeviceLock9ViewPresenter.class.getSimpleName(),"解锁成功！");
                mIView.success(data.msg);
            }else{
                // Unlike the other lock presenters, a server failure is not toasted; its msg is
                // passed on as is, even when null or empty.
                mIView.failed(data != null ? data.msg : "解锁失败！");
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CommSmallLoadingDialog.dismissDialog();
            CLog.d(DeviceLock9ViewPresenter.class.getSimpleName(),"解锁异常！");
            // The exception path and a null result give the view the same fixed text.
            mIView.failed("解锁失败！");
        }
    };
}
