// Stand-in for the QQ open SDK (QQ sign-in and sharing), which is not served. Sign-in asks the QQ
// app (package com.tencent.mobileqq) for the result, as the SDK does; without that app every request
// ends in the caller's own listener as "QQ is not available". Sharing always reports that.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry point of the QQ SDK for one app id. {@link #login} opens the QQ app's sign-in for a result
 * (request code 11101); the QQ app answers RESULT_OK with the JSON text of its reply in the extra
 * "key_response" ({ret, openid, access_token, expires_in}), which {@link #onActivityResultData}
 * hands to the listener; any other answer reads as cancelled.
 */
public class Tencent {
    private static final int ERROR_QQ_ABSENT = -6;
    private static final int REQUEST_LOGIN = 11101;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String KEY_RESPONSE = "key_response";

    private final String appId;
    private final QQToken token;

    private Tencent(String appId) {
        this.appId = appId;
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            reportAbsent(listener);
            return;
        }
        Intent intent = new Intent("com.tencent.tauth.action.LOGIN").setPackage(QQ_PACKAGE);
        intent.putExtra("app_id", appId);
        intent.putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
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
        String response = data == null ? null : data.getStringExtra(KEY_RESPONSE);
        if (requestCode != REQUEST_LOGIN || resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.optInt("ret", -1) == 0) {
                listener.onComplete(json);
            } else {
                listener.onError(new UiError(json.optInt("ret", -1), json.optString("msg"), response));
            }
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "unreadable reply", response));
        }
        return true;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return onActivityResultData(REQUEST_LOGIN, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data, listener);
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
