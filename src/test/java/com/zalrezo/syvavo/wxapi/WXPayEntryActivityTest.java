package com.zalrezo.syvavo.wxapi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.dialog.view.ShareDialog;
import com.gallelia.ddy.ui.login.bean.respone.H5PageInfo;
import com.gallelia.ddy.ui.dialog.view.PrivacyDialog;
import com.gallelia.ddy.ui.welcome.bean.respone.PresetRespone;
import com.gallelia.ddy.ui.welcome.model.PresetManger;
import com.zalrezo.ddy.base.utils.SharepreferenceUtils;
import com.zalrezo.ddy.thirdlib.UmengStatisticalManager;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.js.JsCallAndroid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.ApiServer;
import standin.WebRoutes;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private ApiServer server;

    @Before
    public void setUp() {
        server = TestApp.start();
    }

    @After
    public void tearDown() {
        ShareDialog.dissmissDialog();
        TestApp.finish();
        PrivacyDialog.dissmissDialog();
        PresetManger.getInstance().initPresetInfo();
    }

    private static String title(Activity page) {
        return ((TextView) page.findViewById(R.id.activity_wx_pay_entry_txt_title)).getText().toString();
    }

    /**
     * The privacy notice's agreement link opens the agreement page under its title; the page
     * records a statistics event and closes the screen.
     */
    @Test
    public void agreementLinkOpensPageThatClosesItself() {
        PresetRespone preset = new PresetRespone();
        preset.H5Page = new H5PageInfo();
        preset.H5Page.AgreeMent = server.root() + WebRoutes.H5_PAGES.get("AgreeMent");
        SharepreferenceUtils.saveClass(BaseApplication.getInstance(), "share_name_file", "preset_bulletin", preset);
        Activity host = TestApp.launch(Activity.class, new Intent());
        PrivacyDialog.showDialog(host, null);
        TextView notice = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.app_notice_pop_info_detail);

        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);

        WXPayEntryActivity page = (WXPayEntryActivity) TestApp.follow(host);
        assertEquals(host.getString(R.string.user_deal), title(page));
        WebView web = (WebView) page.findViewById(R.id.activity_wx_pay_entry_web_view);
        assertEquals(preset.H5Page.AgreeMent, shadowOf(web).getLastLoadedUrl());
        JsCallAndroid js = (JsCallAndroid) shadowOf(web).getJavascriptInterface("JsCallAndroid");
        js.statisticsEvent("30002");
        List<String> events = UmengStatisticalManager.getRecordedEvents();
        assertEquals("30002", events.get(events.size() - 1));
        js.finishWXPayEntryActivity();
        assertTrue(page.isFinishing());
    }

    /** A page's share call opens the share sheet; choosing a WeChat chat closes it. */
    @Test
    public void pageSharesToWeChat() {
        Activity host = TestApp.launch(Activity.class, new Intent());
        String url = server.root() + WebRoutes.H5_PAGES.get("PayPage");
        WXPayEntryActivity.toWXPayEntryActivity(host, url, "", 0);
        WXPayEntryActivity page = (WXPayEntryActivity) TestApp.follow(host);
        WebView web = (WebView) page.findViewById(R.id.activity_wx_pay_entry_web_view);

        ((JsCallAndroid) shadowOf(web).getJavascriptInterface("JsCallAndroid"))
                .shareDialog("title", "text", url, server.root() + "H5/Help");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());

        sheet.findViewById(R.id.share_wx_friend).performClick();
        assertFalse(sheet.isShowing());
    }
}
