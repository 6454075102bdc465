/*
 * Has one method with no arguments, so the owner must track what to restart.
 */
package com.gallelia.ddy.ui.dialog.inf;

public interface IRestartCallBack {

    /**
     * restart callback
     */
    void callback();


}
