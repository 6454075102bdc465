/*
 * Pairs a view that is told of success or failure by a message with a presenter whose load takes
 * the nickname to submit.
 */
package com.gallelia.ddy.ui.my.contract;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface AmendNickDialogContract {
    interface IView {
        void amendSuccess(String msg);

        void amendFailed(String failedMsg);
    }

    public interface IPresenter extends IBasePresenter {
        void load(String nickName);
    }
}
