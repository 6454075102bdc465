package com.gallelia.ddy.ui.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.base.widget.inf.IInitView;

/**
 * Base of the app's dialogs: when the dialog is first created (on the first show) it runs
 * initDataBeforView, initView, initData and initListener in that order. Subclasses set their
 * content view in initView and keep their own static show/dismiss helpers.
 */
public abstract class CommonDialog extends Dialog implements IInitView {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforView();
        initView();
        initData();
        initListener();
    }

    /**
     * Runs before initView, e.g. for window features and flags; does nothing by default.
     */
    @Override
    public void initDataBeforView() {
    }
}
