package com.base.widget.listview.inf;

/**
 * Called when the list needs the next page.
 */
public interface IListViewLoadCallBack {
    /**
     * 加载下一页
     */
    public void loadNextPage();
}
