package com.base.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * RecyclerView that reports a single tap on a row as an item click with the row's adapter
 * position (-1 when the row has none).
 */
public class ItemClickRecyclerView extends RecyclerView {

    /**
     * Receives item clicks.
     */
    public interface IOnItemCilick {
        void onItemClick(View v, int position);
    }

    private IOnItemCilick mOnItemClick;

    public ItemClickRecyclerView(Context context) {
        this(context, null);
    }

    public ItemClickRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child != null && mOnItemClick != null) {
                    mOnItemClick.onItemClick(child, getChildAdapterPosition(child));
                }
                return false;
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                return false;
            }
        });
    }

    public void setOnItemClick(IOnItemCilick onItemClick) {
        this.mOnItemClick = onItemClick;
    }
}
