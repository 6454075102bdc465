package com.gallelia.ddy.ui.ysj.bean.respone;

/**
 * Desc:删除盯号返回
 */
public class DeleteOrederRespone {
}
