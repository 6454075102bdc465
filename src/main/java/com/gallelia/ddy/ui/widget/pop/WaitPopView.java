/*
 * A fixed 150 by 100 dp popup showing the wait layout, which the caller must still show. It is
 * made focusable so its content view receives key events. When a callback is given, pressing back
 * notifies the callback, dismisses the popup and consumes the key.
 */
package com.gallelia.ddy.ui.widget.pop;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ConvertUtils;
import com.zalrezo.syvavo.R;

public class WaitPopView extends PopupWindow
{

    private IWaitPopCallBack mBack;

    public WaitPopView(Context mContext, String des, IWaitPopCallBack mBack)
    {
        initPop(mContext, des, mBack);
    }


    /**
     * Sizes are converted from dp, so on a density-2 screen the popup is 300 by 200 pixels.
     */
    private void initPop(Context mContext, String des, IWaitPopCallBack mBack)
    {
        this.mBack = mBack;
        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_wait_view, null);
        setContentView(view);
        setWidth(ConvertUtils.dp2px(150));
        setHeight(ConvertUtils.dp2px(100));
        setOutsideTouchable(false);
        // Both the window and its content view must be focusable for the key listener on the view
        // to receive the back key.
        setFocusable(true);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // Without a callback no key listener is installed, so back presses reach no code here.
        if (mBack != null)
        {
            view.setOnKeyListener(new View.OnKeyListener()
            {
                @Override
                public boolean onKey(View view, int i, KeyEvent keyEvent)
                {
                    // Any key other than back leaves this false, so the event is passed on
                    // unhandled.
                    boolean isCheck = false;
                    switch (i)
                    {
                        case KeyEvent.KEYCODE_BACK:
                        {
                            if (WaitPopView.this.mBack != null)
                            {
                                WaitPopView.this.mBack.waitPopCallBack();
                            }
                            dismiss();
                            isCheck = true;
                        }
                        break;
                    }
                    return isCheck;
                }
            });
        }

    }

    public interface IWaitPopCallBack
    {
        void waitPopCallBack();
    }


}
