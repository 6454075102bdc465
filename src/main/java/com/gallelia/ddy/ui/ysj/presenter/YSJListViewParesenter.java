/*
 * Presenter for the list screen whose only working method is refreshLoad. With a logged-in user it
 * resets Constants.POSITON to 0 and asks OrderManager for the group order list. Otherwise it posts
 * a sticky order-list event with a null payload and opens the login screen using the stored
 * context. The remaining contract methods do nothing.
 */
package com.gallelia.ddy.ui.ysj.presenter;

import android.content.Context;

import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.ysj.contract.YSJListviewContract;

import de.greenrobot.event.EventBus;

public class YSJListViewParesenter implements YSJListviewContract.IPresenter {

    private Context mContext;

    public YSJListViewParesenter(Context context) {
        this.mContext = context;
    }

    @Override
    public void start() {

    }

    @Override
    public void destory() {

    }

    @Override
    public void load() {
    }

    @Override
    public void refreshLoad() {
        if (LoginManager.getInstance().isLogin()) {
            //刷新列表
            Constants.POSITON = 0;
            OrderManager.getInstance().getGroupOrderListRequest();
        } else {
            //没有登录 跳转登录页面
            EventBus.getDefault().postSticky(new MyEvent.GetOrderListSuccess(null));
            LoginActivity.toLoginActivity(mContext);
        }
    }
}
