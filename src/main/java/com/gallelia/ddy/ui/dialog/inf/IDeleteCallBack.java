/*
 * Signals an item deletion to the owner without passing any data.
 */
package com.gallelia.ddy.ui.dialog.inf;

public interface IDeleteCallBack {

    /**
     * item 删除
     */
    void callback();

}
