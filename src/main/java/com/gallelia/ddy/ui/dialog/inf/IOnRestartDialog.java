package com.gallelia.ddy.ui.dialog.inf;

/**
 * 续费、删除、重启回调类
 */

public interface IOnRestartDialog {

    /**
     * AlertListDialog Callback
     *
     * @param position 0 delete 1 restart 2 renewal
     */
    void callBack(int position);

}
