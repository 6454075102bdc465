package com.gallelia.ddy.ui.ysj.view.live.huawei;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.ysj.contract.QualityDefinition;

/**
 * One-time hint over the live stream that the network is slow and the picture was lowered to the
 * given quality. A tap anywhere, or a few seconds, take it away.
 */
public class HWLiveSlowNetView extends FrameLayout {
    private static final long SHOW_MILLIS = 3000;

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            ViewGroup parent = (ViewGroup) getParent();
            if (parent != null) {
                parent.removeView(HWLiveSlowNetView.this);
            }
        }
    };

    public HWLiveSlowNetView(Context context, QualityDefinition qualityDefinition) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_live_slow_net, this, true);
        TextView tip = (TextView) findViewById(R.id.tv_slow_net_tip);
        tip.setText(context.getString(R.string.live_slow_net_tip, context.getString(qualityName(qualityDefinition))));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss.run();
            }
        });
    }

    private static int qualityName(QualityDefinition quality) {
        if (quality == QualityDefinition.SupHigh) {
            return R.string.text_super_definition;
        } else if (quality == QualityDefinition.High) {
            return R.string.text_definition;
        } else if (quality == QualityDefinition.Fluent) {
            return R.string.text_fluency;
        } else if (quality == QualityDefinition.Standard) {
            return R.string.text_normal;
        }
        return R.string.my_devices_list_dpi_text_auto;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(dismiss, SHOW_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(dismiss);
    }
}
