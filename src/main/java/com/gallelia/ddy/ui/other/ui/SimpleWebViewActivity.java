package com.gallelia.ddy.ui.other.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.IntentUtils;

/**
 * Plain web page opened by IntentUtils.toTemporary with the TO_HTML5_* extras; the given title,
 * or the page's own when none is given. Coming from the welcome screen, closing it opens the main
 * screen.
 */
public class SimpleWebViewActivity extends LocalActivity implements View.OnClickListener {
    private ImageView mImgBack;
    private TextView mTxtTitle;
    private WebView mWebView;

    private int mWhere;
    private boolean mHasTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web_view);

        initView();

        initData();

        initListener();
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_simple_web_view_img_back);
        mTxtTitle = (TextView) findViewById(R.id.activity_simple_web_view_txt_title);
        mWebView = (WebView) findViewById(R.id.activity_simple_web_view_web_view);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!mHasTitle && !TextUtils.isEmpty(title)) {
                    mTxtTitle.setText(title);
                }
            }
        });
    }

    public void initData() {
        mWhere = getIntent().getIntExtra(Constants.TO_HTML5_WHRER, Constants.WHERE_CLOSE_SELF);
        String title = getIntent().getStringExtra(Constants.TO_HTML5_TITLE);
        mHasTitle = !TextUtils.isEmpty(title);
        if (mHasTitle) {
            mTxtTitle.setText(title);
        }
        String url = getIntent().getStringExtra(Constants.TO_HTML5_URL);
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == mImgBack.getId()) {
            goBack();
        }
    }

    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        if (mWhere == Constants.WHERE_WELCOME) {
            IntentUtils.toMainActivity(this, Constants.INDEXT);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}
