/*
 * Asks the user to act on an expired month card. showDialog keeps one static instance per context;
 * confirm runs the callback and cancel just closes, and both go through dissmissDialog, whose
 * dismiss() override clears the static field.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.IMonthCardExpireCallback;

/**
 * 月卡到期提示对话框
 */
public class MonthCardExpireDialog extends CommonDialog implements View.OnClickListener
{

    /**
     * Reuses the existing instance if one is set for the same context. In that case the callback
     * passed here is ignored and the earlier one stays in effect.
     */
    public static MonthCardExpireDialog showDialog(Context context, IMonthCardExpireCallback
            iMonthCardExpireCallback)
    {
        // Contexts are compared by reference, so any different context object, even of the same
        // screen type, gets a fresh dialog with the new callback.
        if (null == sMonthCardExpireDialog || sMonthCardExpireDialog.mContext != context)
        {
            sMonthCardExpireDialog = new MonthCardExpireDialog(context, iMonthCardExpireCallback);
        }

        sMonthCardExpireDialog.show();
        return sMonthCardExpireDialog;
    }


    private IMonthCardExpireCallback mIMonthCardExpireCallback;
    private TextView mTxtCancel;
    private TextView mTxtConfirm;
    private Context mContext;
    /**
     * Non-null only between showDialog and dismiss(); dismiss() resets it so the next showDialog
     * builds a new dialog.
     */
    public static MonthCardExpireDialog sMonthCardExpireDialog;

    public MonthCardExpireDialog(Context context, IMonthCardExpireCallback iMonthCardExpireCallback)
    {
        super(context);
        mContext = context;
        mIMonthCardExpireCallback = iMonthCardExpireCallback;
    }


    @Override
    public void initView()
    {
        setContentView(R.layout.dialog_month_card_expire);
        mTxtCancel = (TextView) findViewById(R.id.dialog_month_card_expire_txt_cancel);
        mTxtConfirm = (TextView) findViewById(R.id.dialog_month_card_expire_txt_confirm);
    }

    @Override
    public void initData()
    {

    }

    @Override
    public void initListener()
    {
        mTxtCancel.setOnClickListener(this);
        mTxtConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        int resId = view.getId();
        // Cancel only closes the dialog; the callback is never run for it.
        if (resId == mTxtCancel.getId())
        {
            dissmissDialog();
        }
        if (resId == mTxtConfirm.getId())
        {
            // The callback runs before the dialog is dismissed.
            mIMonthCardExpireCallback.callback();
            dissmissDialog();
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        sMonthCardExpireDialog = null;
    }

    public static void dissmissDialog()
    {
        if (sMonthCardExpireDialog != null)
        {
            // This does not null the field itself; the overridden dismiss() does.
            sMonthCardExpireDialog.dismiss();
        }
    }
}
