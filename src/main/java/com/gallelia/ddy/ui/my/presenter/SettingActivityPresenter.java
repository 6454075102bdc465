/*
 * Runs a version-update check through SettingActivityModel and picks one of three view outcomes:
 * an update dialog, an "already latest" dialog, or a failure toast.
 */
package com.gallelia.ddy.ui.my.presenter;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.UpdateInfo;
import com.gallelia.ddy.tools.utils.UpDateVersionUtil;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.contract.SettingActivityContract;
import com.gallelia.ddy.ui.my.model.SettingActivityModel;

public class SettingActivityPresenter implements SettingActivityContract.IPresenter {

    private           SettingActivityContract.IView   mIView;
    private final     SettingActivityModel mIModel;

    public SettingActivityPresenter(SettingActivityContract.IView iView) {
        this.mIView = iView;
        mIModel = new SettingActivityModel();
    }

    /**
     * 版本检测
     */
    @Override
    public void versionUpdateCheck() {
        // Both callbacks dismiss the loading dialog first. For code 1,
        // UpDateVersionUtil.isNewVersion decides between the two dialogs. Other codes and a null
        // wrapper show the version_check_fail string.
        mIModel.versionUpdateCheck(new IUIDataListener() {
            @Override
            public void uiDataSuccess(Object o) {
                CommSmallLoadingDialog.dismissDialog();
                BaseResultWrapper<UpdateInfo> wrapper = (BaseResultWrapper<UpdateInfo>) o;
                if (wrapper != null && wrapper.code == 1) {
                    UpdateInfo data = wrapper.data;
                    if (UpDateVersionUtil.isNewVersion(data)) {//显示升级版本信息
                        mIView.showVersionUpdateDialog(data);
                    } else {//版本已经是最新
                        mIView.showVersionLatestDialog();
                    }
                } else {
                    //检测版本失败
                    mIView.showToast(BaseApplication.getInstance().getString(R.string.version_check_fail));
                }
            }

            @Override
            public void uiDataError(Exception exception) {
                // Network errors only print the stack trace, so the view shows nothing beyond the
                // closed dialog.
                CommSmallLoadingDialog.dismissDialog();
                exception.printStackTrace();
            }
        });

    }


}
