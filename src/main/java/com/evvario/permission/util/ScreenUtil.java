package com.evvario.permission.util;

import android.content.Context;

/**
 * Screen measures.
 */
public class ScreenUtil {

    /**
     * Width in pixels of the screen in its current orientation.
     */
    public static int getCurrentScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
