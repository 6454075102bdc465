package com.gallelia.ddy.ui.login.bean.respone;

/**
 * 请求验证码的信息类
 */

public class VerifiCodeResponeInfo {
}
