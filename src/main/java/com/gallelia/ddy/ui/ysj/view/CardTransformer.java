/*
 * Scales and fades ViewPager pages by their offset from the centre: the centred page is full size
 * and opaque, and pages one width or more away sit at 90% scale and half alpha.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager切换卡片的动画效果
 */
public class CardTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public void transformPage(View view, float position) {
        if (position < -1) { // [-Infinity,-1)
            // 在左侧屏幕外
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        } else if (position <= 1) { // [-1,1]
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                // Scale falls linearly from 1 at the centre to 0.9 at position -1, which matches
                // the off-screen value, so the page does not jump when it leaves [-1,1].
                float vertMargin = 1 + 0.1f * position;
                view.setScaleX(vertMargin);
                view.setScaleY(vertMargin);
            } else {
                float vertMargin = 1 - 0.1f * position;
                view.setScaleX(vertMargin);
                view.setScaleY(vertMargin);

            }
            // Alpha maps a scaleFactor of 0.9..1 onto 0.5..1. For example, position 0.05 gives
            // scaleFactor 0.95 and alpha 0.75; from |position| 0.1 onward it stays 0.5.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else {
            //(1,+Infinity]
            // 在右侧屏幕外
            view.setAlpha(MIN_ALPHA);
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        }
    }
}
