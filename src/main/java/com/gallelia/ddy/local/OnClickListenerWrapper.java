/*
 * Wraps a click listener in a new listener that forwards each click to it; a null listener gives
 * back null.
 */
package com.gallelia.ddy.local;

import android.content.Context;
import android.view.View;

public class OnClickListenerWrapper {

    /**
     * Each call returns a new wrapper object, so two wrappers of the same listener are different
     * objects.
     */
    public static View.OnClickListener getLoadViewOnClick(Context context, final View.OnClickListener clickListener) {
        return clickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        };
    }
}
