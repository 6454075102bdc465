package com.gallelia.ddy.ui.ysj.view.live.huawei;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.yun.HuaWeiLiveActivity;
import com.gallelia.ddy.yun.HuaWeiLiveActivityConstract;

/**
 * The cloud phone's navigation keys (back, home, recent apps) as a 36dp strip over the live
 * stream: along the bottom in portrait, down the right side in landscape. Each key goes to the
 * device through the live presenter.
 */
public class HWLiveOperaView extends LinearLayout {
    private static final int STRIP_SIZE = SizeUtils.dp2px(36);

    private LinearLayout container;

    public HWLiveOperaView(Context context, boolean bIsLand, RelativeLayout parentView) {
        super(context);
        initView();
        initListener();
        rotateView(bIsLand);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_live_opera, this, true);
        container = (LinearLayout) findViewById(R.id.opera_container);
    }

    private void initListener() {
        findViewById(R.id.iv_opera_back).setOnClickListener(new KeyClick(KeyEvent.KEYCODE_BACK));
        findViewById(R.id.iv_opera_home).setOnClickListener(new KeyClick(KeyEvent.KEYCODE_HOME));
        findViewById(R.id.iv_opera_menu).setOnClickListener(new KeyClick(KeyEvent.KEYCODE_APP_SWITCH));
    }

    /**
     * Lays the strip along the bottom (portrait) or the right side (landscape) of the parent.
     */
    public void rotateView(boolean bIsLand) {
        RelativeLayout.LayoutParams lp;
        if (bIsLand) {
            lp = new RelativeLayout.LayoutParams(STRIP_SIZE, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            container.setOrientation(VERTICAL);
        } else {
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, STRIP_SIZE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.setOrientation(HORIZONTAL);
        }
        setLayoutParams(lp);
        ViewGroup.LayoutParams containerLp = container.getLayoutParams();
        containerLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        container.setLayoutParams(containerLp);
        // Each key takes an equal share of the strip in either direction.
        for (int i = 0; i < container.getChildCount(); i++) {
            View key = container.getChildAt(i);
            LinearLayout.LayoutParams keyLp = bIsLand
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            key.setLayoutParams(keyLp);
        }
    }

    private class KeyClick implements OnClickListener {
        private final int keyCode;

        KeyClick(int keyCode) {
            this.keyCode = keyCode;
        }

        @Override
        public void onClick(View v) {
            if (getContext() instanceof HuaWeiLiveActivity) {
                HuaWeiLiveActivityConstract.IPresenter presenter =
                        ((HuaWeiLiveActivity) getContext()).getHuaWeiLiveActivityPresenter();
                if (presenter != null) {
                    presenter.doKeyEvent(keyCode);
                }
            }
        }
    }
}
