package com.zalrezo.syvavo.wxapi.js;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.base.ali.AliModel;
import com.gallelia.ddy.ui.dialog.view.PayFinishDialog;
import com.gallelia.ddy.ui.main.MainActivity;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.ApiServer;
import standin.WebRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay page's bridge: each payment answers unpaid and the page is left as it was. */
@RunWith(RobolectricTestRunner.class)
public class PayJsCallAndroidTest {

    private ApiServer server;
    private String payUrl;
    private WebView web;
    private PayJsCallAndroid pay;

    @Before
    public void setUp() {
        server = TestApp.start();
        Activity host = TestApp.launch(Activity.class, new Intent());
        payUrl = server.root() + WebRoutes.H5_PAGES.get("PayPage");
        WXPayEntryActivity.toWXPayEntryActivity(host, payUrl, "", 0);
        web = (WebView) TestApp.follow(host).findViewById(R.id.activity_wx_pay_entry_web_view);
        pay = (PayJsCallAndroid) shadowOf(web).getJavascriptInterface("VipPayJsCallAndroid");
    }

    @After
    public void tearDown() {
        AliModel.getInstance().setResultForTest(null);
        PayFinishDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void alipayAnswersUnpaidAndPageStays() {
        pay.pay("order=1", payUrl + "Success");

        waitForToastOrLog("the failure path", null, "支付失败");
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
    }

    /** Only a test's own answer is paid: the page goes to its success address with the order. */
    @Test
    public void alipayPaidAnswerOpensSuccessPage() {
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"T1\"}}");
        AliModel.getInstance().setResultForTest(paid);

        pay.pay("order=1", payUrl + "Success");

        TestApp.waitUntil("the success page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (payUrl + "Success?OrderId=T1").equals(shadowOf(web).getLastLoadedUrl());
            }
        });
    }

    @Test
    public void wechatPayWithoutWeChatAsksToInstallIt() throws Exception {
        assertFalse(new JSONObject(pay.checkMobile()).getBoolean("isInstallWX"));

        pay.wxPay("{\"partnerid\":\"1\",\"prepayid\":\"p1\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}", "m");

        waitForToastOrLog("the not-installed notice", "您还没有安装微信,请先安装微信", null);
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
    }

    /** The pay backend takes the order; the payment page answers unpaid. */
    @Test
    public void thirdPartyPayAnswersUnpaid() throws Exception {
        pay.thirdWXPay(order("12.5").toString(), server.root() + WebRoutes.LCARDY_ORDER, payUrl + "Success");

        waitForToastOrLog("the unpaid notice", "支付服务不可用，订单未支付", null);
        assertEquals(payUrl, shadowOf(web).getLastLoadedUrl());
        assertEquals(0, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void thirdPartyOrderRefusedShowsFailure() throws Exception {
        pay.thirdZFBPay(order("0").toString(), server.root() + WebRoutes.LCARDY_ORDER, payUrl + "Success");

        waitForToastOrLog("the refusal", "请求支付订单失败", null);
    }

    /** When the page learns an order is paid it reloads, and its finish dialog leads home. */
    @Test
    public void pageReportsPaidOrder() {
        pay.lcardyPayState(0, "LC1");
        TestApp.idle();
        assertEquals(0, shadowOf(web).getReloadInvocations());
        pay.lcardyPayState(1, "LC1");
        TestApp.idle();
        assertEquals(1, shadowOf(web).getReloadInvocations());

        pay.showPayFinishDialog(1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PayFinishDialog && dialog.isShowing());
        dialog.findViewById(R.id.dialog_pay_finish_txt_check_device).performClick();
        assertFalse(dialog.isShowing());
        Intent next = shadowOf((Activity) web.getContext()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    private static JSONObject order(String amount) throws Exception {
        JSONObject order = new JSONObject();
        for (String key : new String[]{"businesstype", "version", "signtype", "meurl", "pageurl", "exinf",
                "tracur", "proname", "cdit", "deion", "mercip", "productnum", "ordertime", "UCOrderId"}) {
            order.put(key, "x");
        }
        order.put("mercid", "M1");
        order.put("orderno", "O" + System.nanoTime());
        order.put("pamount", amount);
        order.put("bacode", "WXAPP");
        order.put("sign", "s");
        return order;
    }

    private static void waitForToastOrLog(String what, final String toast, final String log) {
        TestApp.waitUntil(what, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (toast != null) {
                    return toast.equals(TestApp.lastToast());
                }
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZfbPay")) {
                    if (log.equals(item.msg)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
