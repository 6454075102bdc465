/*
 * Returns the chosen goods' name together with its id to the caller.
 */
package com.gallelia.ddy.ui.dialog.inf;

public interface IChooseCallBack {

    /**
     * 选择后回调内容
     *
     * @param goodName
     */
    void callback(String goodName, long goodsId);

}
