/*
 * Asks whether to give up setting the lock password. Confirming closes the dialog and then calls
 * confirmCallback; cancelling only closes it. The open instance is held in
 * sGiveUpPwdLock9SettingDialog and reused for the same context. dismiss clears that field, so a
 * later showDialog creates a new dialog.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.IGiveUpPwdLock9SettingDialog;

/**
 * 放弃密码设置 弹出框
 */
public class GiveUpPwdLock9SettingDialog extends CommonDialog {
    public static GiveUpPwdLock9SettingDialog sGiveUpPwdLock9SettingDialog;
    private Context mContext;
    private IGiveUpPwdLock9SettingDialog mCallBack;
    private TextView mTxtConfirm, mTxtCancel;

    /**
     * If an instance is already open for this context, the callback passed here is ignored.
     */
    public static GiveUpPwdLock9SettingDialog showDialog(Context context, IGiveUpPwdLock9SettingDialog callBack) {
        if (sGiveUpPwdLock9SettingDialog == null || sGiveUpPwdLock9SettingDialog.mContext != context) {
            sGiveUpPwdLock9SettingDialog = new GiveUpPwdLock9SettingDialog(context, callBack);
        }
        sGiveUpPwdLock9SettingDialog.show();
        return sGiveUpPwdLock9SettingDialog;
    }

    public GiveUpPwdLock9SettingDialog(Context context, IGiveUpPwdLock9SettingDialog callBack) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_give_up_pwd_lock9_setting);

        mTxtConfirm = findViewById(R.id.dialog_give_up_pwd_lock9_setting_txt_confirm);
        mTxtCancel = findViewById(R.id.dialog_give_up_pwd_lock9_setting_txt_cancel);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mTxtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs. mCallBack is called without a
                // null check, so the caller must pass a callback.
                dismissDialog();
                mCallBack.confirmCallback();
            }
        });

        mTxtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }

    /**
     * Dismisses this instance only while the static field is still set. The first dismiss clears
     * the field, so repeated clicks do nothing more.
     */
    public void dismissDialog() {
        if (null != sGiveUpPwdLock9SettingDialog) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sGiveUpPwdLock9SettingDialog = null;
    }
}
