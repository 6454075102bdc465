/*
 * Two-button confirm dialog that reports the choice through ICommonTipCallBack's onCancel or onOK.
 * One instance is kept statically, and showDialog reuses it whatever context is passed but
 * installs the new callback on each call. Both dismiss() and detaching from the window clear the
 * static field.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;

public class ChangeDeviceDialog extends CommonDialog implements View.OnClickListener {
    private TextView tvNoSave, tvSave;
    private ICommonTipCallBack mCallBack;
    private static ChangeDeviceDialog dialog;

    public static ChangeDeviceDialog showDialog(Context context, ICommonTipCallBack callBack) {
        if (dialog == null) {
            dialog = new ChangeDeviceDialog(context);
        }
        // Set on every call, so a reused dialog reports to the latest caller.
        dialog.mCallBack = callBack;
        dialog.show();
        return dialog;
    }

    public ChangeDeviceDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        // Back and outside touches also close the dialog; those paths do not go through onClick.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_change_device);
        tvNoSave = (TextView) findViewById(R.id.btn_cancel);
        tvSave = (TextView) findViewById(R.id.btn_ok);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvNoSave.setOnClickListener(this);
        tvSave.setOnClickListener(this);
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

    public static void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == tvNoSave.getId()) {
            // Closes before calling back. mCallBack belongs to the instance, so clearing the
            // static field does not lose it.
            dissmissDialog();
            if (mCallBack != null) {
                mCallBack.onCancel();
            }
        } else if (v.getId() == tvSave.getId()) {
            dissmissDialog();
            if (mCallBack != null) {
                mCallBack.onOK();
            }
        }

    }
}
