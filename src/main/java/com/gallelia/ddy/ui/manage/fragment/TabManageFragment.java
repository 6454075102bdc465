/*
 * Fragment that builds a ManagerWebView in code, adds it to the layout's ll_root container, and
 * forwards the fragment's visibility changes to it.
 */
package com.gallelia.ddy.ui.manage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.BasicFragment;
import com.gallelia.ddy.ui.manage.view.ManagerWebView;

public class TabManageFragment extends BasicFragment {

    private ManagerWebView view = null;
    private LinearLayout llRoot;

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        llRoot=(LinearLayout)rootView.findViewById(R.id.ll_root);
            // Created with the root view's context and appended as the last child of ll_root,
            // rather than declared in the layout.
            view = new ManagerWebView(rootView.getContext());
            llRoot.addView(view);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_manage;
    }

    @Override
    protected void performVisibleAction() {
        // The null check covers visibility calls made before initView has created the web view.
        if (view != null)
            view.performVisibleAction();
    }

    @Override
    protected void performInvisibleAction() {
        if (view != null)
            view.performInvisibleAction();
    }


}
