package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;

/**
 * Tells the user the upload space is used up or expired; the buy button closes the dialog and
 * runs the callback, which opens the purchase page.
 */
public class SpaceExpiredDialog extends CommonDialog implements View.OnClickListener {

    private Context mContext;
    private INetWorkCallBack mCallBack;

    private TextView mCancel;
    private TextView mBuyBtn;

    public static SpaceExpiredDialog spaceExpiredDialog;

    /**
     * Reuses an open instance, so a callback passed while one is shown is ignored.
     */
    public static SpaceExpiredDialog showDialog(Context context, INetWorkCallBack callBack) {
        if (spaceExpiredDialog == null || spaceExpiredDialog.mContext != context) {
            spaceExpiredDialog = new SpaceExpiredDialog(context, callBack);
        }
        spaceExpiredDialog.show();
        return spaceExpiredDialog;
    }

    public SpaceExpiredDialog(Context context, INetWorkCallBack callBack) {
        super(context, R.style.NoTitleDialog);
        this.mContext = context;
        this.mCallBack = callBack;
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_space_expired);

        mCancel = (TextView) findViewById(R.id.space_expired_cancel);
        mBuyBtn = (TextView) findViewById(R.id.space_expired_buy);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mCancel.setOnClickListener(this);
        mBuyBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        spaceExpiredDialog = null;
    }

    public static void dissmissDialog() {
        if (spaceExpiredDialog != null) {
            spaceExpiredDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == mCancel.getId()) {
            dissmissDialog();
        }
        if (viewId == mBuyBtn.getId()) {
            dissmissDialog();
            if (mCallBack != null) {
                mCallBack.callback();
            }
        }
    }
}
