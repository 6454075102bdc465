/*
 * Asks the user to confirm restarting a device; OK runs the caller's callback and then closes,
 * while Cancel only closes. One instance sits in a static field, reused whatever Context is passed
 * and cleared in dismiss().
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.IRestartCallBack;

public class ReStartDeviceDialog extends CommonDialog implements View.OnClickListener {

    private Context mContext;
    private IRestartCallBack mIStopCallBack;

    private TextView mCancel;
    private TextView mOkBtn;

    public static ReStartDeviceDialog reStartDeviceDialog;

    public static ReStartDeviceDialog showDialog(Context context, IRestartCallBack iStopCallBack) {
        // Only null is checked, not the Context. A showDialog with a new callback reuses the old
        // instance, and its callback, until that instance is dismissed.
        if (reStartDeviceDialog == null) {
            reStartDeviceDialog = new ReStartDeviceDialog(context, iStopCallBack);
        }
        reStartDeviceDialog.show();
        return reStartDeviceDialog;
    }

    public ReStartDeviceDialog(Context context, IRestartCallBack iStopCallBack) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        mIStopCallBack = iStopCallBack;
        // Outside touches can't close it, and neither can the back key because of initData; a
        // button must be pressed.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_restart_device);

        mCancel = (TextView) findViewById(R.id.restart_device_cancel);
        mOkBtn = (TextView) findViewById(R.id.restart_device_ok);
    }

    @Override
    public void initData() {
        setCancelable(false);
    }

    @Override
    public void initListener() {
        mCancel.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        reStartDeviceDialog = null;
    }

    public static void dissmissDialog() {
        if (reStartDeviceDialog != null) {
            reStartDeviceDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == mCancel.getId()) {
            dissmissDialog();
        }

        if (viewId == mOkBtn.getId()) {
            // The callback runs before the dialog closes.
            mIStopCallBack.callback();
            dissmissDialog();
        }

    }
}
