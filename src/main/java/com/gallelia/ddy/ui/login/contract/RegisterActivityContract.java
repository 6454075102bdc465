/*
 * Declares the roles for registration: the presenter submits phone, password, verification code
 * and invite code, and the view supplies the phone number and a Context.
 */
package com.gallelia.ddy.ui.login.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;

public class RegisterActivityContract {
    public interface IView{
        String getPhoneNumber();
        Context getContext();
    }

    public interface Imodel{

    }

    public interface IPresenter extends IBasePresenter {
        void registerRequest(final String phonenum, String paw, String vercode, String inviteCode);

    }
}
