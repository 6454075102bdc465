/*
 * Shows a full-screen pattern-lock pad that passes its input to the caller's IDeviceLock9View,
 * with a back link that closes it and a forgot-password link. showDialog first dismisses any open
 * instance, and dismiss clears sDeviceLock9Dialog, so every call builds a new dialog with the
 * given context and callback. The pad gets that callback in initView, so it reports to whoever
 * opened the latest dialog.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.activity.DeviceLockForgetPwdActivity;
import com.gallelia.ddy.ui.my.inf.IDeviceLock9View;
import com.gallelia.ddy.ui.my.view.DeviceLock9View;

/**
 * 九宫格Dialog
 */
public class DeviceLock9Dialog extends CommonDialog {
    public static DeviceLock9Dialog sDeviceLock9Dialog;
    private Context mContext;
    private TextView mTxtBack, mTxtForgetPwd;
    private IDeviceLock9View mIDeviceLock9View;
    private DeviceLock9View mDeviceLock9View;

    public static DeviceLock9Dialog showDialog(Context context, IDeviceLock9View mIDeviceLock9View) {
        // Closing the old dialog nulls the static field, so the null check below always creates a
        // new instance.
        dissmissDialog();
        if (sDeviceLock9Dialog == null) {
            sDeviceLock9Dialog = new DeviceLock9Dialog(context, mIDeviceLock9View);
        }
        sDeviceLock9Dialog.show();
        return sDeviceLock9Dialog;
    }

    public DeviceLock9Dialog(Context context, IDeviceLock9View mIDeviceLock9View) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        this.mIDeviceLock9View = mIDeviceLock9View;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_device_lock9);
        mTxtBack = findViewById(R.id.dialog_device_lock9_txt_back);
        mTxtForgetPwd = findViewById(R.id.dialog_device_lock9_txt_forget_pwd);
        mDeviceLock9View = findViewById(R.id.dialog_device_lock9_view);
        // The pad reports through this callback; the dialog itself never reads the entered
        // pattern.
        mDeviceLock9View.setCallBack(mIDeviceLock9View, mContext);
    }

    @Override
    public void initData() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // -1 is MATCH_PARENT. With the decor padding removed above, the window fills the screen in
        // both directions.
        lp.width = -1; //设置宽度
        lp.height = -1;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void initListener() {
        mTxtBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });
        mTxtForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset screen opens only when the logged-in account has a phone number.
                // Otherwise a toast asks the user to bind one, and the dialog stays open.
                if (!TextUtils.isEmpty(LoginManager.getInstance().getPhoneNumber())) {
                    DeviceLockForgetPwdActivity.toDeviceLockForgetPwdActivity(mContext);
                } else {
                    ToastUtils.showLong(mContext.getString(R.string.no_bing_phone_please_bing_please));
                }
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sDeviceLock9Dialog = null;
    }

    public static void dissmissDialog() {
        if (null != sDeviceLock9Dialog) {
            sDeviceLock9Dialog.dismiss();
        }
    }


}
