/*
 * A no-argument callback named selectedNum, so the receiver has to fetch the selection count
 * itself.
 */
package com.gallelia.ddy.ui.ysj.inf;

public interface BatchManageCkbCallBack {
    void selectedNum();
}
