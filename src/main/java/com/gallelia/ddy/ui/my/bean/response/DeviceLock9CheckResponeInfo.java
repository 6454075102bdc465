package com.gallelia.ddy.ui.my.bean.response;

/**
 * 验证九宫格密码
 */
public class DeviceLock9CheckResponeInfo {

}
