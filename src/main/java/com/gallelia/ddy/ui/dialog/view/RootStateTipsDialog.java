/*
 * Shows a tip text with a "got it" button that counts down from 5 seconds. The dialog closes when
 * the count ends or when the button is tapped. One instance is kept in a static field and reused
 * whatever Context is passed, with the tip text replaced on each showDialog. dismiss() stops the
 * timer and clears the field.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.syvavo.R;

//一键root提示弹窗
public class RootStateTipsDialog extends CommonDialog implements View.OnClickListener {

    public static RootStateTipsDialog dialog;
    private TextView tvTips;
    private TextView tvKnow;
    private String tips;

    //展示弹窗时长：5s
    private static final int countTime = 5;

    public static RootStateTipsDialog showDialog(Context context, String tips) {
        if (dialog == null) {
            dialog = new RootStateTipsDialog(context);
        }
        // Replaced on every call; tvTips receives it in initView.
        dialog.tips = tips;
        dialog.show();
        return dialog;
    }

    public RootStateTipsDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        // The layout is set here in the constructor; initView only looks up views in it and has no
        // setContentView of its own.
        setContentView(R.layout.dialog_root_state_tips);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == tvKnow.getId()) {
            dismissDialog();
        }

    }

    @Override
    public void initView() {
        tvTips = findViewById(R.id.root_state_tip);
        tvKnow = findViewById(R.id.root_state_close);
        tvTips.setText(tips);
        tvKnow.setText(String.format(tvKnow.getResources().getString(R.string.pop_btn_know_time), countTime));
    }

    @Override
    public void initData() {
        // 5 × 1000 + 100 = 5100 ms. The extra 100 ms makes the first tick round to 5 (5100 / 1000
        // = 5.1). Later ticks near 4100 ms show 4, down to about 1100 ms showing 1, before
        // onFinish closes the dialog.
        timer = new CountDownTimer(countTime * 1000 + 100, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // After dismiss() the holder is null, so a late tick leaves the label alone.
                if (dialog != null) {
                    tvKnow.setText(String.format(tvKnow.getResources().getString(R.string.pop_btn_know_time), Math.round(millisUntilFinished / 1000d)));
                }
            }

            @Override
            public void onFinish() {
                dismissDialog();
            }
        }.start();
    }

    @Override
    public void initListener() {
        tvKnow.setOnClickListener(this);
    }

    CountDownTimer timer;

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops the pending ticks and the timed dismiss once the dialog has been closed
        // by a tap.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        dialog = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The host window may close without dismiss(); this instance is then not reused.
        if (dialog == this) {
            dialog = null;
        }
    }

    /**
     * Does nothing when no dialog is held.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
