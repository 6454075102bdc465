package com.gallelia.ddy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * LinearLayout that stretches when pulled down: its content follows the finger at half the
 * distance and springs back on release. A fixed container does not stretch.
 */
public class StretchContainer extends LinearLayout {

    private final int mTouchSlop;
    private boolean mFixed;
    private float mDownY;
    private boolean mStretching;

    public StretchContainer(Context context) {
        this(context, null);
    }

    public StretchContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setFixed(boolean fixed) {
        mFixed = fixed;
        if (fixed) {
            release();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mFixed) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mStretching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward pull whose content cannot scroll up any more starts a stretch.
                if (ev.getY() - mDownY > mTouchSlop && !canScrollVertically(-1)) {
                    mStretching = true;
                }
                break;
            default:
                break;
        }
        return mStretching;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mFixed) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                setStretch(dy > 0 ? dy / 2 : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void setStretch(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }

    private void release() {
        mStretching = false;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().translationY(0).setDuration(200).start();
        }
    }
}
