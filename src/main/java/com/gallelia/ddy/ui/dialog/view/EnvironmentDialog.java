/*
 * Shows a prompt with an OK button and a close icon, then reports the user's choice to an
 * ICommonTipCallBack after the dialog has closed.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;

public class EnvironmentDialog extends CommonDialog implements View.OnClickListener {
    private EnvironmentDialog dialog;
    private ICommonTipCallBack mCallBack;
    private ImageView mClose;
    private TextView mOk;

    /**
     * This is an instance method that builds a separate new dialog each time. It stores that
     * dialog in this object's dialog field and sets the callback on the new dialog, not on the one
     * it is called on.
     */
    public EnvironmentDialog showDialog(Context context, ICommonTipCallBack callBack) {
        dialog = new EnvironmentDialog(context);
        dialog.mCallBack = callBack;
        dialog.show();
        return dialog;
    }

    public EnvironmentDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss before calling back, and a null callback is skipped.
        if (v.getId() == R.id.ok) {
            dismiss();
            if (mCallBack != null) {
                mCallBack.onOK();
            }
        } else if (v.getId() == R.id.close) {
            dismiss();
            if (mCallBack != null) {
                mCallBack.onCancel();
            }
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_environment);
        mClose = findViewById(R.id.close);
        mOk = findViewById(R.id.ok);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mClose.setOnClickListener(this);
        mOk.setOnClickListener(this);
    }
}
