package com.zalrezo.ddy.jzwh.pptdj.inf.qqwx;

/**
 * Receiver of a WeChat payment result, kept by WXModel; nothing reports to it yet.
 */
public interface IWXPayCallBack {
}
