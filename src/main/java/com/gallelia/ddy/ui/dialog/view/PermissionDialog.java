/*
 * Tells the user a permission is missing and offers one button. The button opens this app's system
 * settings page, closes the dialog and finishes the host activity. The single instance sits in a
 * static field, reused for the same Context and cleared in dismiss().
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.welcome.activity.WelcomeActivity;

public class PermissionDialog extends CommonDialog {

    private TextView mTxtCloseApp;

    private Context mContext;

    public static PermissionDialog sPermissionDialog;

    public static PermissionDialog showDialog(Context context) {
        if (sPermissionDialog == null || sPermissionDialog.mContext != context) {
            sPermissionDialog = new PermissionDialog(context);
        }
        sPermissionDialog.show();

        return sPermissionDialog;
    }

    public PermissionDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        // Outside touches can't close it, and neither can the back key because of initData, so the
        // button is the only exit.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_permission);

        mTxtCloseApp = (TextView) findViewById(R.id.dialog_permission_txt_close);
    }

    @Override
    public void initData() {
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sPermissionDialog = null;
    }

    public static void dissmissDialog() {
        if (sPermissionDialog != null) {
            sPermissionDialog.dismiss();
        }
    }

    @Override
    public void initListener() {
        mTxtCloseApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name from mContext selects which app's settings page opens.
                Utils.goSettiong(mContext, mContext.getPackageName());
                // The finish that follows casts mContext to WelcomeActivity, so the dialog must be
                // built with that activity or the click throws ClassCastException.
                dissmissDialog();
                ((WelcomeActivity) mContext).finish();
            }
        });
    }
}
