/*
 * Acts on an ad click according to its JumpCommand code. Depending on the code it opens an
 * external browser, opens an in-app page, builds a payment or renewal URL from preset data before
 * opening it, starts the APK upload flow, or shows the order list focused on one order. Paid-page
 * codes and upload require a logged-in user; anyone else is sent to the login screen instead. The
 * where value is passed through to the opened pages and picks the login screen's mode.
 */
package com.gallelia.ddy.tools.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.ddysdk.order.base.bean.OrderInfoRespone;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.bean.AdBaseInfo;
import com.gallelia.ddy.manager.OrderManager;
import com.gallelia.ddy.tools.constans.Constants;
import com.gallelia.ddy.ui.login.activity.LoginActivity;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.manage.event.ManageEvent;
import com.gallelia.ddy.ui.my.event.MyEvent;
import com.gallelia.ddy.ui.welcome.model.PresetManger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class AdOnclick {
    /**
     * 点击广告产生跳转
     */
    public void adonClick(Context context, AdBaseInfo adinfo, int where) {
        AdBaseInfo cpInfo = new AdBaseInfo(adinfo);

        // Each check compares against a different code, so at most one branch runs even though
        // they are separate if statements.
        if (cpInfo.JumpCommand
                .equals("NONE")) {
            return;
        }
        /**
         * 外链
         */
        if (cpInfo.JumpCommand
                .equals("WL")) {
            // WL hands the raw parameter to the external browser helper.
            toOutWebPage(context, cpInfo.JumpParameter, where);

        }
        /**
         * 内链
         */
        if (cpInfo.JumpCommand
                .equals("NL")) {
            toInWebPage(context, cpInfo, where);
        }
		/*
		 * 充值续费
		 */
        if (cpInfo.JumpCommand.equals("CZXF")) {
            // The try block catches failures from preset lookup and page opening, so a bad
            // parameter is only logged and nothing opens.
            try {
                if (!LoginManager.getInstance().isLogin()) {
                    // A where of 1 opens login in mode 2 and any other value in mode 0; the page
                    // itself is not opened after that.
                    LoginActivity.toLoginActivity(context, where == 1 ? 2 : 0);
                    return;
                }
                // The URL is built from adinfo's parameter, not cpInfo's, and is written into
                // cpInfo for toInWebPage to read.
                cpInfo.JumpParameter = PresetManger.getInstance()
                        .getExecuteUrl(adinfo.JumpParameter);
                toInWebPage(context, cpInfo, where);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		/*
		 * 月卡续费
		 */
        if (cpInfo.JumpCommand.equals("YKXF")) {
            try {
                if (!LoginManager.getInstance().isLogin()) {
                    LoginActivity.toLoginActivity(context, where == 1 ? 2 : 0);
                    return;
                }
                cpInfo.JumpParameter = PresetManger.getInstance()
                        .getMonthCardRenewPage(Integer.parseInt(adinfo.JumpParameter));
                toInWebPage(context, cpInfo, where);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		/*
		 * V会员充值
		 */
        if (cpInfo.JumpCommand.equals("VIPCZ")) {
            try {
                if (!LoginManager.getInstance().isLogin()) {
                    LoginActivity.toLoginActivity(context, where == 1 ? 2 : 0);
                    return;
                }
                // VIPCZ and GVIPCZ ignore the ad's parameter and always request the pay page with
                // 0L.
                cpInfo.JumpParameter = PresetManger.getInstance()
                        .getVMonthCardPayPage(0L);
                toInWebPage(context, cpInfo, where);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		/*
		 * G会员充值
		 */
        if (cpInfo.JumpCommand.equals("GVIPCZ")) {
            try {
                if (!LoginManager.getInstance().isLogin()) {
                    LoginActivity.toLoginActivity(context, where == 1 ? 2 : 0);
                    return;
                }
                cpInfo.JumpParameter = PresetManger.getInstance()
                        .getGMonthCardPayPage(0L);
                toInWebPage(context, cpInfo, where);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * 上传应用
         */
        if (cpInfo.JumpCommand
                .equals("SCYY")) {

            // Unlike the pay codes, SCYY uses the one-argument login overload, without the
            // where-based mode.
            if (!LoginManager.getInstance().isLogin()) {
                LoginActivity
                        .toLoginActivity(context);

                return;
            }
            // Records the statistics event first, then posts the upload request on the EventBus
            // for a subscriber to act on.
            UmengStatisticalManager.onEvent(BaseApplication.getInstance(), "40001");
            EventBus.getDefault().post(new ManageEvent.StartUploadApkActivity());
        }
        /**
         * 定位到指定订单
         */
        if (cpInfo.JumpCommand
                .equals("ADMIN")) {

            // ADMIN acts only when orders are already loaded; with none it returns without
            // navigating.
            ArrayList<OrderInfoRespone> infolist = OrderManager
                    .getInstance()
                    .getInfolist();
            if (null == infolist || infolist.isEmpty()) {
                return;
            }
            long orderId = 0;
            try {
                // A non-numeric parameter leaves orderId at 0, which then matches only an order
                // whose OrderId is 0.
                orderId = Long.parseLong(cpInfo.JumpParameter);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            OrderInfoRespone orderInfoRespone;
            for (int i = 0; i < infolist.size(); i++) {
                orderInfoRespone = infolist.get(i);
                // POSITON is one-based: a match at index 2 sets it to 3. With no match, the
                // previous value stays.
                if (orderId == orderInfoRespone.OrderId) {
                    Constants.POSITON = i + 1;
                    break;
                }
            }

            OrderManager.getInstance().FreashType = 4;

            IntentUtils.toMainActivity(context, Constants.INDEXT);
            // Posted as sticky so that a subscriber registering after the main screen opens still
            // receives the order list.
            EventBus.getDefault().postSticky(
                    new MyEvent.GetOrderListSuccess(infolist));
        }


    }


    /**
     * An empty URL is ignored, so an ad whose parameter resolves to empty does nothing.
     */
    private void toInWebPage(Context context, AdBaseInfo info, int where) {
        if (!TextUtils.isEmpty(info.JumpParameter)) {
            WXPayEntryActivity.toWXPayEntryActivity(
                    context, info.JumpParameter,
                    info.Title, where);
        }
    }

    /**
     * Delegates to toOutOfBrowser1, which also returns to the main screen when where is 1.
     */
    public void toOutWebPage(Context context, String jumpCommandArgs, int where) {
        IntentUtils.toOutOfBrowser1(context, jumpCommandArgs, where);

    }

}
