/*
 * Declares the roles for the verification-code popup, where the presenter requests a code of a
 * given type over the network.
 */
package com.gallelia.ddy.ui.login.contract;

import com.gallelia.ddy.tools.base.IBasePresenter;
import com.gallelia.ddy.ui.login.bean.request.VerifiCodeRequestInfo;

/**
 * 请求验证弹窗相关类
 */

public class VerifiViewContract {

    public interface IView {

    }

    public interface IPresenter extends IBasePresenter {
        //获取验证码，联网请求
        void getVerifiCationCode(VerifiCodeRequestInfo model, int codeType);

    }

    public interface Imodel {

    }

}
