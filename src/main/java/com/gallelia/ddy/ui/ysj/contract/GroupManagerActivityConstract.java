/*
 * Declares the view and presenter pair for a group manager screen. The view takes either a whole
 * list of GroupInfo through setData or one changed GroupInfo through updateData. The presenter
 * adds no methods beyond its two base interfaces.
 */
package com.gallelia.ddy.ui.ysj.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;
import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;
import com.gallelia.ddy.ui.ysj.bean.GroupInfo;

import java.util.List;

public interface GroupManagerActivityConstract {

    /**
     * View层
     */
    interface IView {

        Context getContext();

        void setData(List<GroupInfo> gis);

        void updateData(GroupInfo gi);

    }

    /**
     * Presenter层
     */
    interface IPresenter extends IBasePresenter, IHttpPresenter {
    }
}
