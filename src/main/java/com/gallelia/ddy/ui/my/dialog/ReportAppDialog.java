/*
 * Shows the progress of an upload in a dialog that cannot be cancelled, switches to an error panel
 * on failure, and tells a callback how it ended. showDialog keeps one shared instance in dialog.
 * On each call it sets the object key and callback and clears the success flag. The uploader then
 * drives updateProgress, uploadError and uploadSuccess. A tap on either button stops the upload
 * for that key, closes the dialog, and reports onOK if uploadSuccess ran, otherwise onCancel.
 */
package com.gallelia.ddy.ui.my.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalrezo.ddy.thirdlib.lib_hwobs.HWYunManager;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.dialog.view.CommonDialog;

public class ReportAppDialog extends CommonDialog implements View.OnClickListener {

    public static ReportAppDialog dialog = null;
    private ProgressBar pbUpload;
    private TextView tvProgressBtn;
    private TextView tvErrorBtn;
    private TextView tvTip;
    private ICommonTipCallBack mCallBack;
    private String objectKey;
    private View layoutProgress;
    private View layoutError;
    private boolean uploadSuccess = false;

    public ReportAppDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        // The layout is set in the constructor so that the findViewById lookups in initView have
        // views to find.
        setContentView(R.layout.dialog_report_app);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public static ReportAppDialog showDialog(Context mContext, String objectKey, ICommonTipCallBack mCallBack) {
        if (dialog == null) {
            dialog = new ReportAppDialog(mContext);
        }
        dialog.objectKey = objectKey;
        dialog.mCallBack = mCallBack;
        // Reset on every show, because a reused instance would otherwise report a success left
        // over from the previous upload.
        dialog.uploadSuccess = false;
        dialog.show();
        return dialog;
    }

    @Override
    public void initView() {
        layoutProgress = findViewById(R.id.layout_report_progress);
        layoutError = findViewById(R.id.layout_report_failed);
        pbUpload = (ProgressBar) findViewById(R.id.pop_report_progress);
        tvTip = (TextView) findViewById(R.id.text_upload_tip);
        tvProgressBtn = (TextView) findViewById(R.id.btn_pop_report_cancel);
        tvErrorBtn = (TextView) findViewById(R.id.pop_btn_know);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvProgressBtn.setOnClickListener(this);
        tvErrorBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        dialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The host window may close without dismiss(); this instance is then not reused.
        if (dialog == this) {
            dialog = null;
        }
    }

    public static void dismissDialog(){
        if (dialog != null) dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (tvProgressBtn.getId() == v.getId() || tvErrorBtn.getId() == v.getId()) {
            HWYunManager.getInstance().stopUpload(objectKey);
            dismissDialog();
        }
        // The callback runs after dismiss has cleared the static field; this still works because
        // mCallBack is read from this instance.
        if (uploadSuccess) {
            mCallBack.onOK();
        } else {
            mCallBack.onCancel();
        }
    }

    /**
     * progress goes straight to the bar, so it must be on the bar's own scale.
     */
    public void updateProgress(int progress, long uploadSize) {
        pbUpload.setProgress(progress);
    }

    public void uploadError(String msg) {
        layoutProgress.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    public void uploadSuccess() {
        uploadSuccess = true;
        pbUpload.setProgress(100);
        tvTip.setText(R.string.text_finish_pop_report_progress);
        tvProgressBtn.setText(R.string.report_close);
    }
}
