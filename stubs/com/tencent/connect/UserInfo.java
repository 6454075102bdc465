// Stand-in for the QQ open SDK (QQ sign-in and sharing), which is not served: see
// com.tencent.tauth.Tencent.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the signed-in user's QQ profile. There is no QQ service to ask for the profile itself, so
 * a signed-in token gets an empty profile ({ret: 0}) and a token without a sign-in an error.
 */
public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final boolean signedIn = token.getAccessToken() != null && token.getOpenId() != null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    listener.onError(new UiError(100030, "not signed in", "the token has no sign-in"));
                    return;
                }
                try {
                    listener.onComplete(new JSONObject().put("ret", 0).put("msg", ""));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage(), null));
                }
            }
        });
    }
}
