package com.base.widget.inf;

/**
 * 在BaseFragment中作为BaseFragment的延迟加载
 */
public interface ILazyLoad {
    /**
     * 数据加载
     */
    public void loadData(int page);

    /**
     * 是否为首次加载
     */
    public boolean firstdata();
}
