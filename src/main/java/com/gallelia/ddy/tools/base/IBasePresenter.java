package com.gallelia.ddy.tools.base;

/**
 * MVP presenter: start() begins its work, destory() releases it when the view goes away.
 */
public interface IBasePresenter {

    /**
     * 开始
     */
    void start();

    /**
     * 销毁
     */
    void destory();
}
