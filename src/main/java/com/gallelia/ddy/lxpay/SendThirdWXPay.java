/*
 * Posts request parameters to a URL, blocking until the reply arrives, and parses the XML reply
 * into a map. If the parameters are null or any step throws, it records an error message instead.
 * Callers run handlePay first, then read getResultMap or getErro.
 */
package com.gallelia.ddy.lxpay;

import android.util.Log;

import com.lcardy.pay.utils.HttpUtils;
import com.lcardy.pay.utils.XmlUtils;

import java.util.Map;

public class SendThirdWXPay {
	private Map<String, String> mResultMap;
	private String mErro;// 错误信息
	private String mResult;// 支付返回结果

	/**
	 * 处理
	 * @param reqUrl 请求地址
	 * @param paraMap 请求参数
	 */
	public void handlePay(String reqUrl,
			Map<String, String> paraMap) {
		
		Log.i(SendThirdWXPay.class.getName(), "reqUrl:" + reqUrl);
		
		if (paraMap != null) {
			try {
					
					mResult = HttpUtils.httpPost(reqUrl, paraMap);

					// If posting or parsing throws, mResultMap is never assigned, so a fresh
					// instance still returns null from getResultMap.
					mResultMap = XmlUtils.parse(mResult);

									
			} catch (Exception e) {
				e.printStackTrace();
				mErro = "系统错误";
			}

		} else {
			mErro = "类参数为空";
		}
	}
		
	/**
	 * 获取xml转为map的结果
	 * 
	 * @return
	 */
	public Map<String, String> getResultMap() {
		return mResultMap;
	}
	
	/**
	 * 获取错误信息
	 * 
	 * @return
	 */
	public String getErro() {
		return mErro;
	}
}
