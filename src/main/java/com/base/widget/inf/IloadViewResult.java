package com.base.widget.inf;

/**
 * Callbacks for the stages of one load: start, then success, empty or failure.
 */
public interface IloadViewResult {

    /**
     * 开始加载
     */
    public void onLoadStart();

    /**
     * 加载成功
     */
    public void onLoadSuccess();

    /**
     * 数据为空
     */
    public void onLoadEmpty();

    /**
     * 加载失败
     */
    public void onLoadFailed();
}
