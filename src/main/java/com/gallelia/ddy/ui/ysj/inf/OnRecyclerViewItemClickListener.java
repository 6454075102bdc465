package com.gallelia.ddy.ui.ysj.inf;

import android.view.View;

/**
 * 简介：云手机首页gridview的点击事件
 */

public interface OnRecyclerViewItemClickListener {

    /**
     * 点击
     *
     * @param view
     * @param orderId
     */
    void onItemClick(View view, String orderId);

    /**
     * 点击
     *
     * @param position
     */
    void onItemClick(View view, String orderId, int position);
}
