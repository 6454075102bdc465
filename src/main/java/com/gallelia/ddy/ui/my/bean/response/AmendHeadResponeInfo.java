package com.gallelia.ddy.ui.my.bean.response;

/**
 * 上传头像
 */
public class AmendHeadResponeInfo {

}
