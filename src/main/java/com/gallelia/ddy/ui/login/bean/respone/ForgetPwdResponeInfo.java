package com.gallelia.ddy.ui.login.bean.respone;

/**
 * 找回密码的返回信息类
 */
public class ForgetPwdResponeInfo {
}
