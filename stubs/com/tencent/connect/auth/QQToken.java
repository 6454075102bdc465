// Stand-in for the QQ open SDK (QQ sign-in and sharing), which is not served: see
// com.tencent.tauth.Tencent.
package com.tencent.connect.auth;

/**
 * The app id and the signed-in user's openid and access token.
 */
public class QQToken {
    private final String appId;
    private String openId;
    private String accessToken;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
