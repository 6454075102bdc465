// Stand-in for the QQ open SDK (QQ sign-in and sharing), which is not served and whose QQ app is
// absent here: every request ends in the caller's own listener as "QQ is not available".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/**
 * Entry point of the QQ SDK for one app id. Sign-in and sharing need the QQ app, which is absent,
 * so they report that to the listener (on the main thread); results coming back from QQ are
 * therefore never a sign-in and read as cancelled.
 */
public class Tencent {
    private static final int ERROR_QQ_ABSENT = -6;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        reportAbsent(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportAbsent(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportAbsent(listener);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return token;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        listener.onCancel();
        return true;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        listener.onCancel();
        return true;
    }

    private static void reportAbsent(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_ABSENT, "QQ is not installed", "QQ is not available on this device"));
            }
        });
    }
}
