/*
 * ExchangeCardDialog implements this view: load takes the entered code, and success closes the
 * dialog while failed leaves it open for another try.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface ExchangeCardDialogContract {
    interface IView {
        void success(String msg);

        void failed(String failedMsg);

        Context getMyContext();
    }

    public interface IPresenter extends IBasePresenter {
        void load(String code);
    }
}
