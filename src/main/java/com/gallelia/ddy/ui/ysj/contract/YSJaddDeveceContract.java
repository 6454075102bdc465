/*
 * Declares the view, presenter and model roles for an add-device screen. The model sends a single
 * get request that answers through an IUIDataListener, and the presenter adds nothing to its base.
 */
package com.gallelia.ddy.ui.ysj.contract;

import android.content.Context;

import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.tools.base.IBasePresenter;

public interface YSJaddDeveceContract {

    /**
     * View层
     */
    interface IView {
        Context getMycontext();
    }

    /**
     * Presenter层
     */
    interface IPresenter extends IBasePresenter {

    }

    /**
     * Model层
     */
    interface IModel {

        void sendGetRequest(IUIDataListener callback);
    }


}
