/*
 * Hands the text entered in the remark dialog back to its caller.
 */
package com.gallelia.ddy.ui.dialog.inf;

public interface IAlterDisCallBack {

    /**
     * 修改备注
     *
     * @param title
     */
    void callback(String title);

}
