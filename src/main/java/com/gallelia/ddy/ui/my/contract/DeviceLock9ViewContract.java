/*
 * Pairs a view that supplies a Context and takes success and failure messages with a presenter
 * whose load takes only a password.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface DeviceLock9ViewContract {

    interface IView {
        Context getMyContext();

        void success(String msg);

        void failed(String failedMsg);
    }

    public interface IPresenter extends IBasePresenter {
        void load(String password);
    }
}
