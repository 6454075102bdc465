/*
 * Submits a nickname change for the logged-in user and turns the server reply into amendSuccess or
 * amendFailed on the view. load fills the request and hands it to AmendNickDialogModel with
 * iuiDataListener, which the model calls back with either the parsed wrapper or an exception.
 */
package com.gallelia.ddy.ui.my.presenter;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.zalrezo.ddy.base.utils.CLog;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.bean.request.AmendNickRequestInfo;
import com.gallelia.ddy.ui.my.bean.response.AmendNickResponeInfo;
import com.gallelia.ddy.ui.my.contract.AmendNickDialogContract;
import com.gallelia.ddy.ui.my.model.AmendNickDialogModel;

public class AmendNickDialogPresenter implements AmendNickDialogContract.IPresenter{
    public AmendNickDialogContract.IView mIView;
    public AmendNickDialogModel mModel;
    public AmendNickDialogPresenter(AmendNickDialogContract.IView view){
        this.mIView = view;
        this.mModel = new AmendNickDialogModel();
    }

    @Override
    public void load(String nick_name) {
        AmendNickRequestInfo info = new AmendNickRequestInfo();
        info.NickName = nick_name;
        // The UCID is read at call time, so load requires LoginManager to hold login info.
        info.UCID = LoginManager.getInstance().getInfo().UCID;
        mModel.loadToSer(iuiDataListener,info);
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {
        if (mModel != null) {
            mModel.destory();
        }
    }

    private IUIDataListener iuiDataListener = new IUIDataListener(){
        @Override
        public void uiDataSuccess(Object obj) {
            BaseResultWrapper<AmendNickResponeInfo> data = (BaseResultWrapper<AmendNickResponeInfo>)obj;
            // A code of 1 is success; any other code toasts a non-empty server message and passes
            // msg, even if empty, to amendFailed.
            if(data != null && data.code == 1){
                CLog.d(AmendNickDialogPresenter.class.getSimpleName(), "修改昵称成功！");
                mIView.amendSuccess(data.msg);
            }else{
                // A null result reaches neither view method.
                if(data != null){
                    if(!TextUtils.isEmpty(data.msg)){
                        ToastUtils.showLong(data.msg);
                    }
                    mIView.amendFailed(data.msg);
                }
            }
        }

        @Override
        public void uiDataError(Exception e) {
            CLog.d(AmendNickDialogPresenter.class.getSimpleName(),"修改昵称异常！");
            // The exception path shows no toast and uses fixed text instead of a server message.
            mIView.amendFailed("昵称修改失败！");
        }
    };

}
