package com.gallelia.ddy.ui.ysj.bean;

/**
 * Description:添加代替界面内的下底部的item
 */
public class AddInfo {
}
