package com.gallelia.ddy.ui.ysj.bean.respone;

/**
 * 批量登出盯号返回
 */

public class BatchCloseOrderResponeInfo {
}
