package com.gallelia.ddy.ui.my.model;

import com.zalrezo.ddy.net.bean.base.BaseResultWrapper;
import com.zalrezo.ddy.net.helper.ActivityHttpHelper;
import com.zalrezo.ddy.net.inf.IUIDataListener;
import com.google.gson.reflect.TypeToken;
import com.gallelia.ddy.bean.request.base.BaseHttpRequest;
import com.gallelia.ddy.tools.constans.HttpConstants;
import com.gallelia.ddy.tools.utils.MyValues;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.bean.request.ExchangeMonthCardRequest;
import com.gallelia.ddy.ui.my.bean.response.ExchangeMonthCardRespone;
import com.gallelia.ddy.ui.ysj.bean.request.MonthOrderListRequest;
import com.gallelia.ddy.ui.ysj.bean.respone.OrderlistResponeInfo;

/**
 * Runs two month-card requests for the logged-in user, each through its own helper created on
 * first use. exchangeMonthCard posts an order ID and an exchange code, and getMonthOrderList posts
 * a card type with a fixed order status. Both read the UCID from LoginManager at call time, so
 * they pick up whichever user it holds at that moment. destory stops whichever helpers were
 * created.
 */
public class ExchangeDeviceDialogModel {
    private ActivityHttpHelper<BaseResultWrapper<ExchangeMonthCardRespone>> httpHelper;
    private ActivityHttpHelper<BaseResultWrapper<OrderlistResponeInfo>> orderListHelper;

    public void exchangeMonthCard(IUIDataListener iuiDataListener, long OrderID, String ExchangeCode){
        try{
            if (httpHelper == null) {
                TypeToken<BaseResultWrapper<ExchangeMonthCardRespone>> typeToken = new TypeToken<BaseResultWrapper<ExchangeMonthCardRespone>>() {
                };
                httpHelper = new ActivityHttpHelper<>(typeToken);
            }

            // Request fields come straight from the arguments, with no check on an empty code or a
            // zero order ID.
            ExchangeMonthCardRequest requestInfo = new ExchangeMonthCardRequest();
            requestInfo.OrderID = OrderID;
            requestInfo.ExchangeCode = ExchangeCode;
            // The UCID is read fresh on every call. If getInfo throws, the exception is caught
            // below and no request is sent.
            requestInfo.UCID = LoginManager.getInstance().getInfo().UCID;

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            httpHelper.UpdateUIDataListener(iuiDataListener);
            httpHelper.sendPostRequest(HttpConstants.APP_EXCHANGE_MONTH_CARD, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getMonthOrderList(IUIDataListener iuiDataListener, int CardType) {
        try {
            if (null == orderListHelper) {
                TypeToken<BaseResultWrapper<OrderlistResponeInfo>> typeToken = new TypeToken<BaseResultWrapper<OrderlistResponeInfo>>() {
                };
                orderListHelper = new ActivityHttpHelper<>(typeToken);
            }

            MonthOrderListRequest requestInfo = new MonthOrderListRequest();
            requestInfo.CardType = CardType;
            // OrderStatus is fixed at 100 for every call; only the card type comes from the
            // caller.
            requestInfo.OrderStatus = 100;
            requestInfo.UCID = LoginManager.getInstance().getInfo().UCID;

            BaseHttpRequest baseHttpRequest = new BaseHttpRequest();
            // Uses orderListHelper, so its listener is independent of the one on the exchange
            // helper.
            orderListHelper.UpdateUIDataListener(iuiDataListener);
            orderListHelper.sendPostRequest(HttpConstants.HWYORDER_MONTH_ORDER_LIST, baseHttpRequest.toMapPrames(requestInfo), MyValues.getInstance().getPostTimeOut());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops each helper separately because either may still be null.
     */
    public void destory() {
        if (httpHelper != null) {
            httpHelper.stopRequest();
        }
        if (orderListHelper != null) {
            orderListHelper.stopRequest();
        }
    }
}
