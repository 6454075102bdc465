package com.zalrezo.ddysdk.order;

import com.zalrezo.ddysdk.order.base.constants.DdyOrderErrorConstants;

/**
 * Result callbacks of the order SDK (DdyOrderHelper and DdyOrderHelperEx). They are called on the
 * main thread, exactly once per request.
 */
public interface DdyOrderContract {

    /**
     * Untyped result: onSuccess gets the reply's data as the request produced it.
     */
    interface Callback {
        void onSuccess(Object object);

        void onFail(DdyOrderErrorConstants code, String msg);
    }

    /**
     * Typed result.
     */
    interface TCallback<T> {
        void onSuccess(T obj);

        void onFail(DdyOrderErrorConstants code, String msg);
    }
}
