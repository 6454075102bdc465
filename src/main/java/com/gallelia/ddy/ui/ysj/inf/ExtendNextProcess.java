/*
 * Callback that receives an ExtendInfo for the next step of a process.
 */
package com.gallelia.ddy.ui.ysj.inf;

import com.zalrezo.ddysdk.order.base.bean.ExtendInfo;

public interface ExtendNextProcess {
    void process(ExtendInfo extendInfo);
}
