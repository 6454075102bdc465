/*
 * Collects a redeem code in a dialog, rejects an empty entry or a missing connection locally, and
 * passes the code to ExchangeCardDialogPresenter, which replies through success or failed. One
 * instance lives in a static field: showDialog reuses it only for the same Context, and dismiss
 * destroys the presenter and clears the field. Buttons are disabled while a request runs and
 * re-enabled by either callback, but only success closes the dialog.
 */
package com.gallelia.ddy.ui.my.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.view.CommonDialog;
import com.gallelia.ddy.ui.my.contract.ExchangeCardDialogContract;
import com.gallelia.ddy.ui.my.presenter.ExchangeCardDialogPresenter;
import com.gallelia.ddy.ui.widget.AppLoadingImageView;

/**
 * 描述:兑换码弹框
 */

public class ExchangeCardDialog extends CommonDialog implements ExchangeCardDialogContract.IView {
    /**
     * Cleared by dismiss, so after any close showDialog builds a new dialog and a new presenter.
     */
    public static ExchangeCardDialog sRedeemCodeDialog;

    /**
     * Reuses an existing instance only while it was made for the same Context; otherwise a new one is made.
     */
    public static ExchangeCardDialog showDialog(Context context) {
        if (sRedeemCodeDialog != null && sRedeemCodeDialog.mContext != context) {
            // The old instance's presenter is destroyed and the field is cleared, so the null
            // check below creates a replacement.
            sRedeemCodeDialog.mPresenter.destory();
            sRedeemCodeDialog = null;
        }
        if (sRedeemCodeDialog == null) {
            sRedeemCodeDialog = new ExchangeCardDialog(context);
        }
        sRedeemCodeDialog.show();
        return sRedeemCodeDialog;
    }

    private TextView mTxtCancle;
    private TextView mTxtSure;
    private AppLoadingImageView mImgLoading;
    private EditText mEdtRedeemCode;
    private Context mContext;
    private ExchangeCardDialogContract.IPresenter mPresenter;


    public ExchangeCardDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        setCanceledOnTouchOutside(false);
        mPresenter = new ExchangeCardDialogPresenter(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_exchange_code);
        mEdtRedeemCode = (EditText) findViewById(R.id.dialog_exchange_code_edt_redeem_code);
        mTxtCancle = (TextView) findViewById(R.id.dialog_exchange_code_txt_cancle);
        mTxtSure = (TextView) findViewById(R.id.dialog_exchange_code_txt_sure);
        mImgLoading = (AppLoadingImageView) findViewById(R.id.dialog_exchange_code_LImg_loading);
        mImgLoading.setVisibility(View.GONE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dismiss() {
        // Cancel, success and the static dissmissDialog all end here, so each close destroys the
        // presenter and frees the static slot.
        super.dismiss();
        mPresenter.destory();
        sRedeemCodeDialog = null;
    }

    public static void dissmissDialog() {
        if (sRedeemCodeDialog != null) {
            sRedeemCodeDialog.dismiss();
        }
    }

    @Override
    public void initListener() {
        mTxtSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length entry is rejected, so an entry of just spaces passes this
                // check.
                if (TextUtils.isEmpty(mEdtRedeemCode.getText().toString())) {
                    ToastUtils.showLong("兑换码不能为空!");
                } else {
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong(mContext.getString(R.string.no_net));
                    } else {
                        // Disabling both buttons until a callback runs stops a second submit and a
                        // cancel mid-request. The code is sent exactly as typed, without encoding.
                        mImgLoading.setVisibility(View.VISIBLE);
                        mTxtSure.setEnabled(false);
                        mTxtCancle.setEnabled(false);
                        mPresenter.load(mEdtRedeemCode.getText().toString());
                    }

                }
            }
        });
        mTxtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mImgLoading.setVisibility(View.GONE);
                dissmissDialog();
            }
        });
    }

    @Override
    public void success(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
        mTxtSure.setEnabled(true);
        mTxtCancle.setEnabled(true);
        mImgLoading.setVisibility(View.GONE);
        // dissmissDialog reaches dismiss, which destroys the presenter and resets the static
        // field.
        dissmissDialog();
    }

    @Override
    public void failed(String failedMsg) {
        // The dialog stays open with the entered code, so it can be corrected and resent.
        if (!TextUtils.isEmpty(failedMsg)) {
            ToastUtils.showLong(failedMsg);
        }
        mTxtSure.setEnabled(true);
        mTxtCancle.setEnabled(true);
        mImgLoading.setVisibility(View.GONE);
    }

    @Override
    public Context getMyContext() {
        // Returns the Context the dialog was built with, the same one showDialog compares against.
        return mContext;
    }
}
