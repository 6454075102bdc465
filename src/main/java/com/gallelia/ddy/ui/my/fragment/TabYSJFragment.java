/*
 * Supplies the fragment_tab_ysj layout to the base fragment. When the base class calls initView,
 * it fills the ll_root container with a freshly built YSJIndexView. Listener and data setup are
 * left empty.
 */
package com.gallelia.ddy.ui.my.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.BasicFragment;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.ysj.view.YSJIndexView;

import java.util.List;

public class TabYSJFragment extends BasicFragment {
    private LinearLayout llRoot;

    private int showType = Constants.CARE_VIEW;

    private List<View> views;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        llRoot = (LinearLayout) root.findViewById(R.id.ll_root);
        // Adds a new index view on each initView call, so repeated calls on the same root would
        // stack one view per call.
        llRoot.addView(new YSJIndexView(root.getContext()));

    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_ysj;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("YSJCareViewVisibility", "onResume: []= ");
    }

}
