/*
 * The presenter binds a phone number in two ways, with argument orders that differ: load takes the
 * captcha first, and loadThird takes the number first plus a PhoneBingExtraInfo. The view supplies
 * the number and a Context and is told of success.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;
import com.gallelia.ddy.ui.my.bean.deliver.PhoneBingExtraInfo;

public interface PhoneBindAcitivityContract {
    interface IView {
        void phoneBingSuccess(String phoneNumber);

        String getPhoneNumber();

        Context getContext();
    }

    public interface IPresenter extends IBasePresenter {
        void load(String captcha, String phoneNumber);

        void loadThird(String phoneNumber, String captcha, PhoneBingExtraInfo extraInfo);
    }

    public interface Imodel {
    }

}
