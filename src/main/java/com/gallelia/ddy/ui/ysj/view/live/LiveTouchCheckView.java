/*
 * Reports every touch it handles as a screen click on EventBus and otherwise leaves touch handling
 * unchanged. Its intercept hooks only log the action and then defer to the default behaviour, so
 * they never alter how events are dispatched.
 */
package com.gallelia.ddy.ui.ysj.view.live;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zalrezo.ddy.base.utils.CLog;
import com.gallelia.ddy.ui.ysj.event.LiveEvent;

import de.greenrobot.event.EventBus;

public class LiveTouchCheckView extends LinearLayout {


    public LiveTouchCheckView(Context context) {
        super(context);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and the event can still reach its parents.
                EventBus.getDefault().post(new LiveEvent.ScreenClickEvent());
                return false;
            }
        });

    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        CLog.i(LiveTouchCheckView.class.getSimpleName(), "onInterceptHoverEvent:" + event.getAction());
        return super.onInterceptHoverEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        CLog.i(LiveTouchCheckView.class.getSimpleName(), "onInterceptTouchEvent:" + ev.getAction());
        return super.onInterceptTouchEvent(ev);
    }
}
