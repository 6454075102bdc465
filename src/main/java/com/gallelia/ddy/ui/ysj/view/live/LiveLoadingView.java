/*
 * Shows a loading panel while a live connection is set up, rotating through device images until a
 * timeout. Building the view inflates the layout, fills the image list and starts a 30 second
 * countdown that ticks every second. The image index is kept in shared preferences, so each new
 * instance continues the rotation where the last one stopped instead of starting over. When the
 * countdown ends it shows a toast and posts a LiveTimeoutCloseEvent. Detaching from the window
 * cancels the countdown, so no timeout fires for a view that is gone.
 */
package com.gallelia.ddy.ui.ysj.view.live;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.tools.glide.GlideManager;
import com.gallelia.ddy.ui.ysj.event.LiveEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveLoadingView extends RelativeLayout {

    private TextView itemName;
    private ImageView itemImg;

    List<Integer> imgList = new ArrayList<>();
    List<String> nameList = new ArrayList<>();

    public LiveLoadingView(Context context) {
        super(context);
        initView();
        initData();
    }

    private CountDownTimer timer;

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_loading, this, true);
        itemImg = (ImageView) findViewById(R.id.itemImg);
        itemName = (TextView) findViewById(R.id.itemName);
    }

    private void initData() {
        imgList.add(R.drawable.bg_img_link_device_1);
        imgList.add(R.drawable.bg_img_link_device_6);
        imgList.add(R.drawable.bg_img_link_device_3);
        imgList.add(R.drawable.bg_img_link_device_7);

        // Shows the first image at once instead of waiting for the first image change on a tick.
        loadingItem();
        if (timer == null) {
            timer = new CountDownTimer(30000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long sec = millisUntilFinished / 1000;
                    // The image changes whenever the whole seconds left are a multiple of 8, for
                    // example at 24, 16 and 8.
                    if (sec % 8 == 0) {
                        loadingItem();
                    }
                }

                @Override
                public void onFinish() {
                    ToastUtils.showLong("连接超时，请重试");
                    EventBus.getDefault().post(new LiveEvent.LiveTimeoutCloseEvent());
                }
            };
        }
        timer.start();
    }

    private void loadingItem() {
        int pos = SharepreferenceUtils.getSharedPreferencesToInt("loading_item_pos", 0);
        CLog.e("LiveLoadingView", "pos= " + pos);
        // The stored counter keeps growing, so the modulo maps it onto the four images: a pos of 6
        // picks index 2.
        GlideManager.glide(BaseApplication.getInstance(), itemImg, imgList.get(pos % imgList.size()));
        // Wrapping to 0 at Integer.MAX_VALUE keeps the stored value from overflowing to a negative
        // number, which would produce a negative list index.
        SharepreferenceUtils.setSharePreferencesToInt("loading_item_pos", (pos == Integer.MAX_VALUE) ? 0 : pos + 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (timer != null) {
            // Cancelling here stops both the image changes and the timeout toast and event once
            // the view leaves the screen.
            timer.cancel();
            timer = null;
        }
    }
}
