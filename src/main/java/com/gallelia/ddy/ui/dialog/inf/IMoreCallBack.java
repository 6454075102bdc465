package com.gallelia.ddy.ui.dialog.inf;

/**
 * Passes back the index of the chosen more-menu entry.
 */
public interface IMoreCallBack {

    /**
     * 更多按钮点击回调
     *
     * @param position 结果
     */
    void callback(int position);

}
