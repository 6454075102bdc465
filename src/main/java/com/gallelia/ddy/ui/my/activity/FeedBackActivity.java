package com.gallelia.ddy.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.ui.dialog.view.CommSmallLoadingDialog;
import com.gallelia.ddy.ui.my.contract.FeedBackActivityContract;
import com.gallelia.ddy.ui.my.dialog.FeedBackTypeDialog;
import com.gallelia.ddy.ui.my.inf.IFeedBackDialogCallBack;
import com.gallelia.ddy.ui.my.presenter.FeedBackActivityPresenter;

import java.util.Arrays;

/**
 * 意见反馈: a type picked in FeedBackTypeDialog and the text are sent (APP_FEED_BACK).
 */
public class FeedBackActivity extends LocalActivity implements FeedBackActivityContract.IView, View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTxtType;
    private EditText mEdtContent;
    private TextView mTxtSubmit;

    private FeedBackActivityContract.IPresenter mIPresenter;
    private String mType;

    public static void toFeedBackActivity(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initView();
        initData();
        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_feed_back_img_back);
        mTxtType = (TextView) findViewById(R.id.activity_feed_back_txt_type);
        mEdtContent = (EditText) findViewById(R.id.activity_feed_back_edt_content);
        mTxtSubmit = (TextView) findViewById(R.id.activity_feed_back_txt_submit);
    }

    public void initData() {
        mIPresenter = new FeedBackActivityPresenter(this);
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
        mTxtType.setOnClickListener(this);
        mTxtSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            finish();
        } else if (v.getId() == mTxtType.getId()) {
            FeedBackTypeDialog.showDialog(this).bindData(Arrays.asList(getResources().getStringArray(R.array.feed_back_types)),
                    new IFeedBackDialogCallBack() {
                        @Override
                        public void callBack(String str) {
                            mType = str;
                            mTxtType.setText(str);
                        }
                    });
        } else if (v.getId() == mTxtSubmit.getId()) {
            if (TextUtils.isEmpty(mType)) {
                ToastUtils.showLong(getString(R.string.feed_back_type_empty));
                return;
            }
            if (TextUtils.isEmpty(getFeedBackContent())) {
                ToastUtils.showLong(getString(R.string.feed_back_content_empty));
                return;
            }
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showLong(getString(R.string.no_net));
                return;
            }
            CommSmallLoadingDialog.showDialog(this, getString(R.string.request_ing));
            mIPresenter.load();
        }
    }

    @Override
    public void sumbitSuccess(String msg) {
        CommSmallLoadingDialog.dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
        finish();
    }

    @Override
    public void sumbitFailed(String msg) {
        CommSmallLoadingDialog.dismissDialog();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showLong(msg);
        }
    }

    @Override
    public String getFeedBackType() {
        return mType;
    }

    @Override
    public String getFeedBackContent() {
        return mEdtContent.getText().toString().trim();
    }

    @Override
    public Context getMyContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIPresenter.destory();
    }
}
