package com.base.widget.base;

/**
 * mvp
 */

public interface IBasePresenter {

    /**
     * 开启订阅
     */
    void subscribe();

    /**
     * 取消订阅
     */
    void unsubscribe();
}
