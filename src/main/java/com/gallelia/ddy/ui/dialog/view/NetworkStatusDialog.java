/*
 * Warns that the device is not on Wi-Fi and records a "no_wifi_warn_switch" preference from a
 * checkbox. showDialog reuses one static instance per context, the checkbox writes the inverse of
 * its checked state into the preference, and confirm runs the stop callback before closing while
 * cancel only closes.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;

/**
 * 不属于wifi对话框
 */
public class NetworkStatusDialog extends CommonDialog implements View.OnClickListener
{
    public static NetworkStatusDialog networkStatusDialog;

    /**
     * @param iStopCallBack  回调
     */
    public static NetworkStatusDialog showDialog(Context context, INetWorkCallBack iStopCallBack)
    {
        // A new dialog, with the new callback, is built only when none exists or the context
        // object differs; otherwise the old callback stays.
        if (networkStatusDialog == null || networkStatusDialog.mContext != context)
        {
            networkStatusDialog = new NetworkStatusDialog(context, iStopCallBack);
        }

        networkStatusDialog.show();
        return networkStatusDialog;
    }

    private INetWorkCallBack mIStopCallBack;
    private Context mContext;
    private TextView mCancel;
    private TextView mOkBtn;
    private CheckBox noWarn;

    public NetworkStatusDialog(Context context, INetWorkCallBack iStopCallBack)
    {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        mIStopCallBack = iStopCallBack;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView()
    {
        setContentView(R.layout.dialog_netwrok);
        mCancel = (TextView) findViewById(R.id.netwrok_cancel);
        mOkBtn = (TextView) findViewById(R.id.netwrok_ok);
        noWarn = (CheckBox) findViewById(R.id.netwrok_check);
        // The box starts checked and the preference is written to match it right away, because the
        // change listener is only attached later in initListener.
        noWarn.setChecked(true);
        SharepreferenceUtils.setSharePreferencesToBoolean("no_wifi_warn_switch", false);
    }

    @Override
    public void initData()
    {
        // Back presses do not close the dialog, so only the two buttons dismiss it.
        setCancelable(false);
    }


    @Override
    public void initListener()
    {
        mCancel.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        noWarn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Stores the inverse of the checkbox: checked writes false, unchecked writes true.
                SharepreferenceUtils.setSharePreferencesToBoolean("no_wifi_warn_switch", !b);
            }
        });
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Clears the shared instance so the next showDialog constructs a new one.
        networkStatusDialog = null;
    }

    public static void dissmissDialog()
    {
        if (networkStatusDialog != null)
        {
            networkStatusDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view)
    {
        int resId = view.getId();
        if (resId == mCancel.getId())
        {
            dissmissDialog();
        }
        if (resId == mOkBtn.getId())
        {
            // The stop callback runs before the dialog closes; cancel skips it.
            mIStopCallBack.callback();
            dissmissDialog();
        }

    }
}
