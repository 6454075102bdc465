/*
 * Reports whether the app's FENXIAO_TYPE manifest metadata equals "fx2"; a missing entry gives
 * false.
 */
package com.gallelia.ddy.tools.utils;

import android.text.TextUtils;

import com.blankj.utilcode.util.MetaDataUtils;

public class BuildUtils {

    /**
     * 是否是分销2
     */
    public static boolean isFX2() {
        Boolean isfenxiao2 = TextUtils.equals("fx2", MetaDataUtils.getMetaDataInApp("FENXIAO_TYPE"));
        return isfenxiao2;
    }

}
