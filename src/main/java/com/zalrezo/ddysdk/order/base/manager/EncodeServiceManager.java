package com.zalrezo.ddysdk.order.base.manager;

import com.zalrezo.ddysdk.order.base.bean.OrderSteamServerRespone;

/**
 * Keeps the stream-server reply of the last ANBOX order started, so starting that order again
 * needs no new request. One order is kept: saving another replaces it.
 */
public class EncodeServiceManager {
    private static EncodeServiceManager mInstance;

    private long mOrderId;
    private OrderSteamServerRespone mOrderStreamData;

    private EncodeServiceManager() {
    }

    public static synchronized EncodeServiceManager getInstance() {
        if (mInstance == null) {
            mInstance = new EncodeServiceManager();
        }
        return mInstance;
    }

    /**
     * True when the kept reply belongs to this order.
     */
    public synchronized boolean haveSaveData(long orderId) {
        return mOrderStreamData != null && mOrderId == orderId;
    }

    public synchronized OrderSteamServerRespone getOrderStreamData() {
        return mOrderStreamData;
    }

    public synchronized void setOrderStreamData(long orderId, OrderSteamServerRespone data) {
        mOrderId = orderId;
        mOrderStreamData = data;
    }
}
