/*
 * Wraps the Tencent QQ SDK for login and for sharing web pages or images to QQ or Qzone. init
 * stores the activity and app id and creates the Tencent instance; login, the share methods and
 * the profile request all use that stored activity. Login has two steps: the authorization
 * listener parses the token into QQLoginInfo and sets it on the Tencent instance, then requests
 * the user profile, whose result goes to the ILoginCallback. The host activity must forward
 * onActivityResult here so the SDK can deliver results to these listeners.
 */
package talnelia.kaopu.com.lib_qq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalrezo.ddy.jzwh.pptdj.inf.qqwx.ILoginCallback;
import com.zalrezo.ddy.jzwh.pptdj.inf.qqwx.IQQ;
import com.zalrezo.ddy.jzwh.pptdj.inf.qqwx.IWXQQBaseModel;
import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import talnelia.kaopu.com.lib_qq.bean.QQLoginInfo;
import talnelia.kaopu.com.lib_qq.menum.EQQShareType;

public class QQModel implements IWXQQBaseModel, IQQ {
    private String appId;
    private Activity activity;
    private Tencent mTencent;
    /**
     * Set only by a completed authorization; null until then.
     */
    QQLoginInfo qqLoginInfo;

    public QQLoginInfo getQqLoginInfo() {
        return qqLoginInfo;
    }

    @Override
    public void login() {
        if(mTencent==null){//未初始化需要初始化一下
            init(activity,appId);
        }
        // Passes the scope string "all" and qqLoginCallback; the outcome arrives through
        // onActivityResult.
        mTencent.login(activity,"all", qqLoginCallback);
    }

    IUiListener qqLoginCallback = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // The response is turned into text with String.valueOf and mapped by Gson; openid and
            // the token must be set on mTencent before getQQUserInfo, which builds its request
            // from mTencent's token.
            qqLoginInfo =  new Gson().fromJson(String.valueOf(o),QQLoginInfo.class);
            mTencent.setOpenId(qqLoginInfo.openid);
            mTencent.setAccessToken(qqLoginInfo.access_token, qqLoginInfo.expires_in);
            //授权完成，获取用户信息
            getQQUserInfo(activity);

        }

        @Override
        public void onError(UiError uiError) {
            Log.i(QQModel.class.getSimpleName(),"uiError:"+uiError.errorDetail);
            if (loginCallback != null) {
                loginCallback.loginFailed(uiError.errorMessage);
            }
        }

        @Override
        public void onCancel() {
            // A cancel goes to the same loginFailed callback as an error.
            Log.i(QQModel.class.getSimpleName(),"uiError:onCancel");
            if (loginCallback != null) {
                loginCallback.loginFailed("");
            }

        }
    };

    /**
     * Share results are received but ignored, so callers get no share outcome.
     */
    IUiListener qqShareCallBack = new IUiListener() {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    public void qqPay() {

    }

    @Override
    public void init(Activity activity, String appId) {
        this.activity = activity;
        this.appId = appId;
        mTencent = Tencent.createInstance(this.appId, activity.getApplicationContext());


    }

    @Override
    public void shareWebPage(String title, String description, String url, String imgurl, final int type) {
        final Bundle params = new Bundle();
        // Session type shares to QQ with one image URL string; every other type value shares to
        // Qzone, which takes the image URLs as a one-element list under the same key.
        if (type == EQQShareType.E_SHARE_SESSION.getValue()) {
            //分享类型
            params.putInt("req_type", 1);
            //分享的标题
            params.putString("title", title);

            //分享的摘要
            params.putString("summary", description);
            //分享的链接
            params.putString("targetUrl", url);
            //分享图片链接
            params.putString("imageUrl", imgurl);
            params.putString("cflag", "");

        } else {
            //分享类型
            params.putInt("req_type", 1);
            //分享的标题
            params.putString("title", title);
            //分享的摘要
            params.putString("summary", description);
            //分享的链接
            params.putString("targetUrl", url);
            ArrayList<String> imgUrls = new ArrayList<>();
            imgUrls.add(imgurl);
            params.putStringArrayList("imageUrl", imgUrls);
        }
        // SDK share calls are posted to the UI thread so these methods can be called from any
        // thread; params and type are final so the Runnable can capture them.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == EQQShareType.E_SHARE_SESSION.getValue()) {
                    mTencent.shareToQQ(activity, params, qqShareCallBack);
                } else {
                    mTencent.shareToQzone(activity, params, qqShareCallBack);
                }
            }
        });
    }

    /**
     * Same routing as shareWebPage, but with a local image path under imageLocalUrl and no title
     * or link.
     */
    @Override
    public void shareImage(String url, int type) {
        final Bundle params = new Bundle();
        if (type == EQQShareType.E_SHARE_SESSION.getValue()) {
            params.putInt("req_type", 1);
            params.putString("imageLocalUrl", url);
        } else {
            params.putInt("req_type", 1);
            ArrayList<String> imgUrls = new ArrayList<>();
            imgUrls.add(url);
            params.putStringArrayList("imageLocalUrl", imgUrls);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type == EQQShareType.E_SHARE_SESSION.getValue()) {
                    mTencent.shareToQQ(activity, params, qqShareCallBack);
                } else {
                    mTencent.shareToQzone(activity, params, qqShareCallBack);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with request code 11101 go through onActivityResultData; every other code passes
        // only the intent data to handleResultData. The first path reports to the login listener,
        // the second to the share listener.
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginCallback);
        } else {
            Tencent.handleResultData(data, qqShareCallBack);
        }
    }

    /**
     * Null until setLoginCallBack is called; every listener checks it, so login results are
     * dropped without it.
     */
    private ILoginCallback loginCallback;

    @Override
    public void setLoginCallBack(ILoginCallback loginCallBack) {
        loginCallback = loginCallBack;
    }

    private void getQQUserInfo(Context context) {
        UserInfo userInfo = new UserInfo(context, mTencent.getQQToken());
        userInfo.getUserInfo(new IUiListener() {
            @Override
            public void onComplete(Object o) {

                // Success is forwarded only with a non-null response, passed on unparsed; a
                // cancelled profile request reports nothing.
                if (loginCallback != null)
                    if (o != null){
                        loginCallback.loginSuccess(o);
                    }
            }

            @Override
            public void onError(UiError uiError) {
                if (loginCallback != null) {
                    loginCallback.loginFailed(uiError.errorMessage);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
