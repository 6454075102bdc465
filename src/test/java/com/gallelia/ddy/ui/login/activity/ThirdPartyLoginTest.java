package com.gallelia.ddy.ui.login.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;

import com.base.weixin.WXModel;
import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.gallelia.ddy.ui.my.activity.PhoneBindActivity;
import com.gallelia.ddy.ui.my.bean.deliver.PhoneBingExtraInfo;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zalrezo.syvavo.R;
import com.zalrezo.syvavo.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import standin.Accounts;
import testsupport.TestApp;

import static com.gallelia.ddy.ui.login.activity.RegisterActivityTest.requestCode;
import static com.gallelia.ddy.ui.login.activity.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat and QQ sign-in from LoginActivity on an "fx2" build (which shows them). Neither app is
 * here: the tests install a package of that name where the code looks for one and answer in the
 * app's place - WeChat through the WeChat SDK's own reply channel, QQ as the activity result the QQ
 * SDK stand-in waits for.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        TestApp.start();
        login = openLogin();
        assertEquals(View.VISIBLE, login.findViewById(R.id.layout_otherlogin).getVisibility());
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    @Test
    public void weChatAbsentOrRefusingLeavesTheUserLoggedOut() {
        login.findViewById(R.id.activity_login_img_weixin_longin).performClick();
        assertEquals("您还没有安装微信,请先安装微信", TestApp.lastToast());

        install("com.tencent.mm");
        login.findViewById(R.id.activity_login_img_weixin_longin).performClick();
        Activity entry = weChatReplies(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertTrue(entry.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void weChatCodeIsExchangedAndAnUnboundUserIsAskedToBindAPhone() {
        install("com.tencent.mm");
        login.findViewById(R.id.activity_login_img_weixin_longin).performClick();
        weChatReplies(BaseResp.ErrCode.ERR_OK, "wx-code-of-user-1");
        PhoneBingExtraInfo bind = extraOf(answerBindQuestion());

        assertEquals(4, bind.ConnectType);
        assertTrue(bind.OpenId.startsWith("o") && bind.UID.startsWith("u"));
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void qqSignInBindsAPhoneOnceThenLogsStraightIn() {
        install("com.tencent.mobileqq");
        qqReplies("qq-token-of-user-2");
        final Activity bind = TestApp.launch(PhoneBindActivity.class, answerBindQuestion());
        assertEquals(2, extraOf(bind.getIntent()).ConnectType);
        type(bind, R.id.activity_phone_bind_edt_phone_number, "13933330001");
        type(bind, R.id.login_verifi_view_edt_verificatio_code, requestCode(bind, "Register", "13933330001"));
        bind.findViewById(R.id.activity_phone_bind_txt_bind).performClick();
        TestApp.waitUntil("the bind", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginManager.getInstance().isLogin() && bind.isFinishing();
            }
        });
        final String ucid = Accounts.byPhone("13933330001").UCID;
        assertEquals(ucid, LoginManager.getInstance().getUCID());
        assertTrue(login.isFinishing());

        LoginManager.getInstance().clearUserInfo();
        login = openLogin();
        qqReplies("qq-token-of-user-2");
        TestApp.waitUntil("the QQ login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginManager.getInstance().isLogin();
            }
        });
        assertEquals(ucid, LoginManager.getInstance().getUCID());
        assertTrue(login.isFinishing());
    }

    private static LoginActivity openLogin() {
        return TestApp.launch(LoginActivity.class, new Intent(BaseApplication.getInstance(), LoginActivity.class));
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[] {new Signature(packageName.getBytes())};
        shadowOf(BaseApplication.getInstance().getPackageManager()).installPackage(info);
    }

    /** WeChat's answer to the sign-in, sent as WeChat sends it, delivered to WXEntryActivity. */
    private static Activity weChatReplies(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = BaseApplication.getInstance().getPackageName();
        args.content = "weixin://sendresp?appid=" + WXModel.getInstance().getAppId();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(BaseApplication.getInstance(), args));
        Intent delivered = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        return TestApp.launch(WXEntryActivity.class, delivered);
    }

    /** Clicks QQ and answers as the QQ app: signed in with the given access token. */
    private void qqReplies(String accessToken) {
        login.findViewById(R.id.activity_login_img_qq_longin).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        Intent answer = new Intent().putExtra("key_response", "{\"ret\":0,\"openid\":\"QQ-" + accessToken
                + "\",\"access_token\":\"" + accessToken + "\",\"expires_in\":\"7776000\"}");
        shadowOf(login).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /** Waits for the question whether to bind a phone, says yes, and returns the bind screen's intent. */
    private Intent answerBindQuestion() {
        TestApp.waitUntil("the bind question", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.dialog_closed_confirm) != null;
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_closed_confirm).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(PhoneBindActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    private static PhoneBingExtraInfo extraOf(Intent intent) {
        return intent.getParcelableExtra(PhoneBingExtraInfo.class.getName());
    }
}
