/*
 * Pairs a view that supplies a Context and takes success or failure messages with a presenter
 * whose load takes a password and an int type.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface DeviceLock9IncludeGuideViewContract {
    interface IView {
        Context getMyContext();

        void success(String msg);

        void failed(String failedMsg);
    }

    public interface IPresenter extends IBasePresenter {
        void load(String password, int type);
    }
}
