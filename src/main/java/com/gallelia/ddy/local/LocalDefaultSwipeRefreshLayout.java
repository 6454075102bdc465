/*
 * Subclass of DefaultSwipeRefreshLayout with only the (Context, AttributeSet) constructor, so it
 * can be inflated from XML but adds no behaviour.
 */
package com.gallelia.ddy.local;

import android.content.Context;
import android.util.AttributeSet;

import com.base.widget.swiperefreshlayout.DefaultSwipeRefreshLayout;

public class LocalDefaultSwipeRefreshLayout extends DefaultSwipeRefreshLayout {
    public LocalDefaultSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
