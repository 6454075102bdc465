/*
 * Declares the view, model and presenter roles for resetting a forgotten password. The presenter's
 * load takes phone, verification code and new password. The model sends a ForgetPwdRequestInfo and
 * reports back through an IUIDataListener.
 */
package com.gallelia.ddy.ui.login.contract;

import android.content.Context;

import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.tools.base.IBasePresenter;
import com.gallelia.ddy.ui.login.bean.request.ForgetPwdRequestInfo;

public class ForgetPasswrodActivityContract {
    public interface IView{
        Context getContext();
        String getPhoneNumber();
    }
    public interface Imodel{
        void finishAmendRequestToSer(IUIDataListener listener, ForgetPwdRequestInfo forgetPwdRequestInfo);
        /**
         * Releases whatever the model holds once the screen is done with it.
         */
        void destory();
    }
    public interface IPresenter extends IBasePresenter {
        void load(String phonenum, String verificode, String paw);
    }
}
