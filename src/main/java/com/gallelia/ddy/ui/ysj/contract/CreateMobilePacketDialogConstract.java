/*
 * Declares the view and presenter pair for a dialog that creates a mobile packet. The presenter's
 * load takes an order id and a packet name, and the view hears back through success or failed,
 * each with a message.
 */
package com.gallelia.ddy.ui.ysj.contract;

import android.content.Context;

import com.gallelia.ddy.tools.base.IBasePresenter;

public interface CreateMobilePacketDialogConstract {

    /**
     * View层
     */
    interface IView {

        Context getMyContext();

        void success(String msg);

        void failed(String msg);

    }

    /**
     * Presenter层
     */
    interface IPresenter extends IBasePresenter {

        void load(String orderId, String packetName);

    }

}
