package com.base.widget.base;

/**
 * mvp
 */

public interface IBaseView<T> {

    /**
     * 初始化presenter
     *
     * @param presenter 与view对应的presenter
     */
    void setPresenter(T presenter);
}
