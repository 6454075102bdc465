/*
 * Overlays live stream statistics: ping, frame rate, queued packets, and upload and download
 * rates. Frame rate, ping and packet counts arrive as EventBus events while the view is attached,
 * because it registers on attach and unregisters on detach. Upload and download rates are polled
 * once a second by a java.util.Timer that starts on attach and is cancelled on detach. The timer
 * runs on its own thread, so each tick posts its text updates to the UI thread.
 */
package com.gallelia.ddy.ui.ysj.view.live;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.SpeedUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.my.event.MyEvent;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class LiveSpeedView extends LinearLayout {

    private TextView tvPing;
    private TextView tvFPS;
    private TextView tvLeftPackets;
    private TextView tvUp;
    private TextView tvDown;

    public LiveSpeedView(Context context) {
        super(context);
        initView();
        initListener();
        initData();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_speed_view, this, true);
        tvPing = (TextView) findViewById(R.id.tvPing);
        tvFPS = (TextView) findViewById(R.id.tvFPS);
        tvLeftPackets = (TextView) findViewById(R.id.tvLeftPackets);
        tvDown = (TextView) findViewById(R.id.tvDown);
        tvUp = (TextView) findViewById(R.id.tvUp);
    }

    private void initListener() {

    }

    private void initData() {

    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread, so the text can be set
     * directly.
     */
    public void onEventMainThread(MyEvent.FPSShow event) {
        String fps = event.fps;

        if (tvFPS != null)
            tvFPS.setText("FPS:" + fps);
    }

    public void onEventMainThread(MyEvent.PingShow event) {
        String ping = event.avg;

        if (tvPing != null)
            tvPing.setText("Ping:" + ping.substring(0, ping.indexOf(".")));
    }

    public void onEventMainThread(MyEvent.LeftPackets event) {

        if (tvLeftPackets != null)
            tvLeftPackets.setText("LEFT:V" + event.videoLeft + "A" + event.audioLeft);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        Log.e("LiveSpeedView", "onAttachedToWindow: []= ");

        // Prepares the rate counters before the first tick reads them.
        SpeedUtils.init();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs off the main thread, so the views are changed through post,
                // which queues the update on the UI thread.
                tvUp.post(new Runnable() {
                    @Override
                    public void run() {
                        tvUp.setText("UP:" + SpeedUtils.getTxRate() + "k");
                        tvDown.setText("DN:" + SpeedUtils.getRxRate() + "k");
                    }
                });
            }
        };
        // The first reading comes one second after attach, and then one follows every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    private Timer timer;
    private TimerTask timerTask;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        Log.e("LiveSpeedView", "onDetachedFromWindow: []= ");
        // Both the task and the timer are cancelled so that no further ticks post updates to a
        // detached view.
        timerTask.cancel();
        timer.cancel();
    }
}
