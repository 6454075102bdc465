/*
 * Sends a pattern password, stored as GraphicalPwd, to either set or change the device lock and
 * reports the result to the view. load records itemId in mTypePort and also passes it to the
 * model, and the shared iuiDataListener later reads mTypePort to choose its log and failure text.
 * Both callbacks close the shared loading dialog first, whatever the outcome.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.bean.request.DeviceLock9RequestInfo;
import com.gallelia.ddy.ui.my.bean.response.DeviceLock9ResponeInfo;
import com.gallelia.ddy.ui.my.contract.DeviceLock9IncludeGuideViewContract;
import com.gallelia.ddy.ui.my.model.DeviceLock9IncludeGuideViewModel;

public class DeviceLock9IncludeGuideViewPresenter implements DeviceLock9IncludeGuideViewContract.IPresenter {
    private DeviceLock9IncludeGuideViewContract.IView mIView;
    private DeviceLock9IncludeGuideViewModel mModel;
    /**
     * Overwritten by every load, so if two requests are pending, both replies are labeled with the
     * later request's type.
     */
    private int mTypePort;//0表示设置设备锁接口请求1表示修改设备锁接口请求
    public DeviceLock9IncludeGuideViewPresenter(DeviceLock9IncludeGuideViewContract.IView view){
        this.mIView = view;
        mModel = new DeviceLock9IncludeGuideViewModel();
    }
    @Override
    public void load(String number_lock9,int itemId) {
        mTypePort = itemId;
        DeviceLock9RequestInfo info = new DeviceLock9RequestInfo();
        info.GraphicalPwd = number_lock9;
        mModel.loadToSer(iuiDataListener,info,itemId);
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        mModel.destory();
    }


    private IUIDataListener iuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object obj) {
            CommSmallLoadingDialog.dismissDialog();
            BaseResultWrapper<DeviceLock9ResponeInfo> data = (BaseResultWrapper<DeviceLock9ResponeInfo>)obj;
            // Any code other than 1 is failure; an mTypePort outside 0 and 1 skips both log lines
            // but still calls success.
            if(data != null && data.code == 1){
                if(mTypePort == 0){
                    CLog.d(DeviceLock9IncludeGuideViewPresenter.class.getSimpleName(),"设置设备锁成功！");
                }
                if(mTypePort == 1){
                    CLog.d(DeviceLock9IncludeGuideViewPresenter.class.getSimpleName(),"修改设备锁成功！");
                }
                mIView.success(data.msg);
            }else{
                // A null result only closes the dialog and tells the view nothing.
                if(data != null){
                    if(!TextUtils.isEmpty(data.msg)){
                        ToastUtils.showLong(data.msg);
                    }
                    mIView.failed(data.msg);
                }
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CommSmallLoadingDialog.dismissDialog();
            // For an mTypePort outside 0 and 1 neither branch runs, so the view is not told of the
            // error.
            if(mTypePort == 0) {
                CLog.d(DeviceLock9IncludeGuideViewPresenter.class.getSimpleName(), "设置设备锁失败！");
                mIView.failed("设置设备锁失败！");
            }
            if(mTypePort == 1) {
                CLog.d(DeviceLock9IncludeGuideViewPresenter.class.getSimpleName(), "修改设备锁失败！");
                mIView.failed("修改设备锁失败！");
            }
        }
    };
}
