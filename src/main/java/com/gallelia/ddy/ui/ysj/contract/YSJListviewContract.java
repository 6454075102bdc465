package com.gallelia.ddy.ui.ysj.contract;

import com.gallelia.ddy.tools.base.IBasePresenter;
import com.gallelia.ddy.ui.widget.presenter.inf.IHttpPresenter;

/**
 * 简介：云手机列表框架
 */
public interface YSJListviewContract {

    /**
     * Presenter层
     */
    interface IPresenter extends IBasePresenter, IHttpPresenter {
    }

}
