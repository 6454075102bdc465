/*
 * Declares a list-adapter data contract: reading the backing list, its size and single items, and
 * changing it by replacing, appending or prepending batches or single items, inserting at an
 * index, removing and clearing. Most of the mutators carry NotifyDataSetChanged in their names.
 */
package com.gallelia.ddy.ui.my.adapter.inf;

import java.util.List;

public interface IAdapterHelp<T>
{
    /**
     * 获取集合对象
     */
    List<T> getData();

    /**
     * 重置数据集合
     */
    void notifyDataSetChanged(List<T> datas);

    /**
     * 添加数据集合
     */
    void addBatchDataNotifyDataSetChanged(List<T> datas);

    /**
     * 添加集合头部数据集合
     */
    void prependBatchDataNotifyDataSetChanged(List<T> datas);

    /**
     * 添加单个数据
     */
    void addDataNotifyDataSetChanged(T data);

    /**
     * 在指定位置添加单个数据
     */
    void addDataNotifyDataSetChanged(int index, T data);

    /**
     * 向头部添加单个数据
     */
    void prependDataNotifyDataSetChanged(T data);

    /**
     * 移除项
     */
    void removeData(int index);

    /**
     * 清空所有
     */
    void clear();

    /**
     * 获取数据集合大小
     */
    int getCount();

    /**
     * 获取单个信息对象
     */
    T getItem(int position);
}
