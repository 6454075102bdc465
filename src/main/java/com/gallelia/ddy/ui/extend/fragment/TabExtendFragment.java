/*
 * Shows the extension-service page as a tab by adding an ExtendView that fills the fragment's root
 * layout.
 */
package com.gallelia.ddy.ui.extend.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.BasicFragment;
import com.gallelia.ddy.ui.extend.view.ExtendView;

public class TabExtendFragment extends BasicFragment {

    private LinearLayout llRoot;

    @Override
    protected int getLayout() {
        return R.layout.fragment_tab_extend;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        llRoot = (LinearLayout) view.findViewById(R.id.ll_root);

        // Order id 0 puts ExtendView in tab mode, which hides the back button and makes paid rows
        // show their label instead of remaining time; -1 is MATCH_PARENT for both sizes.
        llRoot.addView(new ExtendView(view.getContext(), 0), new LinearLayout.LayoutParams(-1, -1));

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }


}
