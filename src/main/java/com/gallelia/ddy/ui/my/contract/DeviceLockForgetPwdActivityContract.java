/*
 * The view supplies a Context and a phone number and is told only of success, while the
 * presenter's load takes a phone number and a code.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface DeviceLockForgetPwdActivityContract {

    interface IView {
        Context getMyContext();

        String getPhoneNumber();

        void success(String msg);
    }

    public interface IPresenter extends IBasePresenter {
        void load(String phoneNumber, String code);
    }
}
