package com.gallelia.ddy.ui.ysj.bean.respone;

/**
 * Desc:修改盯号资料
 */
public class AlterDIsOrderResponeInfo {

}
