package com.gallelia.ddy.ui.ysj.bean.respone;

/**
 *批量开始盯号
 */

public class BatchStartOrderResponeInfo {
}
