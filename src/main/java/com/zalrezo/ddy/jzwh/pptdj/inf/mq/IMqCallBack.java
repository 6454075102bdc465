package com.zalrezo.ddy.jzwh.pptdj.inf.mq;

/**
 * Receives the number of unread customer-service chat messages.
 */
public interface IMqCallBack {
    void UnReadMsg(int number);
}
