package com.base.widget.listview;

/**
 * 当前加载状态
 **/
public enum LoadStatueEnum {
    /**
     * NON means no load has started yet.
     */
    NON,//状态为空
    LOADING,//加载当中
    FAILED,//加载失败
    EMPTY,//数据为空
    COMPLETE//加载完成
}
