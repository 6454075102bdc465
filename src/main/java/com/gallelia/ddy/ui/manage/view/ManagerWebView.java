package com.gallelia.ddy.ui.manage.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.manager.ADManager;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.zalrezo.syvavo.wxapi.js.JsCallAndroid;

import java.util.List;

/**
 * Content of the manage tab: a web page, the link of the manage-top ad (position 4001), signed
 * like the app's other H5 links and given the app's JS bridge. The page is (re)loaded when the tab
 * becomes visible and its address has changed (e.g. after a login), and paused while hidden.
 */
public class ManagerWebView extends LinearLayout {

    private final WebView webView;
    private String loadedUrl;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ManagerWebView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links to the page's own host open inside the tab; other sites open in an outside browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (loadedUrl != null && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(loadedUrl).getHost())) {
                    return false;
                }
                try {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }
        });
        webView.addJavascriptInterface(new JsCallAndroid(context), JsCallAndroid.JS_CALL_ANDROID);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void performVisibleAction() {
        String url = getPageUrl();
        if (!TextUtils.isEmpty(url) && !url.equals(loadedUrl)) {
            loadedUrl = url;
            webView.loadUrl(url);
        }
        webView.onResume();
    }

    public void performInvisibleAction() {
        webView.onPause();
    }

    /**
     * The first manage-top ad's link, or "" when there is none.
     */
    private String getPageUrl() {
        List<AdBaseInfo> ads = ADManager.getInstance().getManagerTopAd();
        if (ads != null) {
            for (AdBaseInfo ad : ads) {
                if (!TextUtils.isEmpty(ad.JumpParameter)) {
                    return PresetManger.getInstance().getExecuteUrl(ad.JumpParameter);
                }
            }
        }
        return "";
    }
}
