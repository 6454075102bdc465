package com.gallelia.ddy.tools.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the tab fragments: inflates getLayout(), then runs initView, initData and initListener
 * once the view exists. Visibility changes (show/hide by the host, or a pager's user-visible hint)
 * reach subclasses as performVisibleAction / performInvisibleAction.
 */
public abstract class BasicFragment extends Fragment {

    /**
     * 布局id
     */
    protected abstract int getLayout();

    /**
     * 初始化view
     */
    protected abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化监听
     */
    protected abstract void initListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initData();
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            performInvisibleAction();
        } else {
            performVisibleAction();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            performVisibleAction();
        } else {
            performInvisibleAction();
        }
    }

    /**
     * 页面可见
     */
    protected void performVisibleAction() {
    }

    /**
     * 页面不可见
     */
    protected void performInvisibleAction() {
    }
}
