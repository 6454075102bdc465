/*
 * Builds and shows popups as a process-wide singleton. getUserPicChangePop creates the
 * avatar-change popup with a callback and displays it over the whole activity window right away.
 * It returns the popup so the caller can dismiss it.
 */
package com.gallelia.ddy.ui.login.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.gallelia.ddy.ui.my.inf.IUpdateUserCallBack;
import com.gallelia.ddy.ui.my.pop.UserPicChangePop;

public class DialogFatory {
    private static DialogFatory mDialogFatory;

    private DialogFatory() {
    }

    /**
     * Created on the first call and reused after that.
     */
    public static DialogFatory getInstance() {
        if (mDialogFatory == null) {
            mDialogFatory = new DialogFatory();
        }
        return mDialogFatory;
    }

    public PopupWindow getUserPicChangePop(Context mContext, IUpdateUserCallBack callBack) {
        UserPicChangePop changePop = new UserPicChangePop(mContext, callBack);
        // The context must be an Activity, since the popup is anchored to its window's decor view.
        Activity activity = (Activity) mContext;
        changePop.showAtLocation(activity.getWindow().getDecorView(), Gravity.FILL,
                ScreenUtils.getScreenHeight(), ScreenUtils.getScreenWidth());
        return changePop;
    }

}
