/*
 * Full-screen dialog that plays a bundled new-user guide video. When the video ends or is skipped,
 * it closes and then invokes the callback. A static instance and the isShow flag track the dialog:
 * showDialog sets both and dismissDialog clears both. The back key is consumed, so the video
 * callbacks are the path out.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.dialog.inf.NewUserCallback;
import com.gallelia.ddy.ui.widget.BaseVideoView;
import com.gallelia.ddy.ui.widget.inf.PlayVedioInf;

public class CloudHomeNewUserGuideDialog extends CommonDialog {
    /**
     * showDialog reuses this instance, so a later context or callback is ignored while it is held.
     */
    private static CloudHomeNewUserGuideDialog dialog = null;
    private NewUserCallback mNewUserCallback;
    private BaseVideoView mCommonVideoView;
    private Activity mParentActivity;
    /**
     * Set true by showDialog and false by dismissDialog; the instance's own dismiss leaves it
     * unchanged.
     */
    public static boolean isShow = false;

    public CloudHomeNewUserGuideDialog(Context context, NewUserCallback newUserCallback) {
        super(context, R.style.Dialog_Fullscreen);
        // The context is cast to Activity, so any other context type throws ClassCastException.
        mParentActivity = (Activity) context;
        mNewUserCallback = newUserCallback;
    }

    public static void showDialog(Context context, NewUserCallback newUserCallback) {
        if (dialog == null) {
            dialog = new CloudHomeNewUserGuideDialog(context, newUserCallback);
        }
        dialog.show();
        isShow = true;
    }

    public static void dismissDialog() {
        if (dialog != null) {
            isShow = false;
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void dismiss() {
        // The window is only dismissed while the parent activity exists and is not finishing.
        if (mParentActivity != null && !mParentActivity.isFinishing()) {
            super.dismiss();
        }
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_new_user_guide);
        mCommonVideoView = (BaseVideoView) findViewById(R.id.cvv_video_player);
    }


    @Override
    public void initData() {
        // The video is addressed by its raw resource id after the package name.
        String uriPath = "android.resource://" + BaseApplication.getInstance().getPackageName() + "/" + R.raw.new_user_guide;
        mCommonVideoView.statTime(uriPath, new PlayVedioInf() {
            @Override
            public void skipPlayVedio() {
                // Static state is cleared before the callback runs, so a showDialog call made from
                // the callback builds a new instance.
                dismissDialog();
                mNewUserCallback.callback();
            }

            @Override
            public void playVedioEnd() {
                dismissDialog();
                mNewUserCallback.callback();
            }
        });
    }

    @Override
    public void initListener() {
        // 拦截返回按钮
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The first back-key event (repeat count 0) is consumed, so back does not cancel
                // the dialog; other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initDataBeforView() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Forces the window width to the full screen width in pixels.
        lp.width = ScreenUtils.getScreenWidth();
        getWindow().setAttributes(lp);
    }

    private void confirmEvent() {
        CloudHomeNewUserGuideDialog.dismissDialog();
    }
}
