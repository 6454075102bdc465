package com.zalrezo.ddy.jzwh.pptdj.inf.qqwx;

/**
 * Result of a WeChat or QQ sign-in: loginSuccess gets what the sign-in produced (a WeChat
 * BaseResp, QQ's user info, or a QQUserInfo with its union id).
 */
public interface ILoginCallback {
    void loginSuccess(Object resultInfo);

    void loginFailed(String failMsg);
}
