/*
 * The view is recycler-backed, receives a MessageResponeInfo or a failure message, and supplies a
 * Context. The presenter combines IBasePresenter and IHttpPresenter.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.gallelia.ddy.local.inf.IDefaultZrecyclerView;
import com.gallelia.ddy.tools.base.IBasePresenter;
import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageResponeInfo;

public interface SystemMsgViewContract {
    public interface IModel {
    }

    public interface IView extends IDefaultZrecyclerView {
        void successed(MessageResponeInfo messageResponeInfo);

        void failed(String failedMsg);

        Context getMyContext();
    }

    public interface IPresenter extends IBasePresenter, IHttpPresenter {
        @Override
        public void load();
    }
}
