/*
 * Only the presenter declares a method, a load that takes a user id; the view and model interfaces
 * are empty.
 */
package com.gallelia.ddy.ui.my.contract;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface PersonalCenterActivityContract {
    interface IView {
    }

    public interface IPresenter extends IBasePresenter {
        void load(String userId);
    }

    public interface Imodel {
    }
}
