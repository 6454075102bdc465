/*
 * Small centred loading dialog that shows a message. Every showDialog call asks any held instance
 * to dismiss and builds a new one in the static field. The parent Activity is found by unwrapping
 * the context. dismissDialog posts the dismissal to that activity's UI thread, so it can be called
 * from a background thread.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalrezo.syvavo.R;

public class CommSmallLoadingDialog extends Dialog {
    /**
     * 上下文
     */
    private Activity mParentActivity;
    /**
     *当前的单例对象
     */
    private static CommSmallLoadingDialog dialog = null;

    /**
     * isCancle is applied in onCreate. The two-argument constructor leaves it at the field default
     * of false, so that dialog cannot be cancelled.
     */
    public CommSmallLoadingDialog(Context context, String msg, boolean isCancle) {
        super(context, R.style.ui_comm_dialog);
        this.msg = msg;
        this.isCancle = isCancle;
        mParentActivity = getContext(context);
    }

    public CommSmallLoadingDialog(Context context, String msg) {
        super(context, R.style.ui_comm_dialog);
        this.msg = msg;
        mParentActivity = getContext(context);
    }

    /**
     * 从 context 及其包装链中查找所在的 Activity，找不到时返回 null
     * @param context
     * @return
     */
    private Activity getContext(Context context){
        if (context instanceof Activity) {
            return (Activity) context;
        }else{
            Context baseContext=context;
            while (baseContext instanceof ContextWrapper) {
                if (baseContext instanceof Activity) {
                        return (Activity) baseContext;
                }
                baseContext=((ContextWrapper) baseContext).getBaseContext();
            }
        }
        return null;
    }

    public static void showDialog(Context context, String msg, boolean isCancle) {
        if (dialog == null) {
            dialog = new CommSmallLoadingDialog(context, msg,isCancle);
        } else {
            // The held dialog is asked to dismiss before it is replaced, so the new instance
            // always carries the latest message and cancel flag.
            dismissDialog();
            dialog = new CommSmallLoadingDialog(context, msg,isCancle);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
    public static void showDialog(Context context, String msg) {
        if (dialog == null) {
            dialog = new CommSmallLoadingDialog(context, msg);
        } else {
            dismissDialog();
            dialog = new CommSmallLoadingDialog(context, msg);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissDialog() {
        // Without an Activity nothing is posted, and the static reference stays set.
        if (dialog != null && dialog.mParentActivity != null) {
            dialog.mParentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because the static field may change before
                    // the runnable runs.
                    if (dialog != null) {
                        dialog.dismiss();
                        dialog = null;
                    }
                }
            });
        }
    }

    @Override
    public void dismiss() {
        // Clearing mParentActivity after dismissal makes a second dismiss on the same instance do
        // nothing.
        if (mParentActivity != null && !mParentActivity.isFinishing()) {
            super.dismiss();
            mParentActivity = null;
        }
    }

    private boolean isCancle;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cancel flag takes effect when the dialog is first created on show.
        this.setCancelable(isCancle);
        initDataBeforView();
        initView();
    }

    private String msg;
    private TextView id_msg;

    private void initView() {
        setContentView(R.layout.comm_dialog_small_loading);
        id_msg = (TextView) findViewById(R.id.id_msg);
        // A null or empty message falls back to the default text.
        if (TextUtils.isEmpty(msg)) {
            id_msg.setText("请稍等...");
        } else {
            id_msg.setText(msg);
        }
    }

    public void initDataBeforView() {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // The dialog spans the full width, centred.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }
}
