/*
 * The presenter's load takes no arguments, and the view supplies a Context and is told whether
 * closing the lock succeeded or failed by message.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface DeviceLockManagerActivityContract {

    interface IView {
        void failedClosedLock(String msg);

        void successClosedLock(String msg);

        Context getMyContext();
    }

    public interface IPresenter extends IBasePresenter {
        void load();
    }
}
