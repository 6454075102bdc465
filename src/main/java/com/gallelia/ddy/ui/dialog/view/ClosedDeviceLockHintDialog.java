/*
 * Asks the user to confirm leaving the machine lock. Confirm runs the callback and closes the
 * dialog; cancel only closes it. One static instance is kept; it is replaced when a different
 * context asks for it and cleared on dismiss.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.IClosedDeviceLockHintDialog;

/**
 * @类名 退出机器锁定提示
 */
public class ClosedDeviceLockHintDialog extends CommonDialog {
    private Context mContext;
    private TextView mTxtCancle;
    private TextView mTxtConfirm;
    private IClosedDeviceLockHintDialog mCallBack;
     /**
      * Holds the shown instance; showDialog compares its context with the caller's.
      */
     public static ClosedDeviceLockHintDialog sClosedDeviceLockHintDialog;
    /**
     * The callback is bound only when the instance is first created; while it is still held for
     * the same context, later calls reuse the old one.
     */
    public static ClosedDeviceLockHintDialog showDialog(Context context, IClosedDeviceLockHintDialog mCallBack){
        if (sClosedDeviceLockHintDialog == null || sClosedDeviceLockHintDialog.mContext != context) {
            sClosedDeviceLockHintDialog = new ClosedDeviceLockHintDialog(context, mCallBack);
        }
        sClosedDeviceLockHintDialog.show();
        return sClosedDeviceLockHintDialog;
    }

    public ClosedDeviceLockHintDialog(Context context, IClosedDeviceLockHintDialog mCallBack) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        this.mCallBack = mCallBack;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_closed_device_lock_hint);
        mTxtConfirm = (TextView) findViewById(R.id.dialog_closed_device_lock_hint_txt_confirm);
        mTxtCancle = (TextView) findViewById(R.id.dialog_closed_device_lock_hint_txt_cancel);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mTxtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });
        mTxtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before the dialog is dismissed.
                mCallBack.confirmCallback();
                dissmissDialog();

            }
        });

    }

    /**
     * 手动消除 dialog
     */
    public void dissmissDialog() {
        // This checks the static holder, not this instance: when the holder is null the call does
        // nothing.
        if (sClosedDeviceLockHintDialog != null) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clearing this makes the next showDialog create a fresh instance bound to the new
        // callback.
        sClosedDeviceLockHintDialog = null;
    }
}
