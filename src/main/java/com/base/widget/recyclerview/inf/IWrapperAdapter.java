package com.base.widget.recyclerview.inf;

import android.support.v7.widget.RecyclerView;

/**
 * 用于扩展RecyclerView
 * 使RecyclerView支持多个视图类型
 */
public interface IWrapperAdapter {
    /**
     * Returns the inner adapter, so callers can reach it through the wrapper.
     */
    RecyclerView.Adapter getWrappedAdapter();
}
