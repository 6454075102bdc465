package com.gallelia.ddy.ui.manage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * ExpandableListView for use inside a scroll view: it measures all its rows, so it is as tall as
 * its content. It also reports when its own visibility is switched.
 */
public class MyExpandableListView extends ExpandableListView {

    /**
     * Told whether the list has been made visible or hidden.
     */
    public interface onVisibilityChangedListener {
        void onVisibilityChanged(boolean bVisible);
    }

    private onVisibilityChangedListener mOnVisibilityChangedListener;

    public MyExpandableListView(Context context) {
        super(context);
    }

    public MyExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnVisibilityChangedListener(onVisibilityChangedListener listener) {
        this.mOnVisibilityChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own setVisibility counts, not a parent's.
        if (changedView == this && mOnVisibilityChangedListener != null) {
            mOnVisibilityChangedListener.onVisibilityChanged(visibility == VISIBLE);
        }
    }
}
