/*
 * The view extends IDefaultZrecyclerView, receives a MessageResponeInfo on success or a message on
 * failure, and supplies a Context. The presenter combines IBasePresenter with IHttpPresenter.
 */
package com.gallelia.ddy.ui.my.contract;

import android.content.Context;

import com.gallelia.ddy.local.inf.IDefaultZrecyclerView;
import com.gallelia.ddy.tools.base.IBasePresenter;
import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;
import com.gallelia.ddy.ui.ysj.bean.respone.MessageResponeInfo;

public interface NoticeMsgViewContract {

    public interface IModel {
    }

    public interface IView extends IDefaultZrecyclerView {
        void successed(MessageResponeInfo messageResponeInfo);

        void failed(String msg);

        Context getMyContext();
    }

    public interface IPresenter extends IBasePresenter, IHttpPresenter {
        @Override
        public void load();
    }
}
