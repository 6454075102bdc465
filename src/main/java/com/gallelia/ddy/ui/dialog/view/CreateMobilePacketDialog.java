/*
 * Asks for a group name and sends it to CreateMobilePacketDialogPresenter.load together with the
 * order-id string given to showDialog. The save listener checks the name locally, then locks the
 * buttons and shows the loading image. The presenter answers through success or failed: both
 * unlock the buttons and toast any non-empty message, and success also notifies the caller's
 * callback and closes the dialog. The static sCreateMobilePacketDialog keeps one instance per
 * context, and dismiss destroys the presenter and clears that reference.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.ICreateMobilePacketCallBack;
import com.gallelia.ddy.ui.widget.AppLoadingImageView;
import com.gallelia.ddy.ui.ysj.contract.CreateMobilePacketDialogConstract;
import com.gallelia.ddy.ui.ysj.presenter.CreateMobilePacketDialogPresenter;

public class CreateMobilePacketDialog extends CommonDialog implements CreateMobilePacketDialogConstract.IView {
    private TextView mTxtCancle;
    private TextView mTxtSave;
    private EditText mEdtGroupName;
    private AppLoadingImageView mImgLoading;

    /**
     * The dialog never reads these order ids; it passes them unchanged to the presenter.
     */
    private String mStr_selectedAllOrderIds;
    private ICreateMobilePacketCallBack mICreateMobilePacketCallBack;
    private CreateMobilePacketDialogPresenter mPresenter;
    private Context mContext;

    public static CreateMobilePacketDialog sCreateMobilePacketDialog;

    /**
     * While an instance is live for the same context it is reused, so a second call with different
     * order ids still submits the first ids until the dialog is dismissed.
     */
    public static CreateMobilePacketDialog showDialog(final Context context, final String selectedAllOrderIds, ICreateMobilePacketCallBack iCreateMobilePacketCallBack) {
        if (sCreateMobilePacketDialog == null || sCreateMobilePacketDialog.mContext != context) {
            sCreateMobilePacketDialog = new CreateMobilePacketDialog(context, selectedAllOrderIds, iCreateMobilePacketCallBack);
        }

        sCreateMobilePacketDialog.show();

        return sCreateMobilePacketDialog;
    }


    public CreateMobilePacketDialog(final Context context, final String selectedAllOrderIds, ICreateMobilePacketCallBack iCreateMobilePacketCallBack) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        mStr_selectedAllOrderIds = selectedAllOrderIds;
        mICreateMobilePacketCallBack = iCreateMobilePacketCallBack;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_create_mobile_packet);

        mEdtGroupName = (EditText) findViewById(R.id.dilaog_create_mobile_packet_edt_group_name);
        // Caps typing at 20 characters.
        mEdtGroupName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        mTxtCancle = (TextView) findViewById(R.id.dilaog_create_mobile_packet_txt_cancel);
        mTxtSave = (TextView) findViewById(R.id.dilaog_create_mobile_packet_txt_confirm);
        mImgLoading = (AppLoadingImageView) findViewById(R.id.dilaog_create_mobile_packet_limg_loading);

        mImgLoading.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        mPresenter = new CreateMobilePacketDialogPresenter(this);
        // A tap outside closes the dialog through the overridden dismiss, which also destroys the
        // presenter and clears the static instance.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        mPresenter.destory();
        sCreateMobilePacketDialog = null;
    }

    public static void dissmissDialog() {
        if (sCreateMobilePacketDialog != null) {
            sCreateMobilePacketDialog.dismiss();
        }
    }

    @Override
    public void initListener() {
        mTxtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String groupName = mEdtGroupName.getText().toString();
                // An empty name only toasts, and nothing else runs.
                if (TextUtils.isEmpty(groupName)) {
                    ToastUtils.showLong(mContext.getString(R.string.group_name_empty));
                } else {
                    boolean match = RegexUtils.isMatch("^[a-zA-Z0-9\\u4e00-\\u9fa5\\!\\@\\#\\￥\\%\\^\\&\\*\\(\\)\\_\\=\\+\\-\\?\\~\\.\\-\\，\\。]+$", groupName);
                    if (!match) {
                        ToastUtils.showLong(mContext.getString(R.string.zmgssryw));
                        return;
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showLong(mContext.getString(R.string.no_net));
                        return;
                    }
                    // The buttons stay locked until success or failed comes back, which stops
                    // duplicate submissions.
                    mImgLoading.setVisibility(View.VISIBLE);
                    mTxtSave.setEnabled(false);
                    mTxtCancle.setEnabled(false);
                    mPresenter.load(groupName, mStr_selectedAllOrderIds);
                }
            }
        });

        mTxtCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button is re-enabled only in success or failed, so this runs only
                // when no request is pending.
                mImgLoading.setVisibility(View.GONE);
                dissmissDialog();
            }
        });
    }

    @Override
    public Context getMyContext() {
        return mContext;
    }

    @Override
    public void success(String msg) {
        mICreateMobilePacketCallBack.createMobilePacketSuccessCallback();
        // An empty message skips only the toast; the callback and the dismiss still run.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
        mTxtSave.setEnabled(true);
        mTxtCancle.setEnabled(true);
        mImgLoading.setVisibility(View.GONE);
        dissmissDialog();
    }

    @Override
    public void failed(String failedMsg) {
        // The dialog stays open after a failure so the user can edit the name and retry.
        if (!TextUtils.isEmpty(failedMsg)) {
            ToastUtils.showLong(failedMsg);
        }
        mTxtSave.setEnabled(true);
        mTxtCancle.setEnabled(true);
        mImgLoading.setVisibility(View.GONE);
    }
}
