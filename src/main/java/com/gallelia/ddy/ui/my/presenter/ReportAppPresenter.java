/*
 * Uploads a file for an app report to OBS storage, then submits the app name, description and the
 * file's public URL through ReportAppModel. The object key is built first and handed to the view,
 * then an upload credential is requested for the current UCID. When the credential arrives, the
 * upload runs on a new thread and forwards progress to the view. A result of 1 leads to the model
 * submit, 0 reports an error, and a credential failure reports its message.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddy.thirdlib.lib_hwobs.HWYunManager;
import com.syvavo.ddyobs.ObsContract;
import com.syvavo.ddyobs.ObsRequestHelper;
import com.syvavo.ddyobs.bean.response.CreatCertResponse;
import com.syvavo.ddyobs.constans.ObsConstans;
import com.gallelia.ddy.tools.utils.ObsUtils;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.contract.ReportAppContract;
import com.gallelia.ddy.ui.my.model.ReportAppModel;

public class ReportAppPresenter implements ReportAppContract.IPresenter {


    private ReportAppContract.IView iView;
    private ReportAppModel model;

    public ReportAppPresenter(ReportAppContract.IView iView) {

        this.iView = iView;
        model = new ReportAppModel();

    }

    @Override
    public void submitReport(final String appName, final String appAbout, final String filepath) {

        final String obsPath = String.format("reportapp/%s/%s/%s",
                EncryptUtils.encryptMD5ToString(LoginManager.getInstance().getUCID()),
                String.valueOf(System.currentTimeMillis()),
                FileUtils.getFileName(filepath));

        iView.uploadDialog(obsPath);

        ObsRequestHelper.getInstance().requestObsCreatCert(ObsConstans.OPTYPE_UPLOADFILE, LoginManager.getInstance().getUCID(), new ObsContract.Callback<CreatCertResponse>() {
            @Override
            public void onSuccess(final CreatCertResponse response) {
                // The blocking upload runs on its own thread, so the 100% progress update and the
                // result-0 error reach the view from this worker thread rather than the main
                // thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        int result = HWYunManager.getInstance().uploadObject(
                                obsPath,
                                filepath,
                                true,
                                new HWYunManager.UploadProgressCallback() {
                                    @Override
                                    public void onProgress(int progress, long speedByte) {

                                        iView.updateProgress(progress, speedByte);

                                    }
                                },
                                (ObsUtils.FromCertResponse(response))
                        );

                        // Upload results other than 1 and 0 produce no view callback at all.
                        if (1 == result) {

                            // Progress is forced to 100 before the report is submitted.
                            iView.updateProgress(100, 0);

                            // The public URL is built from the uploaded key plus the endpoint and
                            // bucket named in the same credential response.
                            model.submitReport(appName, appAbout, HWYunManager.getPublicUrl(obsPath, response.EndPoint, response.BucketName), new IUIDataListener() {
                                @Override
                                public void uiDataSuccess(Object o) {
                                    iView.uploadSuccess();
                                }

                                @Override
                                public void uiDataError(Exception exception) {
                                    // Submit errors pass an empty message, so the view must supply
                                    // its own text.
                                    iView.uploadError("");
                                }
                            });
                        } else if (0 == result) {
                            iView.uploadError("");
                        }

                    }
                }).start();
            }

            @Override
            public void onFail(int state, String message) {
                // Example: an empty message with state 500 becomes "网络错误：500".
                if (TextUtils.isEmpty(message)) {
                    message = "网络错误：" + state;
                }
                iView.uploadError(message);
            }
        });

    }

}
