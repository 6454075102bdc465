package com.zalrezo.ddy.media.bean;

import com.zalrezo.ddy.net.bean.base.BaseRequestInfo;

/**
 * HWYOrder/OrderReceipt: tells the server how connecting to an order went. ReceiptType 1 is
 * success, 2 failure with ErrorCode and ErrorMsg.
 */
public class OrderReceiptRequestInfo extends BaseRequestInfo {
    public long OrderId;
    public int ReceiptType;
    public int ErrorCode;
    public String ErrorMsg;
}
