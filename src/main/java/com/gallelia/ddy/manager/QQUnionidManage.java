/*
 * Singleton entry point that starts an asynchronous QQ unionid lookup for a user and reports the
 * outcome through the login callback it is given.
 */
package com.gallelia.ddy.manager;

import com.zalrezo.ddy.jzwh.pptdj.inf.qqwx.ILoginCallback;
import com.gallelia.ddy.model.GetQQUnionidModel;
import com.gallelia.ddy.umeng.bean.QQUserInfo;

public class QQUnionidManage {

    private static class LazyHolder {
        private static final QQUnionidManage INSTANCE = new QQUnionidManage();
    }

    private QQUnionidManage() {
    }

    public static QQUnionidManage getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void getQQUnionid(QQUserInfo qqUserInfo, ILoginCallback loginCallBack){
        // Each call needs a fresh task, because an AsyncTask instance can be executed only once.
        GetQQUnionidModel getQQUnionidModel = new GetQQUnionidModel(qqUserInfo, loginCallBack);
        getQQUnionidModel.execute();
    }
}
