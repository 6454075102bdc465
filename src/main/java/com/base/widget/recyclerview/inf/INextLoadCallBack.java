package com.base.widget.recyclerview.inf;

/**
 * Called when the RecyclerView needs the next page.
 */
public interface INextLoadCallBack {
    /**
     * 加载下一页
     */
    public void loadNextPage();
}
