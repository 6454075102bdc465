/*
 * Shows a tappable image for a new-user welfare offer and reports taps to the rest of the app.
 * Each constructor stores the context, inflates the layout and then attaches the click listener,
 * in that order, because the listener needs the image view found during inflation. Only the
 * constructor taking a NewWelFare sets the offer before inflation, so only that one loads an
 * image. A tap logs a statistics event and posts a GetNewWelFare event on the default EventBus for
 * whichever subscriber handles it.
 */
package com.gallelia.ddy.ui.ysj.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.tools.glide.GlideRoundTransform;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;
import com.gallelia.ddy.ui.my.event.MyEvent;

import de.greenrobot.event.EventBus;

public class YSJNewWelFarePageView extends LinearLayout implements View.OnClickListener {
    private Context mContext;
    private ImageView imgNewWelFare;

    public YSJNewWelFarePageView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
        initListen();
    }

    public YSJNewWelFarePageView(Context context) {
        super(context);
        mContext = context;
        initView();
        initListen();
    }

    public YSJNewWelFarePageView(Context context, NewWelFare newWelFare) {
        super(context);
        mContext = context;
        // This must be set before initView, because initView reads it to decide whether to load
        // the image.
        this.newWelFare = newWelFare;
        initView();
        initListen();
    }

    public YSJNewWelFarePageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initListen();
    }

    /**
     * Stays null for every constructor except the one that takes a NewWelFare.
     */
    private NewWelFare newWelFare;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_ysj_new_user_view, this);
        imgNewWelFare = (ImageView) findViewById(R.id.img_newwelfare);

        if (newWelFare != null) {
            // Loads the offer's BigImg with a center crop followed by a rounded-corner transform.
            GlideManager.glide(imgNewWelFare.getContext(), imgNewWelFare, newWelFare.BigImg, new CenterCrop(BaseApplication.getInstance()), new GlideRoundTransform(imgNewWelFare.getContext(), 26));
        }
    }

    private void initListen() {
        imgNewWelFare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The image is the only view this listener is attached to here, so the check matches its
        // clicks.
        if (v.getId() == imgNewWelFare.getId()) {
            UmengStatisticalManager.onEvent(mContext, "10007");
            EventBus.getDefault().post(new MyEvent.GetNewWelFare());
        }
    }
}
