/*
 * Asks the user to confirm turning the screen lock on or off and reports the answer to an
 * ICommonTipCallBack. The lock and off buttons both count as OK, and cancel counts as cancel. One
 * static instance is reused for any context until dismiss, or detaching from the window, clears
 * it. showDialog replaces that instance's isLock flag and callback on each call.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;

public class LockTipDialog extends CommonDialog implements View.OnClickListener {
    private static LockTipDialog dialog;
    private TextView tvTip, tvLock, tvOff, tvCancel;
    private boolean isLock;
    private ICommonTipCallBack callBack;

    public static LockTipDialog showDialog(Context context, boolean isLock, ICommonTipCallBack callBack) {
        if (dialog == null) {
            dialog = new LockTipDialog(context);
        }
        dialog.isLock = isLock;
        dialog.callBack = callBack;
        dialog.show();
        return dialog;
    }

    public LockTipDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_lock_tip);
        tvTip = findViewById(R.id.pop_lock_tip);
        tvLock = findViewById(R.id.pop_open_lock);
        tvOff = findViewById(R.id.pop_off);
        tvCancel = findViewById(R.id.pop_cancel);

        // isLock true shows the turn-off text with only the off button visible; false shows the
        // turn-on text with only the lock button. This is read while the views are built, so
        // isLock must already be set.
        if (isLock) {
            tvTip.setText(R.string.pop_lock_off_and_password);
            tvLock.setVisibility(View.GONE);
            tvOff.setVisibility(View.VISIBLE);
        } else {
            tvTip.setText(R.string.pop_lock_open_and_password);
            tvLock.setVisibility(View.VISIBLE);
            tvOff.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        tvCancel.setOnClickListener(this);
        tvLock.setOnClickListener(this);
        tvOff.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the callback runs; with a null callback it only closes.
        if (v.getId() == tvCancel.getId()) {
            dissmissDialog();
            if (callBack != null) {
                callBack.onCancel();
            }
        } else if (v.getId() == tvLock.getId() || v.getId() == tvOff.getId()) {
            dissmissDialog();
            if (callBack != null) {
                callBack.onOK();
            }
        }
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
}
