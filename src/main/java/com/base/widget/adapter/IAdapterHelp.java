package com.base.widget.adapter;

import java.util.List;

/**
 * adapter数据的接口管理，使得使用者可以通过直接接口管理数据
 */

public interface IAdapterHelp<T> {
    /**
     * 获取Adapter的item总数
     */
    int getCount();

    /**
     * 获取Adapter的item数据
     *
     * @param position 数据的在集合内的索引
     */
    T getItem(int position);

    /**
     * 获取Adapter的全部数据
     */
    List<T> getData();

    /**
     * 添加数据并刷新数据
     *
     * @param item 添加的单条数据
     */
    void addDataNotifyDataSetChanged(T item);

    /**
     * 在指定索引上添加数据并刷新数据
     *
     * @param position 数据的索引
     * @param item     添加的item
     */
    void addDataNotifyDataSetChanged(int position, T item);

    /**
     * 在首位插入新的数据
     *
     * @param item 新的item
     */
    void prependDataNotifyDataSetChanged(T item);

    /**
     * 在指定的位置上移除Adapter数据，并刷新
     *
     * @param position 数据移除的索引
     */
    void removeData(int position);

    /**
     * 首位批量添加数据
     *
     * @param tArrayList 新的数据集合
     */
    void prependBatchDataNotifyDataSetChanged(List<T> tArrayList);

    /**
     * 批量添加数据并更新数据刷新
     *
     * @param tArrayList 新的数据集合
     */
    void addBatchDataNotifyDataSetChanged(List<T> tArrayList);

    /**
     * 清空数据并并更新数据刷新
     */
    void clear();

    /**
     * 刷新adapter的数据
     *
     * @param items adapter的数据
     */
    void notifyDataSetChanged(List<T> items);
}
