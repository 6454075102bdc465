/*
 * Shows a new-user welfare image that claims the welfare when tapped. showDialog keeps a single
 * static instance and marks the index-center ad dialog as shown in DialogLogicUtils. A tap on the
 * image checks login and network, then shows a loading dialog and asks the presenter to request
 * the welfare; the presenter reports back through getWelfareSuccess or getWelfareFailed, which are
 * passed on unchanged to the caller's callback.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.dialog.contract.NewWelFareDialogContract;
import com.gallelia.ddy.ui.dialog.inf.INewWelFareDialog;
import com.gallelia.ddy.ui.dialog.presenter.NewWelFareDialogPresenter;
import com.gallelia.ddy.ui.dialog.utils.DialogLogicUtils;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;
import com.gallelia.ddy.ui.login.manager.LoginManager;

/**
 * 新手福利---对话框
 */
public class NewWelFareDialog extends CommonDialog implements NewWelFareDialogContract.IView {

    public static NewWelFareDialog showDialog(Context context, INewWelFareDialog inewWelFareDialog) {
        // Unlike the sibling dialogs, an existing instance is reused whatever context is passed,
        // keeping its first context and callback.
        if (null == sNewWelFareDialog) {
            sNewWelFareDialog = new NewWelFareDialog(context, inewWelFareDialog);
        }

        sNewWelFareDialog.show();
        // Set on every call, even when an already-showing instance is reused.
        DialogLogicUtils.getInstance().bShow_IndexCenterAdDialog = true;

        return sNewWelFareDialog;
    }

    private Context mContext;
    private ImageView mImgClose;
    private ImageView mImgAd;
    private INewWelFareDialog mCallBack;
    private NewWelFareDialogPresenter mPresenter;
    private NewWelFare mNewWelFare;
    public static NewWelFareDialog sNewWelFareDialog;

    public NewWelFareDialog(Context context, INewWelFareDialog companyNewsCallback) {
        super(context, R.style.NoTitleDialog);
        mContext = context;
        mCallBack = companyNewsCallback;
        setCanceledOnTouchOutside(false);
        // The presenter is handed this dialog as its view, so request results come back through
        // the contract methods below.
        mPresenter = new NewWelFareDialogPresenter(this);
    }

    /**
     * 绑定数据
     */
    public void bindData(NewWelFare newWelFare) {
        // The data is stored even when it is null or has no image, but the image is only loaded
        // when BigImg is non-empty.
        mNewWelFare = newWelFare;

        if (null == mNewWelFare || TextUtils.isEmpty(mNewWelFare.BigImg)) {
            return;
        }
        // Loads into mImgAd, which initView assigns, with a default drawable as the placeholder.
        GlideManager.glide(mContext, mImgAd, mNewWelFare.BigImg, R.drawable.bg_message_default_img);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_new_welfare);
        mImgClose = (ImageView) findViewById(R.id.dialog_new_welfare_img_close);
        mImgAd = (ImageView) findViewById(R.id.dialog_new_welfare_img);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the static instance so the next showDialog builds a new one.
        sNewWelFareDialog = null;
    }

    public static void dissmissDialog() {
        if (sNewWelFareDialog != null) {
            sNewWelFareDialog.dismiss();
        }
    }

    @Override
    public void initListener() {
        mImgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissDialog();
            }
        });

        mImgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and the dialog closes; no request is made.
                if (!LoginManager.getInstance().isLogin()) {
                    LoginActivity.toLoginActivity(mContext);
                    dissmissDialog();
                    return;
                }

                // With no connection only a toast is shown and the dialog stays open so the user
                // can retry.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showLong(mContext.getString(R.string.no_net));
                    return;
                }

                // The loading dialog opens before the request; this class does not close it in the
                // result methods.
                CommSmallLoadingDialog.showDialog(mContext, mContext.getString(R.string.request_ing));

                mPresenter.loadGetNewUserWelfare();
            }
        });
    }

    @Override
    public void getWelfareSuccess() {
        mCallBack.getWelfareSuccess();
    }

    @Override
    public void getWelfareFailed() {
        mCallBack.getWelfareFailed();
    }

    @Override
    public Context getMyContext() {
        // Gives the presenter this dialog's context.
        return mContext;
    }
}
