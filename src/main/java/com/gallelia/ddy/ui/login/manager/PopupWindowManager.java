/*
 * Tracks a single waiting popup for the process. getWaitPopForCenter builds a WaitPopView and
 * shows it centred on the activity window. dismiss closes it if it is still showing. The last
 * popup shown is the one that is kept.
 */
package com.gallelia.ddy.ui.login.manager;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.PopupWindow;

import com.gallelia.ddy.ui.widget.pop.WaitPopView;

public class PopupWindowManager {

    private static PopupWindowManager manager;
    private PopupWindow mPopupWindow;

    private PopupWindowManager() {
    }
    public static PopupWindowManager getInstance() {
        if (manager == null) {
            manager = new PopupWindowManager();
        }
        return manager;
    }

    public PopupWindow getWaitPopForCenter(Context context, String content, WaitPopView.IWaitPopCallBack mBack) {
        // The previous reference is replaced without being dismissed, so dismiss reaches only the
        // most recently shown popup.
        mPopupWindow = new WaitPopView(context, content, mBack);
        // The context must be an Activity; its decor view is the anchor.
        Activity activity = (Activity) context;
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        return mPopupWindow;
    }
    public void dismiss(){
        if(mPopupWindow!=null){
            if(mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }
        }
        // Cleared even when nothing was showing, so repeated calls are harmless.
        mPopupWindow = null;
    }
}
