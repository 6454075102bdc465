/*
 * Has one method with no arguments, so the owner must already know which order to stop.
 */
package com.gallelia.ddy.ui.dialog.inf;

public interface IStopCallBack {

    /**
     * 停止订单回调
     *
     */
    void callback();

}
