/*
 * Two-button prompt with a settable message. Either button reports to the callback (onCancel or
 * onOK) and then dismisses the dialog. Text can be set before or after the views exist, and
 * setConfirmCallback supplies the listener that both buttons invoke.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;

/**
 * 公共提示框
 */

public class CommonTipDialog extends CommonDialog {
    private Context mContext;
    private TextView mTxtCancle;
    private TextView mTxtConfirm;
    private TextView mTxtMsg;
    private ICommonTipCallBack mCallBack;
    private String mTipText;

    public CommonTipDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        // Touching outside does not close the dialog; the buttons close it.
        this.setCanceledOnTouchOutside(false);

    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_reset_tip);
        mTxtMsg = (TextView) findViewById(R.id.dialog_msg);
        mTxtConfirm = (TextView) findViewById(R.id.dialog_closed_confirm);
        mTxtCancle = (TextView) findViewById(R.id.dialog_closed_cancel);
        // Applies text stored by setTipText before the views existed; otherwise the layout's own
        // text stays.
        if (mTipText != null)
            mTxtMsg.setText(mTipText);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mTxtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onCancel();
                dismiss();
            }
        });
        mTxtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.onOK();
                dismiss();
            }
        });
    }

    public void setConfirmCallback(ICommonTipCallBack callBack) {
        mCallBack = callBack;
    }

    public void setTipText(String text) {
        mTipText = text;
        // Updates the view at once if it exists; otherwise initView picks up mTipText later.
        if (mTxtMsg != null) {
            mTxtMsg.setText(text);
        }
    }
}
