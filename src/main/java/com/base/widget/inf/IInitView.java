package com.base.widget.inf;

/**
 * Setup steps for a screen: prepare data, build views and adapters, attach listeners, then request
 * network data.
 */
public interface IInitView {
    /**
     * 初始化view和Adapter
     * 初始化所有的view，包括view数据
     * 网络数据
     * 初始化所有的Adapter ，包括数据填充
     */
    public void initView();

    /**
     * 初始化监听器
     * 初始化所有的监听器，包括自定义的
     */
    public void initListener();

    /**
     * 所需要的数据的准备
     * 所需要的数据
     */
    public void initDataBeforView();

    /**
     * 请求网络数据
     */
    public void initData();

}
