/*
 * Tells the user no duration card is active. showDialog keeps one static instance per context,
 * back presses and outside touches do not close it, and confirm runs the stop callback before
 * closing while cancel only closes; each close goes through dismiss(), which clears the static
 * field.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.IStopCallBack;

/**
 * 未开通时长卡
 */
public class NotDurationCardDialog extends CommonDialog implements View.OnClickListener {
    public static NotDurationCardDialog notDurationCardDialog;

    /**
     * @param iStopCallBack  回调
     */
    public static NotDurationCardDialog showDialog(Context context, IStopCallBack iStopCallBack) {
        // Reference comparison of contexts: a different context object gets a new dialog with the
        // new callback, otherwise the old instance and callback are kept.
        if (notDurationCardDialog == null || notDurationCardDialog.mContext != context) {
            notDurationCardDialog = new NotDurationCardDialog(context, iStopCallBack);
        }

        notDurationCardDialog.show();
        return notDurationCardDialog;
    }

    private IStopCallBack mIStopCallBack;
    private Context       mContext;
    private TextView      mCancel;
    private TextView      mOkBtn;

    public NotDurationCardDialog(Context context, IStopCallBack iStopCallBack) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        mIStopCallBack = iStopCallBack;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_not_duration_card);
        mCancel = (TextView) findViewById(R.id.not_duration_cancel);
        mOkBtn = (TextView) findViewById(R.id.not_duration_ok);
    }

    @Override
    public void initData() {
        // Combined with setCanceledOnTouchOutside(false), only the two buttons can close the
        // dialog.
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
        // Reset so the next showDialog builds a fresh dialog.
        notDurationCardDialog = null;
    }

    public static void dissmissDialog() {
        if (notDurationCardDialog != null) {
            notDurationCardDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int resId = view.getId();
        if (resId == mCancel.getId()) {
            dissmissDialog();
        }
        if (resId == mOkBtn.getId()) {
            // The callback runs before the dialog is dismissed.
            mIStopCallBack.callback();
            dissmissDialog();
        }

    }
}
