/*
 * Shows a full-screen prompt that counts down ten seconds and then runs the stop callback and
 * closes itself unless the user acts first. The static showDialog entry points always close any
 * previous instance first, then build a fresh one, so at most one is held in the static field. The
 * countdown starts in initData, renames the confirm button every second, and is cancelled when the
 * window detaches. Cancel posts a screen-click event on EventBus, while confirm or timeout runs
 * the callback; every path ends in dissmissDialog, which clears the static reference.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.syvavo.R;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;
import com.gallelia.ddy.ui.ysj.event.LiveEvent;

import de.greenrobot.event.EventBus;

/**
 * 网络提示弹窗
 */
public class LongTimeDialog extends CommonDialog implements View.OnClickListener, DialogInterface.OnShowListener
{
    /**
     * Current instance; dismiss() resets it to null, so a non-null value means a dialog was shown
     * and not yet dismissed.
     */
    public static LongTimeDialog networkStatusDialog;

    private LinearLayout layoutContent;

    private boolean bIsLand;


    /**
     * Returns null when the context is null or is an Activity that is finishing, so callers must
     * null-check the result.
     */
    public static LongTimeDialog showDialog(Context context, INetWorkCallBack iStopCallBack, boolean isLand)
    {
        LongTimeDialog longTimeDialog = null;
        if (context != null)
        {
            if (context instanceof Activity)
            {
                if (((Activity) context).isFinishing())
                {
                    return longTimeDialog;
                }
            }

            // Because this dismisses and nulls any existing instance, the null check below is
            // always true and a new dialog is built on every call.
            dissmissDialog();

            if (networkStatusDialog == null)
            {
                networkStatusDialog = new LongTimeDialog(context, iStopCallBack);
            }

            networkStatusDialog.bIsLand = isLand;

            networkStatusDialog.show();
            longTimeDialog = networkStatusDialog;
        }
        return longTimeDialog;
    }

    /**
     * Same as the three-argument form with isLand set to true.
     */
    public static LongTimeDialog showDialog(Context context, INetWorkCallBack iStopCallBack)
    {
        LongTimeDialog longTimeDialog = null;
        longTimeDialog = showDialog(context, iStopCallBack, true);
        return longTimeDialog;
    }

    private INetWorkCallBack mIStopCallBack;
    private Context mContext;
    private TextView mCancel;
    private TextView mOkBtn;

    private CountDownTimer timer;

    public LongTimeDialog(Context context, INetWorkCallBack iStopCallBack)
    {
        super(context, R.style.Dialog_Fullscreen);
        mIStopCallBack = iStopCallBack;
        // Together with setCancelable(false) in initData, the dialog can only be closed by its
        // buttons or by the timer.
        setCanceledOnTouchOutside(false);

        setOnShowListener(this);

    }

    @Override
    public void initDataBeforView()
    {
        // getWindow() can return null, so the full-screen flag is applied only when a window
        // exists.
        if (getWindow() != null)
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
                    .FLAG_FULLSCREEN);
        }
    }

    @Override
    public void initView()
    {
        setContentView(R.layout.dialog_long_time);
        mCancel = (TextView) findViewById(R.id.netwrok_cancel);
        mOkBtn = (TextView) findViewById(R.id.netwrok_ok);
        layoutContent = (LinearLayout) this.findViewById(R.id.layout_rotate);
    }

    @Override
    public void initData()
    {
        setCancelable(false);

        // The timer is reused if one already exists; onDetachedFromWindow nulls it, so a dialog
        // attached again gets a new one.
        if (timer == null)
        {
            timer = new CountDownTimer(10 * 1000, 1000)
            {

                @Override
                public void onTick(long millisUntilFinished)
                {
                    if (mOkBtn != null)
                    {
                        // Integer division truncates, e.g. 9980 ms left gives 9 and the label
                        // "立即退出(9s)".
                        long seconds = millisUntilFinished / 1000;
                        final String btnText = String.format("立即退出(%ss)", seconds);
                        mOkBtn.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mOkBtn.setText(btnText);
                            }
                        });
                    }
                }

                @Override
                public void onFinish()
                {
                    CLog.e("ddy", "onFinish()");
                    // dismiss() clears the callback, so the timer may fire after it is gone; the
                    // null check skips the call in that case.
                    if (mIStopCallBack != null)
                    {
                        mIStopCallBack.callback();
                    }
                    dissmissDialog();
                }
            };
        }
        timer.start();
    }

    @Override
    public void initListener()
    {
        mCancel.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Clearing the static field here keeps it correct even when dismiss() is called directly
        // rather than through dissmissDialog.
        networkStatusDialog = null;
        mIStopCallBack = null;
    }

    public static void dissmissDialog()
    {
        if (networkStatusDialog != null)
        {
            networkStatusDialog.dismiss();
            networkStatusDialog = null;
        }
    }

    @Override
    public void onClick(View view)
    {
        int resId = view.getId();
        if (resId == mCancel.getId())
        {
            // Cancel reports a screen click over EventBus instead of running the stop callback.
            EventBus.getDefault().post(new LiveEvent.ScreenClickEvent());
            dissmissDialog();
        }
        if (resId == mOkBtn.getId())
        {
            mIStopCallBack.callback();
            dissmissDialog();
        }
    }


    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        if (timer != null)
        {
            // Stops the countdown so onFinish cannot run the callback after the dialog has left
            // the screen.
            timer.cancel();
            timer = null;
        }
    }


    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }


    @Override
    public void onShow(DialogInterface dialog)
    {
    }
}
