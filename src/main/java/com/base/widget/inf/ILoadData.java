package com.base.widget.inf;

/**
 * 数据加载
 *
 */
public interface ILoadData {
    /**
     * page is the number of the page to load.
     */
    public void loadData(int page);
}
