/*
 * Shows the "my" tab by inflating fragment_tab_my and, in initView, adding a new MyView into the
 * ll_root layout. The listener and data hooks are left empty.
 */
package com.gallelia.ddy.ui.ysj.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.BasicFragment;
import com.gallelia.ddy.ui.my.view.MyView;

/**
 * 文件描述：我的Fragment
 */

public class TabMyFragment extends BasicFragment {

    private LinearLayout llRoot;

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_my;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
        //适配代码
        MyView rootView=new MyView(view.getContext());
        // The MyView is built from the inflated view's context and becomes ll_root's only added
        // child. All of the tab's content comes from it.
        llRoot.addView(rootView);
    }

    @Override
    protected void initData() {

    }




}
