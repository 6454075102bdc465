package com.base.widget.activity.inf;

import android.view.View;

/**
 * view的兼容处理接口
 */

public interface ICompatView {
    /**
     * 初始化view的布局xml
     */
    View initView();

    /**
     * 初始化view之后做的事情，如：view的赋值，控件的属性设定
     */
    void initDataAfterView();
}
