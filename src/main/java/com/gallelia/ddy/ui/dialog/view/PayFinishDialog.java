/*
 * Shows a pay-finished notice whose single button refreshes the logged-in user's info, opens the
 * main activity and closes the dialog. As in the other dialogs here, one instance lives in a
 * static field, reused for the same Context and cleared in dismiss().
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.login.bean.respone.UserInfo;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.login.model.LoginActivityModel;

public class PayFinishDialog extends CommonDialog {

    private TextView mTxtCheckDevice;

    private Context mContext;

    private static final int SHOW_FRIST_BUY_GUIDE_ACTIVITY = 1;

    private int mType;

    public static PayFinishDialog sPayFinishDialog;

    public static PayFinishDialog showDialog(Context context) {
        if (sPayFinishDialog == null || sPayFinishDialog.mContext != context) {
            sPayFinishDialog = new PayFinishDialog(context);
        }
        sPayFinishDialog.show();

        return sPayFinishDialog;
    }

    public PayFinishDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        // Together with setCancelable(false) in initData, this stops both outside touches and the
        // back key from closing the dialog; the button is the only way out.
        setCanceledOnTouchOutside(false);
    }

    public void bingData(int type) {
        mType = type;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_pay_finish);

        mTxtCheckDevice = (TextView) findViewById(R.id.dialog_pay_finish_txt_check_device);
    }

    @Override
    public void initData() {
        setCancelable(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        sPayFinishDialog = null;
    }

    public static void dissmissDialog() {
        if (sPayFinishDialog != null) {
            sPayFinishDialog.dismiss();
        }
    }

    @Override
    public void initListener() {
        mTxtCheckDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-info request is only issued when logged in, using the stored info's
                // UCID; navigation and closing happen either way.
                if (LoginManager.getInstance().isLogin()) {
                    UserInfo userInfo = LoginManager.getInstance().getInfo();
                    LoginActivityModel loginModel = new LoginActivityModel(mContext);
                    loginModel.requestUserInfoToSer(userInfo.UCID);
                }

                // The main activity is opened with 0 before the dialog closes; mContext is the
                // Context the dialog was built with.
                IntentUtils.toMainActivity(mContext,0);
                dissmissDialog();
            }
        });
    }
}
