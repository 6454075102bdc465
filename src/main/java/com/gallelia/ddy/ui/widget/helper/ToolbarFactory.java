/*
 * Fills in the title and back-button behaviour of a BaseToolbarActivity's toolbar. The three
 * methods chain: initLeftBackFinishToolbar supplies a listener that finishes the activity,
 * initLeftBackToolbar passes it through, and initToolbar looks up the views by id and applies the
 * title and listener.
 */
package com.gallelia.ddy.ui.widget.helper;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.tools.base.activity.BaseToolbarActivity;

public class ToolbarFactory
{

    /**
     * The toolbar layout must contain these ids, or findViewById returns null and setText or
     * setOnClickListener throws NullPointerException.
     */
    public static void initToolbar(BaseToolbarActivity activity, String titleS, View.OnClickListener leftOnclick)
    {
        Toolbar toolbar = activity.getToolbar();
        ImageView tvLeft = (ImageView) toolbar.findViewById(R.id.ab_iv_back);
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.ab_tv_title);
        TextView tvRight = (TextView) toolbar.findViewById(R.id.ad_tv_right_menu);
        tvTitle.setText(titleS);
        tvLeft.setOnClickListener(leftOnclick);
    }

    public static void initLeftBackToolbar(BaseToolbarActivity activity, String title, View.OnClickListener leftOnclick)
    {
        initToolbar(activity, title, leftOnclick);
    }


    /**
     * The activity is final so the anonymous listener can capture it; tapping the back image
     * closes this activity.
     */
    public static void initLeftBackFinishToolbar(final BaseToolbarActivity activity, String title)
    {
        initLeftBackToolbar(activity, title, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                activity.finish();
            }
        });
    }
}
