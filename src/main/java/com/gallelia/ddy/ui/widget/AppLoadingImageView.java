package com.gallelia.ddy.ui.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.zalrezo.syvavo.R;

public class AppLoadingImageView extends AppCompatImageView {

    private AnimationDrawable mAnimationDrawable;

    public AppLoadingImageView(Context context) {
        super(context);
    }

    public AppLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, used when inflating from XML, sets the loading animation by
        // default.
        setImageResource(R.drawable.ani_close_restart_loading);
    }

    public AppLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void stopAnim() {
        this.clearAnimation();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //开启动画
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Drawable drawable = AppLoadingImageView.this.getDrawable();
                // Any other drawable is left still; only frame animations are started.
                if (drawable instanceof AnimationDrawable) {
                    mAnimationDrawable = (AnimationDrawable) AppLoadingImageView.this.getDrawable();
                    if (mAnimationDrawable != null) {
                        mAnimationDrawable.start();
                    }
                }
            }
        });

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping is also posted, so it runs after any start still queued from attaching.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (mAnimationDrawable != null) {
                    mAnimationDrawable.stop();
                }
                AppLoadingImageView.this.clearAnimation();
            }
        });

    }
}
