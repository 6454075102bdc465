package com.gallelia.ddy.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.gallelia.ddy.application.BaseApplication;
import com.gallelia.ddy.ui.login.manager.LoginManager;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import standin.Accounts;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Registration and password reset, each opened from LoginActivity, with an SMS code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        TestApp.start();
        login = TestApp.launch(LoginActivity.class, new Intent(BaseApplication.getInstance(), LoginActivity.class));
    }

    @After
    public void tearDown() {
        TestApp.finish();
    }

    @Test
    public void registeringWithTheSmsCodeStoresTheUserAndLogsIn() {
        login.findViewById(R.id.activity_login_txt_register).performClick();
        final Activity register = TestApp.follow(login);
        type(register, R.id.activity_register_edt_phone_number, "13922220001");
        String code = requestCode(register, "Register", "13922220001");
        type(register, R.id.login_verifi_view_edt_verificatio_code, code);
        type(register, R.id.activity_register_edt_password, "pass-2001");
        type(register, R.id.activity_register_edt_invite_code, "FRIEND1");
        register.findViewById(R.id.activity_register_txt_register).performClick();
        TestApp.waitUntil("registration and login", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return register.isFinishing() && LoginManager.getInstance().isLogin();
            }
        });

        Accounts.User user = Accounts.byPhone("13922220001");
        assertEquals(user.UCID, LoginManager.getInstance().getUCID());
        assertTrue(login.isFinishing());
        assertEquals(user.UCID, Accounts.login("13922220001", "pass-2001").UCID);
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndNobodyIsRegistered() {
        login.findViewById(R.id.activity_login_txt_register).performClick();
        Activity register = TestApp.follow(login);
        type(register, R.id.activity_register_edt_phone_number, "13922220002");
        String code = requestCode(register, "Register", "13922220002");
        type(register, R.id.login_verifi_view_edt_verificatio_code, code.equals("1234") ? "4321" : "1234");
        type(register, R.id.activity_register_edt_password, "pass-2002");
        register.findViewById(R.id.activity_register_txt_register).performClick();
        TestApp.waitUntil("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "验证码错误".equals(TestApp.lastToast());
            }
        });

        assertNull(Accounts.byPhone("13922220002"));
        assertFalse(register.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void aForgottenPasswordIsReplacedWithTheSmsCodeAndTheNewOneLogsIn() {
        Accounts.register("13922220003", "old-pass-3");
        login.findViewById(R.id.activity_login_txt_forget_password).performClick();
        final Activity forget = TestApp.follow(login);
        type(forget, R.id.activity_forget_password_edt_phone_number, "13922220003");
        String code = requestCode(forget, "FindPassword", "13922220003");
        type(forget, R.id.login_verifi_view_edt_verificatio_code, code);
        type(forget, R.id.activity_forget_password_edt_new_password, "new-pass-3");
        forget.findViewById(R.id.activity_forget_password_txt_finish_amend).performClick();
        TestApp.waitUntil("the new password", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return forget.isFinishing();
            }
        });
        assertEquals("密码修改成功", TestApp.lastToast());

        final Activity again = TestApp.follow(forget);
        type(again, R.id.activity_login_edt_number, "13922220003");
        type(again, R.id.activity_login_edt_password, "new-pass-3");
        again.findViewById(R.id.activity_login_txt_login).performClick();
        TestApp.waitUntil("login with the new password", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LoginManager.getInstance().isLogin();
            }
        });
        assertNull(Accounts.login("13922220003", "old-pass-3"));
    }

    /** Clicks the screen's "send code" and returns the code the stand-in's SMS carried. */
    static String requestCode(Activity screen, final String purpose, final String phone) {
        screen.findViewById(R.id.login_verifi_view_txt_send_verificatio_code).performClick();
        TestApp.waitUntil("the SMS code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Accounts.sentCode(purpose, phone) != null;
            }
        });
        return Accounts.sentCode(purpose, phone);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
