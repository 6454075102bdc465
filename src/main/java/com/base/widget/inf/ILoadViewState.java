package com.base.widget.inf;

/**
 * Adds a completion signal, used when loading more has reached the last page.
 */
public interface ILoadViewState extends IloadViewResult {

    /**
     * 加载全部完成（用于加载更多）
     */
    public void onLoadComplete();

}
