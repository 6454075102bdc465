/*
 * Asks the server to turn off the device lock and reports the outcome through successClosedLock or
 * failedClosedLock on the view. load sends the request through DeviceLockManagerActivityModel with
 * iuiDataListener, whose callbacks both close the shared loading dialog before deciding.
 */
package com.gallelia.ddy.ui.my.presenter;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.bean.request.ClosedDeviceLockRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.ClosedDeviceLockResponeInfo;
import com.gallelia.ddy.ui.my.contract.DeviceLockManagerActivityContract;
import com.gallelia.ddy.ui.my.model.DeviceLockManagerActivityModel;

public class DeviceLockManagerActivityPresenter implements DeviceLockManagerActivityContract.IPresenter{
    private DeviceLockManagerActivityContract.IView mIView;
    private DeviceLockManagerActivityModel mModel;

    public DeviceLockManagerActivityPresenter(DeviceLockManagerActivityContract.IView view){
        mIView = view;mModel = new DeviceLockManagerActivityModel();
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        // Forwards to the model built in the constructor, so no null check is needed.
        mModel.destory();
    }

    @Override
    public void load() {
        // No field of the request is set here; it is sent as constructed.
        ClosedDeviceLockRequestInfo info = new ClosedDeviceLockRequestInfo();
        mModel.loadToSer(iuiDataListener,info);
    }

    //关闭密码锁
    private IUIDataListener iuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object obj) {
            CommSmallLoadingDialog.dismissDialog();
            BaseResultWrapper<ClosedDeviceLockResponeInfo> data = (BaseResultWrapper<ClosedDeviceLockResponeInfo>)obj;
            // Only code 1 counts as success; other codes pass the server msg, possibly null or
            // empty, with no toast.
            if(data != null && data.code == 1){
                CLog.d(DeviceLockManagerActivityPresenter.class.getSimpleName(),"关闭密码锁成功！");
                mIView.successClosedLock(data.msg);
            }else{
                // A null result reports the generic failure message.
                mIView.failedClosedLock(data != null ? data.msg : "关闭密码锁失败！");
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CommSmallLoadingDialog.dismissDialog();
            CLog.d(DeviceLockManagerActivityPresenter.class.getSimpleName(),"关闭密码锁异常！");
            // An exception gives the same fixed text as a null result.
            mIView.failedClosedLock("关闭密码锁失败！");
        }
    };
}
