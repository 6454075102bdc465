/*
 * Lets a dialog ask its owner to show or hide the floating ball.
 */
package com.gallelia.ddy.ui.dialog.inf;

public interface IFloat {

    /**
     * 添加悬浮球
     */
    void addFloat();

    /**
     * 移除悬浮球
     */
    void removeFloat();

}
