package com.zalrezo.syvavo.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.weixin.WXModel;
import com.zalrezo.ddy.media.beaninner.MWYSdkBean;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.js.JsCallAndroid;
import com.zalrezo.syvavo.wxapi.js.PayJsCallAndroid;
import com.gallelia.ddy.tools.base.activity.LocalActivity;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.tools.utils.IntentUtils;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import de.greenrobot.event.EventBus;

/**
 * The app's web page screen (buy, renew, help, ads, extend services), with the pages' JavaScript
 * bridges VipPayJsCallAndroid and JsCallAndroid. As the WeChat SDK's pay entry it also gets
 * WeChat's pay result and reloads the page on success. WebRefreshEvent loads the address it
 * carries, or reloads the page for anything else; FinishWXPayEntryActivity closes it.
 */
public class WXPayEntryActivity extends LocalActivity implements IWXAPIEventHandler, View.OnClickListener {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_WHERE = "where";

    private ImageView mImgBack;
    private TextView mTxtTitle;
    private WebView mWebView;

    /**
     * Constants.WHERE_WELCOME: closing this page opens the main screen.
     */
    private int mWhere;
    private boolean mHasTitle;

    /**
     * Posted to refresh the open page: a web address is loaded, anything else (an order number,
     * "") reloads the current page.
     */
    public static class WebRefreshEvent {
        public String url;

        public WebRefreshEvent(String url) {
            this.url = url;
        }
    }

    public static void toWXPayEntryActivity(Context context, String url, String title, int where) {
        toWXPayEntryActivity(context, url, title, where, null);
    }

    /**
     * @param where      Constants.WHERE_WELCOME makes the page lead to the main screen when closed
     * @param mwySdkBean the cloud phone the page was opened from, carried along when given
     */
    public static void toWXPayEntryActivity(Context context, String url, String title, int where, MWYSdkBean mwySdkBean) {
        Intent intent = new Intent(context, WXPayEntryActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_WHERE, where);
        if (mwySdkBean != null) {
            intent.putExtra(MWYSdkBean.class.getName(), mwySdkBean);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay_entry);

        EventBus.getDefault().register(this);

        initView();

        initData();

        initListener();

        WXModel.getInstance().getWxapi().handleIntent(getIntent(), this);
    }

    public void initView() {
        mImgBack = (ImageView) findViewById(R.id.activity_wx_pay_entry_img_back);
        mTxtTitle = (TextView) findViewById(R.id.activity_wx_pay_entry_txt_title);
        mWebView = (WebView) findViewById(R.id.activity_wx_pay_entry_web_view);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title is shown only when the opener gave none.
                if (!mHasTitle && !TextUtils.isEmpty(title)) {
                    mTxtTitle.setText(title);
                }
            }
        });
        mWebView.addJavascriptInterface(new PayJsCallAndroid(this), PayJsCallAndroid.PAY_JS_CALL_ANDROID);
        mWebView.addJavascriptInterface(new JsCallAndroid(this), JsCallAndroid.JS_CALL_ANDROID);
    }

    public void initData() {
        loadIntent(getIntent());
    }

    public void initListener() {
        mImgBack.setOnClickListener(this);
    }

    /**
     * An intent without an address (WeChat's result) leaves the page as it is.
     */
    private void loadIntent(Intent intent) {
        String url = intent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String title = intent.getStringExtra(EXTRA_TITLE);
        mWhere = intent.getIntExtra(EXTRA_WHERE, Constants.WHERE_CLOSE_SELF);
        mHasTitle = !TextUtils.isEmpty(title);
        mTxtTitle.setText(mHasTitle ? title : "");
        mWebView.loadUrl(url);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!WXModel.getInstance().getWxapi().handleIntent(intent, this)) {
            loadIntent(intent);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            mWebView.reload();
        }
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
            IntentUtils.toMainActivity(this, 0);
        }
        super.finish();
    }

    public void onEventMainThread(WebRefreshEvent event) {
        if (event.url != null && (event.url.startsWith("http://") || event.url.startsWith("https://"))) {
            mWebView.loadUrl(event.url);
        } else {
            mWebView.reload();
        }
    }

    public void onEventMainThread(MyEvent.FinishWXPayEntryActivity event) {
        finish();
    }

    public void onEventMainThread(MyEvent.JsTitleAmend event) {
        mTxtTitle.setText(event.title);
    }

    public void onEventMainThread(MyEvent.SetNavigationBar event) {
        mTxtTitle.setText(event.titleStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        mWebView.destroy();
    }
}
