/*
 * Builds the mixed item list for the order grid. It holds an optional AddInfo placeholder first,
 * then in "fx2" builds a NewWelFare banner, then the OrderInfoRespone orders, in that order.
 */
package com.gallelia.ddy.tools.utils;

import android.text.TextUtils;

import com.zalrezo.ddy.base.utils.Utils;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.gallelia.ddy.ui.login.bean.respone.NewWelFare;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.gallelia.ddy.ui.ysj.bean.AddInfo;

import java.util.ArrayList;
import java.util.List;

public class OrdersUtils {
    public static List<Object> getOrderShowList(List<OrderInfoRespone> orderResponeInfos, boolean bBig) {
        // The two-argument form always includes the add placeholder.
        return getOrderShowList(orderResponeInfos, bBig, true);
    }

    /**
     * @param bBig              true 大图 false 小图
     */
    public static List<Object> getOrderShowList(List<OrderInfoRespone> orderResponeInfos, boolean bBig, boolean bAddNew) {
        List<Object> objectslist = new ArrayList<>();

        if (bAddNew) {
            AddInfo info = new AddInfo();
            objectslist.add(info);
        }
        /**
         * 分销2.0
         */
        if (BuildUtils.isFX2()) {
            NewWelFare newWelFare;
            // Logged-in users get the welfare from their login data; others get it from preset
            // data.
            if (LoginManager.getInstance().isLogin()) {
                newWelFare = LoginManager.getInstance()
                        .getNewWelfare();
            } else {
                newWelFare = PresetManger.getInstance()
                        .getNewWelFare();
            }
            // The banner is added only when it is visible and has an image for the requested size:
            // bBig true needs BigImg, false needs MinImg. For example, small mode with only BigImg
            // set adds no banner.
            if (newWelFare != null && newWelFare.Visiable) {
                if (bBig) {
                    if (!TextUtils.isEmpty(newWelFare.BigImg)) {
                        objectslist.add(newWelFare);
                    }
                } else {
                    if (!TextUtils.isEmpty(newWelFare.MinImg)) {
                        objectslist.add(newWelFare);
                    }
                }
            }
        }
        // A null or empty order list adds nothing, so the result may hold only the placeholder and
        // banner.
        if (!Utils.isCollectionEmpty(orderResponeInfos)) {
            objectslist.addAll(orderResponeInfos);
        }

        return objectslist;
    }
}
