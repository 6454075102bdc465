/*
 * Shared numeric constants. MINUTE_5 and MINUTE_15 are 300000 and 900000 milliseconds, computed in
 * int and widened to long.
 */
package com.gallelia.ddy.tools.constans;

/**
 * 工具类中常用数据
 */
public class NomalConstans {
    //5分钟
    public static final long MINUTE_5 = 60 * 5 * 1000;
    //15分钟
    public static final long MINUTE_15 = 60 * 15 * 1000;

    //刷新间隔
    public static final int CHANGE_TICK = 8;


    public static final int TIME_OUT = 30000;
    public static final String DATA_KEY = "data_key";//数据的 key
}
