/*
 * Declares the view, presenter and model roles for a live screen. The presenter is given the root
 * layout and is told of SDK attach and start success, the latter with a view and a pull address.
 * It is also told of init and connect failures, each with a message and an id. The view exposes
 * its activity, context and intent, can close or error-close with a code, and can show a long-time
 * dialog. The model requests order receipt and error receipt types through a UI data listener.
 */
package com.gallelia.ddy.ui.ysj.contract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalrezo.ddy.media.bean.OrderReceiptRequestInfo;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.gallelia.ddy.tools.base.IBasePresenter;
import com.base.widget.base.IBaseView;
import com.gallelia.ddy.ui.dialog.inf.INetWorkCallBack;

public interface XBYLiveActivityConstract {
    interface IView extends IBaseView<IPresenter> {
        void close(int code);

        void errorColose(int code);

        boolean inLiveChange();

        void showLongTimeDialog(INetWorkCallBack callBack);


        Activity getCurrentActivity();

        Context getCurrentContext();

        Intent getCurrentIntent();
    }

    interface IPresenter extends IBasePresenter {


        void setRootView(RelativeLayout rootView);

        void atachSDKSuccess();

        void startSDKSuccess(View viewById, String rtmpPullUrl);

        void initSDKError(String msg, String ydId);

        void connectXBYError(String msg, String ydId);
    }


    interface IModel {
        void requestOrderReceiptType(IUIDataListener dataListener, OrderReceiptRequestInfo params);

        void requestErrorReceiptType(IUIDataListener dataListener, OrderReceiptRequestInfo params);
    }
}
