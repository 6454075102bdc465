/*
 * Sends an InformationUploadRequest as a POST to the device-info sync endpoint and reacts to the
 * result. informationUpload builds one ActivityHttpHelper lazily and reuses it, attaching the
 * shared listener before each send. The listener dismisses the small loading dialog on both
 * success and error. destory stops whatever request the helper has in flight.
 */
package com.gallelia.ddy.ui.welcome.model;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.login.presenter.RegisterActivityPresenter;
import com.gallelia.ddy.ui.welcome.bean.request.InformationUploadRequest;

public class InformationUploadManger {

    //数据请求
    private ActivityHttpHelper<BaseResultWrapper> httpHelper;
    /**
     * 请求监听
     */
    private IUIDataListener iuiDataListener = new IUIDataListener() {
        @Override
        public void uiDataSuccess(Object object) {
            final BaseResultWrapper userinfoWrapper = (BaseResultWrapper) object;
            CommSmallLoadingDialog.dismissDialog();
            // Only code 1 counts as success. A null wrapper or any other code falls to the failure
            // branch.
            if (userinfoWrapper != null && userinfoWrapper.code == 1) {
                CLog.d(RegisterActivityPresenter.class.getSimpleName(), "信息上传成功！");
                // After a successful upload, records true under cpu_data_need_upload in shared
                // preferences.
                SPUtils.getInstance().put("cpu_data_need_upload",true);


            } else {
                CLog.d(RegisterActivityPresenter.class.getSimpleName(), "信息上传失败！");
                // A toast appears only when the server sent a non-empty message. Otherwise the
                // failure is only logged.
                if (userinfoWrapper != null && !TextUtils.isEmpty(userinfoWrapper.msg)) {
                    ToastUtils.showLong(userinfoWrapper.msg);
                }
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(RegisterActivityPresenter.class.getSimpleName(), "信息上传异常！");
            CommSmallLoadingDialog.dismissDialog();
        }
    };

    public void informationUpload(InformationUploadRequest mInformationUploadRequest) {
        try {
            if (this.httpHelper == null) {
                // The anonymous TypeToken subclass keeps the generic response type
                // BaseResultWrapper available at runtime for the helper.
                TypeToken<BaseResultWrapper> response = new TypeToken<BaseResultWrapper>() {
                };
                this.httpHelper = new ActivityHttpHelper<BaseResultWrapper>(response);
            }
            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            this.httpHelper.UpdateUIDataListener(iuiDataListener);
            this.httpHelper.sendPostRequest(HttpConstants.APP_SYNC_DEVICEINFO, baseHttpRequest.toMapPrames(mInformationUploadRequest), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destory() {
        // Does nothing if no upload has been sent yet, because the helper is only created on first
        // use.
        if (this.httpHelper != null) {
            this.httpHelper.stopRequest();
        }
    }

}
