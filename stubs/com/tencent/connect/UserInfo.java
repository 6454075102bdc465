// Stand-in for the QQ open SDK (QQ sign-in and sharing), which is not served and whose QQ app is
// absent here: every request ends in the caller's own listener as "QQ is not available".
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Reads the signed-in user's QQ profile.
 */
public class UserInfo {
    public UserInfo(Context context, QQToken token) {
    }

    /**
     * There is no QQ service to ask, so the request fails.
     */
    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(-2, "the QQ service is not available", "no QQ service in this build"));
            }
        });
    }
}
