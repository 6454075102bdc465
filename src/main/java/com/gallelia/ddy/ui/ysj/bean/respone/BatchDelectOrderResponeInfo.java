package com.gallelia.ddy.ui.ysj.bean.respone;

/**
 * 批量删除盯号返回
 */

public class BatchDelectOrderResponeInfo {
}
