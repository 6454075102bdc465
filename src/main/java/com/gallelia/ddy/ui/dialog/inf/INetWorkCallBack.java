/*
 * Has one method with no arguments; the network state itself is not passed on.
 */
package com.gallelia.ddy.ui.dialog.inf;

/**
 * 网络监听回调
 */

public interface INetWorkCallBack {

    void callback();

}
