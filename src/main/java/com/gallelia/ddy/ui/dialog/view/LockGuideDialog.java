/*
 * Shows a full-screen screen-lock guide image. The image closes on a tap, a touch outside or the
 * back key. One static instance is reused for any context until dismiss, or detaching from the
 * window, clears it.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zalrezo.syvavo.R;

/**
 * 锁屏引导界面
 */
public class LockGuideDialog extends CommonDialog implements View.OnClickListener {
    /**
     * Shared instance; showDialog reuses it even when called with a different context.
     */
    private static LockGuideDialog dialog;
    private ImageView ivGuide;
    private int guideImgeID;

    public static LockGuideDialog showDialog(Context context, int guideImgeID) {
        if (dialog == null) {
            dialog = new LockGuideDialog(context);
        }
        // initView reads guideImgeID to set the image, so the id is stored before show.
        dialog.guideImgeID = guideImgeID;
        dialog.show();
        return dialog;
    }

    public LockGuideDialog(Context context) {
        super(context, R.style.NoTitleDialog);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_lock_guide);
        ivGuide = findViewById(R.id.pop_lock_guide);
        ivGuide.setImageResource(guideImgeID);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        ivGuide.setOnClickListener(this);
    }

    /**
     * -1 is MATCH_PARENT for both width and height. Zero decor padding lets the guide image reach
     * the screen edges.
     */
    @Override
    public void initDataBeforView() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = -1; //设置宽度
        lp.height = -1;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ivGuide.getId()) {
            dissmissDialog();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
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

    public static void dissmissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
