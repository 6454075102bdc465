package com.gallelia.ddy.ui.my.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * AppCompat base whose subclasses only set their layout: as soon as the content view is set it
 * runs initView, initData and initListener, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        initData();
        initListener();
    }

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化监听
     */
    public abstract void initListener();
}
