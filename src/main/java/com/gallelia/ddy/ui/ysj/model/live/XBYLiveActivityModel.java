/*
 * Sends order-receipt records to the server as POST requests, using one endpoint for normal
 * receipts and another for error log records. Each method builds its own HTTP helper on first use
 * and keeps it in a field, so later calls reuse it. The caller's listener is attached again before
 * every send. Request parameters come from turning the receipt info into a map, and the timeout is
 * read from the shared app settings on each call.
 */
package com.gallelia.ddy.ui.ysj.model.live;

import com.zalrezo.ddy.media.bean.OrderReceiptRequestInfo;
import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.zalrezo.ddysdk.order.base.bean.DdyOrderStatusAlterRespone;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.ysj.contract.XBYLiveActivityConstract;

public class XBYLiveActivityModel implements  XBYLiveActivityConstract.IModel{
    private ActivityHttpHelper mOrderReceiptHttp;
    private ActivityHttpHelper<BaseResultWrapper<DdyOrderStatusAlterRespone>> mOrderStartHttpHelper;
    private ActivityHttpHelper mOrderBeforeStartHttpHelper;
    private ActivityHttpHelper mErrorOrderReceiptHttp;

    @Override
    public void requestOrderReceiptType(IUIDataListener iuiDataListener, OrderReceiptRequestInfo requestInfo) {
        try{
            // Built once and then reused; the raw result type means replies come back as an
            // untyped wrapper, which the listener has to cast.
            if (mOrderReceiptHttp == null) {
                TypeToken<BaseResultWrapper> resultType = new TypeToken<BaseResultWrapper>() {};
                mOrderReceiptHttp = new ActivityHttpHelper(resultType);
            }
            BaseHttpRequest baseHttpRequest= new BaseHttpRequest();
            // Set before sending so that this call's listener is the one attached for the request.
            mOrderReceiptHttp.UpdateUIDataListener(iuiDataListener);
            mOrderReceiptHttp.sendPostRequest(HttpConstants.ORDERRECEIPT,
                    baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());

        }catch (Exception ex){
            // Any failure while building or sending is only printed; no listener callback is made
            // from here.
            ex.printStackTrace();
        }
    }

    @Override
    public void requestErrorReceiptType(IUIDataListener iuiDataListener, OrderReceiptRequestInfo requestInfo) {
        try{
            // Kept apart from the receipt helper, so the two kinds of request hold separate
            // listeners.
            if (mErrorOrderReceiptHttp == null) {
                TypeToken<BaseResultWrapper> resultType = new TypeToken<BaseResultWrapper>() {};
                mErrorOrderReceiptHttp = new ActivityHttpHelper(resultType);
            }
            BaseHttpRequest baseHttpRequest= new BaseHttpRequest();
            mErrorOrderReceiptHttp.UpdateUIDataListener(iuiDataListener);
            mErrorOrderReceiptHttp.sendPostRequest(HttpConstants.ORDERLOGRECORD,
                    baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
