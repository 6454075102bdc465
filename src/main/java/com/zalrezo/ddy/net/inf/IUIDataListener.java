package com.zalrezo.ddy.net.inf;

/**
 * Receives the outcome of each request made through ActivityHttpHelper.
 */
public interface IUIDataListener {
    /**
     * 网络请求成功回调
     *
     * @param resultBean
     */
    void uiDataSuccess(Object resultBean);

    /**
     * 网络请求失败回调
     *
     * @param exception
     */
    void uiDataError(Exception exception);
}
