/*
 * Pairs a presenter that loads the new-user welfare with a view that receives success or failure
 * and supplies a Context.
 */
package com.gallelia.ddy.ui.dialog.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface NewWelFareDialogContract {

    interface IView {
        void getWelfareSuccess();

        void getWelfareFailed();

        Context getMyContext();
    }

    interface IPresenter extends IBasePresenter{
        void loadGetNewUserWelfare();
    }

}
