package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.IStopCallBack;

/**
 * Non-cancelable confirmation dialog for stopping a device; OK runs the stop callback.
 */
public class StopDeviceDialog extends CommonDialog implements View.OnClickListener {

    private Context mContext;
    private IStopCallBack mIStopCallBack;

    private TextView mCancel;
    private TextView mOkBtn;

    public static StopDeviceDialog stopDeviceDialog;

    /**
     * Reuses an open instance, so a callback passed while one is shown is ignored.
     */
    public static StopDeviceDialog showDialog(Context context, IStopCallBack iStopCallBack) {
        if (stopDeviceDialog == null || stopDeviceDialog.mContext != context) {
            stopDeviceDialog = new StopDeviceDialog(context, iStopCallBack);
        }
        stopDeviceDialog.show();
        return stopDeviceDialog;
    }

    public StopDeviceDialog(Context context, IStopCallBack iStopCallBack) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        mIStopCallBack = iStopCallBack;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_stop_device);

        mCancel = (TextView) findViewById(R.id.stop_device_cancel);
        mOkBtn = (TextView) findViewById(R.id.stop_device_ok);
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
        stopDeviceDialog = null;
    }

    public static void dissmissDialog() {
        if (stopDeviceDialog != null) {
            stopDeviceDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == mCancel.getId()) {
            dissmissDialog();
        }
        if (viewId == mOkBtn.getId()) {
            // The dialog closes first; the callback then starts the stop.
            dissmissDialog();
            mIStopCallBack.callback();
        }
    }
}
