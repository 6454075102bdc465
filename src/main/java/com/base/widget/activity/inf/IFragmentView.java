package com.base.widget.activity.inf;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 的执行顺序
 */

public interface IFragmentView {

    /**
     * 初始化view的布局xml
     *
     * @param inflater           Fragment的布局
     * @param container          Fragment布局加入的容器
     * @param savedInstanceState Fragment的恢复参数
     */
    View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化actionbar的操作
     */
    void initActionbar();

    /**
     * 初始化view之前做的事情，如：变量的声明和赋值
     */
    void initDataBeforView();

    /**
     * 初始化view之后做的事情，如：view的赋值，控件的属性设定
     */
    void initDataAfterView();

    /**
     * 初始化交互和监听用的内容
     */
    void initListener();
}
