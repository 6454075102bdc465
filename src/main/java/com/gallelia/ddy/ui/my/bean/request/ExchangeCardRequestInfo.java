/*
 * Request body carrying a single redemption code to exchange for a card.
 */
package com.gallelia.ddy.ui.my.bean.request;

import com.gallelia.ddy.bean.request.base.BaseRequestValueInfo;

public class ExchangeCardRequestInfo extends BaseRequestValueInfo {


    /**
     * ExchangeCode : ExchangeCode.兑换码,string
     */

    public String ExchangeCode;
}
