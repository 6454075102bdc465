package com.base.widget.swiperefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh container; subclasses add nothing but their own type.
 */
public class DefaultSwipeRefreshLayout extends SwipeRefreshLayout {

    public DefaultSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
