/*
 * Convenience entry points that create a new CommonTipDialog on each call, set its text and
 * callback, and show it. No instance is retained.
 */
package com.gallelia.ddy.ui.dialog.view;

import android.content.Context;

import com.gallelia.ddy.ui.dialog.inf.ICommonTipCallBack;

public class CommonTipDialogBuilder {

    public static void showTipDialog(Context context, String Tip, ICommonTipCallBack callBack) {
        CommonTipDialog commonTipDialog = new CommonTipDialog(context);
        commonTipDialog.setTipText(Tip);
        commonTipDialog.setConfirmCallback(callBack);
        commonTipDialog.show();
    }

    public static void showTipDialog(Context context, int tipID, ICommonTipCallBack callBack) {
        // Resolves the string resource and delegates to the text overload.
        String string = context.getString(tipID);
        showTipDialog(context,string,callBack);
    }
}
