package com.evvario.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of the library's dialogs: onCreate runs initDataBeforView, initView and initListener in
 * that order.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforView();
        initView();
        initListener();
    }

    /**
     * Window settings that must be made before the content view is set.
     */
    public void initDataBeforView() {
    }

    public abstract void initView();

    public abstract void initListener();
}
