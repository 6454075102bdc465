/*
 * Lazily created holder of timeout values in milliseconds and storage folder paths. Its fields are
 * public and mutable, and getPostTimeOut returns the 30000 ms POST timeout.
 */
package com.gallelia.ddy.tools.utils;

/***
 * 
 * 
 * 私有 系统值
 *
 */
public class MyValues {
	private static MyValues myValues = null;
    /**
     * 默认超时时间
     */
	public int TIME_OUT = 10000;
	public int TIME_OUT2 = 10*1000;
	public int TIME_OUT3 = 15000;
    /**
     * post请求超时时间
     */
	public int TIME_OUT4 = 30000;
    /**
     * 文件夹
     */
	public String DDY = "/ddy";
    /**
     * 错误日志保存
     */
	public String ERROR_LOG = DDY + "/Crash";

	private MyValues() {
		super();
	}
	public int getPostTimeOut(){
		return TIME_OUT4;
		
	}

	public static MyValues getInstance() {

		if (myValues == null) {
			myValues = new MyValues();
		}

		return myValues;
	}

}
