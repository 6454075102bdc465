package com.gallelia.ddy.tools.base.activity;

import android.support.v7.widget.Toolbar;

/**
 * A screen whose layout holds a Toolbar; ToolbarFactory fills in its back icon and title.
 */
public abstract class BaseToolbarActivity extends LocalActivity {

    /**
     * The toolbar of this screen's layout.
     */
    public abstract Toolbar getToolbar();
}
