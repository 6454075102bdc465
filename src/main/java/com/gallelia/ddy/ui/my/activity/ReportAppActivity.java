package com.gallelia.ddy.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;
import com.gallelia.ddy.ui.my.contract.ReportAppContract;
import com.gallelia.ddy.ui.my.dialog.ReportAppDialog;
import com.gallelia.ddy.ui.my.inf.IUpdateUserCallBack;
import com.gallelia.ddy.ui.my.pop.UserPicChangePop;
import com.gallelia.ddy.ui.my.presenter.ReportAppPresenter;

/**
 * 举报应用: the app's name, the reason and a picture from the phone. The picture goes to object
 * storage while ReportAppDialog shows the progress (and can cancel), then the report is filed
 * (APP_FILL_DEMOLITIONLOG). The presenter calls back from its upload thread, so every callback is
 * moved to the main thread here.
 */
public class ReportAppActivity extends LocalActivity implements ReportAppContract.IView, View.OnClickListener, IUpdateUserCallBack {
    private ImageView mImgBack;
    private EditText mEdtAppName;
    private EditText mEdtReason;
    private ImageView mImgPic;
    private TextView mTxtSubmit;

    private ReportAppContract.IPresenter mIPresenter;
    private String mPicPath;

    public static void toReportAppActivity(Context context) {
        Intent intent = new Intent(context, ReportAppActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_app);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_report_app_img_back);
        mEdtAppName = (EditText) findViewById(R.id.activity_report_app_edt_app_name);
        mEdtReason = (EditText) findViewById(R.id.activity_report_app_edt_reason);
        mImgPic = (ImageView) findViewById(R.id.activity_report_app_img_pic);
        mTxtSubmit = (TextView) findViewById(R.id.activity_report_app_txt_submit);
    }

    public void initData() {
        mIPresenter = new ReportAppPresenter(this);
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mImgPic.setOnClickListener(this);
        mTxtSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mImgPic.getId()) {
            new UserPicChangePop(this, this).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        } else if (v.getId() == mTxtSubmit.getId()) {
            submit();
        }
    }

    private void submit() {
        String appName = mEdtAppName.getText().toString().trim();
        String reason = mEdtReason.getText().toString().trim();
        if (TextUtils.isEmpty(appName)) {
            ToastUtils.showLong(getString(R.string.report_app_name_empty));
            return;
        }
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.showLong(getString(R.string.report_app_reason_empty));
            return;
        }
        if (TextUtils.isEmpty(mPicPath)) {
            ToastUtils.showLong(getString(R.string.report_app_pic_empty));
            return;
        }
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showLong(getString(R.string.no_net));
            return;
        }
        mIPresenter.submitReport(appName, reason, mPicPath);
    }

    /**
     * The picture picked in UserPicChangePop.
     */
    @Override
    public void updateUSer(String picPath) {
        mPicPath = picPath;
        GlideManager.glide(this, mImgPic, picPath);
    }

    @Override
    public void uploadDialog(final String objectKey) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReportAppDialog.showDialog(ReportAppActivity.this, objectKey, new ICommonTipCallBack() {
                    @Override
                    public void onOK() {
                        finish();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
    }

    @Override
    public void updateProgress(final int progress, final long speedByte) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ReportAppDialog.dialog != null) {
                    ReportAppDialog.dialog.updateProgress(progress, speedByte);
                }
            }
        });
    }

    @Override
    public void uploadSuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ReportAppDialog.dialog != null) {
                    ReportAppDialog.dialog.uploadSuccess();
                }
            }
        });
    }

    @Override
    public void uploadError(final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtils.showLong(errorMsg);
                }
                if (ReportAppDialog.dialog != null) {
                    ReportAppDialog.dialog.uploadError(errorMsg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReportAppDialog.dismissDialog();
    }
}
